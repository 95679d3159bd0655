/*
 * SAX handler for a set-recording reply that gathers each ConflictVO into a Conflict and appends
 * it to VectorData.conflicts, which a Conflicts element recreates. Opening ConflictVO sets
 * inConflict and a fresh Conflict, ProgramsInvolved gives it a new options list, and each
 * ProgramVO inside the conflict becomes a ProgramsInvolved added on close. Some tags fill fields
 * with other names: ConflictProgramId fills eventState, Id and Title fill firstProgram and
 * secondProgram, and StartTime fills the conflict's title.
 */
package com.valvovio.guideparsers;

import java.util.ArrayList;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 *	Collects recording conflicts from a SOAP response into VectorData.conflicts.
 */
public class SetRecordingHandler extends DefaultHandler {
		
		// Internally used when parsing
		 Conflict currentConflict;
		 ProgramsInvolved currentProgramInvolved;
		 Boolean collectingText = false;
		 /**
		  * True from ConflictVO's opening tag to its closing one; only then are Id, Title,
		  * StartTime and ProgramVO tags read.
		  */
		 Boolean inConflict = false;
		 String textBuffer = null;
		 int programCount = 0;
		 
		    public void characters(char ch[], int start, int length) {  
		        if(collectingText)
		            textBuffer += new String(ch, start, length);
		    }
		       
		    public void endElement(String namespaceURI, String localName, String qName) {  
		        collectingText = false;
		        
		        if(localName.equalsIgnoreCase("ConflictId")) {
		        	currentConflict.conflictId = textBuffer;
		        } else if(localName.equalsIgnoreCase("StatusQuoSolutionId")) {
		        	currentConflict.statusQuoSolutionId = textBuffer;
		        } else if(localName.equalsIgnoreCase("NewProgramRecSolutionId")) {
		        	currentConflict.newProgramRecSolutionId = textBuffer;
		        }else if(localName.equalsIgnoreCase("ConflictProgramId")) {
		        	currentConflict.eventState = textBuffer;
		        }else if(localName.equalsIgnoreCase("Id") && inConflict) {
		        	currentProgramInvolved.firstProgram = textBuffer;
		        }else if(localName.equalsIgnoreCase("Title") && inConflict) {
		        	currentProgramInvolved.secondProgram = textBuffer;
		        }else if(localName.equalsIgnoreCase("StartTime") && inConflict) {
		        	currentConflict.title = textBuffer;
		        }else if(localName.equalsIgnoreCase("ProgramVO") && inConflict) {
		        	// Adds each involved program when its ProgramVO closes.
		        	currentConflict.options.add(currentProgramInvolved);
		        }else if(localName.equalsIgnoreCase("StartTime") && inConflict) {
		        	currentConflict.title = textBuffer;
		        }else if(localName.equalsIgnoreCase("ConflictVO") && inConflict) {
		        	// VectorData.conflicts starts null, so a Conflicts element must have opened
		        	// before any ConflictVO closes.
		        	VectorData.conflicts.add(currentConflict);
		        	inConflict = false;
		        } 
		    }  
		       
		    public void startElement(String namespaceURI, String localName,  
		              String qName, Attributes atts) {  
		        // Each opening tag resets the buffer, so a value is the text of the innermost
		        // element just closed.
		        textBuffer = "";  
		        collectingText = true;  	
		         if (localName.equalsIgnoreCase("Conflicts")) {
		        	  VectorData.conflicts = new Vector();
		         } else if (localName.equalsIgnoreCase("ProgramsInvolved")) {
		        	 // Must occur inside a ConflictVO, since it writes to currentConflict.
		        	 currentConflict.options= new ArrayList();
		         } else if (localName.equalsIgnoreCase("ProgramVO") && inConflict == true) {
		        	 currentProgramInvolved = new ProgramsInvolved();
		         } else if (localName.equalsIgnoreCase("ConflictVO")) {
		        	 inConflict = true;
		        	 currentConflict = new Conflict();
		         }
		        
		    }
}
