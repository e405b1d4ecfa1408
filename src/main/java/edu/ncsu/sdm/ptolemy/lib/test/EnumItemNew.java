/*
 * Declares a Source actor with a string input port and an xpath parameter whose type bounds the
 * output type. It also holds a standalone test that reads an XML text file and prints every item
 * XMLUtil.getItems finds at a fixed XPath. main only calls test, which never constructs the actor.
 */
package edu.ncsu.sdm.ptolemy.lib.test;

import edu.ncsu.sdm.ptolemy.lib.XMLUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import ptolemy.actor.TypedIOPort;
import ptolemy.actor.lib.Source;
import ptolemy.data.StringToken;
import ptolemy.data.expr.Parameter;
import ptolemy.data.type.BaseType;
import ptolemy.kernel.CompositeEntity;
import ptolemy.kernel.util.IllegalActionException;
import ptolemy.kernel.util.NameDuplicationException;
import ptolemy.kernel.util.Workspace;

public class EnumItemNew extends Source {

	public TypedIOPort input;
	public Parameter xpath;

	private String p_input;
	private String p_xpath;

	public EnumItemNew(CompositeEntity container, String name)
			throws NameDuplicationException, IllegalActionException {

		super(container, name);
		xpath = new Parameter(this, "xpath", new StringToken(""));

		input = new TypedIOPort(this, "input", true, false);
		input.setTypeEquals(BaseType.STRING);

		// output type is no longer unresolved
		super.output.setTypeAtLeast(xpath);

		// add a white rect as the icon background
		_attachText(
				"_iconDescription",
				"<svg>\n"
						+ "<rect x=\"0\" y=\"0\" width=\"60\" height=\"20\" "
						+ "style=\"fill:white\"/>\n</svg>\n");

	}

	/**
	 * Repeats the constructor's type constraint, tying the clone's output to the clone's own xpath
	 * parameter.
	 */
	public Object clone(Workspace workspace) throws CloneNotSupportedException {

		EnumItemNew newObject = (EnumItemNew) super.clone(workspace);
		// output type is no longer unresolved
		newObject.output.setTypeAtLeast(newObject.xpath);
		return newObject;
	}

	static public void test() {
		String fileName = "c:/temp/test2.txt";

		String xpath = "/ResultDoc/output/sequence";

		String content = "";

		// Any exception, including a missing file, is caught and dropped without output, so test
		// just stops at that point.
		try {

			FileInputStream fis = new FileInputStream(fileName);

			BufferedReader br = new BufferedReader(new InputStreamReader(fis));

			String line;

			// Lines are joined with no separator, so the file's line breaks are lost before
			// parsing.
			while ((line = br.readLine()) != null) {
				content += line;
			}
			br.close();

			System.out.println(content);

			// getItems returns a raw Vector, and each element is cast to String for printing.
			Vector vec = new XMLUtil().getItems(content, xpath);

			for (int i = 0; i < vec.size(); i++) {
				System.out.println((String) vec.elementAt(i));
			}

		} catch (Exception e) {
		}
	}

	public static void main(String argv[]) {
		test();
	}

}
