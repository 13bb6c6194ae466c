/*
 * Gets one position fix for a screen and hands it to a callback. startLocationUpdates stores the
 * callback in pending, then checks the permission, the provider and the last known fix, in that
 * order. If the permission or the provider is missing, the call launches the permission request or
 * the settings screen and stops there. The host then passes the answer to
 * onRequestPermissionsResult or onActivityResult, which start the same pending request again. When
 * there is no cached fix, a listener on the main looper waits for the first update while the
 * loader is shown. deliver clears pending before it calls back, so a stored callback is answered
 * at most once.
 */
package com.melvevia.rechargeguru.Util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melvevia.rechargeguru.usefull.CustomLoader;

/**
 * The device's position from Android's LocationManager: the last known fix when there is one,
 * else the next update. Without the permission it asks for it, with location off it opens the
 * location settings; the screen hands the answers back through onRequestPermissionsResult and
 * onActivityResult, and the pending request goes on from there.
 */
public class GetLocation {
    /**
     * Request codes the host must pass on unchanged; the result handlers resume a pending request
     * only for their own code.
     */
    public static final int REQUEST_PERMISSION = 7011, REQUEST_SETTINGS = 7012;

    public interface LocationCallBack {
        void onLocationTracked(double latitude, double longitude);
    }

    private final Activity activity;
    private final CustomLoader loader;
    private final LocationManager locationManager;
    /**
     * The callback still waiting for a fix. startLocationUpdates sets it, deliver clears it, and
     * the result handlers use it to resume.
     */
    private LocationCallBack pending;
    /**
     * The listener registered by the last request, or null; onPause unregisters it.
     */
    private LocationListener listener;

    public GetLocation(Activity activity, CustomLoader loader) {
        this.activity = activity;
        this.loader = loader;
        locationManager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
    }

    /**
     * GPS is chosen over network when both are on. null, when neither is on, sends
     * startLocationUpdates to the location settings.
     */
    private String provider() {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            return LocationManager.GPS_PROVIDER;
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            return LocationManager.NETWORK_PROVIDER;
        return null;
    }

    /** Tracks the position only where location is on and allowed; asks nothing. */
    public void startLocationUpdatesIfSettingEnable(LocationCallBack callBack) {
        if (provider() != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            startLocationUpdates(callBack);
    }

    /** Tracks the position, asking for the permission or the setting first when needed. */
    public void startLocationUpdates(LocationCallBack callBack) {
        // Stored before any check so that a permission or settings answer can resume this same
        // request.
        pending = callBack;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Coarse location is asked for together with fine location, but the result handler
            // checks only the first grant.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION);
            return;
        }
        String provider = provider();
        if (provider == null) {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_SETTINGS);
            return;
        }
        // A cached fix answers at once, with no loader and no listener.
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            deliver(last);
            return;
        }
        if (loader != null && !loader.isShowing())
            loader.show();
        // Drops the listener of an earlier request so that only one stays registered.
        onPause();
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Removing itself first makes the listener one-shot, so later updates are not
                // delivered.
                onPause();
                deliver(location);
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
            }
        };
        // A minimum time and distance of zero ask for the first update as soon as one comes;
        // callbacks run on the main thread.
        locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
    }

    private void deliver(Location location) {
        if (loader != null && loader.isShowing())
            loader.dismiss();
        LocationCallBack callBack = pending;
        pending = null;
        if (callBack != null)
            callBack.onLocationTracked(location.getLatitude(), location.getLongitude());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resumes only when the user comes back from settings with a provider on. Otherwise
        // pending stays set and nothing happens.
        if (requestCode == REQUEST_SETTINGS && pending != null && provider() != null)
            startLocationUpdates(pending);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial or an empty result array leaves pending set and does not call back.
        if (requestCode == REQUEST_PERMISSION && pending != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            startLocationUpdates(pending);
    }

    /** Stops listening for updates. */
    public void onPause() {
        // Safe to call before any request or twice, since the listener is nulled after removal.
        if (listener != null)
            locationManager.removeUpdates(listener);
        listener = null;
    }
}
