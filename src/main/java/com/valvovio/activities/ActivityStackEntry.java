package com.valvovio.activities;

import android.os.Bundle;

/**
 * One screen of an OptikActivityGroup stack: its class, launch flags, local activity id (the
 * class's simple name when null) and extras.
 */
public class ActivityStackEntry {
	private Class activityClass;
	private int flags;
	private String id;
	private Bundle extras;

	public ActivityStackEntry(Class activityClass, int flags, String id, Bundle extras) {
		this.activityClass = activityClass;
		this.flags = flags;
		this.id = id;
		this.extras = extras;
	}

	public Class getActivityClass() {
		return activityClass;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Bundle getExtras() {
		return extras;
	}

	public void setExtras(Bundle extras) {
		this.extras = extras;
	}
}
