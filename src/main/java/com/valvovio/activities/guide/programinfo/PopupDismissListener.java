package com.valvovio.activities.guide.programinfo;

import android.view.View;
import android.widget.PopupWindow;

/** When a popup over the screen closes, the screen shows again. */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final AbstractProgramInfoActivity activity;

	PopupDismissListener(AbstractProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onDismiss() {
		activity.mainLayout.setVisibility(View.VISIBLE);
	}
}
