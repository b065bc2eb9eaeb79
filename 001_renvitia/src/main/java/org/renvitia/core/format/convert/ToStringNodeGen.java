/*
 * Converts a single value to a string for a format operation by choosing among nil, integer, long,
 * double, string, array, generic and foreign conversions inherited from ToStringNode. Each call
 * tests only the cases whose bits are set in specializationState_, so a node settles on the input
 * kinds it has actually seen. An unmatched input drops to executeAndSpecialize, which sets the
 * matching bit and creates any child nodes under a lock, then runs the conversion. String
 * receivers first use a bounded chain of per-receiver library caches and, once that overflows,
 * switch for good to one uncached library.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.array.RubyArray;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.library.RubyLibrary;

@GeneratedBy(ToStringNode.class)
public final class ToStringNodeGen extends ToStringNode {

    /**
     * Resolved once per class; create gives a library for one receiver, createDispatched gives one
     * that handles several receivers internally, and getUncached serves the slow-path string case.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    /**
     * Supplies the input for execute; executeToString takes its value from the caller and skips
     * this child.
     */
    @Child private FormatNode valueNode;

    /**
     * Bit 0 records that the cached string chain was given up in favour of the uncached string
     * path, so it is never rebuilt.
     */
    @CompilerDirectives.CompilationFinal private volatile int exclusionState_;
    /**
     * Bits 0 to 8 enable, in order: nil, int, long, double, cached string, uncached string, array,
     * generic and foreign; bits 9 to 11, 12 to 15 and 16 to 17 keep the implicit-cast codes for
     * int, long and double. Compiled code treats the value as constant, which is why every change
     * to it goes through invalidation.
     */
    @CompilerDirectives.CompilationFinal private volatile int specializationState_;

    /**
     * Head of a linked chain of entries, newest first, each pairing a library made for one string
     * receiver with its own bytes node.
     */
    @Child private StringCacheNode stringCache;
    @Child private RopeNodes.BytesNode stringBytesNode;
    @Child private RubyLibrary arrayRubyLibrary;
    @Child private RopeNodes.BytesNode arrayBytesNode;
    @Child private RubyLibrary genericRubyLibrary;
    @Child private RopeNodes.BytesNode genericBytesNode;

    private ToStringNodeGen(
            boolean convertNumbersToStrings,
            String conversionMethod,
            boolean inspectOnConversionFailure,
            Object valueOnNil,
            FormatNode valueNode) {
        super(convertNumbersToStrings, conversionMethod, inspectOnConversionFailure, valueOnNil);
        this.valueNode = valueNode;
    }

    /**
     * Tests the enabled cases in a fixed order and returns the first that fits; the loop over the
     * string cache is unrolled in compiled code, and its length is bounded by the cache limit.
     */
    @Override
    @ExplodeLoop
    public Object executeToString(VirtualFrame frame, Object value) {
        int specializationState = specializationState_;
        if ((specializationState & 0b1) != 0) {
            if (value instanceof Nil) {
                Nil valueNode_ = (Nil) value;
                return toStringNil(valueNode_);
            }
        }
        if ((specializationState & 0b10) != 0) {
            // The three-bit code stored at bits 9 to 11 picks which implicit conversion to int is
            // checked and applied, so only the source types seen so far are accepted here.
            if (RubyTypesGen.isImplicitInteger((specializationState & 0b111000000000) >>> 9, value)) {
                int valueNode__ = RubyTypesGen.asImplicitInteger((specializationState & 0b111000000000) >>> 9, value);
                // Bit 1 is only set when convertNumbersToStrings was true, so a false flag here
                // would mean the state is inconsistent.
                assert (convertNumbersToStrings);
                return toString(valueNode__);
            }
        }
        if ((specializationState & 0b100) != 0) {
            if (RubyTypesGen.isImplicitLong((specializationState & 0b1111000000000000) >>> 12, value)) {
                long valueNode__ = RubyTypesGen.asImplicitLong((specializationState & 0b1111000000000000) >>> 12, value);
                assert (convertNumbersToStrings);
                return toString(valueNode__);
            }
        }
        if ((specializationState & 0b1000) != 0) {
            if (RubyTypesGen.isImplicitDouble((specializationState & 0b110000000000000000) >>> 16, value)) {
                double valueNode__ = RubyTypesGen.asImplicitDouble((specializationState & 0b110000000000000000) >>> 16, value);
                assert (convertNumbersToStrings);
                return toString(valueNode__);
            }
        }
        if ((specializationState & 0b11110000) != 0) {
            // After specialization at most one of bits 4 and 5 stays set, because enabling the
            // uncached path clears bit 4.
            if (value instanceof RubyString) {
                RubyString valueNode_ = (RubyString) value;
                if ((specializationState & 0b10000) != 0) {
                    for (StringCacheNode s = this.stringCache; s != null; s = s.next) {
                        // The first entry whose library accepts this receiver handles it; if none
                        // accepts and bit 5 is clear, control reaches the respecialization at the
                        // end.
                        if (s.rubyLibrary.accepts(valueNode_)) {
                            return toStringString(frame, valueNode_, s.rubyLibrary, s.bytesNode);
                        }
                    }
                }
                if ((specializationState & 0b100000) != 0) {
                    {
                        // The uncached library has no node of its own, so this node is set as the
                        // encapsulating node for the call and the previous one is restored in the
                        // finally block.
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node encapsulatingNode_ = encapsulating_.set(this);
                        try {
                            RubyLibrary rubyLibrary = RUBY_LIBRARY_.getUncached();
                            return toStringString(frame, valueNode_, rubyLibrary, this.stringBytesNode);
                        } finally {
                            encapsulating_.set(encapsulatingNode_);
                        }
                    }
                }
            }
        }
        if ((specializationState & 0b1000000) != 0) {
            if (value instanceof RubyArray) {
                RubyArray valueNode_ = (RubyArray) value;
                return toString(frame, valueNode_, this.arrayRubyLibrary, this.arrayBytesNode);
            }
        }
        if ((specializationState & 0b110000000) != 0) {
            if ((specializationState & 0b10000000) != 0) {
                // Strings, arrays and foreign objects are excluded so they always reach their own
                // branches, even after the generic case is enabled.
                if (!(RubyGuards.isRubyString(value)) && !(RubyGuards.isRubyArray(value)) && !(RubyGuards.isForeignObject(value))) {
                    return toString(frame, value, this.genericRubyLibrary, this.genericBytesNode);
                }
            }
            if ((specializationState & 0b100000000) != 0) {
                if (RubyGuards.isForeignObject(value)) {
                    return toStringForeign(value);
                }
            }
        }
        // A miss changes the state, so compiled code built on the old state is discarded before
        // the slow path runs.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frame, value);
    }

    /**
     * Runs the same dispatch as executeToString, except that the value first comes from evaluating
     * valueNode.
     */
    @Override
    @ExplodeLoop
    public Object execute(VirtualFrame frame) {
        int specializationState = specializationState_;
        Object value = this.valueNode.execute(frame);
        if ((specializationState & 0b1) != 0) {
            if (value instanceof Nil) {
                Nil valueNode_ = (Nil) value;
                return toStringNil(valueNode_);
            }
        }
        if ((specializationState & 0b10) != 0) {
            if (RubyTypesGen.isImplicitInteger((specializationState & 0b111000000000) >>> 9, value)) {
                int valueNode__ = RubyTypesGen.asImplicitInteger((specializationState & 0b111000000000) >>> 9, value);
                assert (convertNumbersToStrings);
                return toString(valueNode__);
            }
        }
        if ((specializationState & 0b100) != 0) {
            if (RubyTypesGen.isImplicitLong((specializationState & 0b1111000000000000) >>> 12, value)) {
                long valueNode__ = RubyTypesGen.asImplicitLong((specializationState & 0b1111000000000000) >>> 12, value);
                assert (convertNumbersToStrings);
                return toString(valueNode__);
            }
        }
        if ((specializationState & 0b1000) != 0) {
            if (RubyTypesGen.isImplicitDouble((specializationState & 0b110000000000000000) >>> 16, value)) {
                double valueNode__ = RubyTypesGen.asImplicitDouble((specializationState & 0b110000000000000000) >>> 16, value);
                assert (convertNumbersToStrings);
                return toString(valueNode__);
            }
        }
        if ((specializationState & 0b11110000) != 0) {
            if (value instanceof RubyString) {
                RubyString valueNode_ = (RubyString) value;
                if ((specializationState & 0b10000) != 0) {
                    for (StringCacheNode s = this.stringCache; s != null; s = s.next) {
                        if (s.rubyLibrary.accepts(valueNode_)) {
                            return toStringString(frame, valueNode_, s.rubyLibrary, s.bytesNode);
                        }
                    }
                }
                if ((specializationState & 0b100000) != 0) {
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node encapsulatingNode_ = encapsulating_.set(this);
                        try {
                            RubyLibrary rubyLibrary = RUBY_LIBRARY_.getUncached();
                            return toStringString(frame, valueNode_, rubyLibrary, this.stringBytesNode);
                        } finally {
                            encapsulating_.set(encapsulatingNode_);
                        }
                    }
                }
            }
        }
        if ((specializationState & 0b1000000) != 0) {
            if (value instanceof RubyArray) {
                RubyArray valueNode_ = (RubyArray) value;
                return toString(frame, valueNode_, this.arrayRubyLibrary, this.arrayBytesNode);
            }
        }
        if ((specializationState & 0b110000000) != 0) {
            if ((specializationState & 0b10000000) != 0) {
                if (!(RubyGuards.isRubyString(value)) && !(RubyGuards.isRubyArray(value)) && !(RubyGuards.isForeignObject(value))) {
                    return toString(frame, value, this.genericRubyLibrary, this.genericBytesNode);
                }
            }
            if ((specializationState & 0b100000000) != 0) {
                if (RubyGuards.isForeignObject(value)) {
                    return toStringForeign(value);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frame, value);
    }

    /**
     * Runs under the node's lock so concurrent callers cannot corrupt the state or the child
     * fields. Each branch publishes its bit and unlocks before running the conversion, and hasLock
     * stops the finally block from unlocking a second time. An input matching nothing also
     * releases the lock in that finally block.
     */
    private Object executeAndSpecialize(VirtualFrame frame, Object value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int specializationState = specializationState_;
        int exclusionState = exclusionState_;
        try {
            if (value instanceof Nil) {
                Nil valueNode_ = (Nil) value;
                this.specializationState_ = specializationState = specializationState | 0b1;
                hasLock = false;
                lock.unlock();
                return toStringNil(valueNode_);
            }
            {
                // A zero result means no implicit int conversion applies; otherwise the code is
                // stored at bit 9, for example code 1 gives 0b1000000000 | 0b10.
                int valueNode__ = RubyTypesGen.specializeImplicitInteger(value);
                if (valueNode__ != 0) {
                    int cachedValueNode__ = valueNode__;
                    int imp0 = RubyTypesGen.asImplicitInteger(valueNode__, value);
                    // With convertNumbersToStrings false, a number matches none of the numeric
                    // cases and goes on to the later checks, normally landing in the generic case.
                    if (convertNumbersToStrings) {
                        this.specializationState_ = specializationState = (specializationState | (cachedValueNode__ << 9)) | 0b10;
                        hasLock = false;
                        lock.unlock();
                        return toString(imp0);
                    }
                }
            }
            {
                int valueNode__ = RubyTypesGen.specializeImplicitLong(value);
                if (valueNode__ != 0) {
                    int cachedValueNode__ = valueNode__;
                    long imp1 = RubyTypesGen.asImplicitLong(valueNode__, value);
                    if (convertNumbersToStrings) {
                        this.specializationState_ = specializationState = (specializationState | (cachedValueNode__ << 12)) | 0b100;
                        hasLock = false;
                        lock.unlock();
                        return toString(imp1);
                    }
                }
            }
            {
                int valueNode__ = RubyTypesGen.specializeImplicitDouble(value);
                if (valueNode__ != 0) {
                    int cachedValueNode__ = valueNode__;
                    double imp2 = RubyTypesGen.asImplicitDouble(valueNode__, value);
                    if (convertNumbersToStrings) {
                        this.specializationState_ = specializationState = (specializationState | (cachedValueNode__ << 16)) | 0b1000;
                        hasLock = false;
                        lock.unlock();
                        return toString(imp2);
                    }
                }
            }
            if (value instanceof RubyString) {
                RubyString valueNode_ = (RubyString) value;
                // Once exclusion bit 0 is set, strings skip the cache and go straight to the
                // uncached block below.
                if ((exclusionState & 0b1) == 0) {
                    int count0_ = 0;
                    StringCacheNode s = this.stringCache;
                    if ((specializationState & 0b10000) != 0) {
                        // count0_ ends up as the number of entries that rejected the receiver, or
                        // stays 0 when no chain is enabled yet.
                        while (s != null && !(s.rubyLibrary.accepts(valueNode_))) {
                            s = s.next;
                            count0_++;
                        }
                    }
                    if (s == null) {
                        // With a limit of 3 and three entries that all reject the receiver,
                        // count0_ is 3, no entry is added, and s stays null so the uncached block
                        // takes over.
                        if (count0_ < (getRubyLibraryCacheLimit())) {
                            // The new entry points to the old head and becomes the head, and
                            // insert adopts it as a child of this node.
                            s = this.insert(new StringCacheNode(this.stringCache));
                            s.rubyLibrary = s.insertAccessor((RUBY_LIBRARY_.create(valueNode_)));
                            s.bytesNode = s.insertAccessor((RopeNodes.BytesNode.create()));
                            this.stringCache = s;
                            this.specializationState_ = specializationState = specializationState | 0b10000;
                        }
                    }
                    if (s != null) {
                        hasLock = false;
                        lock.unlock();
                        return toStringString(frame, valueNode_, s.rubyLibrary, s.bytesNode);
                    }
                }
                {
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node encapsulatingNode_ = encapsulating_.set(this);
                    try {
                        RubyLibrary rubyLibrary = RUBY_LIBRARY_.getUncached();
                        // Replacing the cache sets exclusion bit 0, drops the chain, clears bit 4
                        // and sets bit 5, so every later string uses this one path.
                        this.stringBytesNode = this.insert((RopeNodes.BytesNode.create()));
                        this.exclusionState_ = exclusionState = exclusionState | 0b1;
                        this.stringCache = null;
                        this.specializationState_ = specializationState = (specializationState & (~(0b10000))) | 0b100000;
                        hasLock = false;
                        lock.unlock();
                        return toStringString(frame, valueNode_, rubyLibrary, this.stringBytesNode);
                    } finally {
                        encapsulating_.set(encapsulatingNode_);
                    }
                }
            }
            if (value instanceof RubyArray) {
                RubyArray valueNode_ = (RubyArray) value;
                // A single dispatched library, limited by the cache size, serves every array from
                // now on, and the fast path reuses it.
                this.arrayRubyLibrary = this.insert((RUBY_LIBRARY_.createDispatched((getRubyLibraryCacheLimit()))));
                this.arrayBytesNode = this.insert((RopeNodes.BytesNode.create()));
                this.specializationState_ = specializationState = specializationState | 0b1000000;
                hasLock = false;
                lock.unlock();
                return toString(frame, valueNode_, this.arrayRubyLibrary, this.arrayBytesNode);
            }
            // Same guard as the fast-path generic case; the children are created once and the fast
            // path reuses them.
            if (!(RubyGuards.isRubyString(value)) && !(RubyGuards.isRubyArray(value)) && !(RubyGuards.isForeignObject(value))) {
                this.genericRubyLibrary = this.insert((RUBY_LIBRARY_.createDispatched((getRubyLibraryCacheLimit()))));
                this.genericBytesNode = this.insert((RopeNodes.BytesNode.create()));
                this.specializationState_ = specializationState = specializationState | 0b10000000;
                hasLock = false;
                lock.unlock();
                return toString(frame, value, this.genericRubyLibrary, this.genericBytesNode);
            }
            // The only case left is a foreign object; anything else has no conversion, and the
            // exception names valueNode as the source of the value.
            if (!(RubyGuards.isForeignObject(value))) {
                throw new UnsupportedSpecializationException(this, new Node[] {this.valueNode}, value);
            }
            this.specializationState_ = specializationState = specializationState | 0b100000000;
            hasLock = false;
            lock.unlock();
            return toStringForeign(value);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Reports UNINITIALIZED when no case bit is set. For example, state 0b1000000 minus 1 ANDed
     * with itself gives 0, a single active case, so it is MONOMORPHIC when the string chain holds
     * at most one entry. State 0b1000001 leaves 0b1000000 and is POLYMORPHIC.
     */
    @Override
    public NodeCost getCost() {
        int state = this.specializationState_;
        if ((state & 0b111111111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state & 0b111111111 & ((state & 0b111111111) - 1)) == 0 /* is-single-active  */ && (this.stringCache == null || this.stringCache.next == null)) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * The only way to build the node; the first four arguments go to ToStringNode and valueNode
     * becomes the input child.
     */
    public static ToStringNode create(boolean convertNumbersToStrings, String conversionMethod, boolean inspectOnConversionFailure, Object valueOnNil, FormatNode valueNode) {
        return new ToStringNodeGen(convertNumbersToStrings, conversionMethod, inspectOnConversionFailure, valueOnNil, valueNode);
    }

    /**
     * One link in the string cache chain; its fields are filled right after construction while the
     * lock is held.
     */
    @GeneratedBy(ToStringNode.class)
    private static final class StringCacheNode extends Node {

        @Child StringCacheNode next;
        @Child RubyLibrary rubyLibrary;
        @Child RopeNodes.BytesNode bytesNode;

        StringCacheNode(StringCacheNode next) {
            this.next = next;
        }

        /**
         * Entries report NONE so that only the owning node's cost reflects how polymorphic it is.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        /**
         * Exposes the protected insert to the enclosing class so it can adopt the library and
         * bytes node as children of this entry; the cast returns the caller's own node type.
         */
        @SuppressWarnings("unchecked")
        <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }

}
