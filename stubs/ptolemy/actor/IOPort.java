// Stand-in for Ptolemy II, the host program that loads the actors: only what this project calls.
package ptolemy.actor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ptolemy.data.Token;
import ptolemy.kernel.util.IllegalActionException;

/**
 * A port. An output queues what it sends at each input linked to it; an input hands its queued
 * tokens out oldest first.
 */
public class IOPort {

	private List<IOPort> _linked = new ArrayList<IOPort>();
	private LinkedList<Token> _queue = new LinkedList<Token>();

	public IOPort(TypedAtomicActor container, String name, boolean isInput, boolean isOutput) {
	}

	public void link(IOPort input) {
		_linked.add(input);
	}

	public Token get(int channelIndex) throws IllegalActionException {
		if (_queue.isEmpty())
			throw new IllegalActionException("No token on channel " + channelIndex);
		return _queue.removeFirst();
	}

	public boolean hasToken(int channelIndex) {
		return !_queue.isEmpty();
	}

	/**
	 * Ignores channelIndex and delivers to every linked input, unlike Ptolemy II, where send
	 * targets only that channel.
	 */
	public void send(int channelIndex, Token token) {
		broadcast(token);
	}

	public void broadcast(Token token) {
		for (IOPort input : _linked)
			input._queue.add(token);
	}
}
