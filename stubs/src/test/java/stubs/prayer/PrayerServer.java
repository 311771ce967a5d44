package stubs.prayer;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static java.lang.Math.*;

/**
 * Replacement for the app's prayer-data server (the one UrlConstants.BASE_URL names). Serves
 * cities (list, search, nearest), calculation methods, the Islamic calendar and prayer times over
 * HTTPS on 127.0.0.1 with a certificate made at start, which this JVM is then made to trust.
 * Prayer times, qibla bearings, distances and calendar dates are computed per request from the
 * data files next to this class.
 */
public final class PrayerServer {
    private static final Gson GSON = new Gson();
    private static final JsonArray CITIES = load("cities.json"), METHODS = load("methods.json"), EVENTS = load("events.json");
    private static final String RUNNING = PrayerServer.class.getName();
    private static String url;

    /** Starts the server once per JVM, sets prayer.server.url to its base URL and returns it. */
    public static synchronized String start() {
        // Robolectric loads this class once per sandbox; the JVM-wide marker keeps it to one server
        if (url == null) url = (String) System.getProperties().get(RUNNING);
        if (url == null) {
            try {
                File dir = Files.createTempDirectory("prayer-server").toFile();
                File file = new File(dir, "server.p12");
                String pass = UUID.randomUUID().toString();
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=localhost",
                        "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12", "-keystore", file.getPath(),
                        "-storepass", pass).redirectErrorStream(true).start();
                keytool.getInputStream().readAllBytes();
                if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(file)) {
                    keys.load(in, pass.toCharArray());
                }
                file.delete();
                dir.delete();
                KeyStore trust = KeyStore.getInstance("PKCS12");
                trust.load(null, null);
                trust.setCertificateEntry("server", keys.getCertificate("server"));
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, pass.toCharArray());
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trust);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
                // Unlike a remote server, this changes the client side: HttpsURLConnection objects
                // created later in this JVM trust only this certificate, so HTTPS to any other
                // host fails unless a connection sets its own socket factory.
                HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
                HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.createContext("/", PrayerServer::handle);
                server.start();
                // The system picks the port at bind time, so the base URL differs between JVMs and
                // clients must take it from start()'s result or prayer.server.url rather than from
                // a fixed address.
                url = "https://127.0.0.1:" + server.getAddress().getPort() + "/";
                System.getProperties().put(RUNNING, url);
            } catch (Exception e) {
                throw new IllegalStateException("prayer server did not start", e);
            }
        }
        System.setProperty("prayer.server.url", url);
        return url;
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        int code = 200;
        Object body;
        try {
            Map<String, String> q = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
            Locale locale = Locale.forLanguageTag(q.getOrDefault("locale", "en"));
            switch (exchange.getRequestURI().getPath()) {
                case "/cities":
                    body = cities(q.containsKey("ids") ? ids(q.get("ids")) : null, Boolean.parseBoolean(q.get("selected")), locale);
                    break;
                case "/cities/search":
                    body = search(required(q, "q"), locale);
                    break;
                case "/cities/nearest":
                    body = nearest(Double.parseDouble(required(q, "lat")), Double.parseDouble(required(q, "lng")), locale);
                    break;
                case "/calculation-methods":
                    body = methods();
                    break;
                case "/islamic-calendars":
                    body = calendar(locale);
                    break;
                case "/prayer-times":
                    body = prayerTimes(ids(required(q, "cities")), find(METHODS, required(q, "calculationMethod")));
                    break;
                default:
                    code = 404;
                    body = Collections.singletonMap("error", "no such endpoint");
            }
        } catch (RuntimeException e) {
            code = e instanceof IllegalArgumentException ? 400 : 500;
            body = Collections.singletonMap("error", String.valueOf(e.getMessage()));
        }
        byte[] out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static List<Map<String, Object>> cities(List<String> ids, boolean selected, Locale locale) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement c : CITIES) {
            String id = c.getAsJsonObject().get("id").getAsString();
            if (ids == null || ids.contains(id)) out.add(city(c.getAsJsonObject(), selected, locale));
        }
        if (ids != null) out.sort(Comparator.comparingInt(c -> ids.indexOf((String) c.get("id"))));
        return out;
    }

    private static List<Map<String, Object>> search(String text, Locale locale) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement c : CITIES) {
            if (str(c, "name").toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) out.add(city(c.getAsJsonObject(), false, locale));
        }
        return out;
    }

    private static List<Map<String, Object>> nearest(double lat, double lng, Locale locale) {
        List<JsonElement> all = new ArrayList<>();
        CITIES.forEach(all::add);
        all.sort(Comparator.comparingDouble(c -> distanceKm(lat, lng, num(c, "lat"), num(c, "lng"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement c : all.subList(0, min(10, all.size()))) out.add(city(c.getAsJsonObject(), false, locale));
        return out;
    }

    private static Map<String, Object> city(JsonObject c, boolean selected, Locale locale) {
        Map<String, Object> m = new LinkedHashMap<>();
        double lat = num(c, "lat"), lng = num(c, "lng");
        m.put("id", str(c, "id"));
        m.put("name", str(c, "name"));
        m.put("country", str(c, "country"));
        m.put("countryName", new Locale("", str(c, "country")).getDisplayCountry(locale));
        m.put("stateName", c.has("state") ? str(c, "state") : null);
        m.put("isAState", false);
        m.put("lat", lat);
        m.put("lng", lng);
        // initial great-circle bearing from the city to the Kaaba, degrees clockwise from north
        double p = toRadians(lat), k = toRadians(21.4225), dl = toRadians(39.8262 - lng);
        double bearing = toDegrees(atan2(sin(dl), cos(p) * tan(k) - sin(p) * cos(dl)));
        m.put("qibladegree", rint((bearing + 360) % 360 * 100) / 100);
        m.put("selected", selected);
        return m;
    }

    private static List<Map<String, Object>> methods() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : METHODS) {
            JsonObject m = e.getAsJsonObject();
            Map<String, Object> r = new LinkedHashMap<>();
            for (String key : new String[]{"id", "name", "fajr", "isha"}) r.put(key, str(m, key));
            r.put("order", out.size() + 1);
            r.put("selected", m.has("selected") && m.get("selected").getAsBoolean());
            out.add(r);
        }
        return out;
    }

    /** Every event of the current and the next Hijri year, with its Gregorian date. */
    private static List<Map<String, Object>> calendar(Locale locale) {
        List<Map<String, Object>> out = new ArrayList<>();
        int year = new UmmalquraCalendar().get(Calendar.YEAR);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        for (int y = year; y <= year + 1; y++) {
            for (JsonElement e : EVENTS) {
                JsonObject names = e.getAsJsonObject().getAsJsonObject("name");
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", str(e, "id") + "-" + y);
                r.put("name", str(names, names.has(locale.getLanguage()) ? locale.getLanguage() : "en"));
                r.put("date", format.format(new UmmalquraCalendar(y, (int) num(e, "month") - 1, (int) num(e, "day")).getTime()));
                out.add(r);
            }
        }
        out.sort(Comparator.comparing(r -> (String) r.get("date")));
        return out;
    }

    /** From 7 days before the city's today to 30 days after, for both schools. */
    private static List<Map<String, Object>> prayerTimes(List<String> cityIds, JsonObject method) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : cityIds) {
            JsonObject c = find(CITIES, id);
            ZoneId zone = ZoneId.of(str(c, "tz"));
            Map<String, Object> data = new LinkedHashMap<>();
            for (String school : new String[]{"HANAFI", "SHAFI"}) {
                List<Map<String, Object>> days = new ArrayList<>();
                for (LocalDate d = LocalDate.now(zone).minusDays(7); !d.isAfter(LocalDate.now(zone).plusDays(30)); d = d.plusDays(1)) {
                    double tz = zone.getRules().getOffset(d.atTime(12, 0)).getTotalSeconds() / 3600.0;
                    double[] t = times(d, num(c, "lat"), num(c, "lng"), tz, Double.parseDouble(str(method, "fajr")), str(method, "isha"), school.equals("HANAFI") ? 2 : 1);
                    Map<String, Object> day = new LinkedHashMap<>();
                    day.put("date", d.toString());
                    String[] names = {"fajr", "sunrise", "dhuhr", "asr", "maghrib", "isha"};
                    for (int i = 0; i < 6; i++) {
                        int min = Math.floorMod((int) round(t[i] * 60), 1440);
                        day.put(names[i], String.format(Locale.ENGLISH, "%02d:%02d", min / 60, min % 60));
                        day.put(names[i] + "Min", min);
                    }
                    days.add(day);
                }
                data.put(school, days);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", id + "-" + str(method, "id"));
            r.put("calculationMethod", str(method, "id"));
            r.put("city", id);
            r.put("timeData", data);
            out.add(r);
        }
        return out;
    }

    /**
     * Local clock hours of fajr, sunrise, dhuhr, asr, maghrib, isha: sun declination and equation
     * of time from the day number, hour angles for each altitude; isha "N min" counts from maghrib;
     * where twilight never reaches the angle, the night portion angle/60 is used (angle-based rule).
     */
    static double[] times(LocalDate date, double lat, double lng, double tz, double fajrAngle, String isha, int asrFactor) {
        double jd = date.toEpochDay() + 2440587.5 - lng / 360;
        double fajr = angleTime(jd, lat, fajrAngle, 5, true), sunrise = angleTime(jd, lat, 0.833, 6, true);
        double dhuhr = midDay(jd, 12), maghrib = angleTime(jd, lat, 0.833, 18, false);
        double decl = sun(jd + 13 / 24.0)[0];
        double asr = angleTime(jd, lat, -toDegrees(atan(1 / (asrFactor + tan(toRadians(abs(lat - decl)))))), 13, false);
        boolean minutes = isha.endsWith("min");
        double ishaAngle = minutes ? 0 : Double.parseDouble(isha);
        double ishaTime = minutes ? maghrib + Double.parseDouble(isha.replace("min", "").trim()) / 60 : angleTime(jd, lat, ishaAngle, 18, false);
        double night = 24 - (maghrib - sunrise);
        if (Double.isNaN(fajr) || sunrise - fajr > fajrAngle / 60 * night) fajr = sunrise - fajrAngle / 60 * night;
        if (!minutes && (Double.isNaN(ishaTime) || ishaTime - maghrib > ishaAngle / 60 * night)) ishaTime = maghrib + ishaAngle / 60 * night;
        double[] t = {fajr, sunrise, dhuhr, asr, maghrib, ishaTime};
        for (int i = 0; i < t.length; i++) t[i] += tz - lng / 15;
        return t;
    }

    /** Hour at which the sun is angle degrees below the horizon, before (ccw) or after noon. */
    private static double angleTime(double jd, double lat, double angle, double approxHour, boolean ccw) {
        double decl = toRadians(sun(jd + approxHour / 24)[0]), phi = toRadians(lat);
        double h = toDegrees(acos((-sin(toRadians(angle)) - sin(decl) * sin(phi)) / (cos(decl) * cos(phi)))) / 15;
        return midDay(jd, approxHour) + (ccw ? -h : h);
    }

    private static double midDay(double jd, double approxHour) {
        return fix(12 - sun(jd + approxHour / 24)[1], 24);
    }

    /** {declination in degrees, equation of time in hours} for a Julian day. */
    private static double[] sun(double jd) {
        double d = jd - 2451545.0;
        double g = toRadians(357.529 + 0.98560028 * d), q = 280.459 + 0.98564736 * d;
        double l = toRadians(q + 1.915 * sin(g) + 0.020 * sin(2 * g)), e = toRadians(23.439 - 0.00000036 * d);
        double ra = toDegrees(atan2(cos(e) * sin(l), cos(l))) / 15;
        return new double[]{toDegrees(asin(sin(e) * sin(l))), fix(q / 15 - ra + 12, 24) - 12};
    }

    private static double fix(double x, double m) {
        return x - m * floor(x / m);
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double a = pow(sin(toRadians(lat2 - lat1) / 2), 2) + cos(toRadians(lat1)) * cos(toRadians(lat2)) * pow(sin(toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371 * asin(sqrt(a));
    }

    private static List<String> ids(String value) {
        return value.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(value.split(","));
    }

    private static String required(Map<String, String> q, String key) {
        if (!q.containsKey(key)) throw new IllegalArgumentException("missing parameter " + key);
        return q.get(key);
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) if (str(e, "id").equals(id)) return e.getAsJsonObject();
        throw new IllegalArgumentException("unknown id " + id);
    }

    private static String str(JsonElement e, String key) {
        return e.getAsJsonObject().get(key).getAsString();
    }

    private static double num(JsonElement e, String key) {
        return e.getAsJsonObject().get(key).getAsDouble();
    }

    private static JsonArray load(String name) {
        return JsonParser.parseReader(new InputStreamReader(PrayerServer.class.getResourceAsStream(name), StandardCharsets.UTF_8)).getAsJsonArray();
    }
}
