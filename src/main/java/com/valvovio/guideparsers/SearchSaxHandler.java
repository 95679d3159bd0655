/*
 * SAX handler for the searchWithFilters reply that builds one SearchDataObject per ProgramVO and
 * stores it in VectorData.searchResults keyed by title. Opening searchWithFiltersResult creates or
 * empties that map, so each response replaces earlier results. Child tags are matched by name
 * alone, with no nesting check.
 */
package com.valvovio.guideparsers;

import android.util.Log;

import java.util.TreeMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class SearchSaxHandler extends DefaultHandler {

	// Internally used when parsing
	SearchDataObject currentProgram;
	Boolean collectingText = false;
	String textBuffer = null;

	public void characters(char ch[], int start, int length) {
		if (collectingText) {
			textBuffer += new String(ch, start, length);
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) {
		collectingText = false;

		if (localName.equalsIgnoreCase("Id")) {
			// Any Id tag, at whatever depth, is parsed as an integer into id, so a later Id in the
			// same ProgramVO overwrites an earlier one.
			currentProgram.id = Integer.parseInt(textBuffer);
		} else if (localName.equalsIgnoreCase("SeriesId")) {
			currentProgram.seriesId = textBuffer;
		} else if (localName.equalsIgnoreCase("Title")) {
			currentProgram.title = textBuffer;
			Log.e("Searchdata", textBuffer);
		} else if (localName.equalsIgnoreCase("Rating")) {
			currentProgram.rating = textBuffer;
		} else if (localName.equalsIgnoreCase("MovieRating")) {
			currentProgram.movieRating = textBuffer;
		} else if (localName.equalsIgnoreCase("ProgramVO")) {
			// A program is kept only if it has a title and its rating is absent or not AO in any
			// case; results with the same title overwrite each other, and the TreeMap orders them
			// by title.
			if (currentProgram.title != null) {
				if (currentProgram.rating != null) {
					if (!currentProgram.rating.equalsIgnoreCase("AO")) {
						VectorData.searchResults.put(currentProgram.title, currentProgram);

					}
				} else {
					VectorData.searchResults.put(currentProgram.title, currentProgram);
				}
			}
		}
	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		textBuffer = "";
		collectingText = true;

		if (localName.equals("searchWithFiltersResult")) {
			if (VectorData.searchResults == null) {
				VectorData.searchResults = new TreeMap();
			} else {
				VectorData.searchResults.clear();
			}
			System.gc();
		} else if (localName.equals("ProgramVO")) {
			currentProgram=  new SearchDataObject();
		}
	}
}
