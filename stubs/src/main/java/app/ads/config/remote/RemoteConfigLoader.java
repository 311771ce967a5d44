// Stand-in for the maker's remote-config loader (no config server): fetch() serves the given defaults as the values; the maker's config readers read them here.
package app.ads.config.remote;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigLoader {
    private static final Map<String, Object> VALUES = new HashMap<>();
    private final HashMap<String, Object> defaults;

    public RemoteConfigLoader(HashMap<String, Object> defaults) {
        this.defaults = defaults;
    }

    /** Nothing is fetched: the defaults become the active values. */
    public void fetch() {
        synchronized (VALUES) {
            VALUES.putAll(defaults);
        }
    }

    private static Object get(String key) {
        synchronized (VALUES) {
            return VALUES.get(key);
        }
    }

    /** Missing keys read as false, "" and 0, as remote config does. */
    public static boolean getBoolean(String key) {
        return Boolean.parseBoolean(String.valueOf(get(key)));
    }

    public static String getString(String key) {
        Object value = get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static long getLong(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }
}
