// Stand-in for Ptolemy II, the host program that loads the actors: only what this project calls.
package ptolemy.kernel.util;

public class Workspace {
}
