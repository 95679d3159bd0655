/*
 * Reads a conflict reply into the static RecordHandler fields instead of building an object. The
 * text of each recognized element overwrites its field, so the last occurrence wins. Names match
 * without regard to case. inProgram is 1 only while inside a ProgramVO element.
 */
package com.valvovio.guideparsers;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ConflictParseHandler extends DefaultHandler {

	private Boolean collectingText = false;
	private String textBuffer = null;
	public int inProgram = 0;
	
	@Override
	public void characters(char[] ch, int start, int length) {
		if(collectingText){
			textBuffer += new String(ch, start, length);
		}
	}

	@Override
	public void endElement(String nsURI, String localName, String qName) {
		collectingText = false;

		if (localName.equalsIgnoreCase("EventState")) {
			RecordHandler.conflictResult = textBuffer;
		} else if (localName.equalsIgnoreCase("ConflictId")) {
			RecordHandler.conflictCode = textBuffer;
			
		} else if (localName.equalsIgnoreCase("StatusQuoSolutionId")) {
			// Pairs StatusQuoSolutionId with conflictTitle; below, NewProgramRecSolutionId goes to
			// conflictProgram and Title to conflictDetail, and readers of RecordHandler see these
			// names.
			RecordHandler.conflictTitle = textBuffer;
		} else if (localName.equalsIgnoreCase("NewProgramRecSolutionId")) {
			RecordHandler.conflictProgram = textBuffer;
		}else if (localName.equalsIgnoreCase("Title")) {
			RecordHandler.conflictDetail = textBuffer;
		} else if (localName.equalsIgnoreCase("ProgramVO")){
			inProgram = 0;
		}

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
	
		
		collectingText = true;
		textBuffer = "";
		if(localName.equalsIgnoreCase("ProgramVO")){
			inProgram = 1;
		}

	}

}
