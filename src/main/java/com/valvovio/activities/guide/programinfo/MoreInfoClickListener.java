/*
 * Each tap flips the activity's shared optionsExpanded flag, then brings the description's
 * visibility and the chevron's selected state in line with the new value.
 */
package com.valvovio.activities.guide.programinfo;

import android.view.View;

/** The more-info row shows or hides the program's description. */
class MoreInfoClickListener implements View.OnClickListener {
	private final AbstractProgramInfoActivity activity;

	MoreInfoClickListener(AbstractProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.optionsExpanded = !activity.optionsExpanded;
		// GONE rather than INVISIBLE, so a collapsed description takes no room in the layout.
		activity.description.setVisibility(activity.optionsExpanded ? View.VISIBLE : View.GONE);
		activity.moreInfoChevron.setSelected(activity.optionsExpanded);
	}
}
