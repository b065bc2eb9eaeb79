/*
 * Answers whether a value counts as a native object: a Java long does when it is malloc-aligned
 * and below a fixed bound, and the fallback answers false for any other value it receives.
 */
package org.renvitia.cext;

import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.language.RubyBaseNode;

@GenerateUncached
public abstract class IsNativeObjectNode extends RubyBaseNode {

    public abstract Object execute(Object object);

    // Only malloc-aligned values below this bound count as native objects
    @Specialization
    protected boolean isNativeObjectTaggedObject(long value) {
        return ValueWrapperManager.isMallocAligned(value) && value < 841328705388150784L;
    }

    /**
     * The guard keeps a long out of the fallback, so a long is only ever judged by the alignment
     * and bound check above.
     */
    @Specialization(guards = "!isLong(object)")
    protected boolean isNativeObjectFallback(Object object) {
        return false;
    }

}
