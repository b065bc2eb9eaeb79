/*
 * Turns a RubySymbol, a Java String or a RubyString into a RubySymbol, with per-type inline caches
 * that remember the symbol found for earlier inputs. Java strings are cached by object identity
 * and Ruby strings by rope equality through an EqualNode, each in a linked list capped by
 * getCacheLimit. execute walks the active caches. On a miss, executeAndSpecialize works under the
 * node lock: it either prepends a new entry or, once a list is full, drops that list for good and
 * switches the type to its uncached handler. A shared Uncached instance serves callers that need
 * no per-site state.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;

@GeneratedBy(ToSymbolNode.class)
public final class ToSymbolNodeGen extends ToSymbolNode {

    /**
     * Single shared instance returned by getUncached; it holds no caches, so one object can serve
     * every caller.
     */
    private static final Uncached UNCACHED = new Uncached();

    @SuppressWarnings("unchecked")
    @CompilerDirectives.CompilationFinal private volatile int specializationState;
    @SuppressWarnings({"unchecked", "unused"})
    @CompilerDirectives.CompilationFinal private volatile int excludeState;
    @SuppressWarnings("unchecked")
    @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference;
    @SuppressWarnings("unchecked")
    @CompilerDirectives.CompilationFinal private ToSymbolJavaStringData toSymbolJavaStringCache;
    @SuppressWarnings("unchecked")
    @Child private ToSymbolRubyStringData toSymbolRubyStringCache;

    private ToSymbolNodeGen() {
    }

    /**
     * The cache walks are marked for unrolling, which is possible because each list is bounded by
     * getCacheLimit. A value that misses every active handler, or whose type has no active
     * handler, leads to executeAndSpecialize.
     */
    @SuppressWarnings("unchecked")
    @Override
    @ExplodeLoop
    public RubySymbol execute(java.lang.Object value) {
        int state_0 = specializationState;
        if ((state_0 & 0b1) != 0 /* is-active toSymbolSymbol(RubySymbol) */ && value instanceof RubySymbol) {
            RubySymbol value_ = (RubySymbol) value;
            return toSymbolSymbol(value_);
        }
        if ((state_0 & 0b110) != 0 /* is-active toSymbolJavaString(String, String, RubyContext, RubySymbol) || is-active toSymbolJavaStringUncached(String, RubyContext) */ && value instanceof String) {
            String value1_ = (String) value;
            if ((state_0 & 0b10) != 0 /* is-active toSymbolJavaString(String, String, RubyContext, RubySymbol) */) {
                ToSymbolJavaStringData s1_ = toSymbolJavaStringCache;
                while (s1_ != null) {
                    // Identity, not content, decides a hit: two equal String objects that are
                    // distinct instances need separate entries.
                    if (value1_ == (s1_.cachedStr)) {
                        TruffleLanguage.ContextReference<RubyContext> ctxRef = rubyLanguageContextReference;
                        RubyContext ctx = ctxRef.get();
                        return toSymbolJavaString(value1_, s1_.cachedStr, ctx, s1_.rubySymbol);
                    }
                    s1_ = s1_.next;
                }
            }
            // Once 0b100 is set, bit 0b10 has been cleared and the list emptied, so every Java
            // string is handled here.
            if ((state_0 & 0b100) != 0 /* is-active toSymbolJavaStringUncached(String, RubyContext) */) {
                TruffleLanguage.ContextReference<RubyContext> ctxRef_ = this.rubyLanguageContextReference;
                RubyContext ctx1 = ctxRef_.get();
                return toSymbolJavaStringUncached(value1_, ctx1);
            }
        }
        if ((state_0 & 0b11000) != 0 /* is-active toSymbolRubyString(RubyString, Rope, RubyContext, EqualNode, RubySymbol) || is-active toSymbolRubyStringUncached(RubyString, RubyContext) */ && value instanceof RubyString) {
            RubyString value2_ = (RubyString) value;
            if ((state_0 & 0b1000) != 0 /* is-active toSymbolRubyString(RubyString, Rope, RubyContext, EqualNode, RubySymbol) */) {
                ToSymbolRubyStringData s3_ = toSymbolRubyStringCache;
                while (s3_ != null) {
                    // The entry's own EqualNode compares the incoming rope with the cached one;
                    // the first entry that matches supplies the symbol.
                    if ((s3_.equals.execute(value2_.rope, s3_.cachedRope))) {
                        TruffleLanguage.ContextReference<RubyContext> ctxRef1 = rubyLanguageContextReference;
                        RubyContext ctx = ctxRef1.get();
                        return toSymbolRubyString(value2_, s3_.cachedRope, ctx, s3_.equals, s3_.rubySymbol);
                    }
                    s3_ = s3_.next;
                }
            }
            if ((state_0 & 0b10000) != 0 /* is-active toSymbolRubyStringUncached(RubyString, RubyContext) */) {
                TruffleLanguage.ContextReference<RubyContext> ctxRef_ = this.rubyLanguageContextReference;
                RubyContext ctx1 = ctxRef_.get();
                return toSymbolRubyStringUncached(value2_, ctx1);
            }
        }
        // Reached for a type with no active handler, for a cache miss before overflow, or for a
        // value of none of the three types.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    @SuppressWarnings({"unchecked", "unused"})
    private RubySymbol executeAndSpecialize(java.lang.Object value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state_0 = specializationState;
        // Read under the lock together with the state so that both describe the same moment.
        int exclude = excludeState;
        try {
            if (value instanceof RubySymbol) {
                RubySymbol value_ = (RubySymbol) value;
                this.specializationState = state_0 = state_0 | 0b1 /* add-active toSymbolSymbol(RubySymbol) */;
                lock.unlock();
                hasLock = false;
                return toSymbolSymbol(value_);
            }
            if (value instanceof String) {
                String value1_ = (String) value;
                String javaStringCachedStrCache = null;
                RubySymbol javaStringRubySymbolCache = null;
                RubyContext ctx = null;
                // This whole block is skipped once the Java string cache has overflowed, so such
                // strings go straight to the uncached handler.
                if ((exclude & 0b1) == 0 /* is-not-excluded toSymbolJavaString(String, String, RubyContext, RubySymbol) */) {
                    int count4_ = 0;
                    ToSymbolJavaStringData s2_ = this.toSymbolJavaStringCache;
                    if ((state_0 & 0b10) != 0 /* is-active toSymbolJavaString(String, String, RubyContext, RubySymbol) */) {
                        // The list is walked again under the lock because it may have changed
                        // since execute looked at it; count4_ counts the entries passed without a
                        // hit.
                        while (s2_ != null) {
                            if (value1_ == (s2_.cachedStr)) {
                                TruffleLanguage.ContextReference<RubyContext> ctxRef = rubyLanguageContextReference;
                                if (ctxRef == null) {
                                    this.rubyLanguageContextReference = ctxRef = super.lookupContextReference(RubyLanguage.class);
                                }
                                ctx = ctxRef.get();
                                break;
                            }
                            count4_++;
                            s2_ = s2_.next;
                        }
                    }
                    if (s2_ == null) {
                        // With a limit of 2, for example, two entries walked without a hit leave
                        // count4_ at 2. Then 2 < 2 fails, no entry is added, and control falls
                        // into the overflow block below.
                        if (count4_ < (getCacheLimit())) {
                            // The new entry points at the current head and then becomes the head;
                            // its symbol is resolved once through ctx.getSymbol and reused on
                            // every later hit.
                            s2_ = new ToSymbolJavaStringData(this.toSymbolJavaStringCache);
                            s2_.cachedStr = value1_;
                            TruffleLanguage.ContextReference<RubyContext> ctxRef = rubyLanguageContextReference;
                            if (ctxRef == null) {
                                this.rubyLanguageContextReference = ctxRef = super.lookupContextReference(RubyLanguage.class);
                            }
                            ctx = ctxRef.get();
                            s2_.rubySymbol = ctx.getSymbol(s2_.cachedStr);
                            this.toSymbolJavaStringCache = s2_;
                            this.specializationState = state_0 = state_0 | 0b10 /* add-active toSymbolJavaString(String, String, RubyContext, RubySymbol) */;
                        }
                    }
                    // s2_ is non-null after either a hit or a new entry; only when both failed
                    // does control continue to the overflow block.
                    if (s2_ != null) {
                        javaStringCachedStrCache = s2_.cachedStr;
                        javaStringRubySymbolCache = s2_.rubySymbol;
                        lock.unlock();
                        hasLock = false;
                        return toSymbolJavaString(value1_, javaStringCachedStrCache, ctx, javaStringRubySymbolCache);
                    }
                }
                {
                    // Overflow: the exclusion bit is recorded, the cache list is dropped, and the
                    // cached handler's bit is swapped for the uncached one, so this node stops
                    // caching Java strings for good.
                    RubyContext ctx1 = null;
                    TruffleLanguage.ContextReference<RubyContext> ctxRef = rubyLanguageContextReference;
                    if (ctxRef == null) {
                        this.rubyLanguageContextReference = ctxRef = super.lookupContextReference(RubyLanguage.class);
                    }
                    ctx1 = ctxRef.get();
                    this.excludeState = exclude = exclude | 0b1 /* add-excluded toSymbolJavaString(String, String, RubyContext, RubySymbol) */;
                    this.toSymbolJavaStringCache = null;
                    // 0b11111101 clears only bit 0b10 before 0b100 is added; the other handlers
                    // stay as they were.
                    this.specializationState = state_0 = (state_0 & 0b11111101) /* remove-active toSymbolJavaString(String, String, RubyContext, RubySymbol) */ | 0b100 /* add-active toSymbolJavaStringUncached(String, RubyContext) */;
                    lock.unlock();
                    hasLock = false;
                    return toSymbolJavaStringUncached(value1_, ctx1);
                }
            }
            if (value instanceof RubyString) {
                RubyString value2_ = (RubyString) value;
                Rope rubyStringCachedRopeCache = null;
                RopeNodes.EqualNode rubyStringEqualsCache = null;
                RubySymbol rubyStringRubySymbolCache = null;
                TruffleLanguage.ContextReference<RubyContext> ctxRef1 = null;
                // Follows the same shape as the Java string cache, except that matching needs an
                // EqualNode in each entry.
                if ((exclude & 0b10) == 0 /* is-not-excluded toSymbolRubyString(RubyString, Rope, RubyContext, EqualNode, RubySymbol) */) {
                    int count4_ = 0;
                    ToSymbolRubyStringData s3_ = this.toSymbolRubyStringCache;
                    if ((state_0 & 0b1000) != 0 /* is-active toSymbolRubyString(RubyString, Rope, RubyContext, EqualNode, RubySymbol) */) {
                        while (s3_ != null) {
                            if ((s3_.equals.execute(value2_.rope, s3_.cachedRope))) {
                                ctxRef1 = rubyLanguageContextReference;
                                if (ctxRef1 == null) {
                                    this.rubyLanguageContextReference = ctxRef1 = super.lookupContextReference(RubyLanguage.class);
                                }
                                break;
                            }
                            count4_++;
                            s3_ = s3_.next;
                        }
                    }
                    if (s3_ == null) {
                        // A candidate entry keeps the incoming rope; a fresh EqualNode is
                        // inserted, and the guard is evaluated with it before the entry is
                        // accepted.
                        Rope rubyStringCachedRopeCache_ = value2_.rope;
                        {
                            RopeNodes.EqualNode rubyStringEqualsCache_ = (super.insert(RopeNodes.EqualNode.create()));
                            if ((rubyStringEqualsCache_.execute(value2_.rope, rubyStringCachedRopeCache_))) {
                                if (count4_ < (getCacheLimit())) {
                                    // The entry itself is inserted as a node so that it, and the
                                    // EqualNode attached through insertAccessor, become part of
                                    // this node's tree.
                                    s3_ = (super.insert(new ToSymbolRubyStringData(this.toSymbolRubyStringCache)));
                                    s3_.cachedRope = rubyStringCachedRopeCache_;
                                    ctxRef1 = rubyLanguageContextReference;
                                    if (ctxRef1 == null) {
                                        this.rubyLanguageContextReference = ctxRef1 = super.lookupContextReference(RubyLanguage.class);
                                    }
                                    s3_.equals = s3_.insertAccessor(rubyStringEqualsCache_);
                                    // The symbol is resolved from the rope once, when the entry is
                                    // created.
                                    s3_.rubySymbol = ctxRef1.get().getSymbol(rubyStringCachedRopeCache_);
                                    this.toSymbolRubyStringCache = s3_;
                                    this.specializationState = state_0 = state_0 | 0b1000 /* add-active toSymbolRubyString(RubyString, Rope, RubyContext, EqualNode, RubySymbol) */;
                                }
                            }
                        }
                    }
                    // ctxRef1 is assigned on both paths that leave s3_ non-null, so get is called
                    // on a stored reference.
                    if (s3_ != null) {
                        rubyStringCachedRopeCache = s3_.cachedRope;
                        rubyStringEqualsCache = s3_.equals;
                        rubyStringRubySymbolCache = s3_.rubySymbol;
                        lock.unlock();
                        hasLock = false;
                        return toSymbolRubyString(value2_, rubyStringCachedRopeCache, ctxRef1.get(), rubyStringEqualsCache, rubyStringRubySymbolCache);
                    }
                }
                {
                    TruffleLanguage.ContextReference<RubyContext> ctxRef_ = null;
                    TruffleLanguage.ContextReference<RubyContext> ctxRef = rubyLanguageContextReference;
                    if (ctxRef == null) {
                        this.rubyLanguageContextReference = ctxRef = super.lookupContextReference(RubyLanguage.class);
                    }
                    ctxRef_ = ctxRef;
                    // Overflow for Ruby strings: bit 0b10 is excluded, the list is released, and
                    // 0b11110111 clears bit 0b1000 before 0b10000 is added.
                    this.excludeState = exclude = exclude | 0b10 /* add-excluded toSymbolRubyString(RubyString, Rope, RubyContext, EqualNode, RubySymbol) */;
                    this.toSymbolRubyStringCache = null;
                    this.specializationState = state_0 = (state_0 & 0b11110111) /* remove-active toSymbolRubyString(RubyString, Rope, RubyContext, EqualNode, RubySymbol) */ | 0b10000 /* add-active toSymbolRubyStringUncached(RubyString, RubyContext) */;
                    lock.unlock();
                    hasLock = false;
                    return toSymbolRubyStringUncached(value2_, ctxRef_.get());
                }
            }
            // Only values that are none of RubySymbol, String and RubyString get here; the node
            // has no child, hence the null entry in the node array.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, value);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = specializationState;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // Even with one active handler, the node counts as polymorphic when a cache list holds
            // more than one entry; bit 0b10 alone with two cached strings yields POLYMORPHIC.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                ToSymbolNodeGen.ToSymbolJavaStringData s2_ = this.toSymbolJavaStringCache;
                ToSymbolNodeGen.ToSymbolRubyStringData s3_ = this.toSymbolRubyStringCache;
                if ((s2_ == null || s2_.next == null) && (s3_ == null || s3_.next == null)) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static ToSymbolNode create() {
        return new ToSymbolNodeGen();
    }

    /**
     * Returns the shared instance instead of building a new node; callers get no inline caches
     * from it.
     */
    public static ToSymbolNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(ToSymbolNode.class)
    private static final class Uncached extends ToSymbolNode {

        /**
         * Looked up once, when the instance is built, since this class has no lazy setup path.
         */
        private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference = lookupContextReference(RubyLanguage.class);

        /**
         * Marked as a boundary, so partial evaluation does not inline through the shared instance.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public RubySymbol execute(java.lang.Object value) {
            if (value instanceof RubySymbol) {
                RubySymbol value_ = (RubySymbol) value;
                return toSymbolSymbol(value_);
            }
            if (value instanceof String) {
                String value1_ = (String) value;
                return toSymbolJavaStringUncached(value1_, rubyLanguageContextReference.get());
            }
            if (value instanceof RubyString) {
                RubyString value2_ = (RubyString) value;
                return toSymbolRubyStringUncached(value2_, rubyLanguageContextReference.get());
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, value);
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

    @GeneratedBy(ToSymbolNode.class)
    private static final class ToSymbolJavaStringData {

        @CompilerDirectives.CompilationFinal ToSymbolJavaStringData next;
        @CompilerDirectives.CompilationFinal String cachedStr;
        @CompilerDirectives.CompilationFinal RubySymbol rubySymbol;

        ToSymbolJavaStringData(ToSymbolJavaStringData next) {
            this.next = next;
        }

    }

    @GeneratedBy(ToSymbolNode.class)
    private static final class ToSymbolRubyStringData extends Node {

        @Child ToSymbolRubyStringData next;
        @CompilerDirectives.CompilationFinal Rope cachedRope;
        @Child RopeNodes.EqualNode equals;
        @CompilerDirectives.CompilationFinal RubySymbol rubySymbol;

        ToSymbolRubyStringData(ToSymbolRubyStringData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            // NONE keeps the entry out of cost reporting; the enclosing node's getCost inspects
            // the list itself.
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T nodeToInsert) {
             // Exposes Node.insert, which is protected, so the enclosing class can adopt an
             // EqualNode under this entry.
             return super.insert(nodeToInsert);
        }

    }

}
