// Stand-in for Ptolemy II, the host program that loads the actors: only what this project calls.
package ptolemy.data;

public class StringToken extends Token {

	private String _value;

	public StringToken(String value) {
		_value = value;
	}

	public String stringValue() {
		return _value;
	}
}
