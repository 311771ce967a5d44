/*
 * Builds a GET URL from an endpoint path and a parameter map, fetches it through NetworkHelper and
 * parses the JSON array body into a list of model objects. getQuery reads the endpoint from a
 * fresh instance of the model class, the whereEqualTo overloads add parameters, and build() runs
 * the request. The constructor adds the locale parameter before any caller parameter.
 */
package com.valtavel.newqiblaapp2019.model;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.google.gson.Gson;

import app.prayer.NetworkHelper;
import app.qibla.helper.UrlConstants;
import app.util.LocaleUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PrayerServerQuery<T extends BaseModel> {

    public static final String TAG = "PrayerServerQuery";
    public HashMap<String, String> params;
    public String path;
    public Class<T[]> arrayClass;

    public PrayerServerQuery(String path, Class<T> clazz) {
        // Type erasure hides T at runtime, so a zero-length array of clazz supplies the T[] class
        // that Gson needs to parse a JSON array.
        arrayClass = (Class<T[]>) Array.newInstance(clazz, 0).getClass();
        this.path = path;
        params = new HashMap<>();
        appendLocale();
    }

    private void appendLocale(){
        String locale = LocaleUtils.getLocale();
        if(locale != null){
            this.whereEqualTo("locale",locale);
        }
    }

    public List<T> build() throws NetworkErrorException {
        NetworkHelper.HttpResponse response = NetworkHelper.fetch(getUrl());
        if (!response.isSuccessful()) {
            // An unsuccessful response becomes a NetworkErrorException carrying the body instead
            // of being parsed.
            throw new NetworkErrorException("unsuccess response: " + response.body);
        }
        return fromJson(response.body);
    }

    public List<T> fromJson(String json) {
        // The body must be a JSON array; Arrays.asList wraps it in a fixed-size list, so callers
        // can't add or remove elements.
        return Arrays.asList(new Gson().fromJson(json, arrayClass));
    }

    public String getUrl() {
        StringBuilder builder = new StringBuilder(UrlConstants.BASE_URL);
        builder.append(path);
        int index = 0;
        for (Map.Entry<String, String> e : params.entrySet()) {
            try {
                // The first parameter gets "?" and the rest "&"; HashMap iteration order is not
                // fixed, so parameter order can vary, e.g. cities/search?name=new+york&locale=en
                // or the reverse.
                builder.append(index++ == 0 ? "?" : "&");
                builder.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
                builder.append(URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException exception) {
                exception.printStackTrace();
            }
        }

        return builder.toString();
    }

    public PrayerServerQuery<T> whereEqualTo(String key, String value) {
        // Putting an existing key replaces its value, including the locale set by the constructor.
        params.put(key, value);
        return this;
    }

    public PrayerServerQuery<T> whereEqualTo(String key, float value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public PrayerServerQuery<T> whereEqualTo(String key, Boolean value) {
        if (value != null)
            params.put(key, String.valueOf(value));
        return this;
    }
    public PrayerServerQuery<T> whereEqualTo(String key, Collection<String> values) {
        StringBuilder stringBuilder = new StringBuilder();
        if (values != null) {
            Iterator<String> iterator = values.iterator();
            while (iterator.hasNext()) {
                stringBuilder.append(iterator.next());
                if (iterator.hasNext()) {
                    stringBuilder.append(",");
                }
            }
        }
        // Values are joined with commas, e.g. [a, b] gives a,b; a null or empty collection still
        // adds the key with an empty value.
        params.put(key, stringBuilder.toString());

        return this;
    }



    public static <T extends BaseModel> PrayerServerQuery<T> getQuery(Class<T> clazz) {
        return getQuery(clazz, null);
    }

    public static <T extends BaseModel> PrayerServerQuery<T> getQuery(Class<T> clazz, String action) {
        String endPoint = null;
        try {
            // Any failure to instantiate, such as a missing public no-argument constructor, is
            // printed and leaves endPoint null, which then raises IllegalStateException.
            endPoint = clazz.newInstance().getEndPointName();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if(endPoint == null){
            throw new IllegalStateException("End Point not found for class: " + clazz.getSimpleName());
        };
        if(!TextUtils.isEmpty(action)){
            endPoint = endPoint + "/" +action;
        }
        return new PrayerServerQuery<T>(endPoint, clazz);
    }
}
