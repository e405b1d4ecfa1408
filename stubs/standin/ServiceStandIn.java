/*
 * Stand-in server for the remote services that this project calls: the GenBank retrieval page and
 * the SOAP services getFASTA_CDSEntry and getData. Clients reach it as their HTTP proxy. It
 * answers from a data folder: <GI>.fasta, <accession>.fasta and the file named by the symbol.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ServiceStandIn {

	private static final String ENVELOPE = "<soapenv:Envelope"
			+ " xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
			+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
			+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body>";

	/**
	 * Arguments: the loopback port, then the data folder (default stubs/data).
	 */
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/data"));
		System.out.println("Service stand-in on port " + args[0]);
	}

	public static HttpServer start(int port, File data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			if (exchange.getRequestMethod().equals("GET"))
				genBank(exchange, data);
			else
				soap(exchange, data);
		});
		server.start();
		return server;
	}

	/**
	 * The record of <GI>.fasta as the retrieval page shows it, or 404 for an unknown GI.
	 */
	private static void genBank(HttpExchange exchange, File data) throws IOException {
		String gi = exchange.getRequestURI().getQuery().replaceAll(".*list_uids=([^&]*).*", "$1");
		File file = new File(data, gi + ".fasta");
		if (!file.isFile()) {
			reply(exchange, 404, "No record for " + gi);
			return;
		}
		String seq = Files.readString(file.toPath()).replaceAll(">.*|\\s", "").toLowerCase();
		// The page holds only LOCUS and ORIGIN lines, unlike a GenBank record, which also carries
		// DEFINITION, ACCESSION and FEATURES lines.
		StringBuilder page = new StringBuilder("<html><body><pre>LOCUS       " + gi + " " + seq.length()
				+ " bp    DNA\nORIGIN\n");
		for (int i = 0; i < seq.length(); i += 60) {
			page.append(String.format("%9d", i + 1));
			for (int j = i; j < Math.min(i + 60, seq.length()); j += 10)
				page.append(' ').append(seq, j, Math.min(j + 10, seq.length()));
			page.append('\n');
		}
		reply(exchange, 200, page.append("//\n</pre></body></html>\n").toString());
	}

	/**
	 * An rpc/encoded call with one string argument: the file it names as the string reply, or a
	 * SOAP fault.
	 */
	private static void soap(HttpExchange exchange, File data) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			XPath xpath = XPathFactory.newInstance().newXPath();
			Element call = (Element) xpath.evaluate("//*[local-name()='Body']/*",
					factory.newDocumentBuilder().parse(exchange.getRequestBody()), XPathConstants.NODE);
			String method = call.getLocalName();
			String key = xpath.evaluate("*", call);
			// Every method name gets an answer here, getData from the named file and any other
			// from <key>.fasta, whereas a SOAP service faults on an operation it does not define.
			File file = new File(data, method.equals("getData") ? key : key + ".fasta");
			reply(exchange, 200, ENVELOPE + "<ns1:" + method + "Response"
					+ " soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\""
					+ " xmlns:ns1=\"" + call.getNamespaceURI() + "\"><" + method + "Return xsi:type=\"xsd:string\">"
					+ escape(Files.readString(file.toPath())) + "</" + method + "Return></ns1:" + method
					+ "Response></soapenv:Body></soapenv:Envelope>");
		} catch (Exception e) {
			reply(exchange, 500, ENVELOPE + "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>"
					+ escape(e.toString()) + "</faultstring></soapenv:Fault></soapenv:Body></soapenv:Envelope>");
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				exchange.getRequestMethod().equals("GET") ? "text/html" : "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
