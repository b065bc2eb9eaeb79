package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.jcodings.Encoding;
import org.renvitia.core.rope.Rope;
import org.renvitia.language.RubyNode;

/**
 * Factories for the count and delete! string nodes. Each node keeps a bit set of the
 * specializations it has seen and only widens it, under the node lock, when no active
 * specialization accepts the current values.
 */
@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    /**
     * Factory for CountRopesNode. State bit 0b1 is count on an empty string, 0b10 is the countFast
     * cache, and 0b100 is the general count on a non-empty string.
     */
    @GeneratedBy(StringNodes.CountRopesNode.class)
    public static final class CountRopesNodeFactory
            implements
                com.oracle.truffle.api.dsl.NodeFactory<StringNodes.CountRopesNode> {

        /**
         * One shared instance. getInstance always returns it, and the private constructor prevents
         * others.
         */
        private static final CountRopesNodeFactory COUNT_ROPES_NODE_FACTORY_INSTANCE = new CountRopesNodeFactory();

        private CountRopesNodeFactory() {
        }

        @Override
        public Class<StringNodes.CountRopesNode> getNodeClass() {
            return StringNodes.CountRopesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>[]) new Class<?>[]{RubyNode[].class}));
        }

        @Override
        public StringNodes.CountRopesNode createNode(Object... arguments) {
            // Only a single argument is accepted, a RubyNode[] or null. Any other shape gets
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.CountRopesNode> getInstance() {
            return CountRopesNodeFactory.COUNT_ROPES_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.CountRopesNode create(RubyNode[] arguments) {
            return new CountRopesNodeFactory.CountRopesNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.CountRopesNode.class)
        public static final class CountRopesNodeGen extends StringNodes.CountRopesNode {

            /**
             * Children are taken by position: index 0 yields the string and index 1 yields the
             * other ropes. A null or short array leaves the missing child null.
             */
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Only bits are ever added here, never removed. Readers copy it into a local once, so
             * every guard in one call tests the same snapshot.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private CountFastData countFast_cache;
            @CompilerDirectives.CompilationFinal private BranchProfile count1_errorProfile_;

            private CountRopesNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public int executeCount(RubyString string, Rope[] otherRopes) {
                // A zero state means nothing has run yet, so the call goes straight to
                // specialization.
                int state = state_;
                if (state != 0 /* is-active count() */) {
                    // An empty string is matched first, whatever the rope array holds.
                    if ((state & 0b1) != 0 /* is-active count(RubyString, Object[]) */
                            && StringGuards.isEmpty(string)) {
                        return count(string, otherRopes);
                    }
                    if ((state & 0b110) != 0) {
                        // Each cache entry is keyed on the exact argument ropes and on the
                        // string's encoding. Its squeeze flags, compatible encoding and tables are
                        // worked out once when the entry is created and then reused.
                        if ((state & 0b10) != 0 /* is-active countFast(RubyString, Rope[], Rope[], Encoding, boolean[], Encoding, TrTables) */) {
                            CountFastData s1_ = countFast_cache;
                            // Exploded into straight-line checks in compiled code. There are at
                            // most three entries.
                            while (s1_ != null) {
                                // An entry is only created for a non-empty argument array, so this
                                // always holds.
                                assert s1_.cachedArgs_.length > 0;
                                if (!(StringGuards.isEmpty(string))
                                        && (s1_.cachedArgs_.length == otherRopes.length)
                                        && (argsMatch(s1_.cachedArgs_, otherRopes))
                                        && (encodingsMatch(string, s1_.cachedEncoding_))) {
                                    return countFast(
                                            string,
                                            otherRopes,
                                            s1_.cachedArgs_,
                                            s1_.cachedEncoding_,
                                            s1_.squeeze_,
                                            s1_.compatEncoding_,
                                            s1_.tables_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        // This is the fallback once the cache is full or an entry could not be
                        // built. The cache bit stays set, so known arguments still take countFast
                        // first.
                        if ((state & 0b100) != 0 /* is-active count(RubyString, Rope[]) */
                                && !StringGuards.isEmpty(string)) {
                            return count(string, otherRopes, count1_errorProfile_);
                        }
                    }
                }
                // No active guard matched. Compiled code is discarded because the state is about
                // to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(string, otherRopes);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children are always evaluated, string first, before any state is consulted.
                Object string_ = ((RubyNode) arguments0_).execute(frameValue);
                Object otherRopes_ = ((RubyNode) arguments1_).execute(frameValue);
                if (state != 0 /* is-active count() */
                        && string_ instanceof RubyString) {
                    RubyString string__ = (RubyString) string_;
                    // Every Rope[] is also an Object[] because Java arrays are covariant. An empty
                    // string therefore lands here whichever array type arrives.
                    if ((state & 0b1) != 0 /* is-active count(RubyString, Object[]) */
                            && otherRopes_ instanceof Object[]) {
                        Object[] otherRopes__ = (Object[]) otherRopes_;
                        if (StringGuards.isEmpty(string__)) {
                            return count(string__, otherRopes__);
                        }
                    }
                    if ((state & 0b110) != 0 && otherRopes_ instanceof Rope[]) {
                        Rope[] otherRopes__1 = (Rope[]) otherRopes_;
                        if ((state & 0b10) != 0 /* is-active countFast(RubyString, Rope[], Rope[], Encoding, boolean[], Encoding, TrTables) */) {
                            CountFastData s1_ = countFast_cache;
                            while (s1_ != null) {
                                assert s1_.cachedArgs_.length > 0;
                                if (!(StringGuards.isEmpty(string__))
                                        && (s1_.cachedArgs_.length == otherRopes__1.length)
                                        && (argsMatch(s1_.cachedArgs_, otherRopes__1))
                                        && (encodingsMatch(string__, s1_.cachedEncoding_))) {
                                    return countFast(
                                            string__,
                                            otherRopes__1,
                                            s1_.cachedArgs_,
                                            s1_.cachedEncoding_,
                                            s1_.squeeze_,
                                            s1_.compatEncoding_,
                                            s1_.tables_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state & 0b100) != 0 /* is-active count(RubyString, Rope[]) */
                                && !StringGuards.isEmpty(string__)) {
                            return count(string__, otherRopes__1, count1_errorProfile_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The values already evaluated are passed on, so the children are not executed a
                // second time.
                return executeAndSpecialize(string_, otherRopes_);
            }

            /**
             * Runs under the node lock. The state is reread because another thread may have
             * widened it meanwhile. The lock is released before the chosen specialization runs,
             * and hasLock keeps the finally block from unlocking twice.
             */
            private int executeAndSpecialize(Object stringValue, Object otherRopesValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (stringValue instanceof RubyString) {
                        RubyString stringValue_ = (RubyString) stringValue;
                        if (otherRopesValue instanceof Object[]) {
                            Object[] otherRopesValue_ = (Object[]) otherRopesValue;
                            if (StringGuards.isEmpty(stringValue_)) {
                                this.state_ = state = state | 0b1 /* add-active count(RubyString, Object[]) */;
                                lock.unlock();
                                hasLock = false;
                                return count(stringValue_, otherRopesValue_);
                            }
                        }
                        if (otherRopesValue instanceof Rope[]) {
                            Rope[] otherRopesValue_1 = (Rope[]) otherRopesValue;
                            // cacheCount ends up as the number of entries searched. Three entries
                            // means the cache is full.
                            int cacheCount = 0;
                            CountFastData s1_ = countFast_cache;
                            if ((state & 0b10) != 0 /* is-active countFast(RubyString, Rope[], Rope[], Encoding, boolean[], Encoding, TrTables) */) {
                                while (s1_ != null) {
                                    assert s1_.cachedArgs_.length > 0;
                                    if (!(StringGuards.isEmpty(stringValue_))
                                            && (s1_.cachedArgs_.length == otherRopesValue_1.length)
                                            && (argsMatch(s1_.cachedArgs_, otherRopesValue_1))
                                            && (encodingsMatch(stringValue_, s1_.cachedEncoding_))) {
                                        break;
                                    }
                                    s1_ = s1_.next_;
                                    cacheCount++;
                                }
                            }
                            if (s1_ == null) {
                                Rope[] cachedArgs = otherRopesValue_1;
                                // An empty argument array never gets a cache entry and falls
                                // through to the general count.
                                if ((cachedArgs.length > 0)
                                        && !StringGuards.isEmpty(stringValue_)
                                        && argsMatch(cachedArgs, otherRopesValue_1)) {
                                    Encoding cachedEncoding = stringValue_.rope.encoding;
                                    // at most three cached entries
                                    if (encodingsMatch(stringValue_, cachedEncoding) && cacheCount < 3) {
                                        // The new entry is pushed onto the front and keeps the old
                                        // head as next. It is filled completely before it is
                                        // linked into countFast_cache, and the state bit is set
                                        // last. A reader that sees the bit therefore never sees a
                                        // half-built entry.
                                        s1_ = new CountFastData(countFast_cache);
                                        s1_.cachedArgs_ = cachedArgs;
                                        s1_.cachedEncoding_ = cachedEncoding;
                                        s1_.squeeze_ = squeeze();
                                        s1_.compatEncoding_ = findEncoding(stringValue_, cachedArgs);
                                        s1_.tables_ = makeTables(stringValue_, cachedArgs, s1_.squeeze_, s1_.compatEncoding_);
                                        this.countFast_cache = s1_;
                                        this.state_ = state = state | 0b10 /* add-active countFast(RubyString, Rope[], Rope[], Encoding, boolean[], Encoding, TrTables) */;
                                    }
                                }
                            }
                            if (s1_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return countFast(
                                        stringValue_,
                                        otherRopesValue_1,
                                        s1_.cachedArgs_,
                                        s1_.cachedEncoding_,
                                        s1_.squeeze_,
                                        s1_.compatEncoding_,
                                        s1_.tables_);
                            }
                            if (!StringGuards.isEmpty(stringValue_)) {
                                // The profile is created just once, before its state bit is
                                // published.
                                this.count1_errorProfile_ = BranchProfile.create();
                                this.state_ = state = state | 0b100 /* add-active count(RubyString, Rope[]) */;
                                lock.unlock();
                                hasLock = false;
                                return count(stringValue_, otherRopesValue_1, count1_errorProfile_);
                            }
                        }
                    }
                    // Reached for a non-RubyString receiver, or for a non-empty string whose
                    // second value is not a Rope[].
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_},
                                    new Object[]{stringValue, otherRopesValue});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                // state & (state - 1) is zero when exactly one bit is set. For example, 0b10 gives
                // 0b10 & 0b01 = 0, while 0b110 gives 0b100. A single active cache specialization
                // is still polymorphic when it has two or more entries.
                if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    CountFastData s0_ = countFast_cache;
                    if ((s0_ == null || s0_.next_ == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(StringNodes.CountRopesNode.class)
            private static final class CountFastData {

                @CompilerDirectives.CompilationFinal CountFastData next_;
                @CompilerDirectives.CompilationFinal(dimensions = 1) Rope[] cachedArgs_;
                @CompilerDirectives.CompilationFinal Encoding cachedEncoding_;
                @CompilerDirectives.CompilationFinal(dimensions = 1) boolean[] squeeze_;
                @CompilerDirectives.CompilationFinal Encoding compatEncoding_;
                @CompilerDirectives.CompilationFinal StringSupport.TrTables tables_;

                CountFastData(CountFastData next_) {
                    this.next_ = next_;
                }
            }
        }
    }

    /**
     * Factory for DeleteBangNode. State bit 0b1 is deleteBang cached on from.length, and 0b10 is
     * deleteBangSlow.
     */
    @GeneratedBy(StringNodes.DeleteBangNode.class)
    public static final class DeleteBangNodeFactory
            implements
                com.oracle.truffle.api.dsl.NodeFactory<StringNodes.DeleteBangNode> {

        private static final DeleteBangNodeFactory DELETE_BANG_NODE_FACTORY_INSTANCE = new DeleteBangNodeFactory();

        private DeleteBangNodeFactory() {
        }

        @Override
        public Class<StringNodes.DeleteBangNode> getNodeClass() {
            return StringNodes.DeleteBangNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>[]) new Class<?>[]{RubyNode[].class}));
        }

        @Override
        public StringNodes.DeleteBangNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.DeleteBangNode> getInstance() {
            return DeleteBangNodeFactory.DELETE_BANG_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.DeleteBangNode create(RubyNode[] arguments) {
            return new DeleteBangNodeFactory.DeleteBangNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.DeleteBangNode.class)
        public static final class DeleteBangNodeGen extends StringNodes.DeleteBangNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Excluded specializations are never reactivated. Once bit 0b1 is set here, deleteBang
             * stays replaced by deleteBangSlow for the life of the node.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @CompilerDirectives.CompilationFinal private DeleteBangData deleteBang_cache;

            private DeleteBangNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object executeDeleteBang(RubyString string, Object[] from) {
                int state = state_;
                if (state != 0 /* is-active deleteBang() */) {
                    if ((state & 0b1) != 0 /* is-active deleteBang(RubyString, Object[], int) */) {
                        DeleteBangData s0_ = deleteBang_cache;
                        while (s0_ != null) {
                            // The cached size is passed instead of from.length, so compiled code
                            // treats the argument count as a constant.
                            if ((from.length == s0_.size_)) {
                                return deleteBang(string, from, s0_.size_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    // After exclusion the 0b1 bit is cleared, so only this branch stays active.
                    if ((state & 0b10) != 0 /* is-active deleteBangSlow(RubyString, Object[]) */) {
                        return deleteBangSlow(string, from);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(string, from);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object string_ = ((RubyNode) arguments0_).execute(frameValue);
                Object from_ = ((RubyNode) arguments1_).execute(frameValue);
                if (state != 0 /* is-active deleteBang() */
                                && string_ instanceof RubyString) {
                    RubyString string__ = (RubyString) string_;
                    if (from_ instanceof Object[]) {
                        Object[] from__ = (Object[]) from_;
                        if ((state & 0b1) != 0 /* is-active deleteBang(RubyString, Object[], int) */) {
                            DeleteBangData s0_ = deleteBang_cache;
                            while (s0_ != null) {
                                if ((from__.length == s0_.size_)) {
                                    return deleteBang(string__, from__, s0_.size_);
                                }
                                s0_ = s0_.next_;
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active deleteBangSlow(RubyString, Object[]) */) {
                            return deleteBangSlow(string__, from__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(string_, from_);
            }

            private Object executeAndSpecialize(Object stringValue, Object fromValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // Read once under the lock, together with state.
                    int exclude = exclude_;
                    if (stringValue instanceof RubyString) {
                        RubyString stringValue_ = (RubyString) stringValue;
                        if (fromValue instanceof Object[]) {
                            Object[] fromValue_ = (Object[]) fromValue;
                            if ((exclude & 0b1) == 0 /* is-not-excluded deleteBang(RubyString, Object[], int) */) {
                                // Counts the entries searched. A new size is added only while that
                                // count is below the default cache limit.
                                int count1_ = 0;
                                DeleteBangData s0_ = deleteBang_cache;
                                if ((state & 0b1) != 0 /* is-active deleteBang(RubyString, Object[], int) */) {
                                    while (s0_ != null) {
                                        if ((fromValue_.length == s0_.size_)) {
                                            break;
                                        }
                                        s0_ = s0_.next_;
                                        count1_++;
                                    }
                                }
                                if (s0_ == null) {
                                    if (count1_ < getDefaultCacheLimit()) {
                                        // A new size is pushed onto the front of the list. The
                                        // entry is complete before it is linked in and the state
                                        // bit is set.
                                        s0_ = new DeleteBangData(deleteBang_cache);
                                        s0_.size_ = fromValue_.length;
                                        this.deleteBang_cache = s0_;
                                        this.state_ = state = state | 0b1 /* add-active deleteBang(RubyString, Object[], int) */;
                                    }
                                }
                                if (s0_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return deleteBang(stringValue_, fromValue_, s0_.size_);
                                }
                            }
                            // Reached when the size cache is full or already excluded. Exclusion
                            // clears the cache and swaps bit 0b1 for 0b10 in one state write, so
                            // later calls of every size go to deleteBangSlow.
                            exclude_ = exclude = exclude | 0b1 /* exclude deleteBang(RubyString, Object[], int) */;
                            this.deleteBang_cache = null;
                            this.state_ = state = (state & ~(0b1 /* remove-active deleteBang(RubyString, Object[], int) */)) | 0b10 /* add-active deleteBangSlow(RubyString, Object[]) */;
                            lock.unlock();
                            hasLock = false;
                            return deleteBangSlow(stringValue_, fromValue_);
                        }
                    }
                    // Only a non-RubyString receiver or a non-array from gets here.
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_},
                                    new Object[]{stringValue, fromValue});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                // Monomorphic only when a single specialization is active and the size cache holds
                // at most one entry.
                if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    DeleteBangData s0_ = deleteBang_cache;
                    if ((s0_ == null || s0_.next_ == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(StringNodes.DeleteBangNode.class)
            private static final class DeleteBangData {

                @CompilerDirectives.CompilationFinal DeleteBangData next_;
                @CompilerDirectives.CompilationFinal int size_;

                DeleteBangData(DeleteBangData next_) {
                    this.next_ = next_;
                }
            }
        }
    }
}
