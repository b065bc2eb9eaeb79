/*
 * Converts a value to a RubyArray with two cases: RubyArray instances go to castArray, and other
 * values go to cast with a cached condition profile, array builder and dispatch node. execute runs
 * only the cases already recorded in stateBits. On a miss it drops to the interpreter and
 * invalidates compiled code, and executeAndSpecialize then records the matching case, fills its
 * caches and runs it. Bits are only ever added.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.language.RubyGuards;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(ArrayConvertNode.class)
public final class ArrayConvertNodeGen extends ArrayConvertNode {

    /**
     * Bit 0 marks castArray active and bit 1 marks cast active; zero means every call goes to
     * executeAndSpecialize.
     */
    @CompilerDirectives.CompilationFinal private int stateBits;

    /**
     * Cached for cast; stays null until executeAndSpecialize stores it before setting bit 1.
     */
    @CompilerDirectives.CompilationFinal private ConditionProfile castCanCastProfile;
    @Node.Child private ArrayBuilderNode castArrayBuilder;
    @Node.Child private DispatchNode castToArrayNode;




    private ArrayConvertNodeGen() {
    }

    @Override
    public RubyArray execute(Object arg0Value) {
        int state = stateBits;
        if (state != 0) {
            // With state 0b11 and a RubyArray argument, this returns castArray without reading the
            // cast caches.
            if ((state & 0b1) != 0 /* is-active castArray(RubyArray) */ && arg0Value instanceof RubyArray) {
                RubyArray arg0Value_ = (RubyArray) arg0Value;
                return castArray(arg0Value_);
            }
            if ((state & 0b10) != 0 /* is-active cast(Object, ConditionProfile, ArrayBuilderNode, DispatchNode) */) {
                {
                    ConditionProfile canCast__ = this.castCanCastProfile;
                    if (canCast__ != null) {
                        ArrayBuilderNode arrayBuilder__ = this.castArrayBuilder;
                        if (arrayBuilder__ != null) {
                            DispatchNode toArrayNode__ = this.castToArrayNode;
                            if (toArrayNode__ != null) {
                                // Keeps arrays out of cast when only bit 1 is active, so they fall
                                // through to specialization instead.
                                if (!RubyGuards.isRubyArray(arg0Value)) {
                                    return cast(arg0Value, canCast__, arrayBuilder__, toArrayNode__);
                                }
                            }
                        }
                    }
                }
            }
        }
        // No active case matched; compiled code is invalidated because the state is about to
        // change.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0Value);
    }

    private RubyArray executeAndSpecialize(Object arg0Value) {
        int state = stateBits;
        if (arg0Value instanceof RubyArray) {
            RubyArray arg0Value_ = (RubyArray) arg0Value;
            this.stateBits = state = state | 0b1 /* add-active castArray(RubyArray) */;
            return castArray(arg0Value_);
    }
    if (!(RubyGuards.isRubyArray(arg0Value))) {
        ConditionProfile canCast__ = ConditionProfile.create();
        Objects.requireNonNull(canCast__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        // Each fence orders the cache value's setup before its store into a field that the fast
        // path reads without locking.
        VarHandle.storeStoreFence();
        this.castCanCastProfile = canCast__;
        ArrayBuilderNode arrayBuilder__ = this.insert(ArrayBuilderNode.create());
        Objects.requireNonNull(arrayBuilder__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.castArrayBuilder = arrayBuilder__;
        DispatchNode toArrayNode__ = this.insert(DispatchNode.create());
        Objects.requireNonNull(toArrayNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.castToArrayNode = toArrayNode__;
        // Set only after all three caches are stored, so a fast path that sees bit 1 finds them
        // filled.
        this.stateBits = state = state | 0b10 /* add-active cast(Object, ConditionProfile, ArrayBuilderNode, DispatchNode) */;
        return cast(arg0Value, canCast__, arrayBuilder__, toArrayNode__);
    }
    // Reached only when the argument is not a RubyArray instance but isRubyArray still accepts it.
    throw new UnsupportedSpecializationException(this, null, arg0Value);
}

    /**
     * The new node starts with stateBits zero, so its first execute specializes.
     */
    public static ArrayConvertNode create() {
        return new ArrayConvertNodeGen();
    }
}
