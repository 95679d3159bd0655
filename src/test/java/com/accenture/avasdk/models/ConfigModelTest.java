/*
 * Checks that ConfigModel, filled by Gson from an events map, gives one Event per key through
 * parseEvents, with its event type, its enabled flag and each parameter's rule array as given.
 */
package com.accenture.avasdk.models;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConfigModelTest {

    @Test
    public void parseEventsReadsEachEventWithItsParameterRules() {
        ConfigModel config = new Gson().fromJson("{\"events\":{"
                + "\"videoStart\":{\"eventType\":\"video\",\"enabled\":true,"
                + "\"parameters\":{\"contentId\":[\"M\",\"H\",\"string\",1,64]}},"
                + "\"appStart\":{\"eventType\":\"app\"}}}", ConfigModel.class);

        Map<String, Event> events = config.parseEvents();

        Event start = events.get("videoStart");
        assertTrue(start.isEnabled());
        assertEquals("video", start.getEventType());
        assertEquals("H", start.getParameters().get("contentId").get(1).getAsString());
        // The appStart JSON has no enabled key, so this expects a missing flag to read as
        // disabled.
        assertFalse(events.get("appStart").isEnabled());
    }
}
