/*
 * Checks whether a string has the shape of an instance variable name, testing the first two
 * characters separately from the rest.
 */
package org.renvitia.parser;

public abstract class Identifiers {
    /**
     * "@" followed by a letter, "_" or a non-ASCII character, then word characters.
     */
    public static boolean isValidInstanceVariableName(String name) {
        // Any char above 127 counts like a letter, both here and in the loop below; a lone "@"
        // fails on length.
        if (name.length() < 2 || name.charAt(0) != '@' || !(Character.isLetter(name.charAt(1)) || name.charAt(1) == '_' || name.charAt(1) > 127)) {
            return false;
        }
        for (int i = 2; i < name.length(); i++) {
            final char c = name.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '_' || c > 127)) {
                return false;
            }
        }
        return true;
    }
}
