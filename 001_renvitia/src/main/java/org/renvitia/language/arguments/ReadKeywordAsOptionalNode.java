/*
 * Reads one keyword of a core method by sending key? and then [] to the last argument. The lookup
 * therefore goes through Ruby method dispatch instead of reading the Hash directly.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * A keyword argument of a core method, read from a Hash after the positional arguments: the value,
 * or NotProvided when the keyword is not given.
 */
public class ReadKeywordAsOptionalNode extends RubyContextSourceNode {

    private final int index;
    private final String keyword;
    @Child private DispatchNode hasKeyNode = DispatchNode.create();
    @Child private DispatchNode readNode = DispatchNode.create();

    public ReadKeywordAsOptionalNode(int index, String keyword) {
        this.index = index;
        this.keyword = keyword;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The last argument is examined only when there are more arguments than index. With index
        // 1, args (x) give NotProvided, while args (x, {k: 1}) have their Hash checked.
        if (index < RubyArguments.getArgumentsCount(frame)) {
            final Object hash = RubyArguments.getArgument(frame, RubyArguments.getArgumentsCount(frame) - 1);
            if (hash instanceof RubyHash) {
                final RubySymbol key = getSymbol(keyword);
                if ((boolean) hasKeyNode.call(hash, "key?", key)) {
                    return readNode.call(hash, "[]", key);
                }
            }
        }
        return NotProvided.INSTANCE;
    }

}
