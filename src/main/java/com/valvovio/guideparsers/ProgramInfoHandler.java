/*
 * Fills one ProgramInfoDataObject per ProgramVO element from the text of its child elements, using
 * SAX. startElement resets the text buffer and creates a new object at each ProgramVO, characters
 * accumulates text, and endElement stores non-empty text into the field named by the element. The
 * object sits in a static field, so all instances of this handler share it, and it still holds the
 * last parsed program after parsing ends.
 */
package com.valvovio.guideparsers;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ProgramInfoHandler extends DefaultHandler{

	 Boolean inElement = false;
	 String text = null;
	 /**
	  * Set to 1 when a ProgramFlagVO opens and back to 0 once a non-empty Flag value is stored.
	  */
	 protected int flagMode;
	 public static ProgramInfoDataObject currentProgram;
	
	
	public void characters(char[] ch, int start, int length) 
	{
		if (inElement)
		{
			text += new String(ch, start, length);
		}
	}

	//	This method is called at the end of every element
	public void endElement(final String namespaceURI, final String localName, final String qName) 
	{	
	
    	
		inElement = false;
	    // an empty element leaves its field unset
	    if (text.length() == 0)
	    	return;
	    
	    // Integer.parseInt throws NumberFormatException on non-numeric Id, SeriesId or
	    // DisplayOrder text, which stops the parse.
	    if (localName.equalsIgnoreCase("Id"))
		{		
							
			currentProgram.id = Integer.parseInt(text);
			
		}
		else if (localName.equalsIgnoreCase("SeriesId"))
		{		
								
			currentProgram.seriesId = Integer.parseInt(text);
			
		}
		else if (localName.equalsIgnoreCase("Title"))
		{		
			
							
			currentProgram.title = text;
			
		}
    	else if (localName.equalsIgnoreCase("Description"))
		{		
								
			currentProgram.description = text;
			
		}
    	else if (localName.equalsIgnoreCase("EpisodeTitle"))
		{		
				
			
			currentProgram.episodeTitle = text;
						
		}
    	else if (localName.equalsIgnoreCase("RoleType"))
		{		
				
			
			currentProgram.roleType= text;
		
			
		}
    	else if (localName.equalsIgnoreCase("DisplayName"))
		{		
								
		// display names are joined with ';'
		String str;
		// While displayNames is null, the first name is taken as it is; later names are appended,
		// so names A then B give "A;B".
		if (currentProgram.displayNames != null) {
			str = currentProgram.displayNames + ";";
		} else {
			str = "";
		}
		currentProgram.displayNames = str+= text;
			
		}
    	else if (localName.equalsIgnoreCase("DisplayOrder"))
		{					
							
			currentProgram.displayOrder = Integer.parseInt(text);
			
		}
    	else if (localName.equalsIgnoreCase("Flag") && currentProgram.firstFlag == null)
		{		
							
			// Flags fill firstFlag, then secondFlag, each only while still null; every further
			// Flag overwrites thirdFlag, so flags W, X, Y, Z leave W, X and Z.
			currentProgram.firstFlag = text;
			flagMode = 0;
		}else if (localName.equalsIgnoreCase("Flag") && currentProgram.secondFlag == null)
		{		
							
			currentProgram.secondFlag = text;
			flagMode = 0;
		}else if (localName.equalsIgnoreCase("Flag"))
		{		
							
			currentProgram.thirdFlag = text;
			flagMode = 0;
		}
		
		else if (localName.equalsIgnoreCase("MainCat"))
		{
			
				currentProgram.mainCategory = text;
										
			
		}
		
		else if (localName.equalsIgnoreCase("SubCat"))
		{
			currentProgram.subCategory= text;
		}
		
		else if (localName.equalsIgnoreCase("Rating"))
		{
			currentProgram.rating= text;
		}
		
		
	    if(localName.equals("getScheduleResponse") )
		{
			
				
			
		}
		
			

	}



	//This method is called at the beginning of every element
	public void startElement(final String namespaceURI, final String localName, final String qName, final Attributes atts) 
	{
		 inElement = true;
		 text = "";
		 // This match is case-sensitive, whereas endElement ignores case; the fresh object is what
		 // lets the flag slots fill from the first one again.
		 if (localName.equals("ProgramVO"))
		 {
			 
			
			currentProgram=  new ProgramInfoDataObject();
			
		 }
		 else if (localName.equalsIgnoreCase("ProgramFlagVO")) {
				flagMode = 1;
			}
			
		 
		 
		 
			
	}
	
}
