// Stand-in for Ptolemy II, the host program that loads the actors: only what this project calls.
package ptolemy.actor.lib;

import ptolemy.actor.TypedAtomicActor;
import ptolemy.actor.TypedIOPort;
import ptolemy.kernel.CompositeEntity;

/**
 * An actor with one output port.
 */
public class Source extends TypedAtomicActor {

	public TypedIOPort output;

	public Source(CompositeEntity container, String name) {
		super(container, name);
		// Lacks Ptolemy II's trigger input port.
		output = new TypedIOPort(this, "output", false, true);
	}
}
