// Stand-in for Ptolemy II, the host program that loads the actors: only what this project calls.
package ptolemy.kernel;

import ptolemy.actor.IOPort;

/**
 * The container that a model's actors are built in.
 */
public class CompositeEntity {

	/**
	 * Links an output port to an input port: what the output sends is queued at the input.
	 */
	public void connect(IOPort output, IOPort input) {
		// Unlike Ptolemy II, argument order matters.
		output.link(input);
	}
}
