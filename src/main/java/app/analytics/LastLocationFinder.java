/*
 * Reads a cached location once, in the constructor, from the location service of the SDK's app
 * context. It tries the GPS, network and passive providers in that order and keeps the first
 * non-null result. No location updates are requested, so the value may be stale or null.
 * getLastLocation only returns what the constructor stored.
 */
package app.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.accenture.avasdk.AVA;

/**
 * This class is responsible for collecting last location information.
 *
 * REQUIRES permission: ACCESS_COARSE_LOCATION or/and ACCESS_FINE_LOCATION
 * */

public class LastLocationFinder {
    /**
     * This stays null if the context or location service is missing, if the needed permissions are
     * absent, or if every enabled provider has no cached fix.
     */
    public Location lastLocation;

    public LastLocationFinder(){
        AVA ava = AVA.getInstance();
        // Without an app context nothing is read, and lastLocation stays null.
        if(ava.appContext==null)return;
        LocationManager locationManager = (LocationManager) ava.appContext.getSystemService(Context.LOCATION_SERVICE);
        if(locationManager==null)return;

        // GPS is read only when both fine and coarse permissions are granted. The network lookup
        // below needs either fine or coarse permission.
        if (
                ContextCompat.checkSelfPermission(ava.appContext, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(ava.appContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED
                &&
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        // This is reached only when GPS gave nothing. Either permission is enough here, so an app
        // holding only the coarse permission gets its location from this branch.
        if (lastLocation == null
                && (ContextCompat.checkSelfPermission(ava.appContext, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(ava.appContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
                && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // The passive provider is the last fallback. Like GPS, it is tried only when both
        // permissions are granted.
        if (lastLocation == null
                && ContextCompat.checkSelfPermission(ava.appContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ava.appContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
                && locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        }
    }

    /** @return {@link LastLocationFinder#lastLocation} location saved in the constructor. May be null.*/
    public Location getLastLocation() {
        return lastLocation;
    }
}
