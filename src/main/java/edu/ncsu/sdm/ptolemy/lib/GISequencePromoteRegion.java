/*
 * Fetches a nucleotide record by GI number from the NCBI Entrez query service and outputs a
 * widened stretch of its sequence. Each firing reads one token from each of the GI, Start and End
 * ports, plus the extra parameter, and hands them to promoteRegion. promoteRegion calls retrieve
 * to download the record and strip it to bare sequence, then cuts the window that is broadcast on
 * result.
 */
package edu.ncsu.sdm.ptolemy.lib;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import ptolemy.actor.TypedAtomicActor;
import ptolemy.actor.TypedIOPort;
import ptolemy.data.StringToken;
import ptolemy.data.expr.Parameter;
import ptolemy.data.type.BaseType;
import ptolemy.kernel.CompositeEntity;
import ptolemy.kernel.util.IllegalActionException;
import ptolemy.kernel.util.NameDuplicationException;

public class GISequencePromoteRegion extends TypedAtomicActor {

	public TypedIOPort result;
	public TypedIOPort WP_GI;
	public TypedIOPort WP_Start;
	public TypedIOPort WP_End;
	public Parameter extra;

	private boolean _returnValue = true;
	
	private String p_gi;
	private String p_start;
	private String p_end;
	private String p_extra;

	public GISequencePromoteRegion(CompositeEntity aContainer, String aName)
			throws IllegalActionException, NameDuplicationException {

		super(aContainer, aName);

		extra = new Parameter(this, "extra", new StringToken("1000"));
		result = new TypedIOPort(this, "result", false, true);
		result.setTypeEquals(BaseType.STRING);

		WP_GI = new TypedIOPort(this, "GI", true, false);
		WP_GI.setTypeEquals(BaseType.STRING);
		WP_Start = new TypedIOPort(this, "Start", true, false);
		WP_Start.setTypeEquals(BaseType.STRING);
		WP_End = new TypedIOPort(this, "End", true, false);
		WP_End.setTypeEquals(BaseType.STRING);

	}

	public void initialize() throws IllegalActionException {
		super.initialize();
		_returnValue = true;
	}

	/**
	 * Each get(0) consumes a token from channel 0, so a firing needs one waiting on all three
	 * inputs.
	 */
	public void fire() throws IllegalActionException {

		// retrieve parameters 
		p_gi = ((StringToken) WP_GI.get(0)).stringValue();
		p_start = ((StringToken) WP_Start.get(0)).stringValue();
		p_end = ((StringToken) WP_End.get(0)).stringValue();
		p_extra = ((StringToken) extra.getToken()).stringValue();
       
		_debug("Process:" + p_gi + ":" + p_start + ":" + p_end + ":" + p_extra);
		
		//logic part
		String seq = "";
		
		
    	seq = promoteRegion(p_gi,p_start,p_end,p_extra);
    	
		// send the extended region to the output
		result.broadcast(new StringToken(seq));

	}

	/**
	 * Returns seq[s, e), where s is start minus extra floored at 0 and e is end plus extra capped
	 * at the sequence length. Example: start 12236, end 12253 and extra 1000 on a 20000-character
	 * sequence give s 11236 and e 13253, so 2017 characters; start 500 gives s 0. The download
	 * runs before the numbers are parsed, and a non-numeric value throws NumberFormatException
	 * rather than IllegalActionException.
	 */
	private String promoteRegion(String gi, String start, String end,
			String extra) throws IllegalActionException {
		String res = "";

		String seq = retrieve(gi);

		int st = Integer.parseInt(start);
		int ed = Integer.parseInt(end);
		int ex = Integer.parseInt(extra);

		int s, e;

		if (st - ex < 0)
			s = 0;
		else
			s = st - ex;

		if (ed + ex < seq.length())
			e = ed + ex;
		else
			e = seq.length();

		res = seq.substring(s, e);

		return res;
	}

	/**
	 * Keeps the text between the first <pre> and </pre>, then only what follows the first ORIGIN;
	 * a missing tag makes substring throw, and the outer catch wraps that exception.
	 */
	private String retrieve(String gi) throws IllegalActionException {

		// construct GenBank retrieval query
		String url_query = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?"
				+ "cmd=Retrieve" + "&db=nucleotide" + "&list_uids=" + gi + "&dopt=GenBank";

		String res = null;
		String content = "";

		String sequence = "";

		// Any exception in fetching or parsing is rethrown below, so the firing fails.
		try {

			URL url = new URL(url_query);
			HttpURLConnection urlconn = (HttpURLConnection) url
					.openConnection();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					urlconn.getInputStream()));
			String line;

			while ((line = in.readLine()) != null) {
				content += line + "\n";
			}
			in.close();

			String tag1 = "<pre>";
			String tag2 = "</pre>";

			int i = content.indexOf(tag1);
			int j = content.indexOf(tag2);

			content = content.substring(i + tag1.length(), j);

			tag1 = "ORIGIN";
			tag2 = "//";

			i = content.indexOf(tag1);

			content = content.substring(i + tag1.length());

			BufferedReader bf = new BufferedReader(new InputStreamReader(
					new ByteArrayInputStream(content.getBytes())));

			// collect the sequence lines, skipping the leading position column
			try {
				// The closing // line and blank lines trim to 10 characters or fewer, so they add
				// nothing.
				while ((line = bf.readLine()) != null) {
					if (line.trim().length() > 10)
						sequence += line.substring(10);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		}

		catch (Exception ex) {
			throw new IllegalActionException("Cannot retrieve GI " + gi + ": " + ex);
		}

		// The joined text still holds the blanks between sequence groups when it is passed to
		// Util.remove with a space character.
		res = Util.remove(sequence, ' ');

		return res;
	}

	/**
	 * Returning true keeps the actor eligible for further firings as new tokens arrive.
	 */
	public boolean postfire() {
		return true;
	}

}
