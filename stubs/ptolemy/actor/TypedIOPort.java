// Stand-in for Ptolemy II, the host program that loads the actors: only what this project calls.
package ptolemy.actor;

import ptolemy.data.expr.Variable;
import ptolemy.data.type.BaseType;

/**
 * A port with a type. Types are recorded, not resolved.
 */
public class TypedIOPort extends IOPort {

	private Object _type;

	public TypedIOPort(TypedAtomicActor container, String name, boolean isInput, boolean isOutput) {
		super(container, name, isInput, isOutput);
	}

	public void setTypeEquals(BaseType type) {
		_type = type;
	}

	public void setTypeAtLeast(Variable lesser) {
		// Overwrites the recorded type; Ptolemy II accumulates constraints instead.
		_type = lesser;
	}
}
