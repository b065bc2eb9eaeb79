/*
 * Copies a range between arrays whose destination store is already able to accept the values and
 * has room for them. The copy is skipped when there is nothing to move. When a shared destination
 * receives elements from an unshared source, each copied element first goes through the write
 * barrier. After that the store library copies the range in one step.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.ConditionProfile;
import com.oracle.truffle.api.profiles.LoopConditionProfile;

import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.objects.shared.IsSharedNode;
import org.renvitia.language.objects.shared.WriteBarrierNode;

/**
 * Copies length elements of src from srcStart into dest at destStart. The store of dest must
 * already accept them and have room for them (see ArrayPrepareForCopyNode).
 */
@ImportStatic(ArrayGuards.class)
public abstract class ArrayCopyCompatibleRangeNode extends RubyContextNode {

    public static ArrayCopyCompatibleRangeNode create() {
        return ArrayCopyCompatibleRangeNodeGen.create();
    }

    public abstract void execute(RubyArray dest, RubyArray src, int srcStart, int length, int destStart);

    /**
     * True for length 0, or when a range would be copied onto its own position in the same array.
     */
    protected static boolean noopGuard(RubyArray dest, RubyArray src, int srcStart, int length, int destStart) {
        return length == 0 || (dest == src && destStart == srcStart);
    }

    @Specialization(guards = "noopGuard(dest, src, srcStart, length, destStart)")
    protected void noop(RubyArray dest, RubyArray src, int srcStart, int length, int destStart) {
    }

    @Specialization(guards = "!noopGuard(dest, src, srcStart, length, destStart)", limit = "storageStrategyLimit()")
    protected void copy(RubyArray dest, RubyArray src, int srcStart, int length, int destStart,
            @CachedLibrary("src.store") ArrayStoreLibrary stores,
            @Cached IsSharedNode isDstShared,
            @Cached IsSharedNode isSrcShared,
            @Cached WriteBarrierNode writeBarrierNode,
            @Cached ConditionProfile share,
            @Cached("createCountingProfile()") LoopConditionProfile loopProfile) {
        final Object srcStore = src.store;
        // The barrier runs only when dest is shared and src is not. If src is shared too, its
        // elements are already treated as shared.
        if (share.profile(isDstShared.executeIsShared(dest) && !isSrcShared.executeIsShared(src))) {
            int i = 0;
            // The elements pass through the barrier before the copy, so they have gone through it
            // before dest holds them.
            for (; loopProfile.profile(i < length); i++) {
                writeBarrierNode.executeWriteBarrier(stores.read(srcStore, srcStart + i));
            }
        }
        // The library is cached on src.store, so the copy is driven by the source store kind into
        // dest.store at destStart.
        stores.copyContents(srcStore, srcStart, dest.store, destStart, length);
    }

}
