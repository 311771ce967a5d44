// Stand-in for the maker's text helper (not served): the text is returned as it is.
package lib.ads.core;

public class TextFormatter {

    public static String format(String text) {
        return text;
    }
}
