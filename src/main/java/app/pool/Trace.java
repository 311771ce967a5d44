/*
 * Offers tracing hooks whose bodies are all empty, so every call returns without doing anything.
 */
package app.pool;

public final class Trace {

    public static void trace(String label) {
    }

    public static void traceWith(String label, Object arg) {
    }

    public static void traceDetail(String label, Object arg, Object type, Object category) {
    }

    public static void traceEmpty() {

    }
}
