// Stand-in for Ptolemy II, the host program that loads the actors: only what this project calls.
package ptolemy.actor;

import ptolemy.kernel.CompositeEntity;
import ptolemy.kernel.util.IllegalActionException;
import ptolemy.kernel.util.Workspace;

/**
 * An actor; the host calls initialize() once, then fire() and postfire() for each iteration.
 * With no debug listeners and no GUI, _debug and _attachText do nothing.
 */
public class TypedAtomicActor implements Cloneable {

	public TypedAtomicActor(CompositeEntity container, String name) {
	}

	public void initialize() throws IllegalActionException {
	}

	public void fire() throws IllegalActionException {
	}

	public boolean postfire() throws IllegalActionException {
		return true;
	}

	protected void _debug(String message) {
	}

	protected void _attachText(String name, String text) {
	}

	public Object clone(Workspace workspace) throws CloneNotSupportedException {
		// Shallow copy sharing ports and parameters, unlike Ptolemy II's clone, which copies them.
		return super.clone();
	}
}
