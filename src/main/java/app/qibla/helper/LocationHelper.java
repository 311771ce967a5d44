/*
 * Helpers for location-related work: picking a two-letter language code from the device, asking
 * the prayer server for the cities nearest a coordinate, and checking whether any location
 * provider is on. Each method turns failures into a plain result (null, an empty list or false)
 * instead of throwing.
 */
package app.qibla.helper;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.location.LocationManager;

import com.valtavel.newqiblaapp2019.entity.CityEntity;
import com.valtavel.newqiblaapp2019.model.City;
import com.valtavel.newqiblaapp2019.model.PrayerServerQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.LocaleUtils;

public class LocationHelper {

    /**
     * Prefers the default locale's two-letter language. Otherwise it falls back to the system
     * locale's two-letter country, lowercased, so a three-letter language such as fil with country
     * PH yields ph. It returns null when neither fits or anything throws.
     */
    public static String getDeviceLanguage() {
        try {
            String language = Locale.getDefault().getLanguage();
            if (language != null && language.length() == 2) {
                return language.toLowerCase(Locale.US);
            }
            String country = LocaleUtils.getSystemLocale().getCountry();
            if (country != null && country.length() == 2) {
                return country.toLowerCase(Locale.US);
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    public static List<CityEntity> fetchNearestCities(Context context, SingleShotLocation.Coordinates coordinates) {
        List<City> nearestCities = null;
        PrayerServerQuery<City> query = City.queryNearest();
        // The query sends the coordinates as lat and lng equality filters, and the server decides
        // what counts as nearest.
        query.whereEqualTo("lat", coordinates.latitude);
        query.whereEqualTo("lng", coordinates.longitude);
        try {
            // build runs the network request on the calling thread and can throw
            // NetworkErrorException, which is only logged.
            nearestCities = query.build();
        } catch (NetworkErrorException e) {
            e.printStackTrace();
        }

        if (nearestCities == null) {
            // Failure and a null result both become an empty list, so callers never get null.
            return new ArrayList<>();
        }

        return City.toCityEntity(nearestCities);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        try {
            // A SecurityException is read as the provider being off.
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (SecurityException ignored) {
        }

        // the network provider is only asked when GPS is off
        if (!gpsEnabled) {
            try {
                networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException ignored) {
            }
        }

        return gpsEnabled || networkEnabled;

    }

}
