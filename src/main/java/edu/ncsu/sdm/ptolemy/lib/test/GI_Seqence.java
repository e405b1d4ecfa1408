/*
 * Standalone static GenBank lookup. retrieve downloads a nucleotide record by GI from NCBI Entrez
 * and reduces it to the bare sequence, and promoteRegion cuts a fixed-width window around the
 * middle of a region. Failures while fetching or parsing become RuntimeException. main prints the
 * full sequence and then one window for a sample GI.
 */
package edu.ncsu.sdm.ptolemy.lib.test;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class GI_Seqence {
	
	public static String promoteRegion(String gi, String start, String end, String extra){
		
		String res = "";
		
		String seq = retrieve(gi);
		
		int st = Integer.parseInt(start);
		int ed = Integer.parseInt(end);
		int ex = Integer.parseInt(extra);
		
		// The window holds 2*extra characters centred on (start+end)/2 with integer division.
		// Example: 12236 and 12253 give mid 12244, so extra 1000 yields substring(11244, 13244),
		// 2000 characters. substring throws if mid-extra is negative or mid+extra exceeds the
		// sequence length.
		int mid = (st+ed)/2;
		
		res = seq.substring(mid-ex, mid+ex);
		
		return res;
	}
	
	public static String retrieve( String gi )
	{

		//construct GenBank retrieval query
		String url_query = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?" +
					"cmd=Retrieve" +
					"&db=nucleotide" +
					"&list_uids=" +
					gi +
					"&dopt=GenBank";   
		
		String res = null;
		String content = "";
		
		String sequence = "";
		
		try
		{

			URL url = new URL(url_query);
			HttpURLConnection urlconn =
				(HttpURLConnection) url.openConnection();
			BufferedReader in =
				new BufferedReader(new InputStreamReader(urlconn.getInputStream()));
			String line;
			
			while((line = in.readLine()) != null)
			{
				content += line + "\n";
			}
			in.close();
			
			String tag1 = "<pre>";
			String tag2 = "</pre>";
			
			int i = content.indexOf(tag1);
			int j = content.indexOf(tag2);
			
			content = content.substring(i+tag1.length(), j);
			
			tag1 = "ORIGIN";
			tag2 = "//";
			
			i = content.indexOf(tag1);
			
			content = content.substring(i+tag1.length());
		     
			BufferedReader bf = new BufferedReader (new InputStreamReader (new ByteArrayInputStream (content.getBytes())));
	         
			// collect the sequence lines, skipping the leading position column
			try {
					while ((line = bf.readLine())!= null) {
		                 if(line.trim().length() > 10)
		                	 sequence += line.substring(10);
	         		}
	         } catch (IOException e1) {
					e1.printStackTrace();
	         }

		}
    	
	    catch( Exception ex ) { throw new RuntimeException(ex); }
	    	    
	    // replaceAll reads its first argument as a regex; a single space matches only literal
	    // spaces, which removes the gaps between sequence groups.
	    res = sequence.replaceAll(" ","");	   
	   
	    return res;
	}
	
	public static void main (String[] args)
	{
		System.out.println(GI_Seqence.retrieve("2367336"));
		
		System.out.println(GI_Seqence.promoteRegion("2367336", "12236","12253","1000"));
		
	}

}
