/*
 * Looks up a local variable by name through a frame and the chain of declaration frames behind it,
 * recording how many steps out the declaring frame lies. findFrameSlotOrNull does the walk.
 * FindAndReadDeclarationVariableNode runs that walk once per cached name and descriptor pair and
 * keeps either a typed read node or the fact that no frame declares the name. Beyond the cache
 * limit, getVariableSlow replaces both cached cases and walks the frames on every call.
 */
package org.renvitia.language.locals;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.MaterializedFrame;

import org.renvitia.language.RubyContextNode;
import org.renvitia.language.arguments.RubyArguments;

/**
 * Finding a local variable by name in a frame or the frames it was declared in (a block's outer
 * variables).
 */
public abstract class FindDeclarationVariableNodes {

    /**
     * A slot of the frame `depth` declaration frames out.
     */
    public static final class FrameSlotAndDepth {
        public final FrameSlot slot;
        /**
         * 0 means the frame searched first holds the slot, and each step adds one declaration
         * frame; it is the count given to RubyArguments.getDeclarationFrame to reach the declaring
         * frame.
         */
        public final int depth;

        public FrameSlotAndDepth(FrameSlot slot, int depth) {
            this.slot = slot;
            this.depth = depth;
        }
    }

    /**
     * The slot of the variable in the descriptor, at depth 0, or null.
     */
    public static FrameSlotAndDepth findFrameSlot(String name, FrameDescriptor descriptor) {
        // Only this one descriptor is searched, so a variable of an enclosing scope is not found
        // here.
        final FrameSlot slot = descriptor.findFrameSlot(name);
        return slot == null ? null : new FrameSlotAndDepth(slot, 0);
    }

    @TruffleBoundary
    public static FrameSlotAndDepth findFrameSlotOrNull(String name, MaterializedFrame frame) {
        int depth = 0;
        Frame current = frame;
        // The first frame whose descriptor has the name wins, so an inner variable shadows an
        // outer one of the same name. For example, a block in a block in a method, with the name
        // declared only in the method, gives depth 2. The walk ends with null after the last
        // frame, which has no declaration frame.
        while (current != null) {
            final FrameSlot slot = current.getFrameDescriptor().findFrameSlot(name);
            if (slot != null) {
                return new FrameSlotAndDepth(slot, depth);
            }
            current = RubyArguments.getDeclarationFrame(current);
            depth++;
        }
        return null;
    }

    /**
     * The value of the variable, or the default value when no frame declares it.
     */
    @GenerateUncached
    public abstract static class FindAndReadDeclarationVariableNode extends RubyContextNode {

        public static FindAndReadDeclarationVariableNode create() {
            return FindDeclarationVariableNodesFactory.FindAndReadDeclarationVariableNodeGen.create();
        }

        public abstract Object execute(MaterializedFrame frame, String name, Object defaultValue);

        /**
         * Keyed by name and descriptor, and the name is compared by identity, so equal but
         * distinct String objects take separate entries. The descriptor's version assumption drops
         * the entry when the descriptor changes, because the lookup result could then differ.
         */
        @Specialization(
                guards = { "name == cachedName", "frame.getFrameDescriptor() == cachedDescriptor", "readNode != null" },
                assumptions = "cachedDescriptor.getVersion()",
                limit = "3")
        protected Object getVariable(MaterializedFrame frame, String name, Object defaultValue,
                @Cached("name") String cachedName,
                @Cached("frame.getFrameDescriptor()") FrameDescriptor cachedDescriptor,
                @Cached("findFrameSlotOrNull(name, frame)") FrameSlotAndDepth slotAndDepth,
                @Cached("createReadNode(slotAndDepth)") ReadFrameSlotNode readNode) {
            // Walks out the cached depth and reads the slot with the kind-specialized read node.
            final Frame declarationFrame = RubyArguments.getDeclarationFrame(frame, slotAndDepth.depth);
            return readNode.executeRead(declarationFrame);
        }

        /**
         * Has the same key as getVariable, but applies when the walk found nothing: createReadNode
         * answered null, so the default is returned without walking again.
         */
        @Specialization(
                guards = { "name == cachedName", "frame.getFrameDescriptor() == cachedDescriptor", "readNode == null" },
                assumptions = "cachedDescriptor.getVersion()",
                limit = "3")
        protected Object getVariableDefaultValue(MaterializedFrame frame, String name, Object defaultValue,
                @Cached("name") String cachedName,
                @Cached("frame.getFrameDescriptor()") FrameDescriptor cachedDescriptor,
                @Cached("findFrameSlotOrNull(name, frame)") FrameSlotAndDepth slotAndDepth,
                @Cached("createReadNode(slotAndDepth)") ReadFrameSlotNode readNode) {
            return defaultValue;
        }

        @TruffleBoundary
        @Specialization(replaces = { "getVariable", "getVariableDefaultValue" })
        protected Object getVariableSlow(MaterializedFrame frame, String name, Object defaultValue) {
            // Walks on every call and reads the slot generically. A never-written null becomes
            // nil, while a name no frame declares gives defaultValue.
            final FrameSlotAndDepth slotAndDepth = findFrameSlotOrNull(name, frame);
            if (slotAndDepth == null) {
                return defaultValue;
            }
            final Frame declarationFrame = RubyArguments.getDeclarationFrame(frame, slotAndDepth.depth);
            final Object value = declarationFrame.getValue(slotAndDepth.slot);
            return value == null ? nil : value;
        }

        protected ReadFrameSlotNode createReadNode(FrameSlotAndDepth slotAndDepth) {
            // Null when no frame declares the name; the readNode guards choose between the two
            // cached specializations on exactly this.
            if (slotAndDepth == null) {
                return null;
            }
            return ReadFrameSlotNodeGen.create(slotAndDepth.slot);
        }

    }

}
