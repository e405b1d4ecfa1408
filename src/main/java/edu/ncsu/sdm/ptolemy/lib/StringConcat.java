/*
 * Joins two string inputs with three string parameters and emits the result. Each firing takes one
 * token from each of the String 1 and String 2 ports and broadcasts Pre + s1 + Mid + s2 + Post on
 * Result. Because postfire returns true, this repeats for every pair of tokens.
 */
package edu.ncsu.sdm.ptolemy.lib;

import ptolemy.actor.TypedAtomicActor;
import ptolemy.actor.TypedIOPort;
import ptolemy.data.StringToken;
import ptolemy.data.expr.Parameter;
import ptolemy.data.type.BaseType;
import ptolemy.kernel.CompositeEntity;
import ptolemy.kernel.util.IllegalActionException;
import ptolemy.kernel.util.NameDuplicationException;
import ptolemy.kernel.util.Workspace;

/***
 * Concats the string parameters in the order of Pre<Str1>Mid<Str2>Post
 */
public class StringConcat extends TypedAtomicActor {

	public TypedIOPort result;

	public StringConcat(CompositeEntity container, String name)
			throws NameDuplicationException, IllegalActionException {

		super(container, name);

		// create string parameters
		pre = new Parameter(this, "Pre", new StringToken(""));
		mid = new Parameter(this, "Mid", new StringToken(""));
		post = new Parameter(this, "Post", new StringToken(""));

		result = new TypedIOPort(this, "Result", false, true);
		result.setTypeEquals(BaseType.STRING);

		str1 = new TypedIOPort(this, "String 1", true, false);
		str1.setTypeEquals(BaseType.STRING);

		str2 = new TypedIOPort(this, "String 2", true, false);
		str2.setTypeEquals(BaseType.STRING);

		// add a white rect as the icon background
		_attachText(
				"_iconDescription",
				"<svg>\n"
						+ "<rect x=\"0\" y=\"0\" width=\"60\" height=\"20\" "
						+ "style=\"fill:white\"/>\n</svg>\n");

	}

	public Object clone(Workspace workspace) throws CloneNotSupportedException {

		StringConcat newObject = (StringConcat) super.clone(workspace);
		return newObject;
	}

	public boolean postfire() {
		return true;
	}

	public void fire() throws IllegalActionException {
		String res;
		String s1, s2;

		// Both get(0) calls consume a token, so a firing needs one waiting on each input.
		s1 = ((StringToken) str1.get(0)).stringValue();
		s2 = ((StringToken) str2.get(0)).stringValue();

		// The parameters are read on every firing, so edits take effect from the next token pair.
		// Example: Pre "(", s1 "a", Mid ",", s2 "b" and Post ")" give "(a,b)"; the empty defaults
		// give plain s1 followed by s2.
		res = ((StringToken) pre.getToken()).stringValue()
				+ s1
				+ ((StringToken) mid.getToken()).stringValue()
				+ s2
				+ ((StringToken) post.getToken()).stringValue();
		result.broadcast(new StringToken(res));
	}

	public Parameter pre;
	public Parameter mid;
	public Parameter post;
	public TypedIOPort str1, str2;

}
