/*
 * Each test links StringConst sources and a bare sink actor to the actor under test, runs
 * ModelExample.iterate, and reads the sink's queued tokens directly. Setup runs once. It generates
 * a 3000-base sequence from a seeded Random and writes it, plus a short record, as FASTA files
 * into a temporary folder. It then starts ServiceStandIn over that folder on a port the OS picks
 * and points the JVM's HTTP proxy properties at it. The server reads files at each request, so a
 * test can add or delete one to change the next reply.
 */
package edu.ncsu.sdm.ptolemy.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static edu.ncsu.sdm.ptolemy.lib.test.ModelExample.iterate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.ncsu.sdm.ptolemy.lib.test.EnumItemNew;
import edu.ncsu.sdm.ptolemy.lib.test.GI_Seqence;
import edu.ncsu.sdm.ptolemy.lib.test.GetEntry;
import edu.ncsu.sdm.ptolemy.lib.test.WSActor;

import ptolemy.actor.IOPort;
import ptolemy.actor.TypedAtomicActor;
import ptolemy.actor.TypedIOPort;
import ptolemy.data.StringToken;
import ptolemy.kernel.CompositeEntity;
import ptolemy.kernel.util.IllegalActionException;
import ptolemy.kernel.util.Workspace;
import standin.ServiceStandIn;

/**
 * The actors linked in a CompositeEntity and fired as ModelExample runs them; the
 * programs run as from the command line. Remote calls go to the service stand-in, started once
 * with its own data on a free loopback port.
 */
public class ActorsTest {

	@ClassRule
	public static TemporaryFolder data = new TemporaryFolder();

	private static String sequence = "";

	@BeforeClass
	public static void startServiceStandIn() throws Exception {
		// The fixed seed gives the same sequence on every run, so any failing window is
		// reproducible.
		Random random = new Random(7);
		for (int i = 0; i < 3000; i++)
			sequence += "acgt".charAt(random.nextInt(4));
		// The break at 1500 gives a two-line FASTA body; the server strips the header and all
		// whitespace, so the served sequence is exactly the 3000 characters.
		write("42.fasta", ">42 test\n" + sequence.substring(0, 1500) + "\n" + sequence.substring(1500) + "\n");
		// This accession file is what the GetEntry test below expects back.
		write("AB000050.fasta", ">AB000050 test\nATGAAATAA\n");
		// Port 0 lets the OS pick a free port, which is then read back from the server's address.
		int port = ServiceStandIn.start(0, data.getRoot()).getAddress().getPort();
		// Routes the JVM's plain HTTP requests to localhost on that port, so every remote call in
		// these tests lands on the local server.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@Test
	public void cloneGivesTheActorsOwnClass() throws Exception {
		CompositeEntity model = new CompositeEntity();
		// Object.clone keeps the runtime class, so each copy has the actor's own type, not
		// TypedAtomicActor.
		assertEquals(StringConst.class, new StringConst(model, "c").clone(new Workspace()).getClass());
		assertEquals(StringConcat.class, new StringConcat(model, "s").clone(new Workspace()).getClass());
		assertEquals(EnumItemNew.class, new EnumItemNew(model, "e").clone(new Workspace()).getClass());
	}

	@Test
	public void enumItemNewPrintsTheJoinedTextThenEachItemAndNothingWithoutItsFile() throws Exception {
		// EnumItemNew reads this fixed path; on systems without drive letters c: is a relative
		// folder.
		File file = new File("c:/temp/test2.txt");
		try {
			// The first call runs before the file exists.
			assertEquals("", enumItemNewOutput());
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), "<ResultDoc><output>\n<sequence>ACGT</sequence>\n"
					+ "<sequence>TTGA</sequence>\n</output></ResultDoc>\n");
			// The expected output is the file's text with its line breaks dropped, followed by
			// each sequence's text on its own line.
			assertEquals("<ResultDoc><output><sequence>ACGT</sequence><sequence>TTGA</sequence>"
					+ "</output></ResultDoc>\nACGT\nTTGA\n", enumItemNewOutput());
		} finally {
			file.delete();
			file.getParentFile().delete();
			// Each delete succeeds only on an empty folder, so a real drive root is left alone.
			new File("c:").delete();
		}
	}

	@Test
	public void stringConstSendsItsValueOnceInOneIteration() throws Exception {
		CompositeEntity model = new CompositeEntity();
		StringConst source = new StringConst(model, "source");
		source.value.setToken(new StringToken("x"));
		TypedIOPort sink = sink(model, source.output);
		source.initialize();
		source.fire();
		// false signals that the source asks to stop after a single iteration.
		assertFalse(source.postfire());
		assertEquals("x", value(sink));
		// After value() consumed the token, nothing remains, so exactly one token was sent.
		assertFalse(sink.hasToken(0));
	}

	@Test
	public void stringConcatJoinsPreInputsMidAndPost() throws Exception {
		CompositeEntity model = new CompositeEntity();
		StringConcat concat = new StringConcat(model, "concat");
		concat.pre.setToken(new StringToken("("));
		concat.mid.setToken(new StringToken(","));
		concat.post.setToken(new StringToken(")"));
		TypedIOPort sink = sink(model, concat.result);
		// The constants come first in the list so their tokens are queued before concat fires.
		iterate(Arrays.asList(constant(model, "a", concat.str1), constant(model, "b", concat.str2), concat));
		// The result is pre, str1, mid, str2, post: "(" + "a" + "," + "b" + ")".
		assertEquals("(a,b)", value(sink));
	}

	@Test
	public void gISequenceReturnsTheWindowCentredOnTheRegionAndFailsForAnUnknownGI() throws Exception {
		// The expected indices 905 to 1105 are 1005 ± 100, where 1005 is (1000 + 1011) / 2 rounded
		// down.
		assertEquals(sequence.substring(905, 1105), GI_Seqence.promoteRegion("42", "1000", "1011", "100"));
		// No 43.fasta exists, so the server answers 404.
		assertThrows(RuntimeException.class, () -> GI_Seqence.retrieve("43"));
	}

	@Test
	public void getEntryReturnsTheFASTA() throws Exception {
		// The server escapes &, < and >, and SOAP parsing restores them; this record has none of
		// them, so the comparison is exact.
		assertEquals(">AB000050 test\nATGAAATAA\n", new GetEntry().getEntry());
	}

	@Test
	public void gISequencePromoteRegionWidensTheRegionClampsItAtBothEndsAndFailsForAnUnknownGI() throws Exception {
		// With extra 100: 1000 - 100 = 900 and 1010 + 100 = 1110.
		assertEquals(sequence.substring(900, 1110), region("42", "1000", "1010"));
		// 50 - 100 = -50 clamps to 0, and 60 + 100 = 160.
		assertEquals(sequence.substring(0, 160), region("42", "50", "60"));
		// 2990 + 100 = 3090 clamps to the sequence length 3000, so the window runs from 2850 to
		// the end.
		assertEquals(sequence.substring(2850), region("42", "2950", "2990"));
		assertThrows(IllegalActionException.class, () -> region("43", "1000", "1010"));
	}

	@Test
	public void wsActorBroadcastsTheReplyAndSendsNothingOnAFault() throws Exception {
		CompositeEntity model = new CompositeEntity();
		WSActor service = new WSActor(model, "service");
		service.parameter_Symbol.setToken(new StringToken("table.htm"));
		TypedIOPort sink = sink(model, service.result);
		// Written after the actor is built; only the request during iterate reads it.
		write("table.htm", "<table><tr><td>0.5</td></tr></table>");
		iterate(Arrays.asList(service));
		assertEquals("<table><tr><td>0.5</td></tr></table>", value(sink));
		// Without the file the server replies with a SOAP fault, and the actor must then send
		// nothing.
		new File(data.getRoot(), "table.htm").delete();
		iterate(Arrays.asList(service));
		// The first reply was already consumed by value(), so any token here would come from the
		// failed call.
		assertFalse(sink.hasToken(0));
	}

	private static String region(String gi, String start, String end) throws Exception {
		CompositeEntity model = new CompositeEntity();
		GISequencePromoteRegion region = new GISequencePromoteRegion(model, "region");
		// Every region test uses extra 100, which the expected windows above assume.
		region.extra.setToken(new StringToken("100"));
		TypedIOPort sink = sink(model, region.result);
		iterate(Arrays.asList(constant(model, gi, region.WP_GI), constant(model, start, region.WP_Start),
				constant(model, end, region.WP_End), region));
		return value(sink);
	}

	private static StringConst constant(CompositeEntity model, String value, IOPort input) throws Exception {
		// Each constant is named after its own value.
		StringConst source = new StringConst(model, value);
		source.value.setToken(new StringToken(value));
		model.connect(source.output, input);
		return source;
	}

	private static TypedIOPort sink(CompositeEntity model, IOPort output) {
		// The sink actor is never fired; tests read its input queue directly.
		TypedIOPort input = new TypedIOPort(new TypedAtomicActor(model, "sink"), "input", true, false);
		model.connect(output, input);
		return input;
	}

	private static String value(IOPort input) throws Exception {
		// get removes the oldest token and throws IllegalActionException when nothing arrived, so
		// a missing result fails the test with that exception.
		return ((StringToken) input.get(0)).stringValue();
	}

	private static String enumItemNewOutput() {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes));
		try {
			EnumItemNew.main(new String[0]);
		} finally {
			// Restored in finally so a throwing main does not leave later tests writing into the
			// buffer.
			System.setOut(out);
		}
		return bytes.toString();
	}

	private static void write(String name, String content) throws Exception {
		// Files go into the folder the server answers from.
		Files.writeString(new File(data.getRoot(), name).toPath(), content);
	}
}
