/*
 * Shows the about screen: it fills a version label from the package manager, wires a button that
 * opens the site address from the string resources, and reports one page view. The page view is
 * sent by writing fields on the shared static TabBarActivity.analytics object and then calling
 * track(), so every field has to be set before that call. The options menu is turned off.
 */
package com.valvovio.activities.menu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.session.SessionManager;

import java.util.Date;

public class AboutScreenActivity extends OptikActivity {

    private Button linkButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu_about_layout);

        // linkClickListener is a field initializer, so it already exists when onCreate runs even
        // though it is declared further down.
        linkButton = (Button) findViewById(R.id.link_button);
        linkButton.setOnClickListener(linkClickListener);

        String versionName = "";
        try {
            // The package is looked up by the fixed name "com.valvovio". If that lookup fails, the
            // label reads "Version " with nothing after it.
            versionName = getPackageManager().getPackageInfo("com.valvovio", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // version text stays empty
        }

        ((TextView) findViewById(R.id.version_text)).setText("Version " + versionName);

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // WiFi is checked first, so when both networks report connected the label is "WiFi";
        // mobile alone gives "3G"; with neither connected it stays empty.
        String connDesc = "";
        if (wifi != null && wifi.isConnected()) {
            connDesc = "WiFi";
        } else if (mobile != null && mobile.isConnected()) {
            connDesc = "3G";
        }
        // The analytics object is shared by all screens, so every field this page needs is written
        // before track() to replace values another screen left behind.
        TabBarActivity.analytics.channel = "Other";
        TabBarActivity.analytics.pageName = "Other/About";
        TabBarActivity.analytics.hier1 = "Other/About";
        TabBarActivity.analytics.prop1 = SessionManager.getInstance().getTrackingId();
        TabBarActivity.analytics.prop8 = connDesc;
        TabBarActivity.analytics.prop9 = TabBarActivity.dateFormat.format(new Date());
        TabBarActivity.analytics.prop12 = SessionManager.getInstance().isLoggedIn() ? "Logged in" : "Logged out";
        TabBarActivity.analytics.track();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false here and in onPrepareOptionsMenu keeps any options menu from appearing
        // on this screen.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    // listeners

    View.OnClickListener linkClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // This is the standard view action, so the system picks an app able to open the site
            // URI read from the string resources.
            Intent webIntent = new Intent("android.intent.action.VIEW");
            webIntent.setData((Uri.parse(getString(R.string.site))));
            startActivity(webIntent);
        }
    };
}
