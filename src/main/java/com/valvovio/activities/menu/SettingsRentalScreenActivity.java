/*
 * Lets the user turn rental PIN locking on or off and change the stored rental PIN, while keeping
 * the checkbox and the stored flag in step. enablePinCheckedListener is the only place the flag is
 * written. Any change to the checkbox is persisted through it, whether it comes from a row click,
 * from a returned PIN entry result or from restoring the stored value in onCreate. Turning locking
 * on goes through SettingsRentalPinEntryActivity and onActivityResult with request code 100.
 * Changing the PIN happens in a full-screen dialog that checks the old PIN against the stored one.
 * Each screen view is reported through the shared TabBarActivity.analytics object.
 */
package com.valvovio.activities.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.session.SessionManager;
import com.valvovio.sharedpreference.SharedPreferenceManager;

import java.util.Date;

public class SettingsRentalScreenActivity extends OptikActivity {

    private RelativeLayout enablePinLayout;
    private RelativeLayout changePinLayout;
    /**
     * Shown state of the lock. enablePinCheckedListener copies every change of it into the stored
     * flag.
     */
    CheckBox enablePinCheckbox;

    View.OnClickListener enablePinClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Turning the lock on needs the PIN from SettingsRentalPinEntryActivity first. The checkbox
            // flips only in onActivityResult. Turning it off happens at once with no PIN.
            if (!enablePinCheckbox.isChecked()) {
                // turn on pin locking
                Intent i = new Intent(SettingsRentalScreenActivity.this, SettingsRentalPinEntryActivity.class);
                // The request code 100 must match the one tested in onActivityResult, or a
                // successful PIN entry would never tick the box.
                startActivityForResult(i, 100);

            } else {
                // Here the box is checked, so the toggle turns locking off and the analytics value
                // set next is "Rental locking disabled".
                enablePinCheckbox.setChecked(!enablePinCheckbox.isChecked());
                TabBarActivity.analytics.eVar14 = enablePinCheckbox.isChecked() ? "Rental locking enabled" : "Rental locking disabled";
            }

        }
    };

    View.OnClickListener changePinClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A new dialog and layout are built on each click, so no text typed in an earlier
            // attempt is carried over.
            final Dialog dialog = new Dialog(SettingsRentalScreenActivity.this, R.style.full_dialog_theme);
            View contentView = LayoutInflater.from(SettingsRentalScreenActivity.this).inflate(
                    R.layout.change_pin_layout, null);
            // Tapping the dialog's own background closes it, in addition to the outside touches
            // enabled below.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            final EditText oldPin = (EditText) contentView.findViewById(R.id.edittext_old_pin);
            final EditText newPin = (EditText) contentView.findViewById(R.id.edittext_new_pin);
            final EditText confirmPin = (EditText) contentView.findViewById(R.id.edittext_confirm_pin);
            Button confirmButton = (Button) contentView.findViewById(R.id.confirm_new_pin);

            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // make sure old pin is valid
                    if (!oldPin.getText().toString().equals(SharedPreferenceManager.getRentalPin(SettingsRentalScreenActivity.this))) {
                        // try again
                        Toast.makeText(SettingsRentalScreenActivity.this, "Incorrect pin. Try again", Toast.LENGTH_SHORT).show();
                        // The old PIN must equal the stored one exactly. If getRentalPin gives
                        // null, String.equals is false for any entry. Returning leaves the dialog
                        // open with its text for another try, and nothing is saved.
                        return;
                    }

                    // make sure new pin and confirm pin are the same
                    String newPinString = newPin.getText().toString();
                    String confirmPinString = confirmPin.getText().toString();

                    // New and confirm must match character for character; for example, "1234"
                    // against "1234 " fails on the trailing space.
                    if (!newPinString.equals(confirmPinString)) {
                        // try again
                        Toast.makeText(SettingsRentalScreenActivity.this, "New pin does not match. Try again", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // pin is valid
                    // save new pin
                    SharedPreferenceManager.setRentalPin(SettingsRentalScreenActivity.this, newPinString);
                    Toast.makeText(SettingsRentalScreenActivity.this, "Pin changed", Toast.LENGTH_SHORT).show();

                    dialog.dismiss();
                    // Only a saved change reaches this analytics value, because both failed checks
                    // return before it.
                    TabBarActivity.analytics.eVar14 = "Rental locking PIN changed";
                }
            });

            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

        }
    };

    /**
     * Sole writer of the stored lock flag. It runs only when the checked state actually changes,
     * whether the user or code sets it.
     */
    CompoundButton.OnCheckedChangeListener enablePinCheckedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            SharedPreferenceManager.setRentalLockingPINEnabled(SettingsRentalScreenActivity.this, isChecked);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a RESULT_OK from the PIN entry screen flips the box, so a cancelled entry leaves
        // locking off. The request starts only while the box is unchecked, so the flip turns
        // locking on and the listener stores it.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                enablePinCheckbox.setChecked(!enablePinCheckbox.isChecked());
                TabBarActivity.analytics.eVar14 = enablePinCheckbox.isChecked() ? "Rental locking enabled" : "Rental locking disabled";
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu_settings_rental_layout);


        enablePinCheckbox = (CheckBox) findViewById(R.id.button_enable_PIN_checkbox);

        enablePinLayout = (RelativeLayout) findViewById(R.id.button_enable_PIN_layout);
        changePinLayout = (RelativeLayout) findViewById(R.id.button_change_pin_layout);


        enablePinCheckbox.setOnCheckedChangeListener(enablePinCheckedListener);
        enablePinLayout.setOnClickListener(enablePinClickListener);

        changePinLayout.setOnClickListener(changePinClickListener);

        // The listener is attached before this restore. Restoring a stored true fires it and
        // writes the same true back, while a stored false changes nothing and writes nothing.
        enablePinCheckbox.setChecked(SharedPreferenceManager.isRentalLockingPINEnabled(SettingsRentalScreenActivity.this));
		// analytics tracking
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile3g = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Empty when neither network is connected. Wi-Fi wins when both are connected.
        String connectedNetwork = "";
        if (wifi != null && wifi.isConnected())
            connectedNetwork = "WiFi";
        else if (mobile3g != null && mobile3g.isConnected())
            connectedNetwork = "3G";

        TabBarActivity.analytics.pageName = "Settings/Rental locking";
        TabBarActivity.analytics.hier1 = "Settings/Rental locking";
        TabBarActivity.analytics.prop1 = SessionManager.getInstance().getTrackingId();
        TabBarActivity.analytics.prop8 = connectedNetwork;
        TabBarActivity.analytics.prop9 = TabBarActivity.dateFormat.format(new Date());
        TabBarActivity.analytics.prop12 = SessionManager.getInstance().isLoggedIn() ? "Logged in" : "Logged out";
        TabBarActivity.analytics.track();
    }

    /**
     * Returning false from both menu callbacks keeps this screen from showing an options menu.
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
