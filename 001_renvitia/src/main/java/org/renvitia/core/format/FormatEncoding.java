package org.renvitia.core.format;

import org.jcodings.Encoding;
import org.jcodings.specific.ASCIIEncoding;
import org.jcodings.specific.USASCIIEncoding;
import org.jcodings.specific.UTF8Encoding;

/** The encoding of the string a pack or format makes, which its directives may change. */
public enum FormatEncoding {

    DEFAULT(ASCIIEncoding.INSTANCE),
    ASCII_8BIT(ASCIIEncoding.INSTANCE),
    US_ASCII(USASCIIEncoding.INSTANCE),
    UTF_8(UTF8Encoding.INSTANCE);

    private final Encoding encoding;

    FormatEncoding(Encoding encoding) {
        this.encoding = encoding;
    }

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
        return ASCII_8BIT;
    }

}
