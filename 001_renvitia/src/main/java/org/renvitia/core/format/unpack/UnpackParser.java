package org.renvitia.core.format.unpack;

import java.util.ArrayList;
import java.util.List;

import org.renvitia.core.format.FormatEncoding;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.InvalidFormatException;

/**
 * Reads an unpack format string into directives: a letter, the modifiers after it (_ ! < >) and a
 * count (a number, * or none).
 */
public final class UnpackParser {

    private final String format;
    private FormatEncoding encoding = FormatEncoding.DEFAULT;

    public UnpackParser(String format) {
        this.format = format;
    }

    public FormatEncoding getEncoding() {
        return encoding;
    }

    public FormatNode[] parse() {
        final List<FormatNode> nodes = new ArrayList<>();
        int i = 0;
        final int n = format.length();
        while (i < n) {
            final char c = format.charAt(i++);
            if (Character.isWhitespace(c)) {
                continue;
            }
            if (c == '#') {
                while (i < n && format.charAt(i) != '\n') {
                    i++;
                }
                continue;
            }
            boolean nativeSize = false;
            Boolean littleEndian = null;
            while (i < n && "_!<>".indexOf(format.charAt(i)) >= 0) {
                final char m = format.charAt(i++);
                if (m == '_' || m == '!') {
                    if ("sSiIlLqQjJ".indexOf(c) < 0) {
                        throw new InvalidFormatException("'" + m + "' allowed only after types sSiIlLqQjJ");
                    }
                    nativeSize = true;
                } else {
                    littleEndian = m == '<';
                }
            }
            int count = UnpackDirectiveNode.NO_COUNT;
            if (i < n && format.charAt(i) == '*') {
                count = UnpackDirectiveNode.STAR;
                i++;
            } else if (i < n && Character.isDigit(format.charAt(i))) {
                int start = i;
                while (i < n && Character.isDigit(format.charAt(i))) {
                    i++;
                }
                count = Integer.parseInt(format.substring(start, i));
            }
            if ("aAZBbHhUwmMuxX@CcSsLlQqJjIiNnVvdDfFeEgGp P".indexOf(c) < 0 || c == ' ') {
                throw new InvalidFormatException("unknown unpack directive '" + c + "' in '" + format + "'");
            }
            if (c == 'U') {
                encoding = encoding.unifyWith(FormatEncoding.UTF_8);
            }
            nodes.add(new UnpackDirectiveNode(c, count, nativeSize, littleEndian));
        }
        return nodes.toArray(new FormatNode[0]);
    }

}
