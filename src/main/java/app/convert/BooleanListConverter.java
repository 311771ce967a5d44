/*
 * Converts between a list of booleans and one underscore-joined string, so formatBooleanList
 * output reads back through parseBooleanList.
 */
package app.convert;

import java.util.ArrayList;

public class BooleanListConverter {

    public static ArrayList<Boolean> parseBooleanList(String string) {
        String[] booleanString = string.split("_");
        ArrayList<Boolean> booleanList = new ArrayList<>();
        for (String s : booleanString) {
            // Boolean.valueOf gives true only for "true" in any letter case; any other piece
            // becomes false.
            booleanList.add(Boolean.valueOf(s));
        }

        return booleanList;
    }

    public static String formatBooleanList(ArrayList<Boolean> booleanList) {
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < booleanList.size(); index++) {
            builder.append(booleanList.get(index));
            // No separator follows the last item, so [true, false, true] becomes
            // "true_false_true".
            if (index != booleanList.size() - 1) {
                builder.append("_");
            }
        }
        return builder.toString();
    }
}
