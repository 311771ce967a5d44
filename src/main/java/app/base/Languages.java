/*
 * Holds a fixed list of thirteen language code strings.
 */
package app.base;

public final class Languages {
    public static final String[] LANGUAGES =
            {"ur", "pa", "tr", "hi", "ar", "in", "es", "en"
                    , "ms", "ru", "fr", "de", "vi"};
}
