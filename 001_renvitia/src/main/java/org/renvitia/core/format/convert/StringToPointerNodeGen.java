/*
 * Turns the child's value into the long that the parent's toPointer overloads return: one overload
 * for Nil, one for RubyString taking a StringToNativeNode and a RubyLibrary. Strings first go
 * through a chain of per-library cache entries, each with its own library and StringToNativeNode.
 * Once the chain reaches getRubyLibraryCacheLimit, it is dropped for good in favour of a single
 * uncached library. Specialization runs under the node's lock. Each path unlocks before calling
 * toPointer, and execute reads the volatile state without locking.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.cext.CExtNodes.StringToNativeNode;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.Nil;
import org.renvitia.language.library.RubyLibrary;

@GeneratedBy(StringToPointerNode.class)
public final class StringToPointerNodeGen extends StringToPointerNode {

    /**
     * Resolved once and shared by all instances: create(value) gives a library cached for that
     * value, and getUncached gives a general one.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    @Child private FormatNode valueNode;

    /**
     * Bit 0 is Nil, bit 1 is the cached chain and bit 2 is the uncached path. The field is
     * volatile because it is written under the lock but read by execute without it.
     */
    private @CompilationFinal volatile int stateBits;
    /**
     * Bit 0 set means the cached chain may never be enabled again, so a node that has fallen back
     * to the uncached library stays there.
     */
    private @CompilationFinal volatile int excludeBits;
    /**
     * Head of the cache chain; new entries are linked in front of older ones.
     */
    @Child private ToPointer1Data toPointer1Cache;
    @Child private StringToNativeNode toPointer2StringToNativeNode;

    private StringToPointerNodeGen(FormatNode value) {
        this.valueNode = value;
    }

    @Override
    @ExplodeLoop
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        Object value = valueNode.execute(frameValue);

        if ((state & 0b1) != 0 /* is-active toPointer(Nil) */ && value instanceof Nil) {
            Nil valueCasted = (Nil) value;
            return toPointer(valueCasted);
        } else if ((state & 0b110) != 0 /* is-active toPointer(frame, String, StringToNativeNode, RubyLibrary) */ && value instanceof RubyString) {
            RubyString valueCasted = (RubyString) value;
            if ((state & 0b10) != 0 /* is-active toPointer(frame, String, StringToNativeNode, RubyLibrary) */) {
                ToPointer1Data s2_ = toPointer1Cache;
                // The first entry whose library accepts the string is used. If none does, the
                // uncached path below is tried before respecializing.
                while (s2_ != null) {
                    if ((s2_.rubyLibrary.accepts(valueCasted))) {
                        return toPointer(frameValue, valueCasted, s2_.stringToNativeNode, s2_.rubyLibrary);
                    }
                    s2_ = s2_.next;
                }
            }
            if ((state & 0b100) != 0 /* is-active toPointer(frame, String, StringToNativeNode, RubyLibrary) */) {
                // Setting this node as the encapsulating node gives the uncached library call a
                // node to be attributed to; the previous value is restored in finally, even on
                // exception.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    RubyLibrary rubyLibrary__ = RUBY_LIBRARY_.getUncached();
                    return toPointer(frameValue, valueCasted, toPointer2StringToNativeNode, rubyLibrary__);
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, value);
    }

    private long executeAndSpecialize(VirtualFrame frameValue, Object value) {
        // The lock stops two threads from changing the chain or state at once. hasLock tells
        // finally whether it still has to unlock, because each successful path unlocks early so
        // toPointer runs outside the lock.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = stateBits;
            int exclude = excludeBits;
            if (value instanceof Nil) {
                Nil valueCasted = (Nil) value;
                this.stateBits = state = state | 0b1 /* add-active toPointer(Nil) */;
                lock.unlock();
                hasLock = false;
                return toPointer(valueCasted);
            } else if (value instanceof RubyString) {
                RubyString valueCasted = (RubyString) value;
                if ((exclude & 0b1) == 0 /* is-not-excluded toPointer(frame, String, StringToNativeNode, RubyLibrary) */) {
                    // The chain is walked again under the lock because another thread may have
                    // added a matching entry since execute looked. count1_ counts the rejecting
                    // entries.
                    int count1_ = 0;
                    ToPointer1Data s3_ = toPointer1Cache;
                    if ((state & 0b10) != 0 /* is-active toPointer(frame, String, StringToNativeNode, RubyLibrary) */) {
                        while (s3_ != null) {
                            if ((s3_.rubyLibrary.accepts(valueCasted))) {
                                break;
                            }
                            s3_ = s3_.next;
                            count1_++;
                        }
                    }

                    if (s3_ == null) {
                        // For example, with a limit of 2 and two entries that both reject the
                        // string, count1_ is 2, no entry is added, s3_ stays null and control
                        // moves to the uncached block.
                        if (count1_ < (getRubyLibraryCacheLimit())) {
                            // The new entry is linked in front of the old chain and adopted into
                            // the tree before it is published as toPointer1Cache.
                            s3_ = super.insert(new ToPointer1Data(toPointer1Cache));
                            s3_.stringToNativeNode = s3_.insertAccessor(StringToNativeNode.create());
                            s3_.rubyLibrary = s3_.insertAccessor(RUBY_LIBRARY_.create(valueCasted));
                            toPointer1Cache = s3_;
                            this.stateBits = state = state | 0b10 /* add-active toPointer(frame, String, StringToNativeNode, RubyLibrary) */;
                        }
                    }
                    if (s3_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return toPointer(frameValue, valueCasted, s3_.stringToNativeNode, s3_.rubyLibrary);
                    }
                }
                {
                    RubyLibrary rubyLibrary__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node encapsulatingNode_ = encapsulating_.set(this);
                    try {
                        // Falling back installs one StringToNativeNode shared by all strings, sets
                        // the exclude bit and drops the chain. Mask 0xfffffffd clears bit 1, so
                        // the state changes from cached to uncached in one write.
                        toPointer2StringToNativeNode = super.insert((StringToNativeNode.create()));
                        rubyLibrary__ = RUBY_LIBRARY_.getUncached();
                        this.excludeBits = exclude = exclude | 0b1 /* add-excluded toPointer(frame, String, StringToNativeNode, RubyLibrary) */;
                        toPointer1Cache = null;
                        this.stateBits = state = (state & 0xfffffffd /* remove-active toPointer(frame, String, StringToNativeNode, RubyLibrary) */) | 0b100 /* add-active toPointer(frame, String, StringToNativeNode, RubyLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        return toPointer(frameValue, valueCasted, toPointer2StringToNativeNode, rubyLibrary__);
                    } finally {
                        encapsulating_.set(encapsulatingNode_);
                    }
                }
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.valueNode}, value);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int s = stateBits;
        // There are no cast-code bits here, so the whole state is tested.
        if (s == 0 /* only-active uninitialized */) {
            return NodeCost.UNINITIALIZED;
        } else if ((s & (s - 1)) == 0 /* is-single-active  */) {
            ToPointer1Data toPointer1Cache_ = toPointer1Cache;
            // A single active path is monomorphic only while the chain has at most one entry; two
            // cached libraries count as polymorphic.
            if (toPointer1Cache_ == null /* is-single-entry */ || (toPointer1Cache_.next) == null /* is-single-entry */) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    public static StringToPointerNode create(FormatNode value) {
        return new StringToPointerNodeGen(value);
    }

    @GeneratedBy(StringToPointerNode.class)
    private static final class ToPointer1Data extends Node {

        @Child ToPointer1Data next;
        @Child StringToNativeNode stringToNativeNode;
        @Child RubyLibrary rubyLibrary;

        ToPointer1Data(ToPointer1Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            // NONE keeps entries from being costed as separate nodes; the owner's getCost already
            // counts the chain length.
            return NodeCost.NONE;
        }

        @SuppressWarnings("unchecked")
        <T extends Node> T insertAccessor(T node) {
            return (T) super.insert(node);
        }
    }
}
