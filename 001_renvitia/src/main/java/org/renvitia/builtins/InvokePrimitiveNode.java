/*
 * Runs the node of one primitive call and passes anything it throws to a translation node, so a
 * Java exception escaping a primitive reaches Ruby as a Ruby exception.
 */
package org.renvitia.builtins;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.methods.TranslateExceptionNode;
import org.renvitia.language.methods.UnsupportedOperationBehavior;

/**
 * A `Primitive.name(args)` call in Ruby code. Java exceptions of the primitive become Ruby exceptions as
 * those of core methods do: arguments that no specialization takes raise TypeError.
 */
public final class InvokePrimitiveNode extends RubyContextSourceNode {

    @Child private RubyNode primitive;
    @Child private TranslateExceptionNode translateExceptionNode;

    public InvokePrimitiveNode(RubyNode primitive) {
        this.primitive = primitive;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        try {
            return primitive.execute(frame);
        } catch (Throwable t) {
            // The translator is made on the first throw only; compiled code is invalidated first,
            // so it never runs with a changed tree.
            if (translateExceptionNode == null) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                translateExceptionNode = insert(TranslateExceptionNode.create());
            }
            throw translateExceptionNode.executeTranslation(t, UnsupportedOperationBehavior.TYPE_ERROR);
        }
    }

}
