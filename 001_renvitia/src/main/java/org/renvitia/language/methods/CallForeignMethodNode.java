/*
 * Sends a Ruby method call to a foreign object through interop. OutgoingForeignCallNode makes the
 * call, and any Throwable it raises is turned into a Ruby exception, with unsupported operations
 * becoming a TypeError.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.interop.OutgoingForeignCallNode;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyBaseNode;

/**
 * A Ruby method call on an object of another language: goes through interop, the block (if any)
 * passed as the last argument.
 */
@GenerateUncached
public abstract class CallForeignMethodNode extends RubyBaseNode {

    public static CallForeignMethodNode create() {
        return CallForeignMethodNodeGen.create();
    }

    public static CallForeignMethodNode getUncached() {
        return CallForeignMethodNodeGen.getUncached();
    }

    public abstract Object execute(Object receiver, String name, Object block, Object[] args);

    @Specialization
    protected Object call(Object receiver, String name, Object block, Object[] args,
            @Cached OutgoingForeignCallNode foreignCall,
            @Cached TranslateExceptionNode translateException,
            @Cached ConditionProfile hasBlock,
            @Cached BranchProfile errorProfile) {
        Object[] arguments = args;
        // Only a real block is passed on. With two arguments and a block, a new array of length
        // three holds the block at index 2; without a block, the caller's array goes through
        // unchanged.
        if (hasBlock.profile(block != Nil.INSTANCE)) {
            arguments = new Object[args.length + 1];
            System.arraycopy(args, 0, arguments, 0, args.length);
            arguments[args.length] = block;
        }
        try {
            return foreignCall.executeCall(receiver, name, arguments);
        } catch (Throwable t) {
            errorProfile.enter();
            // The translated exception is thrown, so the catch path never returns a value.
            throw translateException.executeTranslation(t, UnsupportedOperationBehavior.TYPE_ERROR);
        }
    }

}
