/*
 * Turns a name value into a Java String through four superclass specializations: RubyString and
 * RubySymbol share the toJavaStringNode child, a Java String is handled directly, and any other
 * value goes through nameToJavaString with the context, an error profile and a DispatchNode. There
 * are two entry points: execute(Object) takes the value, and execute(VirtualFrame) first evaluates
 * valueNode. Both try the specializations enabled in stateBits and otherwise call
 * executeAndSpecialize, which under the node lock creates the needed children, sets a bit and runs
 * the match. Uncached uses uncached helper nodes and rejects the frame-based call.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.interop.ToJavaStringNode;
import org.renvitia.interop.ToJavaStringNodeGen;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(NameToJavaStringNode.class)
public final class NameToJavaStringNodeGen extends NameToJavaStringNode {

    /**
     * Shared stateless instance from getUncached; it is never adopted into a tree.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * sourceCharIndex, sourceLength and flags back the accessors overridden below; the Uncached
     * variant throws from those accessors instead of storing anything.
     */
    private int sourceCharIndex;
    private int sourceLength;
    private byte flags;
    /**
     * Evaluated only by execute(VirtualFrame); execute(Object) receives the value directly.
     */
    @Child private RubyNode valueNode;
    /**
     * Bits 0-3 enable, in order, the RubyString, RubySymbol, String and generic-object
     * specializations. No implicit type states are stored, so getCost can use the whole field.
     */
    @CompilerDirectives.CompilationFinal private volatile int stateBits;
    /**
     * Shared by the RubyString and RubySymbol paths and created by whichever of them is enabled
     * first.
     */
    @Child private ToJavaStringNode toJavaStringNode;
    @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> languageContextReference;
    /**
     * errorProfile and toStrNode are set only when the generic-object specialization is enabled,
     * before its bit is published.
     */
    @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;
    @Child private DispatchNode toStrNode;

    private NameToJavaStringNodeGen(RubyNode value) {
        this.valueNode = value;
    }

    @Override
    protected int getSourceCharIndex() {
        return sourceCharIndex;
    }

    @Override
    protected void setSourceCharIndex(int index) {
        this.sourceCharIndex = index;
    }

    @Override
    protected int getSourceLength() {
        return sourceLength;
    }

    @Override
    protected void setSourceLength(int length) {
        this.sourceLength = length;
    }

    @Override
    protected byte getFlags() {
        return flags;
    }

    @Override
    protected void setFlags(byte flags) {
        this.flags = flags;
    }

    @Override
    public String execute(Object value) {
        int stateBits_ = this.stateBits;
        // When no bit is set, all four type tests are skipped and an uninitialized node goes
        // straight to specialization.
        if ((stateBits_ & 0b1111) != 0 /* is-active stringNameToJavaString(RubyString, ToJavaStringNode) || symbolNameToJavaString(RubySymbol, ToJavaStringNode) || nameToJavaString(String) || nameToJavaString(Object, RubyContext, BranchProfile, DispatchNode) */) {
            if ((stateBits_ & 0b1) != 0 /* is-active stringNameToJavaString(RubyString, ToJavaStringNode) */ && (value instanceof RubyString)) {
                RubyString value_ = (RubyString) value;
                return super.stringNameToJavaString(value_, this.toJavaStringNode);
            }
            if ((stateBits_ & 0b10) != 0 /* is-active symbolNameToJavaString(RubySymbol, ToJavaStringNode) */ && (value instanceof RubySymbol)) {
                RubySymbol value_1 = (RubySymbol) value;
                return super.symbolNameToJavaString(value_1, this.toJavaStringNode);
            }
            if ((stateBits_ & 0b100) != 0 /* is-active nameToJavaString(String) */ && (value instanceof String)) {
                String value_2 = (String) value;
                return super.nameToJavaString(value_2);
            }
            // The guard negates the three type tests above, so only values rejected by the string,
            // symbol and Java String checks reach the generic path.
            if ((stateBits_ & 0b1000) != 0 /* is-active nameToJavaString(Object, RubyContext, BranchProfile, DispatchNode) */ && !RubyGuards.isString(value) && !RubyGuards.isRubySymbol(value) && !RubyGuards.isRubyString(value)) {
                return super.nameToJavaString(value, languageContextReference.get(), errorProfile, this.toStrNode);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    @Override
    public Object execute(VirtualFrame virtualFrameValue) {
        int stateBits_ = this.stateBits;
        // The child is evaluated once per call, and its result is passed to executeAndSpecialize
        // on a miss, so specializing never re-runs valueNode.
        Object value = this.valueNode.execute(virtualFrameValue);
        if ((stateBits_ & 0b1111) != 0 /* is-active stringNameToJavaString(RubyString, ToJavaStringNode) || symbolNameToJavaString(RubySymbol, ToJavaStringNode) || nameToJavaString(String) || nameToJavaString(Object, RubyContext, BranchProfile, DispatchNode) */) {
            if ((stateBits_ & 0b1) != 0 /* is-active stringNameToJavaString(RubyString, ToJavaStringNode) */ && (value instanceof RubyString)) {
                RubyString value_ = (RubyString) value;
                return super.stringNameToJavaString(value_, this.toJavaStringNode);
            }
            if ((stateBits_ & 0b10) != 0 /* is-active symbolNameToJavaString(RubySymbol, ToJavaStringNode) */ && (value instanceof RubySymbol)) {
                RubySymbol value_1 = (RubySymbol) value;
                return super.symbolNameToJavaString(value_1, this.toJavaStringNode);
            }
            if ((stateBits_ & 0b100) != 0 /* is-active nameToJavaString(String) */ && (value instanceof String)) {
                String value_2 = (String) value;
                return super.nameToJavaString(value_2);
            }
            if ((stateBits_ & 0b1000) != 0 /* is-active nameToJavaString(Object, RubyContext, BranchProfile, DispatchNode) */ && !RubyGuards.isString(value) && !RubyGuards.isRubySymbol(value) && !RubyGuards.isRubyString(value)) {
                return super.nameToJavaString(value, languageContextReference.get(), errorProfile, this.toStrNode);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private String executeAndSpecialize(Object value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int stateBits_ = this.stateBits;
            // Checks run in the fast path's order: RubyString, then RubySymbol, then Java String,
            // then everything else.
            if (value instanceof RubyString) {
                RubyString value_ = (RubyString) value;
                // The null check lets the second of the string and symbol specializations reuse
                // the child the first one inserted.
                if (this.toJavaStringNode == null) {
                    this.toJavaStringNode = super.insert(ToJavaStringNode.create());
                }
                this.stateBits = stateBits_ | 0b1 /* add-active stringNameToJavaString(RubyString, ToJavaStringNode) */;
                lock.unlock();
                hasLock = false;
                return super.stringNameToJavaString(value_, this.toJavaStringNode);
            }
            if (value instanceof RubySymbol) {
                RubySymbol value_1 = (RubySymbol) value;
                if (this.toJavaStringNode == null) {
                    this.toJavaStringNode = super.insert(ToJavaStringNode.create());
                }
                this.stateBits = stateBits_ | 0b10 /* add-active symbolNameToJavaString(RubySymbol, ToJavaStringNode) */;
                lock.unlock();
                hasLock = false;
                return super.symbolNameToJavaString(value_1, this.toJavaStringNode);
            }
            // A Java String needs no child node, so only the bit is set.
            if (value instanceof String) {
                String value_2 = (String) value;
                this.stateBits = stateBits_ | 0b100 /* add-active nameToJavaString(String) */;
                lock.unlock();
                hasLock = false;
                return super.nameToJavaString(value_2);
            }
            TruffleLanguage.ContextReference<RubyContext> languageContextReference_ = null;
            // A value that failed all three instanceof tests but is still classified by RubyGuards
            // as a string or symbol fits no specialization. The exception reports valueNode as the
            // child that produced it.
            if (RubyGuards.isString(value) || RubyGuards.isRubySymbol(value) || RubyGuards.isRubyString(value)) {
                throw new UnsupportedSpecializationException(this, new Node[] {this.valueNode}, value);
            }
            languageContextReference_ = this.languageContextReference;
            if (languageContextReference_ == null) {
                this.languageContextReference = languageContextReference_ = super.lookupContextReference(RubyLanguage.class);
            }
            // The profile and dispatch node are created before the bit is set, so the fast path
            // always finds them once bit 3 is visible.
            this.errorProfile = BranchProfile.create();
            toStrNode = super.insert(DispatchNode.create());
            this.stateBits = stateBits_ | 0b1000 /* add-active nameToJavaString(Object, RubyContext, BranchProfile, DispatchNode) */;
            lock.unlock();
            hasLock = false;
            return super.nameToJavaString(value, languageContextReference_.get(), errorProfile, this.toStrNode);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @ Override
    public NodeCost getCost() {
        int stateBits_ = this.stateBits;
        // Uses the whole state: 0 gives UNINITIALIZED, and x & (x - 1) == 0 means one bit, so
        // 0b0100 is MONOMORPHIC and 0b0101 (0b0101 & 0b0100 = 0b0100) is POLYMORPHIC.
        return ((stateBits_ == 0)? NodeCost.UNINITIALIZED : (((stateBits_ & ((stateBits_) - 1)) == 0)? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC ));
    }

    /**
     * The given node becomes the child that execute(VirtualFrame) evaluates; the new node starts
     * with no specializations enabled.
     */
    public static NameToJavaStringNode create(RubyNode value) {
        return new NameToJavaStringNodeGen(value);
    }

    public static NameToJavaStringNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(NameToJavaStringNode.class)
    private static final class Uncached extends NameToJavaStringNode {

        private final TruffleLanguage.ContextReference<RubyContext> languageContextReference = lookupContextReference(RubyLanguage.class);

        /**
         * The shared uncached instance keeps no source position, so every position and flags
         * accessor throws.
         */
        @Override
        protected int getSourceCharIndex() {
            throw new UnsupportedOperationException();
        }

        @Override
        protected void setSourceCharIndex(int index) {
            throw new UnsupportedOperationException();
        }

        @Override
        protected int getSourceLength() {
            throw new UnsupportedOperationException();
        }

        @Override
        protected void setSourceLength(int length) {
            throw new UnsupportedOperationException();
        }

        @Override
        protected byte getFlags() {
            throw new UnsupportedOperationException();
        }

        @Override
        protected void setFlags(byte flags) {
            throw new UnsupportedOperationException();
        }

        @CompilerDirectives.TruffleBoundary

        @ Override
        public String execute(Object value) {
            // Each branch passes the uncached form of the helper the cached node would hold as a
            // child, so no node is inserted.
            if ((value instanceof RubyString)) {
                RubyString value_ = (RubyString) value;
                return super.stringNameToJavaString(value_, ToJavaStringNodeGen.getUncached());
            }
            if ((value instanceof RubySymbol)) {
                RubySymbol value_1 = (RubySymbol) value;
                return super.symbolNameToJavaString(value_1, ToJavaStringNodeGen.getUncached());
            }
            if ((value instanceof String)) {
                String value_2 = (String) value;
                return super.nameToJavaString(value_2);
            }
            // Same guard as the cached generic path; values failing it fall to the exception
            // below.
            if (!RubyGuards.isString(value) && !RubyGuards.isRubySymbol(value) && !RubyGuards.isRubyString(value)) {
                return super.nameToJavaString(value, languageContextReference.get(), BranchProfile.getUncached(), DispatchNode.getUncached());
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, value);
        }

        @Override
        public Object execute(VirtualFrame frame) {
            // The frame-based entry needs valueNode, which this variant lacks, so callers must
            // pass the value to execute(Object).
            throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        @Override
        public boolean isAdoptable() {
            return false;
        }

    }
}
