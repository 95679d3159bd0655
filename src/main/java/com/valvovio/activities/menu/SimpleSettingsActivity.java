/*
 * Shows a single remember-me checkbox whose state is stored in preferences and restored in
 * onResume. When the activity is destroyed with the box unchecked, the saved username and password
 * are overwritten with empty strings.
 */
package com.valvovio.activities.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.valvovio.R;
import com.valvovio.sharedpreference.SharedPreferenceManager;

public class SimpleSettingsActivity extends Activity {
    CheckBox rememberMeCheckbox;
    private ViewGroup rememberMeContainer;

    /**
     * Stores every change of the box, including the one onResume makes when restoring a stored
     * true.
     */
    CompoundButton.OnCheckedChangeListener rememberMeCheckedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            SharedPreferenceManager.setRememberMeEnabled(SimpleSettingsActivity.this,
                    isChecked);

        }
    };

    View.OnClickListener rememberMeClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // The toggle already triggers rememberMeCheckedListener, so the store on the next line
            // writes the same value a second time.
            rememberMeCheckbox.setChecked(! rememberMeCheckbox.isChecked());
            SharedPreferenceManager.setRememberMeEnabled(SimpleSettingsActivity.this, rememberMeCheckbox.isChecked());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu_simple_settings_layout);

        rememberMeCheckbox = (CheckBox) findViewById(R.id.checkbox_remember_me);
        rememberMeCheckbox.setOnCheckedChangeListener(rememberMeCheckedListener);

        rememberMeContainer = (ViewGroup) findViewById(R.id.remember_me_container);
        rememberMeContainer.setOnClickListener(rememberMeClickListener);
    }

    @Override
    public void onDestroy() {

        // forget the stored login when remember me is off
        if (rememberMeCheckbox.isChecked() == false) {

            // Only the box's state at destroy time counts. Unticking and then ticking again during
            // the visit leaves the saved login in place.
            SharedPreferenceManager.setSavedUsername(this, "");
            SharedPreferenceManager.setSavedPassword(this, "");
        }

        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

        boolean isRemembered = SharedPreferenceManager
                .isRememberMeEnabled(this);

        // Restored on every resume, so a value stored elsewhere while this screen was paused shows
        // here. The listener writes back only if the box actually changes.
        rememberMeCheckbox.setChecked(isRemembered);

    }

}
