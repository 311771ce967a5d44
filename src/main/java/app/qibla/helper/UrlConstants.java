/*
 * Holds the prayer server's base URL and a few fixed values for city lists and bundled assets.
 * BASE_URL is built once when the class loads, from the prayer.server.url system property if set,
 * or otherwise by joining fixed pieces returned by the helper methods.
 */
package app.qibla.helper;

import java.io.UnsupportedEncodingException;

public class UrlConstants {

    /**
     * A set system property replaces the whole built URL, and is used as given.
     */
    public static final String BASE_URL = System.getProperty("prayer.server.url", "h" + buildDoubleT() + "ps" + hostSeparator("fb") + pathSeparator() + pathSeparator() + buildPrefix() + hostSeparator(null) + "ga" + pathSeparator() + "api" + pathSeparator());
    /**
     * MAX_CITIES and the asset fields are mutable statics, so any assignment changes them for all
     * readers.
     */
    public static int MAX_CITIES = 5;


    public static String ASSET_BASE_PATH = "file:///android_asset/";
    public static String ADHAN_DIR = "adhan";

    public static String buildPrefix(){
        // Each int is written as one byte and decoded as UTF-8, so only values up to 127 map
        // one-to-one to characters.
        int[] codepoints = new int[]{112, 114, 97, 121, 101, 114};
        StringBuilder builder = new StringBuilder();
        for(int codepoint : codepoints){
            try {
                String dval = new String(new byte[]{(byte) codepoint}, "UTF-8");
                builder.append(dval);
            } catch (UnsupportedEncodingException e) {
                // Well this exception will never be thrown is encoding 'UTF-8', right?!
            }
        }
        return builder.toString();
    }

    public static String buildDoubleT(){
        StringBuilder builder = new StringBuilder();
        // Repeats the letter twice, so the result is always the same two-character string.
        int length = 2;
        for(int i = 0; i < length; i++){
            builder.append("t");
        }
        return builder.toString();
    }

    public static String pathSeparator() {
        return "/";
    }

    public static String hostSeparator(String host) {
        // Any non-null argument gives a colon and null gives a dot. Only null or non-null matters,
        // not the value itself.
        return host == null ? "." : ":";
    }

}
