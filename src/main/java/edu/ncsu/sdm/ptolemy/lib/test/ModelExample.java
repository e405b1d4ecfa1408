/*
 * Builds the model around two collections that drive the rest. The actors list is the firing
 * order. The shown map pairs each printed label with an actor's output port, and after linking
 * with the matching input port on the display actor, which is never fired. Each source is appended
 * just before the actor it feeds, so its token is queued before that actor fires. All links are
 * made before iterate runs, because a sent token is queued only at inputs already linked. Printing
 * then drains each display input in label order.
 */
package edu.ncsu.sdm.ptolemy.lib.test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import edu.ncsu.sdm.ptolemy.lib.GISequencePromoteRegion;
import edu.ncsu.sdm.ptolemy.lib.StringConcat;
import edu.ncsu.sdm.ptolemy.lib.StringConst;

import ptolemy.actor.TypedAtomicActor;
import ptolemy.actor.TypedIOPort;
import ptolemy.data.StringToken;
import ptolemy.kernel.CompositeEntity;

/**
 * Does the host's part for one run of a small model: builds the actors in a CompositeEntity, sets
 * their parameters, links their ports, runs one iteration and prints what reaches its own input
 * ports. Arguments, each with a default: String1 String2 Pre Mid Post GI Start End extra Symbol.
 * The actors that call remote services join only when http.proxyHost points at the service stand-in.
 */
public class ModelExample {

	public static void main(String[] args) throws Exception {
		CompositeEntity model = new CompositeEntity();
		// Exists only to own the input ports that collect results; it is never added to actors, so
		// it never fires.
		TypedAtomicActor display = new TypedAtomicActor(model, "display");
		List<TypedAtomicActor> actors = new ArrayList<TypedAtomicActor>();
		// Insertion order fixes the print order: Result first, then region and getData when the
		// proxy branch runs.
		Map<String, TypedIOPort> shown = new LinkedHashMap<String, TypedIOPort>();

		StringConcat concat = new StringConcat(model, "concat");
		concat.pre.setToken(new StringToken(arg(args, 2, "")));
		concat.mid.setToken(new StringToken(arg(args, 3, ", ")));
		concat.post.setToken(new StringToken(arg(args, 4, "!")));
		// Source names come from the list size: these two become source0 and source1, and the
		// region's later become source3 to source5, after concat takes index 2.
		source(model, actors, arg(args, 0, "Hello"), concat.str1);
		source(model, actors, arg(args, 1, "World"), concat.str2);
		actors.add(concat);
		shown.put("Result", concat.result);

		// Without this property only the string actors are built and only Result is printed.
		if (System.getProperty("http.proxyHost") != null) {
			GISequencePromoteRegion region = new GISequencePromoteRegion(model, "region");
			region.extra.setToken(new StringToken(arg(args, 8, "20")));
			source(model, actors, arg(args, 5, "2367336"), region.WP_GI);
			source(model, actors, arg(args, 6, "12236"), region.WP_Start);
			source(model, actors, arg(args, 7, "12253"), region.WP_End);
			actors.add(region);
			shown.put("region", region.result);
			// WSActor gets no linked inputs here; only its Symbol parameter is set.
			WSActor service = new WSActor(model, "service");
			service.parameter_Symbol.setToken(new StringToken(arg(args, 9, "t_matrix_txt_lowest_avgexp_table.htm")));
			actors.add(service);
			shown.put("getData", service.result);
		}

		for (Map.Entry<String, TypedIOPort> entry : shown.entrySet()) {
			TypedIOPort input = new TypedIOPort(display, entry.getKey(), true, false);
			model.connect(entry.getValue(), input);
			// From here on the map holds the display's input ports, which the printing loop reads.
			entry.setValue(input);
		}
		iterate(actors);
		// Drains every queued token, so a port that sent twice prints twice, and a port that
		// received nothing prints no line.
		for (Map.Entry<String, TypedIOPort> entry : shown.entrySet())
			while (entry.getValue().hasToken(0))
				System.out.println(entry.getKey() + ": " + ((StringToken) entry.getValue().get(0)).stringValue());
	}

	/**
	 * One iteration, as the host runs it: initialize() on every actor, then fire() and postfire()
	 * on each in the order given, sources first.
	 */
	public static void iterate(List<TypedAtomicActor> actors) throws Exception {
		// Every actor is initialized before any of them fires.
		for (TypedAtomicActor actor : actors)
			actor.initialize();
		for (TypedAtomicActor actor : actors) {
			actor.fire();
			actor.postfire();
		}
	}

	private static String arg(String[] args, int index, String defaultValue) {
		// Only missing positions fall back to the default; an argument given as an empty string is
		// kept as it is. For example, index 3 with three arguments gives ", ".
		return index < args.length ? args[index] : defaultValue;
	}

	/**
	 * Adds a StringConst with the value, linked to the input.
	 */
	private static void source(CompositeEntity model, List<TypedAtomicActor> actors, String value,
			TypedIOPort input) throws Exception {
		// The name comes from the current list size, so successive sources get distinct names.
		StringConst source = new StringConst(model, "source" + actors.size());
		source.value.setToken(new StringToken(value));
		model.connect(source.output, input);
		actors.add(source);
	}
}
