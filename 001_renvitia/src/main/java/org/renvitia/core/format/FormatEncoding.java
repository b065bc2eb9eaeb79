/*
 * Wraps a jcodings Encoding so pack and format code can compare encodings by identity through a
 * few shared instances. find maps the three common encodings to those instances and wraps any
 * other one anew.
 */
package org.renvitia.core.format;

import org.jcodings.Encoding;
import org.jcodings.specific.ASCIIEncoding;
import org.jcodings.specific.USASCIIEncoding;
import org.jcodings.specific.UTF8Encoding;

/**
 * The encoding of the string a pack or format makes, which its directives may change.
 */
public final class FormatEncoding {

    /**
     * DEFAULT and ASCII_8BIT wrap the same encoding but are distinct objects, and find never
     * returns DEFAULT, so an identity test can tell them apart.
     */
    public static final FormatEncoding DEFAULT = new FormatEncoding(ASCIIEncoding.INSTANCE);
    public static final FormatEncoding ASCII_8BIT = new FormatEncoding(ASCIIEncoding.INSTANCE);
    public static final FormatEncoding US_ASCII = new FormatEncoding(USASCIIEncoding.INSTANCE);
    public static final FormatEncoding UTF_8 = new FormatEncoding(UTF8Encoding.INSTANCE);

    private final Encoding encoding;

    private FormatEncoding(Encoding encoding) {
        this.encoding = encoding;
    }

    /**
     * An empty result is always US-ASCII: length 0 gives US-ASCII whatever is wrapped, while
     * length 3 gives the wrapped encoding.
     */
    public Encoding getEncodingForLength(int length) {
        if (length == 0) {
            return USASCIIEncoding.INSTANCE;
        }
        return encoding;
    }

    public Encoding getEncoding() {
        return encoding;
    }

    public static FormatEncoding find(Encoding encoding) {
        if (encoding == ASCIIEncoding.INSTANCE) {
            return ASCII_8BIT;
        }
        if (encoding == USASCIIEncoding.INSTANCE) {
            return US_ASCII;
        }
        if (encoding == UTF8Encoding.INSTANCE) {
            return UTF_8;
        }
        // Other encodings are wrapped anew on each call, so two finds of the same one are not
        // identical.
        return new FormatEncoding(encoding);
    }

}
