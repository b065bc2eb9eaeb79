package org.renvitia.core.format.pack;

import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.nodes.Node;

import org.renvitia.RubyLanguage;
import org.renvitia.core.format.FormatEncoding;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.FormatRootNode;
import org.renvitia.core.format.exceptions.InvalidFormatException;

/**
 * Compiles an Array#pack format string into a call target. It is called with the array's store
 * and size and answers a BytesResult.
 */
public class PackCompiler {

    private final RubyLanguage language;
    private final Node currentNode;

    public PackCompiler(RubyLanguage language, Node currentNode) {
        this.language = language;
        this.currentNode = currentNode;
    }

    public RootCallTarget compile(String format) {
        final List<FormatNode> nodes = new ArrayList<>();
        FormatEncoding encoding = FormatEncoding.DEFAULT;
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
            int count = PackDirectiveNode.NO_COUNT;
            if (i < n && format.charAt(i) == '*') {
                count = PackDirectiveNode.STAR;
                i++;
            } else if (i < n && Character.isDigit(format.charAt(i))) {
                final int start = i;
                while (i < n && Character.isDigit(format.charAt(i))) {
                    i++;
                }
                count = Integer.parseInt(format.substring(start, i));
            }
            if ("aAZBbHhUwmxX@CcSsLlQqJjIiNnVvdDfFeEgG".indexOf(c) < 0) {
                throw new InvalidFormatException("unknown pack directive '" + c + "' in '" + format + "'");
            }
            if (c == 'U' && nodes.isEmpty()) {
                encoding = encoding.unifyWith(FormatEncoding.UTF_8);
            } else if (c != 'U') {
                encoding = encoding.unifyWith(FormatEncoding.ASCII_8BIT);
            }
            nodes.add(new PackDirectiveNode(c, count, nativeSize, littleEndian));
        }
        return Truffle.getRuntime().createCallTarget(
                new FormatRootNode(language, FormatRootNode.Kind.PACK, nodes.toArray(new FormatNode[0]), encoding));
    }

}
