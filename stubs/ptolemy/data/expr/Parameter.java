// Stand-in for Ptolemy II, the host program that loads the actors: only what this project calls.
package ptolemy.data.expr;

import ptolemy.actor.TypedAtomicActor;
import ptolemy.data.Token;

public class Parameter extends Variable {

	public Parameter(TypedAtomicActor container, String name, Token token) {
		super(container, name, token);
	}
}
