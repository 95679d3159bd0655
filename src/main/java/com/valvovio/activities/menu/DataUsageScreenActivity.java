/*
 * Shows the data usage layout and reports one page view. The page view is sent by setting fields
 * on the shared static TabBarActivity.analytics object and then calling track(). The options menu
 * is turned off.
 */
package com.valvovio.activities.menu;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.session.SessionManager;

import java.util.Date;

public class DataUsageScreenActivity extends OptikActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu_data_layout);

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // WiFi wins when both networks report connected; mobile alone gives "3G"; with no
        // connection the label stays empty.
        String connDesc = "";
        if (wifi != null && wifi.isConnected()) {
            connDesc = "WiFi";
        } else if (mobile != null && mobile.isConnected()) {
            connDesc = "3G";
        }

        // The fields are written before track() so the call sends this screen's values and not
        // ones another screen left on the shared object.
        TabBarActivity.analytics.channel = "Other";
        TabBarActivity.analytics.pageName = "Other/Data Usage";
        TabBarActivity.analytics.hier1 = "Other/Data Usage";
        TabBarActivity.analytics.prop1 = SessionManager.getInstance().getTrackingId();
        TabBarActivity.analytics.prop8 = connDesc;
        TabBarActivity.analytics.prop9 = TabBarActivity.dateFormat.format(new Date());
        TabBarActivity.analytics.prop12 = SessionManager.getInstance().isLoggedIn() ? "Logged in" : "Logged out";
        TabBarActivity.analytics.track();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menu callbacks return false, so no options menu is shown here.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }
}
