/*
 * Strips one character by replacing its one-character string with the empty string, removing every
 * occurrence at once; a null string throws.
 */
package edu.ncsu.sdm.ptolemy.lib;

/**
 * String helpers for the actors.
 */
public class Util {

	/**
	 * Returns s with every occurrence of c removed.
	 */
	public static String remove(String s, char c) {
		return s.replace(String.valueOf(c), "");
	}
}
