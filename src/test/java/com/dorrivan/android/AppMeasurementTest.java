package com.dorrivan.android;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppMeasurementTest {

    /** A page view as the screens send it reaches the beacon host with the page name. */
    @Test
    public void pageViewSendsBeaconWithPageName() throws Exception {
        BackendServer server = new BackendServer(0).start();
        try {
            AppMeasurement analytics = new AppMeasurement((Application) ApplicationProvider.getApplicationContext());
            analytics.account = "YOUR_DORRIVAN_ACCOUNT";
            analytics.trackingServer = server.base().substring("http://".length());
            analytics.channel = "Other";
            analytics.pageName = "Other/About";
            analytics.track();

            String beacon = null;
            for (int i = 0; i < 100 && beacon == null; i++) {
                for (String r : server.received.toArray(new String[0])) {
                    if (r.startsWith("GET /b/ss/YOUR_DORRIVAN_ACCOUNT/")) beacon = r;
                }
                Thread.sleep(50);
            }
            assertTrue(String.valueOf(server.received), beacon != null && beacon.contains("pageName=Other%2FAbout") && beacon.contains("ch=Other"));
        } finally {
            server.stop();
        }
    }
}
