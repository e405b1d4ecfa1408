// Stand-in for Ptolemy II, the host program that loads the actors: only what this project calls.
package ptolemy.data.expr;

import ptolemy.actor.TypedAtomicActor;
import ptolemy.data.Token;

/**
 * A named value of an actor; the host sets it with setToken.
 */
public class Variable {

	private Token _token;

	public Variable(TypedAtomicActor container, String name, Token token) {
		_token = token;
	}

	public Token getToken() {
		return _token;
	}

	public void setToken(Token token) {
		_token = token;
	}
}
