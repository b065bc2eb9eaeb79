package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.string.RubyString;
import org.renvitia.interop.TranslateInteropExceptionNode;
import org.renvitia.interop.TranslateInteropExceptionNodeGen;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.objects.AllocateHelperNode;

@GeneratedBy(CExtNodes.class)
public final class CExtNodesFactory {

    /**
     * One resolved library factory serves both the cached per-receiver libraries and the uncached
     * lookup.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(CExtNodes.MBCLEN_CHARFOUND_LENNode.class)
    public static final class MBCLEN_CHARFOUND_LENNodeFactory implements NodeFactory<CExtNodes.MBCLEN_CHARFOUND_LENNode> {

        private MBCLEN_CHARFOUND_LENNodeFactory() {
        }

        @Override
        public CExtNodes.MBCLEN_CHARFOUND_LENNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be null or a RubyNode array. Any other
            // shape is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.MBCLEN_CHARFOUND_LENNode> getNodeClass() {
            return CExtNodes.MBCLEN_CHARFOUND_LENNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<CExtNodes.MBCLEN_CHARFOUND_LENNode> getInstance() {
            return M_B_C_L_E_N__C_H_A_R_F_O_U_N_D__L_E_N_NODE_FACTORY_INSTANCE;
        }

        /**
         * Single shared factory, returned by getInstance.
         */
        private static final MBCLEN_CHARFOUND_LENNodeFactory M_B_C_L_E_N__C_H_A_R_F_O_U_N_D__L_E_N_NODE_FACTORY_INSTANCE = new MBCLEN_CHARFOUND_LENNodeFactory();

        public static CExtNodes.MBCLEN_CHARFOUND_LENNode create(RubyNode[] arguments) {
            return new MBCLEN_CHARFOUND_LENNodeFactory.MBCLEN_CHARFOUND_LENNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.MBCLEN_CHARFOUND_LENNode.class)
        public static final class MBCLEN_CHARFOUND_LENNodeGen extends CExtNodes.MBCLEN_CHARFOUND_LENNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private MBCLEN_CHARFOUND_LENNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Bit 0 marks the int path as active, and bits 1 to 3 hold the implicit integer
                // conversion chosen on first use. The fast path is taken only while the argument
                // still fits that same conversion. Any other kind of value falls through and adds
                // its own conversion bits.
                if ((state & 0b1) != 0 /* is-state_0 mbclenCharFoundLen(int) */ && RubyTypesGen.isImplicitInteger(((state & 0b1110) >>> 1) /* extract-state-0 mbclenCharFoundLen(int) */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger(((state & 0b1110) >>> 1) /* extract-state-0 mbclenCharFoundLen(int) */, arguments0Value_);
                    return mbclenCharFoundLen(arguments0Value__);
                }
                // state_ is compilation-final, so compiled code that assumed the old state must be
                // dropped before it changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                int intCast0;
                // specializeImplicitInteger returns 0 when the value cannot become an int.
                // Otherwise it returns a conversion id, stored shifted left by one. For example,
                // id 2 gives 2 << 1 = 0b100, and adding bit 0 makes the state 0b101.
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    state = state | (intCast0 << 1) /* set-extracted-state-0 mbclenCharFoundLen(int) */;
                    this.state_ = state = state | 0b1 /* add-state_0 mbclenCharFoundLen(int) */;
                    return mbclenCharFoundLen(arguments0Value_);
                }
                // Reached only for a value with no int conversion. The node keeps no state for
                // that case, so a later call retries specialization.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // Only bit 0 is consulted. Once the int path is taken, the node counts as
                // monomorphic whatever conversion bits are set.
                if ((state & 0b1) == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(CExtNodes.RbTrMbcCaseFoldNode.class)
    public static final class RbTrMbcCaseFoldNodeFactory implements NodeFactory<CExtNodes.RbTrMbcCaseFoldNode> {

        private RbTrMbcCaseFoldNodeFactory() {
        }

        @Override
        public CExtNodes.RbTrMbcCaseFoldNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.RbTrMbcCaseFoldNode> getNodeClass() {
            return CExtNodes.RbTrMbcCaseFoldNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Five child nodes, matching the five argument fields below.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<CExtNodes.RbTrMbcCaseFoldNode> getInstance() {
            return RB_TR_MBC_CASE_FOLD_NODE_FACTORY_INSTANCE;
        }

        private static final RbTrMbcCaseFoldNodeFactory RB_TR_MBC_CASE_FOLD_NODE_FACTORY_INSTANCE = new RbTrMbcCaseFoldNodeFactory();

        public static CExtNodes.RbTrMbcCaseFoldNode create(RubyNode[] arguments) {
            return new RbTrMbcCaseFoldNodeFactory.RbTrMbcCaseFoldNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbTrMbcCaseFoldNode.class)
        public static final class RbTrMbcCaseFoldNodeGen extends CExtNodes.RbTrMbcCaseFoldNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;
            @Child private RubyNode arguments4_;

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                Object arguments4Value_ = this.arguments4_.execute(frameValue);
                // Bit 0 is the per-receiver cached path and bit 1 the generic path. Bits 2 to 4
                // hold the int conversion for the second argument. The fourth and fifth arguments
                // have no type guard.
                if ((state & 0b11) != 0 /* is-state_0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */ && arguments0Value_ instanceof RubyEncoding) {
                    RubyEncoding arguments0Value__ = (RubyEncoding) arguments0Value_;
                    if (RubyTypesGen.isImplicitInteger(((state & 0b11100) >>> 2) /* extract-state-0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger(((state & 0b11100) >>> 2) /* extract-state-0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */, arguments1Value_);
                        if (arguments2Value_ instanceof RubyString) {
                            RubyString arguments2Value__ = (RubyString) arguments2Value_;
                            if ((state & 0b1) != 0 /* is-state_0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */) {
                                RbTrEncMbcCaseFold0Data s1_ = this.rbTrEncMbcCaseFold0_cache;
                                // Entries are scanned newest first. The first one whose interop
                                // library accepts the fourth argument is used.
                                while (s1_ != null) {
                                    if ((s1_.receivers_.accepts(arguments3Value_))) {
                                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                        RubyLanguage language__ = rubyLanguageReference__.get();
                                        return rbTrEncMbcCaseFold(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value_, arguments4Value_, s1_.receivers_, s1_.allocateNode_, s1_.translateInteropExceptionNode_, language__);
                                    }
                                    s1_ = s1_.next_;
                                }
                            }
                            // Cached entries are tried before the generic path. Once the generic
                            // path is on, the cache has been emptied, so only this branch can
                            // match.
                            if ((state & 0b10) != 0 /* is-state_0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */) {
                                return rbTrEncMbcCaseFold1Boundary(state, arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value_, arguments4Value_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object rbTrEncMbcCaseFold1Boundary(int state, RubyEncoding arguments0Value__, int arguments1Value__, RubyString arguments2Value__, Object arguments3Value_, Object arguments4Value_) {
                // While the uncached library runs, this node is reported as the current location.
                // The previous one is restored even when the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary rbTrEncMbcCaseFold1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments3Value_);
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                    RubyLanguage rbTrEncMbcCaseFold1_language__ = rubyLanguageReference__1.get();
                    return rbTrEncMbcCaseFold(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value_, arguments4Value_, rbTrEncMbcCaseFold1_receivers__, this.rbTrEncMbcCaseFold1_allocateNode_, this.rbTrEncMbcCaseFold1_translateInteropExceptionNode_, rbTrEncMbcCaseFold1_language__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value) {
                // Specialization runs under the node lock so that concurrent first calls do not
                // build duplicate cache entries or lose state bits.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    int exclude = this.exclude_;
                    if (arguments0Value instanceof RubyEncoding) {
                        RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            if (arguments2Value instanceof RubyString) {
                                RubyString arguments2Value_ = (RubyString) arguments2Value;
                                RubyLanguage language__ = null;
                                // Exclude bit 0 is set once the generic path takes over. After
                                // that, no new per-receiver entries are created.
                                if ((exclude & 0b1) == 0 /* is-not-exclude rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */) {
                                    // Counts the entries walked, so the size check below compares
                                    // the cache length with getCacheLimit().
                                    int count1_ = 0;
                                    RbTrEncMbcCaseFold0Data s1_ = this.rbTrEncMbcCaseFold0_cache;
                                    if ((state & 0b1) != 0 /* is-state_0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */) {
                                        while (s1_ != null) {
                                            if ((s1_.receivers_.accepts(arguments3Value))) {
                                                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__2 = this.rubyLanguageReference_;
                                                // The language reference is looked up on first use
                                                // only and then kept in the field.
                                                if (rubyLanguageReference__2 == null) {
                                                    this.rubyLanguageReference_ = rubyLanguageReference__2 = super.lookupLanguageReference(RubyLanguage.class);
                                                }
                                                language__ = rubyLanguageReference__2.get();
                                                break;
                                            }
                                            s1_ = s1_.next_;
                                            count1_++;
                                        }
                                    }
                                    if (s1_ == null) {
                                        if (count1_ < getCacheLimit()) {
                                            // A new entry takes the current head as its next_, so
                                            // it is prepended. Its children are inserted before it
                                            // is published as the head, so other readers never see
                                            // an entry with empty children.
                                            s1_ = super.insert(new RbTrEncMbcCaseFold0Data(this.rbTrEncMbcCaseFold0_cache));
                                            s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(arguments3Value));
                                            s1_.allocateNode_ = s1_.insertAccessor(AllocateHelperNode.create());
                                            s1_.translateInteropExceptionNode_ = s1_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__3 = this.rubyLanguageReference_;
                                            if (rubyLanguageReference__3 == null) {
                                                this.rubyLanguageReference_ = rubyLanguageReference__3 = super.lookupLanguageReference(RubyLanguage.class);
                                            }
                                            language__ = rubyLanguageReference__3.get();
                                            this.rbTrEncMbcCaseFold0_cache = s1_;
                                            state = state | (intCast1 << 2) /* set-extracted-state-0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */;
                                            this.state_ = state = state | 0b1 /* add-state_0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */;
                                        }
                                    } else {
                                        state = state | (intCast1 << 2) /* set-extracted-state-0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */;
                                        this.state_ = state = state | 0b1 /* add-state_0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */;
                                    }
                                    // s1_ is still null here only when the cache is full. Control
                                    // then falls through to the generic path.
                                    if (s1_ != null) {
                                        // The lock is released before the call so that it is not
                                        // held during interop or allocation work. hasLock stops
                                        // the finally block from unlocking a second time.
                                        lock.unlock();
                                        hasLock = false;
                                        return rbTrEncMbcCaseFold(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value, arguments4Value, s1_.receivers_, s1_.allocateNode_, s1_.translateInteropExceptionNode_, language__);
                                    }
                                }
                                RubyLanguage rbTrEncMbcCaseFold1_language__ = null;
                                InteropLibrary rbTrEncMbcCaseFold1_receivers__ = null;
                                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                Node prev_ = encapsulating_.set(this);
                                try {
                                    rbTrEncMbcCaseFold1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments3Value);
                                    this.rbTrEncMbcCaseFold1_allocateNode_ = super.insert(AllocateHelperNode.create());
                                    this.rbTrEncMbcCaseFold1_translateInteropExceptionNode_ = super.insert(TranslateInteropExceptionNodeGen.create());
                                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__4 = this.rubyLanguageReference_;
                                    if (rubyLanguageReference__4 == null) {
                                        this.rubyLanguageReference_ = rubyLanguageReference__4 = super.lookupLanguageReference(RubyLanguage.class);
                                    }
                                    rbTrEncMbcCaseFold1_language__ = rubyLanguageReference__4.get();
                                    // Turning on the generic path excludes the cached path for
                                    // good. The cache list is dropped and bit 0 is cleared.
                                    this.exclude_ = exclude = exclude | 0b1 /* add-exclude rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */;
                                    this.rbTrEncMbcCaseFold0_cache = null;
                                    // 0xfffffffe clears only bit 0. The conversion bits are then
                                    // ORed in.
                                    state = (state & 0xfffffffe /* remove-state_0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */ ) | (intCast1 << 2) /* set-extracted-state-0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */;
                                    this.state_ = state = state | 0b10 /* add-state_0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return rbTrEncMbcCaseFold(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value, arguments4Value, rbTrEncMbcCaseFold1_receivers__, this.rbTrEncMbcCaseFold1_allocateNode_, this.rbTrEncMbcCaseFold1_translateInteropExceptionNode_, rbTrEncMbcCaseFold1_language__);
                                } finally {
                                    encapsulating_.set(prev_);
                                }
                            }
                        }
                    }
                    // Thrown when the first argument is not a RubyEncoding, the second has no int
                    // conversion, or the third is not a RubyString.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_, this.arguments4_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b11) == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) is zero when at most one of the two path bits is set. With 0b10,
                    // 0b10 & 0b01 = 0, which counts as single. With 0b11, 0b11 & 0b10 = 0b10,
                    // which counts as polymorphic.
                    if ((state & 0b11 & ((state & 0b11) - 1)) == 0 /* is-single rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */) {
                        RbTrEncMbcCaseFold0Data s1_ = this.rbTrEncMbcCaseFold0_cache;
                        // With a single path, the node is monomorphic only if at most one cached
                        // entry exists.
                        if ((s1_ == null || s1_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(CExtNodes.RbTrMbcCaseFoldNode.class)
            private static final class RbTrEncMbcCaseFold0Data extends Node {

                /**
                 * Links to the next older entry. The chain ends in null.
                 */
                @Child RbTrEncMbcCaseFold0Data next_;
                @Child InteropLibrary receivers_;
                @Child AllocateHelperNode allocateNode_;
                @Child TranslateInteropExceptionNode translateInteropExceptionNode_;

                RbTrEncMbcCaseFold0Data(RbTrEncMbcCaseFold0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // The holder only groups child nodes, so it adds nothing to the cost report.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Lets the parent adopt nodes as children of this entry rather than of itself.
                    return super.insert(node);
                }

            }

            /**
             * Read in the lock-protected specialization path and written there. Exclude bit 0
             * means the per-receiver cache is disabled.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private TranslateInteropExceptionNode rbTrEncMbcCaseFold1_translateInteropExceptionNode_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Child private AllocateHelperNode rbTrEncMbcCaseFold1_allocateNode_;

            private RbTrMbcCaseFoldNodeGen(RubyNode[] arguments) {
                // Each child is filled from the array position of the same index. Positions past
                // the array's end stay null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
                this.arguments4_ = arguments != null && 4 < arguments.length ? arguments[4] : null;
            }

            @Child private RbTrEncMbcCaseFold0Data rbTrEncMbcCaseFold0_cache;

            /**
             * Read without the lock on every execute and written only under the lock. Both paths
             * use the bit layout described in execute.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

        }
    }

}
