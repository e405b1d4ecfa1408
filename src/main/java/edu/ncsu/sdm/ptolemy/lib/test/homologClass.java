/*
 * Package-private holder of an int hitStart and a String FASTASequence.
 */
package edu.ncsu.sdm.ptolemy.lib.test;

class homologClass {
	int hitStart;
	String FASTASequence;
}
