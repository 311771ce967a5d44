/*
 * Performs a GET request that asks for JSON and returns the response code together with the body,
 * read line by line into one string. fetch opens the connection and reads the status, then uses
 * openReader to choose the success or error stream, so the bodies of error responses are returned
 * too. HttpResponse carries both values back to the caller, and its isSuccessful method tests for
 * a 2xx code.
 */
package app.prayer;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import javax.net.ssl.HttpsURLConnection;

public class NetworkHelper {

    public static HttpResponse fetch(String urlStr) {
        StringBuilder result = new StringBuilder();
        int responseCode = 0;
        try {
            URL url = new URL(urlStr);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");
            responseCode = conn.getResponseCode();
            conn.getHeaderFields();
            BufferedReader rd = openReader(conn);
            String line = "";
            while ((line = rd.readLine()) != null) {
                // readLine drops line breaks, so a multi-line body is joined into one string
                // without them.
                result.append(line);
            }
            rd.close();
        } catch (Exception e) {
            // Errors are only logged, so the response then carries the code already read (or 0)
            // and any text appended before the failure; a status of 0 makes isSuccessful false.
            Log.e("NetworkHelper", "Get Request Error: " + e.getMessage());
        }
        HttpResponse response = new HttpResponse();
        response.body = result.toString();
        response.statusCode = responseCode;
        return response;
    }

    public static BufferedReader openReader(HttpURLConnection urlConnection) throws IOException {
        InputStream stream;

        // Codes of 400 and above are read from the error stream, so a 404 still yields the
        // server's error body rather than an exception from getInputStream.
        if (urlConnection.getResponseCode() >= 400) stream = urlConnection.getErrorStream();
        else stream = urlConnection.getInputStream();

        return new BufferedReader(new InputStreamReader(stream, Charset.forName("UTF-8")));
    }

    public static class HttpResponse {

        public int statusCode;
        public String body;

        public boolean isSuccessful() {
            return (statusCode >= 200 && statusCode < 300);
        }
    }
}
