package com.valvovio.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valvovio.R;

/**
 * Dialog-styled screen whose header, message and button labels come from the intent extras
 * "header", "message", "button1", "button2" and "close".
 */
public class AlertPopupWindow extends OptikActivity {
    private TextView headerText;
    private TextView messageText;
    Button okButton;
    private Button cancelButton;
    private Button closeButton;

    View.OnClickListener clickListener = new AlertPopupClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // turn off the window's title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Make the window dim
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 0.30f dims whatever is behind this window to 30%. It has an effect only because
        // FLAG_DIM_BEHIND is added above.
        this.getWindow().getAttributes().dimAmount = 0.30f;

        // The no-title request above has to come before this call, because Android rejects window
        // features requested after the content is set.
        this.setContentView(R.layout.alert_error);

        headerText = (TextView)findViewById(R.id.header_text);
        messageText = (TextView)findViewById(R.id.message_text);
        okButton = (Button)findViewById(R.id.button_ok);
        cancelButton = (Button)findViewById(R.id.button_cancel);
        closeButton = (Button)findViewById(R.id.header_close_button);

        String header = this.getIntent().getStringExtra("header");
        String message = this.getIntent().getStringExtra("message");
        String button1 = this.getIntent().getStringExtra("button1");
        String button2 = this.getIntent().getStringExtra("button2");
        String close = this.getIntent().getStringExtra("close");

        if (header != null) {
            headerText.setText(header);
        }

        if (message != null) {
            messageText.setText(message);
        }

        // The OK button is always shown; without "button1" it keeps the label from the layout.
        if (button1 != null) {
            okButton.setText(button1);
        }

        // A null or empty label hides the button with GONE, so it takes no layout space. The close
        // button below follows the same rule.
        if ((button2 != null) && (button2.length() != 0)) {
            cancelButton.setText(button2);
        } else {
            cancelButton.setVisibility(Button.GONE);
        }

        if ((close != null) && (close.length() != 0)) {
            closeButton.setText(close);
        } else {
            closeButton.setVisibility(Button.GONE);
        }

        // set click listeners
        closeButton.setOnClickListener(clickListener);
        // All three buttons share one listener, which has to tell them apart by the clicked view.
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }
}
