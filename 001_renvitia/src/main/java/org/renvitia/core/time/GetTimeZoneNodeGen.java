/*
 * Resolves the current time zone once and serves it from cached fields until the TZ_UNCHANGED
 * assumption is invalidated. executeGetTimeZone is the fast path: when the active bit is set and
 * the stored assumption is still valid, it passes the cached tzValue and zone to getTimeZone.
 * Otherwise it leaves compiled code and calls executeAndSpecialize, which, under the node lock,
 * re-reads getTZ(), recomputes the zone, stores a fresh assumption and sets the bit.
 * removeGetTimeZone clears the bit so that an invalidated cache is rebuilt rather than reused.
 */
package org.renvitia.core.time;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

@GeneratedBy(GetTimeZoneNode.class)
public final class GetTimeZoneNodeGen extends GetTimeZoneNode {

    /**
     * Bit 0 set means tzValue, zone and getTimeZoneAssumption0 hold a usable cache; zero means
     * nothing has been cached yet.
     */
    @CompilationFinal private volatile int specializationState;
    @CompilationFinal private Object tzValue;
    @CompilationFinal private TimeZoneAndName zone;
    @CompilationFinal private Assumption getTimeZoneAssumption0;

    private GetTimeZoneNodeGen() {
    }

    @Override
    public TimeZoneAndName executeGetTimeZone() {
        int state_0 = specializationState;
        if (state_0 != 0 /* is-active */) {
            // A stale assumption means the zone may have changed, so the bit is dropped and the
            // cache rebuilt before answering.
            if (!Assumption.isValidAssumption(this.getTimeZoneAssumption0)) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeGetTimeZone();
                return executeAndSpecialize();
            }
            return getTimeZone(tzValue, zone);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize();
    }

    private TimeZoneAndName executeAndSpecialize() {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state_0 = specializationState;
        try {
            Assumption getTimeZoneAssumption0 = GetTimeZoneNode.TZ_UNCHANGED.getAssumption();
            // An assumption that is already invalid at specialization time cannot guard a cache,
            // so the call fails with no node arguments instead of caching.
            if (!Assumption.isValidAssumption(getTimeZoneAssumption0)) {
                throw new UnsupportedSpecializationException(this, new Node[] {}, new Object[] {});
            }
            this.tzValue = getTZ();
            this.zone = getTimeZone(this.tzValue);
            this.getTimeZoneAssumption0 = getTimeZoneAssumption0;
            state_0 = state_0 | 0b1 /* add-active */;
            // The volatile state is written after the fields, so a thread that reads the bit as
            // set also sees the stored tzValue and zone.
            this.specializationState = state_0;
            // The lock is released before the final getTimeZone call, and hasLock=false stops the
            // finally block from unlocking a second time.
            lock.unlock();
            hasLock = false;
            return getTimeZone(tzValue, zone);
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
        }
        return NodeCost.MONOMORPHIC;
    }

    void removeGetTimeZone() {
        Lock lock = getLock();
        lock.lock();
        try {
            specializationState = specializationState & ~0b1;
        } finally {
            lock.unlock();
        }
    }

    public static GetTimeZoneNode create() {
        return new GetTimeZoneNodeGen();
    }

}
