/*
 * A focusable popup window holding the delete-confirmation layout. The yes, cancel and
 * header-close buttons all share one click listener that is constructed with this window. The yes
 * button and the callback field have package visibility, while the other buttons are private.
 */
package com.valvovio.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.valvovio.R;

public class DeleteRecordingConfirmationPopupWindow extends PopupWindow {
	Button yesButton;
	private Button cancelButton;
	ConfirmListener callback;
	private Button headerCloseButton;
	private View.OnClickListener clickListener = new DeleteConfirmationClickListener(this);
	
	public DeleteRecordingConfirmationPopupWindow(Context context) {
		super(context);
		
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View contentView = layoutInflater.inflate(R.layout.delete_confirmation_layout, null);
		setContentView(contentView);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.clear_bg));		
		// Sizes the popup to its content in both directions.
		setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Makes the popup take input focus when it is shown.
		setFocusable(true);
		
		yesButton = (Button) contentView.findViewById(R.id.yes_button);
		cancelButton = (Button) contentView.findViewById(R.id.cancel_button);
		headerCloseButton = (Button) contentView.findViewById(R.id.header_close_button); 
		
		yesButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		headerCloseButton.setOnClickListener(clickListener);
	}
}
