/*
 * Yields a Ruby Hash for a value, or nil. Booleans, numbers, nil and Bignums are never converted
 * and give nil, and a Hash passes through. Any other Ruby object is sent to_hash, and a missing
 * method also gives nil. A to_hash that answers something other than a Hash raises TypeError.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * A Hash, the result of to_hash, or nil when the value has no to_hash.
 */
@ImportStatic(RubyGuards.class)
@NodeChild(value = "child", type = RubyNode.class)
public abstract class HashCastNode extends RubyContextSourceNode {

    /**
     * The object case creates this child on first use, so values that never reach that case pay
     * nothing for it.
     */
    @Child private DispatchNode toHashNode;

    protected abstract RubyNode getChild();

    @Specialization
    protected Object cast(boolean value) {
        return nil;
    }

    @Specialization
    protected Object cast(int value) {
        return nil;
    }

    @Specialization
    protected Object cast(long value) {
        return nil;
    }

    @Specialization
    protected Object cast(double value) {
        return nil;
    }

    @Specialization
    protected Object castNil(Nil nil) {
        return nil;
    }

    @Specialization
    protected Object castBignum(RubyBignum value) {
        return nil;
    }

    @Specialization
    protected Object castHash(RubyHash hash) {
        return hash;
    }

    /**
     * The guards keep Bignums and Hashes, which are handled above, out of this generic object
     * case.
     */
    @Specialization(guards = { "!isRubyBignum(object)", "!isRubyHash(object)" })
    protected Object cast(RubyDynamicObject object,
            @Cached BranchProfile errorProfile) {
        if (toHashNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // With PRIVATE_RETURN_MISSING, a to_hash that cannot be found answers the MISSING
            // marker, which is checked next.
            toHashNode = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
        }
        final Object result = toHashNode.call(object, "to_hash");
        // A value with no to_hash is simply not hash-like, so it gives nil rather than an error.
        if (result == DispatchNode.MISSING) {
            return nil;
        }
        if (!(result instanceof RubyHash)) {
            // Marks the error path as rare for the compiler before raising.
            errorProfile.enter();
            throw new RaiseException(getContext(), coreExceptions().typeErrorCantConvertTo(
                    object, "Hash", "to_hash", result, this));
        }
        return result;
    }

}
