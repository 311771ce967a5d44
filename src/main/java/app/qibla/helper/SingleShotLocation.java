/*
 * Gets one location fix for a caller through the Callback interface. requestSingleLocation first
 * checks permission and enabled providers, then returns the newer of the last known GPS and
 * network locations. If neither exists, it registers this object for updates and waits. The first
 * onLocationChanged delivers coordinates and unregisters. Problems are reported as an ErrorType,
 * and missing permission comes with the permission names to request. stopUpdates lets the owner
 * cancel a pending request.
 */
package app.qibla.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class SingleShotLocation implements LocationListener {

    public LocationManager locationManager;

    public Activity activity;
    public Callback callback;

    public SingleShotLocation(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        // The manager is fetched once here and reused by every request and by stopUpdates.
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Call this when the owner goes away before a fix arrives; otherwise this listener stays
     * registered with the manager.
     */
    public void stopUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    public void requestSingleLocation() {

        // Either fine or coarse permission is enough to continue.
        if ((ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            if (locationManager != null) {

                boolean isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean isGPSProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                if (isGPSProviderEnabled || isNetworkProviderEnabled) {
                    Location lastLocationGps = null, lastLocationNetwork = null;

                    if (isGPSProviderEnabled) {
                        lastLocationGps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }

                    if (isNetworkProviderEnabled) {
                        lastLocationNetwork = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }

                    if (lastLocationGps != null && lastLocationNetwork != null) {

                        Log.d("SingleShotLocation", "found last known location");

                        // The later timestamp wins, and on a tie the network location is used.
                        Location best = (lastLocationGps.getTime() > lastLocationNetwork.getTime()) ?
                                lastLocationGps : lastLocationNetwork;

                        // When a cached fix exists, the callback runs synchronously inside this
                        // call and no updates are registered.
                        callback.onLocationFound(new Coordinates(best.getLatitude(), best.getLongitude()));

                    } else if (lastLocationGps != null) {
                        Log.d("SingleShotLocation", "found last known gps location");
                        callback.onLocationFound(new Coordinates(lastLocationGps.getLatitude(), lastLocationGps.getLongitude()));

                    } else if (lastLocationNetwork != null) {
                        Log.d("SingleShotLocation", "found last known network location");
                        callback.onLocationFound(new Coordinates(lastLocationNetwork.getLatitude(), lastLocationNetwork.getLongitude()));

                    } else {

                        // Both enabled providers are registered, and the first fix from either
                        // ends the request, because removeUpdates(this) drops every registration
                        // of this listener. Updates are limited to at most one every 2000 ms or
                        // 1000 m of movement.
                        if (isNetworkProviderEnabled) {
                            Log.d("SingleShotLocation", "NETWORK_PROVIDER");
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 1000, this);
                        }

                        if (isGPSProviderEnabled) {
                            Log.d("SingleShotLocation", "GPS_PROVIDER");
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 1000, this);
                        }
                    }

                } else {
                    Log.d("SingleShotLocation", "no provider");
                    // Reached only when both GPS and network providers are off.
                    callback.onLocationError(ErrorType.GPS_DISABLED, null);
                }
            } else {
                Log.d("SingleShotLocation", "null manager");
                callback.onLocationError(ErrorType.UNKNOWN_ERROR, null);
            }

        } else {
            Log.d("SingleShotLocation", "not granted");
            // The permission names let the caller request them directly and then call
            // requestSingleLocation again.
            callback.onLocationError(ErrorType.PERMISSION_NOT_GRANTED, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d("SingleShotLocation", "onStatusChanged: " + provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("SingleShotLocation", "onProviderEnabled: " + provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d("SingleShotLocation", "onProviderDisabled: " + provider);
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("SingleShotLocation", "onLocationChanged");
        // The callback runs before the listener is removed, so it sees the fix while updates are
        // still registered.
        callback.onLocationFound(new Coordinates(location.getLatitude(), location.getLongitude()));
        locationManager.removeUpdates(this);
    }

    public enum ErrorType {
        GPS_DISABLED, PERMISSION_NOT_GRANTED, UNKNOWN_ERROR
    }

    public interface Callback {
        void onLocationFound(Coordinates coordinates);

        void onLocationError(ErrorType errorType, String[] permissions);
    }

    public static class Coordinates {
        /**
         * Stored as float, which keeps about seven significant digits. At a longitude near 179 the
         * step is roughly 0.00002 degrees.
         */
        public float longitude;
        public float latitude;

        /**
         * The constructor takes latitude first, though the fields are declared longitude first.
         */
        public Coordinates(double latitude, double longitude) {
            this.longitude = (float) longitude;
            this.latitude = (float) latitude;
        }
    }

}
