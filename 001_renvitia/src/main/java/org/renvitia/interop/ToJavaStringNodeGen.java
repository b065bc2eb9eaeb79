/*
 * Converts a Ruby string, a Ruby symbol or a Java string into a java.lang.String, choosing per
 * node among six paths whose activity is recorded as bits in stateBits. The two execute methods
 * copy that state once and walk small per-node caches, keyed by rope content for strings and by
 * reference for symbols and Java strings. A miss drops to the interpreter and calls
 * executeAndSpecialize, which under the node lock either adds a cache entry or, when a cache is
 * full or unusable, moves that input kind to its uncached path for good by setting a bit in
 * excludeBits. A shared Uncached instance handles the same three kinds with no caches and no child
 * nodes.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.rope.RopeNodesFactory;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringCachingGuards;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyNode;

@GeneratedBy(ToJavaStringNode.class)
public final class ToJavaStringNodeGen extends ToJavaStringNode {

    /**
     * One instance serves every caller of getUncached; it holds no children and refuses adoption,
     * so sharing it across trees does not give it a parent.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * These values are only held for the base class accessors below; the dispatch in this class
     * never reads them.
     */
    private int sourceCharIndex;
    private int sourceLength;
    private byte flags;
    @Child private RubyNode value;

    /**
     * Active-path bits: 0b1 string cached, 0b10 string uncached, 0b100 symbol cached, 0b1000
     * symbol uncached, 0b10000 Java string cached, 0b100000 Java string uncached. Volatile so that
     * a thread specializing under the lock publishes the new state to readers, which copy it once
     * into a local.
     */
    @CompilationFinal private volatile int stateBits;
    /**
     * Excluded-cache bits: 0b1 string, 0b10 symbol, 0b100 Java string. Once a bit is set,
     * executeAndSpecialize never tries that cached path again, so the node cannot switch back and
     * forth between cached and uncached for that kind.
     */
    @CompilationFinal private volatile int excludeBits;

    /**
     * Head of a list of cached ropes, with new entries pushed at the front; held as a child so
     * each entry's EqualNode is adopted into this tree.
     */
    @Child private StringCachedData stringCachedData;
    /**
     * Helpers for the string uncached path, created when the string cache is given up.
     */
    @Child private StringUncachedData stringUncachedData;
    /**
     * Heads of reference-keyed lists; plain objects rather than nodes because they hold no child
     * nodes, and compilation-final so compiled code can treat their contents as constants.
     */
    @CompilationFinal private SymbolCachedData symbolCachedData;
    @CompilationFinal private JavaStringCachedData javaStringCachedData;

    private ToJavaStringNodeGen(RubyNode value) {
        this.value = value;
    }

    @Override
    protected int getSourceCharIndex() {
        return sourceCharIndex;
    }

    @Override
    protected void setSourceCharIndex(int index) {
        sourceCharIndex = index;
    }

    @Override
    protected int getSourceLength() {
        return sourceLength;
    }

    @Override
    protected void setSourceLength(int sl) {
        sourceLength = sl;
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
    @ExplodeLoop
    public String executeToJavaString(Object valueValue) {
        // A single read of the volatile state keeps every test below consistent even if another
        // thread specializes during this call.
        int state_0 = stateBits;
        if ((state_0 & 0b11) != 0 /* is-active value:ToJavaStringNode.stringCached(RubyString, Rope, String, EqualNode)/value:ToJavaStringNode.stringUncached(RubyString, ConditionProfile, AsciiOnlyNode, BytesNode) */) {
            if (valueValue instanceof RubyString) {
                RubyString valueValue_ = (RubyString) valueValue;
                if ((state_0 & 0b1) != 0 /* is-active value:ToJavaStringNode.stringCached(RubyString, Rope, String, EqualNode) */) {
                    for (StringCachedData s0_ = stringCachedData; s0_ != null; s0_ = s0_.next) {
                        // Matching is by rope content through the entry's own EqualNode, so
                        // distinct RubyString objects with equal ropes hit the same entry.
                        if ((s0_.equalsNode.execute(valueValue_.rope, s0_.cachedRope))) {
                            return stringCached(valueValue_, s0_.cachedRope, s0_.convertedString, s0_.equalsNode);
                        }
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active value:ToJavaStringNode.stringUncached(RubyString, ConditionProfile, AsciiOnlyNode, BytesNode) */) {
                    StringUncachedData s1_ = stringUncachedData;
                    if (s1_ != null) {
                        // The uncached string path serves any RubyString once active, so reaching
                        // it never returns to specialization.
                        return stringUncached(valueValue_, s1_.asciiOnlyProfile, s1_.asciiOnlyNode, s1_.bytesNode);
                    }
                }
            }
        }
        if ((state_0 & 0b1100) != 0 /* is-active value:ToJavaStringNode.symbolCached(RubySymbol, RubySymbol, String)/value:ToJavaStringNode.symbolUncached(RubySymbol) */) {
            if (valueValue instanceof RubySymbol) {
                RubySymbol valueValue_1 = (RubySymbol) valueValue;
                if ((state_0 & 0b100) != 0 /* is-active value:ToJavaStringNode.symbolCached(RubySymbol, RubySymbol, String) */) {
                    SymbolCachedData s0_1 = symbolCachedData;
                    while (s0_1 != null) {
                        // Symbols match by reference only; any symbol object not already in the
                        // list misses and goes to specialization.
                        if ((valueValue_1 == s0_1.cachedSymbol)) {
                            return symbolCached(valueValue_1, s0_1.cachedSymbol, s0_1.convertedString);
                        }
                        s0_1 = s0_1.next;
                    }
                }
                if ((state_0 & 0b1000) != 0 /* is-active value:ToJavaStringNode.symbolUncached(RubySymbol) */) {
                    return symbolUncached(valueValue_1);
                }
            }
        }
        if ((state_0 & 0b110000) != 0 /* is-active java.lang.String value:ToJavaStringNode.javaStringCached(String, String)/value:ToJavaStringNode.javaStringUncached(String) */) {
            if (valueValue instanceof String) {
                String valueValue_2 = (String) valueValue;
                if ((state_0 & 0b10000) != 0 /* is-active value:ToJavaStringNode.javaStringCached(String, String) */) {
                    JavaStringCachedData s0_2 = javaStringCachedData;
                    while (s0_2 != null) {
                        // Reference comparison: two equal Java strings that are different objects
                        // are separate entries.
                        if ((valueValue_2 == s0_2.cachedString)) {
                            return javaStringCached(valueValue_2, s0_2.cachedString);
                        }
                        s0_2 = s0_2.next;
                    }
                }
                if ((state_0 & 0b100000) != 0 /* is-active value:ToJavaStringNode.javaStringUncached(String) */) {
                    return javaStringUncached(valueValue_2);
                }
            }
        }
        // Nothing matched: the kind has no active path yet, a cache missed, or the value is of
        // another type (null included, as instanceof fails). Compiled code is discarded before the
        // state changes so it is recompiled with the new bits.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(valueValue);
    }

    @Override
    @ExplodeLoop
    public Object execute(VirtualFrame frameValue) {
        int state_0 = stateBits;
        // The child expression is evaluated first; the rest repeats the dispatch of
        // executeToJavaString on its result.
        Object valueValue_ = this.value.execute(frameValue);
        if ((state_0 & 0b11) != 0 /* is-active value:ToJavaStringNode.stringCached(RubyString, Rope, String, EqualNode)/value:ToJavaStringNode.stringUncached(RubyString, ConditionProfile, AsciiOnlyNode, BytesNode) */) {
            if (valueValue_ instanceof RubyString) {
                RubyString valueValue__1 = (RubyString) valueValue_;
                if ((state_0 & 0b1) != 0 /* is-active value:ToJavaStringNode.stringCached(RubyString, Rope, String, EqualNode) */) {
                    for (StringCachedData s0_ = stringCachedData; s0_ != null; s0_ = s0_.next) {
                        if ((s0_.equalsNode.execute(valueValue__1.rope, s0_.cachedRope))) {
                            return stringCached(valueValue__1, s0_.cachedRope, s0_.convertedString, s0_.equalsNode);
                        }
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active value:ToJavaStringNode.stringUncached(RubyString, ConditionProfile, AsciiOnlyNode, BytesNode) */) {
                    StringUncachedData s1_ = stringUncachedData;
                    if (s1_ != null) {
                        return stringUncached(valueValue__1, s1_.asciiOnlyProfile, s1_.asciiOnlyNode, s1_.bytesNode);
                    }
                }
            }
        }
        if ((state_0 & 0b1100) != 0 /* is-active value:ToJavaStringNode.symbolCached(RubySymbol, RubySymbol, String)/value:ToJavaStringNode.symbolUncached(RubySymbol) */) {
            if (valueValue_ instanceof RubySymbol) {
                RubySymbol valueValue__2 = (RubySymbol) valueValue_;
                if ((state_0 & 0b100) != 0 /* is-active value:ToJavaStringNode.symbolCached(RubySymbol, RubySymbol, String) */) {
                    SymbolCachedData s0_1 = symbolCachedData;
                    while (s0_1 != null) {
                        if ((valueValue__2 == s0_1.cachedSymbol)) {
                            return symbolCached(valueValue__2, s0_1.cachedSymbol, s0_1.convertedString);
                        }
                        s0_1 = s0_1.next;
                    }
                }
                if ((state_0 & 0b1000) != 0 /* is-active value:ToJavaStringNode.symbolUncached(RubySymbol) */) {
                    return symbolUncached(valueValue__2);
                }
            }
        }
        if ((state_0 & 0b110000) != 0 /* is-active java.lang.String value:ToJavaStringNode.javaStringCached(String, String)/value:ToJavaStringNode.javaStringUncached(String) */) {
            if (valueValue_ instanceof String) {
                String valueValue__3 = (String) valueValue_;
                if ((state_0 & 0b10000) != 0 /* is-active value:ToJavaStringNode.javaStringCached(String, String) */) {
                    JavaStringCachedData s0_2 = javaStringCachedData;
                    while (s0_2 != null) {
                        if ((valueValue__3 == s0_2.cachedString)) {
                            return javaStringCached(valueValue__3, s0_2.cachedString);
                        }
                        s0_2 = s0_2.next;
                    }
                }
                if ((state_0 & 0b100000) != 0 /* is-active value:ToJavaStringNode.javaStringUncached(String) */) {
                    return javaStringUncached(valueValue__3);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(valueValue_);
    }

    /**
     * Runs after a miss, holding the node lock so concurrent threads do not both add entries or
     * overwrite each other's bits. It chooses by runtime type, updates caches and bits, releases
     * the lock, then runs the chosen path outside it; hasLock tells the finally block whether it
     * still has to unlock, as when an exception is thrown before the release.
     */
    private String executeAndSpecialize(Object valueValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            // State is re-read inside the lock because another thread may have specialized between
            // the fast-path miss and acquiring it.
            int state_0 = stateBits;
            int exclude = excludeBits;
            if (valueValue instanceof RubyString) {
                RubyString valueValue_ = (RubyString) valueValue;
                if ((exclude & 0b1) == 0 /* is-not-excluded value:ToJavaStringNode.stringCached(RubyString, Rope, String, EqualNode) */) {
                    int count0_ = 0;
                    StringCachedData s0_ = stringCachedData;
                    if ((state_0 & 0b1) != 0 /* is-active value:ToJavaStringNode.stringCached(RubyString, Rope, String, EqualNode) */) {
                        // The search also counts entries, so on a miss count0_ equals the list
                        // length and is compared with the limit below.
                        while (s0_ != null) {
                            if (s0_.equalsNode.execute(valueValue_.rope, s0_.cachedRope)) {
                                break;
                            }
                            s0_ = s0_.next;
                            count0_++;
                        }
                    }
                    if (s0_ == null) {
                        // An entry is added only if a fresh EqualNode confirms the privatized rope
                        // equals the value's current rope; otherwise s0_ stays null and control
                        // falls into the uncached block.
                        Rope ropeToCache = StringCachingGuards.privatizeRope(valueValue_);
                        RopeNodes.EqualNode newEqualsNode = super.insert(RopeNodes.EqualNode.create());
                        if (newEqualsNode.execute(valueValue_.rope, ropeToCache)) {
                            // Example: if getLimit() returned 2 and two ropes were cached, a third
                            // distinct rope leaves count0_ at 2, no entry is added, and strings
                            // move to the uncached path.
                            if (count0_ < (getLimit())) {
                                // The new entry links to the old head, so the newest rope is tried
                                // first on later calls.
                                s0_ = super.insert(new StringCachedData(stringCachedData));
                                s0_.cachedRope = ropeToCache;
                                // The Java string is computed once here and reused for every later
                                // hit on this entry.
                                s0_.convertedString = valueValue_.getJavaString();
                                s0_.equalsNode = s0_.insertAccessor(newEqualsNode);
                                stringCachedData = s0_;
                                // Bit 0 is set whenever an entry is added, and stays set while the
                                // list has entries.
                                state_0 = state_0 | 0b1 /* add-active value:ToJavaStringNode.stringCached(RubyString, Rope, String, EqualNode) */;
                                stateBits = state_0;
                            }
                        }
                    }
                    if (s0_ != null) {
                        // The lock is released before the specialization runs so its work is not
                        // done while holding it.
                        lock.unlock();
                        hasLock = false;
                        return stringCached(valueValue_, s0_.cachedRope, s0_.convertedString, s0_.equalsNode);
                    }
                }
                {
                    // Reached when the string cache is excluded, full, or the privatized rope did
                    // not match. It installs the uncached helpers, marks the string cache
                    // excluded, drops the cached entries, and clears bit 0 with the mask
                    // 0xfffffffe while setting bit 0b10.
                    StringUncachedData s1_ = super.insert(new StringUncachedData());
                    s1_.asciiOnlyProfile = ConditionProfile.create();
                    s1_.asciiOnlyNode = (s1_.insertAccessor(RopeNodes.AsciiOnlyNode.create()));
                    s1_.bytesNode = (s1_.insertAccessor(RopeNodes.BytesNode.create()));
                    stringUncachedData = s1_;
                    excludeBits = exclude | (0b1) /* add-excluded value:ToJavaStringNode.stringCached(RubyString, Rope, String, EqualNode) */;
                    stringCachedData = null;
                    state_0 = (state_0 & 0xfffffffe) /* remove-active value:ToJavaStringNode.stringCached(RubyString, Rope, String, EqualNode) */;
                    state_0 = state_0 | 0b10 /* add-active value:ToJavaStringNode.stringUncached(RubyString, ConditionProfile, AsciiOnlyNode, BytesNode) */;
                    stateBits = state_0;
                    lock.unlock();
                    hasLock = false;
                    return stringUncached(valueValue_, s1_.asciiOnlyProfile, s1_.asciiOnlyNode, s1_.bytesNode);
                }
            } else if (valueValue instanceof RubySymbol) {
                RubySymbol valueValue_1 = (RubySymbol) valueValue;
                if ((exclude & 0b10) == 0 /* is-not-excluded value:ToJavaStringNode.symbolCached(RubySymbol, RubySymbol, String) */) {
                    int count0_1 = 0;
                    SymbolCachedData s0_2 = symbolCachedData;
                    if ((state_0 & 0b100) != 0 /* is-active value:ToJavaStringNode.symbolCached(RubySymbol, RubySymbol, String) */) {
                        while (s0_2 != null) {
                            if ((valueValue_1 == s0_2.cachedSymbol)) {
                                break;
                            }
                            s0_2 = s0_2.next;
                            count0_1++;
                        }
                    }
                    if (s0_2 == null) {
                        // Symbol and Java string caches are bounded by getIdentityCacheLimit
                        // rather than getLimit.
                        if (count0_1 < (getIdentityCacheLimit())) {
                            s0_2 = new SymbolCachedData(symbolCachedData);
                            s0_2.cachedSymbol = valueValue_1;
                            // The conversion runs once per cached symbol, not once per call.
                            s0_2.convertedString = ToJavaStringNode.symbolToString(valueValue_1);
                            symbolCachedData = s0_2;
                            state_0 = state_0 | 0b100 /* add-active value:ToJavaStringNode.symbolCached(RubySymbol, RubySymbol, String) */;
                            stateBits = state_0;
                        }
                    }
                    if (s0_2 != null) {
                        lock.unlock();
                        hasLock = false;
                        return symbolCached(valueValue_1, s0_2.cachedSymbol, s0_2.convertedString);
                    }
                }
                // Cache excluded or full: symbols switch for good to the uncached path; the mask
                // 0xfffffffb clears the symbol cached bit 0b100.
                excludeBits = exclude | (0b10) /* add-excluded value:ToJavaStringNode.symbolCached(RubySymbol, RubySymbol, String) */;
                symbolCachedData = null;
                state_0 = (state_0 & 0xfffffffb) /* remove-active value:ToJavaStringNode.symbolCached(RubySymbol, RubySymbol, String) */;
                state_0 = state_0 | 0b1000 /* add-active value:ToJavaStringNode.symbolUncached(RubySymbol) */;
                stateBits = state_0;
                lock.unlock();
                hasLock = false;
                return symbolUncached(valueValue_1);
            } else if (valueValue instanceof String) {
                String valueValue_2 = (String) valueValue;
                if ((exclude & 0b100) == 0 /* is-not-excluded java.lang.String value:ToJavaStringNode.javaStringCached(String, String) */) {
                    int count0_2 = 0;
                    JavaStringCachedData s0_3 = javaStringCachedData;
                    if ((state_0 & 0b10000) != 0 /* is-active value:ToJavaStringNode.javaStringCached(String, String) */) {
                        while (s0_3 != null) {
                            if ((valueValue_2 == s0_3.cachedString)) {
                                break;
                            }
                            s0_3 = s0_3.next;
                            count0_2++;
                        }
                    }
                    if (s0_3 == null) {
                        if (count0_2 < (getIdentityCacheLimit())) {
                            s0_3 = new JavaStringCachedData(javaStringCachedData);
                            s0_3.cachedString = valueValue_2;
                            // Only the string itself is stored, since the input is already a Java
                            // string.
                            javaStringCachedData = s0_3;
                            state_0 = state_0 | 0b10000 /* add-active value:ToJavaStringNode.javaStringCached(String, String) */;
                            stateBits = state_0;
                        }
                    }
                    if (s0_3 != null) {
                        lock.unlock();
                        hasLock = false;
                        return javaStringCached(valueValue_2, s0_3.cachedString);
                    }
                }
                // Same switch for Java strings: the mask 0xffffffef clears bit 0b10000 and bit
                // 0b100000 is set.
                excludeBits = exclude | (0b100) /* add-excluded java.lang.String value:ToJavaStringNode.javaStringCached(String, String) */;
                javaStringCachedData = null;
                state_0 = (state_0 & 0xffffffef) /* remove-active java.lang.String value:ToJavaStringNode.javaStringCached(String, String) */;
                state_0 = state_0 | 0b100000 /* add-active value:ToJavaStringNode.javaStringUncached(String) */;
                stateBits = state_0;
                lock.unlock();
                hasLock = false;
                return javaStringUncached(valueValue_2);
            }
            // Any other type, null included, is rejected, naming the child node that produced the
            // value.
            throw new UnsupportedSpecializationException(this, new Node[] {this.value}, valueValue);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state_0 = stateBits;
        // x & (x - 1) clears the lowest set bit, so it is zero only when at most one path is
        // active; for example 0b100 & 0b011 is 0, while 0b101 & 0b100 is 0b100.
        if ((state_0 & (state_0 - 1)) == 0 /* is-single-active */) {
            if (state_0 == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
                StringCachedData s0_ = stringCachedData;
                SymbolCachedData s0_1 = symbolCachedData;
                JavaStringCachedData s0_2 = javaStringCachedData;
                // A single active path counts as monomorphic only while every cache list has at
                // most one entry; one active cached path with two entries counts as polymorphic.
                if ((s0_ == null || s0_.next == null) && (s0_1 == null || s0_1.next == null) && (s0_2 == null || s0_2.next == null)) {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * Builds the cached node around a child whose result execute(VirtualFrame) converts.
     */
    public static ToJavaStringNode create(RubyNode value) {
        return new ToJavaStringNodeGen(value);
    }

    public static ToJavaStringNode getUncached() {
        return UNCACHED;
    }

    /**
     * One cached string: the rope used as the key, its converted Java string, and the EqualNode
     * that compares incoming ropes against it. It is a Node so that next and equalsNode are
     * adopted as children.
     */
    @GeneratedBy(ToJavaStringNode.class)
    private static final class StringCachedData extends Node {

        @Child StringCachedData next;
        @CompilationFinal Rope cachedRope;
        @CompilationFinal String convertedString;
        @Child RopeNodes.EqualNode equalsNode;

        StringCachedData(StringCachedData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            // The entry reports no cost of its own; the owning node's getCost describes the state.
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            // Exposes the protected insert so the outer node can adopt helper nodes under this
            // entry.
            return super.insert(node);
        }
    }

    /**
     * Groups the nodes of the string uncached path under one parent so they are created and
     * adopted together.
     */
    @GeneratedBy(ToJavaStringNode.class)
    private static final class StringUncachedData extends Node {

        @CompilationFinal ConditionProfile asciiOnlyProfile;
        @Child RopeNodes.AsciiOnlyNode asciiOnlyNode;
        @Child RopeNodes.BytesNode bytesNode;

        StringUncachedData() {
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }
    }

    /**
     * Reference-keyed symbol entry holding the symbol and its converted string; it has no
     * children, so it need not be a Node.
     */
    @GeneratedBy(ToJavaStringNode.class)
    private static final class SymbolCachedData {

        @CompilationFinal SymbolCachedData next;
        @CompilationFinal RubySymbol cachedSymbol;
        @CompilationFinal String convertedString;

        SymbolCachedData(SymbolCachedData next) {
            this.next = next;
        }
    }

    /**
     * Reference-keyed Java string entry; only the key is kept.
     */
    @GeneratedBy(ToJavaStringNode.class)
    private static final class JavaStringCachedData {

        @CompilationFinal JavaStringCachedData next;
        @CompilationFinal String cachedString;

        JavaStringCachedData(JavaStringCachedData next) {
            this.next = next;
        }
    }

    /**
     * Stateless variant with no children or caches that sends each input kind straight to its
     * uncached path.
     */
    @GeneratedBy(ToJavaStringNode.class)
    private static final class Uncached extends ToJavaStringNode {

        @Override
        protected int getSourceCharIndex() {
            // The shared instance keeps no source position or flags, so all six accessors throw.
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
        protected void setSourceLength(int sl) {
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

        /**
         * Marked as a boundary so compiled callers do not inline it; in place of per-node helpers
         * it passes the shared uncached profile and rope nodes.
         */
        @TruffleBoundary
        @Override
        public String executeToJavaString(Object valueValue) {
            if (valueValue instanceof RubyString) {
                RubyString valueValue_ = (RubyString) valueValue;
                return stringUncached(valueValue_, ConditionProfile.getUncached(), RopeNodesFactory.AsciiOnlyNodeGen.getUncached(), RopeNodesFactory.BytesNodeGen.getUncached());
            } else if (valueValue instanceof RubySymbol) {
                RubySymbol valueValue_1 = (RubySymbol) valueValue;
                return symbolUncached(valueValue_1);
            } else if (valueValue instanceof String) {
                String valueValue_2 = (String) valueValue;
                return javaStringUncached(valueValue_2);
            }
            // There is no child here, hence the null entry in the node array.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, valueValue);
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Without a child there is nothing to evaluate from a frame, so only
            // executeToJavaString works on this variant.
            throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        @Override
        public boolean isAdoptable() {
            // Refusing adoption lets one instance be used from many places without being inserted
            // into a tree.
            return false;
        }

    }
}
