/*
 * Builds a TV search settings panel by inflating a layout into this LinearLayout, with HD and
 * "new" checkboxes seeded from SharedPreferenceManager plus save and cancel buttons. Click
 * handling goes to separate listener classes, each constructed with this view. The
 * SettingsListener stays null until setSettingsListener is called.
 */
package com.valvovio.views.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.sharedpreference.SharedPreferenceManager;

public class TvSearchSettingsView extends LinearLayout {

    private TextView titleText;
    private RelativeLayout hdLayout;
    private RelativeLayout newLayout;
    /**
     * Package-private rather than private, so classes in this package, such as the listener
     * classes, can reach the checkboxes and listener.
     */
    CheckBox hdCheckBox;
    CheckBox newCheckBox;
    private Button saveButton;
    private Button cancelButton;
    SettingsListener listener;
    
    public TvSearchSettingsView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children to this layout and returns this,
        // so the lookups below search this view's own tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tv_search_settings_layout, this);
        titleText = (TextView) view.findViewById(R.id.header_title_text);
        hdLayout = (RelativeLayout) view.findViewById(R.id.button_hd_layout);
        newLayout = (RelativeLayout) view.findViewById(R.id.button_new_layout);
        hdCheckBox = (CheckBox) view.findViewById(R.id.button_hd_checkbox);
        newCheckBox = (CheckBox) view.findViewById(R.id.button_new_checkbox);
        saveButton = (Button) view.findViewById(R.id.button_save);
        cancelButton = (Button) view.findViewById(R.id.button_cancel);
        
        titleText.setText("TV Search settings");
        
        // Seeds both checkboxes from stored preferences before any click listener is attached.
        loadCheckStates();
        
        newLayout.setOnClickListener(newLayoutClickListener);
        hdLayout.setOnClickListener(hdLayoutClickListener);
        saveButton.setOnClickListener(saveClickListener);
        cancelButton.setOnClickListener(cancelClickListener);
    }
    
    private void loadCheckStates() {
        hdCheckBox.setChecked(SharedPreferenceManager.isTvSearchIsHD(getContext()));
        newCheckBox.setChecked(SharedPreferenceManager.isTvSearchIsNew(getContext()));
    }
    
    /**
     * Field initializers run after super(context) returns but before initViews in the constructor
     * body, so these listeners are already non-null when the setOnClickListener calls run.
     */
    OnClickListener hdLayoutClickListener = new HdLayoutClickListener(this);
    OnClickListener newLayoutClickListener = new NewLayoutClickListener(this);
    OnClickListener saveClickListener = new SaveClickListener(this);
    OnClickListener cancelClickListener = new CancelClickListener(this);

    public void setSettingsListener(SettingsListener listener) {
        this.listener = listener;
    }
}
