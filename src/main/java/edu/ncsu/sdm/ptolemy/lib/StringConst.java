package edu.ncsu.sdm.ptolemy.lib;

import ptolemy.actor.lib.Source;
import ptolemy.data.StringToken;
import ptolemy.data.expr.Parameter;
import ptolemy.kernel.CompositeEntity;
import ptolemy.kernel.util.IllegalActionException;
import ptolemy.kernel.util.NameDuplicationException;
import ptolemy.kernel.util.Workspace;

/***************************************************************
 * StringConst is similar to Const atom actor, but only supports Strings
 */
public class StringConst extends Source {
	public StringConst(CompositeEntity container, String name)
			throws NameDuplicationException, IllegalActionException {

		super(container, name);
		value = new Parameter(this, "value", new StringToken(""));
		// output type is no longer unresolved
		super.output.setTypeAtLeast(value);

		// add a white rect as the icon background
		_attachText(
				"_iconDescription",
				"<svg>\n"
						+ "<rect x=\"0\" y=\"0\" width=\"60\" height=\"20\" "
						+ "style=\"fill:white\"/>\n</svg>\n");

	}

	public Object clone(Workspace workspace) throws CloneNotSupportedException {

		StringConst newObject = (StringConst) super.clone(workspace);
		// output type is no longer unresolved
		newObject.output.setTypeAtLeast(newObject.value);
		return newObject;
	}

	public boolean postfire() {
		// Returning false stops further firings, so the constant is emitted in one iteration per
		// run.
		return false;
	}

	public void fire() throws IllegalActionException {
		super.fire();

		// The value goes to channel 0 only, not to every channel. It is the parameter's current
		// token.
		super.output.send(0, value.getToken());
	}

	public Parameter value;

}
