/*
 * Backs the objspace library with core methods on Truffle::ObjSpace: a size estimate for an
 * object, the objects one object refers to, and the objects the roots refer to. The Truffle DSL
 * picks a memsize_of specialization by argument type. The guards on the general RubyDynamicObject
 * case keep it from taking arrays, hashes, strings and match data, which have cases of their own.
 * Graph queries go through ObjectGraph and return new Ruby arrays. The allocation tracing methods
 * return nil.
 */
package org.renvitia.stdlib;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.GenerateNodeFactory;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.objectspace.ObjectGraph;
import org.renvitia.core.regexp.MatchDataNodes;
import org.renvitia.core.regexp.RubyMatchData;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * The methods under the objspace library (ObjectSpace.memsize_of, reachable_objects_from… are
 * written over these). Sizes are estimates in bytes: a header of {@link #OBJECT_SIZE} and a word per
 * instance variable, element or entry, plus the bytes of a string.
 */
@CoreModule("Truffle::ObjSpace")
public abstract class ObjSpaceNodes {

    /**
     * Example: an object whose shape has 3 properties is estimated at 40 + 3 × 8 = 64 bytes.
     */
    private static final int OBJECT_SIZE = 40;
    private static final int WORD_SIZE = 8;

    @CoreMethod(names = "memsize_of", isModuleFunction = true, needsSelf = false, required = 1)
    @ImportStatic(RubyGuards.class)
    @GenerateNodeFactory
    @NodeChild(value = "arguments", type = RubyNode[].class)
    public abstract static class MemsizeOfNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int memsizeOfArray(RubyArray array) {
            // Calls memsizeOfObject as a plain Java method, so the guards do not apply; e.g. 5
            // elements and no properties gives 40 + 5 × 8 = 80.
            return memsizeOfObject(array) + WORD_SIZE * array.size;
        }

        @TruffleBoundary
        @Specialization
        protected int memsizeOfHash(RubyHash hash) {
            // Gets the entry count by an uncached dispatch of Ruby's size; each entry costs two
            // words, so 4 entries add 64 bytes to the header.
            final Object size = DispatchNode.getUncached().call(hash, "size");
            return memsizeOfObject(hash) + 2 * WORD_SIZE * ((Number) size).intValue();
        }

        @Specialization
        protected int memsizeOfString(RubyString string) {
            // Adds the rope's length in bytes, not in characters, so a multibyte character counts
            // once for each of its bytes.
            return memsizeOfObject(string) + string.rope.byteLength();
        }

        @Specialization
        protected int memsizeOfMatchData(RubyMatchData matchData,
                @Cached MatchDataNodes.ValuesNode matchDataValuesNode) {
            // Adds one word for each value the ValuesNode returns for the match.
            return memsizeOfObject(matchData) + WORD_SIZE * matchDataValuesNode.execute(matchData).length;
        }

        @Specialization(
                guards = {
                        "!isRubyArray(object)",
                        "!isRubyHash(object)",
                        "!isRubyString(object)",
                        "!isRubyMatchData(object)" })
        protected int memsizeOfObject(RubyDynamicObject object) {
            // The shape's property count stands for the object's instance variables, at one word
            // each.
            return OBJECT_SIZE + WORD_SIZE * object.getShape().getPropertyCount();
        }

        /**
         * Immediates and immutable values take no space of their own.
         */
        @Specialization(guards = "!isRubyDynamicObject(object)")
        protected int memsize(Object object) {
            // Any value that is not a RubyDynamicObject is sized 0.
            return 0;
        }

    }

    /**
     * The Ruby objects the object refers to; nil for a value that refers to none.
     */
    @CoreMethod(names = "adjacent_objects", isModuleFunction = true, needsSelf = false, required = 1)
    @GenerateNodeFactory
    @NodeChild(value = "arguments", type = RubyNode[].class)
    public abstract static class AdjacentObjectsNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object adjacentObjects(RubyDynamicObject object) {
            // Copies the adjacent objects that ObjectGraph finds into a new Ruby array.
            return ArrayHelpers.createArray(getContext(), ObjectGraph.getAdjacentObjects(object).toArray());
        }

        @Fallback
        protected Object adjacentObjectsPrimitive(Object object) {
            // Any value that is not a RubyDynamicObject comes here.
            return nil;
        }

    }

    /**
     * The Ruby objects the roots (the context and the frames of the current thread) refer to.
     */
    @CoreMethod(names = "root_objects", isModuleFunction = true, needsSelf = false)
    @GenerateNodeFactory
    @NodeChild(value = "arguments", type = RubyNode[].class)
    public abstract static class RootObjectsNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object rootObjects() {
            // The roots are gathered for the context this node runs in.
            return ArrayHelpers.createArray(getContext(), ObjectGraph.getRootObjects(getContext()).toArray());
        }

    }

    @CoreMethod(names = "trace_allocations_start", isModuleFunction = true, needsSelf = false)
    @GenerateNodeFactory
    @NodeChild(value = "arguments", type = RubyNode[].class)
    public abstract static class TraceAllocationsStartNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object traceAllocationsStart() {
            // Records nothing and returns nil.
            return nil;
        }

    }

    @CoreMethod(names = "trace_allocations_stop", isModuleFunction = true, needsSelf = false)
    @GenerateNodeFactory
    @NodeChild(value = "arguments", type = RubyNode[].class)
    public abstract static class TraceAllocationsStopNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object traceAllocationsStop() {
            // Stops nothing and returns nil, since start records nothing.
            return nil;
        }

    }

}
