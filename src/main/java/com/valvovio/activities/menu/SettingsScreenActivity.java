/*
 * Main settings menu. Three rows open the parental sub-screen, the rental sub-screen or a TV
 * search dialog, and a fourth row toggles the channel index, whose checkbox is stored by its
 * checked listener. The TV search dialog is held in the dialog field. The activity passes itself
 * as the SettingsListener, so the view's save and dismiss callbacks come back here, store the two
 * search flags, then close and clear the dialog. onDestroy closes a dialog that is still showing.
 * Opening the screen reports a "Settings" page view through TabBarActivity.analytics.
 */
package com.valvovio.activities.menu;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.session.SessionManager;
import com.valvovio.sharedpreference.SharedPreferenceManager;
import com.valvovio.views.menu.SettingsListener;
import com.valvovio.views.menu.TvSearchSettingsView;

import java.util.Date;

public class SettingsScreenActivity extends OptikActivity implements SettingsListener {


    private RelativeLayout parentalControlLayout, rentalLockingLayout, tvSearchSettingsLayout, showChannelIndexLayout;
    CheckBox showChannelIndexCheckbox;
    TvSearchSettingsView tvSearchSettingsView;
    /**
     * Non-null only while the TV search dialog is open. onDialogDismissed, saveRdvrSettings and
     * onDestroy close it and set it back to null.
     */
    Dialog dialog = null;

    /**
     * Plain navigation; no result is expected back from either sub-screen.
     */
    View.OnClickListener parentalControlClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent i = new Intent(SettingsScreenActivity.this,
                    SettingsParentalScreenActivity.class);
            startActivity(i);

        }
    };

    View.OnClickListener rentalLockingClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent i = new Intent(SettingsScreenActivity.this,
                    SettingsRentalScreenActivity.class);
            startActivity(i);

        }
    };

    View.OnClickListener tvSearchSettingsClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // show dialog with rdvr check boxes
            // save settings to sharedpreferences

            dialog = new Dialog(SettingsScreenActivity.this, R.style.full_dialog_theme);
            // The activity is the context and the SettingsListener that gets save and dismiss
            // callbacks; the view shows the stored settings when it is built.
            tvSearchSettingsView = new TvSearchSettingsView(SettingsScreenActivity.this);
            tvSearchSettingsView.setSettingsListener(SettingsScreenActivity.this);
            dialog.setContentView(tvSearchSettingsView);
            // Outside touches don't close the dialog, so it is closed through the view's
            // callbacks, which also clear the dialog field.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    };

    View.OnClickListener showChannelIndexClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The row only toggles the checkbox. The change reaches storage through
            // showChannelIndexCheckedListener, not here.
            showChannelIndexCheckbox.setChecked(!showChannelIndexCheckbox.isChecked());
        }
    };

    CompoundButton.OnCheckedChangeListener showChannelIndexCheckedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            SharedPreferenceManager.setShowChannel(SettingsScreenActivity.this, isChecked);
        }
    };

    /**
     * Called when the settings view closes without saving. Both callbacks dismiss through the
     * dialog field, which the row click sets before the view exists.
     */
    @Override
    public void onDialogDismissed() {
        dialog.dismiss();
        dialog = null;
    }

    @Override
    public void saveRdvrSettings(boolean filterHDTV, boolean enableAutoRecord) {
        // filterHDTV is stored as the HD flag and enableAutoRecord as the "new" flag, so keep this
        // pairing when editing either side.
        SharedPreferenceManager.setTvSearchIsHD(SettingsScreenActivity.this, filterHDTV);
        SharedPreferenceManager.setTvSearchIsNew(SettingsScreenActivity.this, enableAutoRecord);

        dialog.dismiss();
        dialog = null;
        // Set only after a save. A plain dismiss changes no analytics value.
        TabBarActivity.analytics.eVar14 = "RDVR settings changed";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu_settings_layout);


        parentalControlLayout = (RelativeLayout) findViewById(R.id.button_parental_control_layout);
        rentalLockingLayout = (RelativeLayout) findViewById(R.id.button_rental_locking_layout);
        tvSearchSettingsLayout = (RelativeLayout) findViewById(R.id.button_tv_search_settings_layout);
        showChannelIndexLayout = (RelativeLayout) findViewById(R.id.button_show_channel_index_layout);

        showChannelIndexCheckbox = (CheckBox) findViewById(R.id.button_show_channel_index_checkbox);

        parentalControlLayout.setOnClickListener(parentalControlClickListener);
        rentalLockingLayout.setOnClickListener(rentalLockingClickListener);
        tvSearchSettingsLayout.setOnClickListener(tvSearchSettingsClickListener);
        showChannelIndexLayout.setOnClickListener(showChannelIndexClickListener);

        // Attached before the restore below, so a stored true fires it once and writes the same
        // value back.
        showChannelIndexCheckbox.setOnCheckedChangeListener(showChannelIndexCheckedListener);

        // set up state of all controls
        showChannelIndexCheckbox.setChecked(SharedPreferenceManager.isShowChannel(SettingsScreenActivity.this));


        // analytics tracking

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile3g = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        String connectedNetwork = "";
        // Wi-Fi takes precedence over mobile; the label stays empty when neither is connected.
        if (wifi != null && wifi.isConnected())
            connectedNetwork = "WiFi";
        else if (mobile3g != null && mobile3g.isConnected())
            connectedNetwork = "3G";

        // Only this screen sets the analytics channel; the rental sub-screen reuses whatever value
        // is left from here.
        TabBarActivity.analytics.channel = "Settings";
        TabBarActivity.analytics.pageName = "Settings";
        TabBarActivity.analytics.hier1 = "Settings";
        TabBarActivity.analytics.prop1 = SessionManager.getInstance().getTrackingId();
        TabBarActivity.analytics.prop8 = connectedNetwork;
        TabBarActivity.analytics.prop9 = TabBarActivity.dateFormat.format(new Date());
        TabBarActivity.analytics.prop12 = SessionManager.getInstance().isLoggedIn() ? "Logged in" : "Logged out";

        TabBarActivity.analytics.track();

    }

    @Override
    public void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed before super.onDestroy.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    /**
     * Returning false keeps this screen from showing an options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }


}
