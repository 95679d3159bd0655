/*
 * Plain holder for one recording conflict's identifiers, state and title, plus an untyped options
 * list.
 */
package com.valvovio.guideparsers;

import java.util.ArrayList;

public class Conflict {

	public String conflictId;
	public String statusQuoSolutionId;
	public String newProgramRecSolutionId;
	public String eventState;
	public String title;
	
	public ArrayList options;
}
