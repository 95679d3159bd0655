package com.dorrivan.android;

/**
 * Set as AppMeasurement.delegate; with usePlugins on, track runs doPlugins just before each hit is
 * built, so the delegate can set last-minute variables.
 */
public interface AppMeasurementDelegate {
	void doPlugins(AppMeasurement s);
}
