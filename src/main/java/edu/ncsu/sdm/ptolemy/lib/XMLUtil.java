/*
 * Runs an XPath query over XML held in a string and returns the text of each matched node.
 */
package edu.ncsu.sdm.ptolemy.lib;

import java.io.StringReader;
import java.util.Vector;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * XML helpers for the actors.
 */
public class XMLUtil {

	/**
	 * Returns the text of each node that the path selects in the document, in document order.
	 */
	public Vector<String> getItems(String xml, String xpath) throws XPathExpressionException {
		// Malformed XML, a bad expression, or a result that is not a node-set all throw
		// XPathExpressionException.
		NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath,
				new InputSource(new StringReader(xml)), XPathConstants.NODESET);
		Vector<String> items = new Vector<String>();
		// getTextContent joins all descendant text, so <a>x<b>y</b></a> gives xy; a query that
		// matches nothing gives an empty Vector.
		for (int i = 0; i < nodes.getLength(); i++)
			items.add(nodes.item(i).getTextContent());
		return items;
	}
}
