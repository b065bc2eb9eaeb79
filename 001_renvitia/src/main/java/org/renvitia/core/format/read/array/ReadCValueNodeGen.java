/*
 * Evaluates the source child and hands its result, with an inlined unwrap helper, to the inherited
 * read. There is no cache of its own, so execute always takes the same direct path. stateBits and
 * unwrapNode exist only as storage for the inlined helper.
 */
package org.renvitia.core.format.read.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;

import java.lang.invoke.MethodHandles;

import org.renvitia.cext.UnwrapNode;
import org.renvitia.cext.UnwrapNodeGen;
import org.renvitia.core.format.FormatNode;

@GeneratedBy(ReadCValueNode.class)
public final class ReadCValueNodeGen extends ReadCValueNode {

    private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "stateBits");
    /**
     * The unwrap helper gets bits 0–14 of stateBits, which is the whole state in use here, plus
     * the unwrapNode reference field for its child node.
     */
    private static final UnwrapNode INLINED_UNWRAP_NODE = UnwrapNodeGen.inline(InlineSupport.InlineTarget.create(UnwrapNode.class, new InlineSupport.InlinableField[] {STATE_UPDATER.subUpdater(0, 15), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "unwrapNode", Node.class)}));

    @Child private FormatNode source;

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int stateBits;
    @Child @InlineSupport.UnsafeAccessedField private Node unwrapNode;

    private ReadCValueNodeGen(FormatNode source) {
        this.source = source;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        Object source_ = this.source.execute(frameValue);
        // The helper instance is static and shared by every node of this class, and each call
        // reads its state from this node's fields.
        return read(source_, INLINED_UNWRAP_NODE);
    }

    @NeverDefault
    public static ReadCValueNode create(FormatNode source) {
        return new ReadCValueNodeGen(source);
    }

}
