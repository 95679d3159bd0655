/*
 * Holds two program strings as a pair, with no behaviour of its own.
 */
package com.valvovio.guideparsers;

public class ProgramsInvolved {
	public String firstProgram;
	 public String secondProgram;
}
