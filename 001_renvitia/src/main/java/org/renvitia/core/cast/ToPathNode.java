/*
 * Turns a path argument into a Ruby String. Strings are returned unchanged. Other objects are
 * replaced by their to_path answer when they respond to to_path. The result, whether the original
 * or the answer, then goes through ToStrNode, which accepts a String, calls to_str, or raises
 * TypeError.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.dispatch.InternalRespondToNode;

/**
 * A path argument: a String, or what to_path and then to_str answer.
 */
@ImportStatic(RubyGuards.class)
@NodeChild(value = "child", type = RubyNode.class)
public abstract class ToPathNode extends RubyContextSourceNode {

    @Child private InternalRespondToNode respondToNode;
    @Child private ToStrNode toStrNode;

    @Specialization
    protected RubyString coerceRubyString(RubyString path) {
        return path;
    }

    @Specialization(guards = "!isRubyString(object)")
    protected RubyString coerceObject(Object object,
            @Cached DispatchNode toPathNode) {
        // Both children are inserted together on the first non-String value, so toStrNode is
        // always set once respondToNode is.
        if (respondToNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            respondToNode = insert(InternalRespondToNode.create());
            toStrNode = insert(ToStrNode.create());
        }
        // An object without to_path is passed on unchanged. An object that has only to_str is
        // therefore still accepted.
        final Object path = respondToNode.execute(null, object, "to_path")
                ? toPathNode.call(object, "to_path")
                : object;
        return toStrNode.executeToStr(path);
    }

}
