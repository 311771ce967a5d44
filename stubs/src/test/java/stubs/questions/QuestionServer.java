/*
 * Loads question entries from the questions.json resource and serves them over HTTP on an
 * ephemeral loopback port, publishing the base URL in the questions.server.url system property.
 * Both endpoints decode query parameters with params and write JSON through reply: search pages
 * entries whose language matches and whose question contains every query word, and get returns one
 * entry by id or an empty 404.
 */
package stubs.questions;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Replacement for the app's questions server (RestInterface): "search" and "get" over the
 * questions and answers in questions.json, on a loopback port.
 */
public final class QuestionServer {

    static class Entry { String id, lang, question, answer; }

    private static String url;
    private static Entry[] entries;

    /** Starts once per JVM, sets the system property questions.server.url and returns it. */
    public static synchronized String start() throws IOException {
        if (url != null) return url;
        entries = new Gson().fromJson(new InputStreamReader(
                QuestionServer.class.getResourceAsStream("/questions.json"), StandardCharsets.UTF_8), Entry[].class);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/search", ex -> reply(ex, search(params(ex))));
        server.createContext("/get", ex -> reply(ex, get(params(ex))));
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("questions.server.url", url);
        return url;
    }

    /** A question matches when its text contains every word of the query, ignoring case. */
    static JsonObject search(Map<String, String> p) {
        String[] words = p.getOrDefault("query", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Entry> hits = new ArrayList<>();
        for (Entry e : entries) {
            boolean all = !words[0].isEmpty() && e.lang.equals(p.get("lang"));
            for (String w : words) all &= e.question.toLowerCase(Locale.ROOT).contains(w);
            if (all) hits.add(e);
        }
        int size = Integer.parseInt(p.get("pageSize")), page = Integer.parseInt(p.get("page"));
        int from = Math.max(0, (page - 1) * size), to = Math.min(hits.size(), from + size);
        JsonArray questions = new JsonArray();
        for (Entry e : hits.subList(Math.min(from, to), to)) {
            JsonObject q = new JsonObject();
            q.addProperty("id", e.id);
            q.addProperty("question", e.question);
            questions.add(q);
        }
        JsonObject list = new JsonObject();
        list.add("questions", questions);
        list.addProperty("hasNext", to < hits.size());
        list.addProperty("count", hits.size());
        return list;
    }

    static JsonObject get(Map<String, String> p) {
        for (Entry e : entries) {
            if (e.id.equals(p.get("id"))) {
                JsonObject a = new JsonObject();
                a.addProperty("question", e.question);
                a.addProperty("answer", e.answer);
                return a;
            }
        }
        return null;
    }

    static Map<String, String> params(HttpExchange ex) {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    static void reply(HttpExchange ex, JsonObject body) throws IOException {
        byte[] out = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }
}
