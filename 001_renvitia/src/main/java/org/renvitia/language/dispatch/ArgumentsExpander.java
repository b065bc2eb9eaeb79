/*
 * Flattens an argument list in order: plain values are kept, and each SplattedArgument marker is
 * replaced by the boxed elements of its Array.
 */
package org.renvitia.language.dispatch;

import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.nodes.Node;

import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;

/**
 * Spreads the splatted arguments of a call: the translator wraps each `*array` argument in a
 * {@link SplattedArgument} marker value.
 */
public final class ArgumentsExpander extends Node {

    /**
     * The value of a `*expression` argument, already converted to an Array.
     */
    public static final class SplattedArgument {
        public final RubyArray array;

        public SplattedArgument(RubyArray array) {
            this.array = array;
        }
    }

    @TruffleBoundary
    public Object[] expand(Object[] values) {
        // The result size is not known in advance, so a list grows and is turned into an array at
        // the end.
        final List<Object> expanded = new ArrayList<>();
        for (Object value : values) {
            if (value instanceof SplattedArgument) {
                final RubyArray array = ((SplattedArgument) value).array;
                // Copies elements 0 up to size, boxed; an empty Array adds nothing. For example,
                // [1, *[2, 3], 4] gives [1, 2, 3, 4].
                final Object[] elements = ArrayStoreLibrary.getUncached().boxedCopyOfRange(array.store, 0,
                        array.size);
                for (Object element : elements) {
                    expanded.add(element);
                }
            } else {
                expanded.add(value);
            }
        }
        return expanded.toArray();
    }

}
