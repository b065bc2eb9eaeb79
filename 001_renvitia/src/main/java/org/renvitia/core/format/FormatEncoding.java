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

    /** The encoding once a directive that needs the other has been seen. */
    public FormatEncoding unifyWith(FormatEncoding other) {
        if (this == DEFAULT) {
            return other;
        }
        if (other == DEFAULT) {
            return this;
        }
        switch (this) {
            case ASCII_8BIT:
            case US_ASCII:
                return ASCII_8BIT;
            case UTF_8:
                switch (other) {
                    case ASCII_8BIT:
                    case US_ASCII:
                        return ASCII_8BIT;
                    case UTF_8:
                        return UTF_8;
                    default:
                        throw new UnsupportedOperationException();
                }
            default:
                throw new UnsupportedOperationException();
        }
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
        // TODO (kjmenard 17-Oct-18): This entire class needs to be rethought.
        return ASCII_8BIT;
    }

}
