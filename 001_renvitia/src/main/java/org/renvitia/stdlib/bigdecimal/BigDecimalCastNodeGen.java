// CheckStyle: start generated
package org.renvitia.stdlib.bigdecimal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.NodeCost;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(BigDecimalCastNode.class)
public final class BigDecimalCastNodeGen extends BigDecimalCastNode {

    /**
     * Bits 0 to 4 mark which of doLong, doDouble, doBignum, doBigDecimal and doOther are active.
     * Bits 5 to 8 and 9 to 10 hold the implicit-cast masks for long and double. The state only
     * grows, and being compilation-final, compiled code treats it as a constant.
     */
    @CompilationFinal private int state_0_;

    private BigDecimalCastNodeGen() {
    }

    @Override
    public Object execute(Object arg0Value) {
        int state_0 = state_0_;
        // Fast path: each active specialization is tried in declaration order. A value that none
        // of them accepts falls through to respecialization below.
        if ((state_0 & 0b1) != 0 /* is-state_0 doLong(long) */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100000) >>> 5 /* extract-implicit-state_0 0:long */, arg0Value)) {
            long arg0Value_ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000) >>> 5 /* extract-implicit-state_0 0:long */, arg0Value);
            return doLong(arg0Value_);
        }
        if ((state_0 & 0b10) != 0 /* is-state_0 doDouble(double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0b11000000000) >>> 9 /* extract-implicit-state_0 0:double */, arg0Value)) {
            double arg0Value_ = RubyTypesGen.asImplicitDouble((state_0 & 0b11000000000) >>> 9 /* extract-implicit-state_0 0:double */, arg0Value);
            return doDouble(arg0Value_);
        }
        if ((state_0 & 0b100) != 0 /* is-state_0 doBignum(RubyBignum) */ && arg0Value instanceof RubyBignum) {
            RubyBignum arg0Value_ = (RubyBignum) arg0Value;
            return doBignum(arg0Value_);
        }
        if ((state_0 & 0b1000) != 0 /* is-state_0 doBigDecimal(RubyBigDecimal) */ && arg0Value instanceof RubyBigDecimal) {
            RubyBigDecimal arg0Value_ = (RubyBigDecimal) arg0Value;
            if ((BigDecimalCastNode.isNormal(arg0Value_))) {
                return doBigDecimal(arg0Value_);
            }
        }
        if ((state_0 & 0b10000) != 0 /* is-state_0 doOther(Object) */) {
            if (fallbackGuard_(state_0, arg0Value)) {
                return doOther(arg0Value);
            }
        }
        // A miss means the cached state is stale, so compiled code is invalidated before the state
        // is widened.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0Value);
    }

    /**
     * Tries the specializations in the same order as the fast path, adds the first that accepts
     * the value to state_0_ and runs it. doOther is added last for whatever is left, so the result
     * matches what the fast path would later return.
     */
    private Object executeAndSpecialize(Object arg0Value) {
        int state_0 = state_0_;
        {
            int longCast0;
            if ((longCast0 = RubyTypesGen.specializeImplicitLong(arg0Value)) != 0) {
                long arg0Value_ = RubyTypesGen.asImplicitLong(longCast0, arg0Value);
                // The implicit-cast mask returned by specializeImplicitLong is stored, so the fast
                // path later accepts only those source types as long.
                state_0 = (state_0 | (longCast0 << 5) /* set-implicit-state_0 0:long */);
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doLong(long) */;
                return doLong(arg0Value_);
            }
        }
        {
            int doubleCast0;
            if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arg0Value)) != 0) {
                double arg0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arg0Value);
                state_0 = (state_0 | (doubleCast0 << 9) /* set-implicit-state_0 0:double */);
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doDouble(double) */;
                return doDouble(arg0Value_);
            }
        }
        if (arg0Value instanceof RubyBignum) {
            RubyBignum arg0Value_ = (RubyBignum) arg0Value;
            this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 doBignum(RubyBignum) */;
            return doBignum(arg0Value_);
        }
        if (arg0Value instanceof RubyBigDecimal) {
            RubyBigDecimal arg0Value_ = (RubyBigDecimal) arg0Value;
            if ((BigDecimalCastNode.isNormal(arg0Value_))) {
                this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 doBigDecimal(RubyBigDecimal) */;
                return doBigDecimal(arg0Value_);
            }
        }
        this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 doOther(Object) */;
        return doOther(arg0Value);
    }

    @Override
    public NodeCost getCost() {
        int state_0 = state_0_;
        if ((state_0 & 0b11111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // x & (x - 1) clears the lowest set bit, so it is zero only when exactly one bit is
            // set: 0b100 is monomorphic, 0b101 is polymorphic.
            if (((state_0 & 0b11111) & ((state_0 & 0b11111) - 1)) == 0 /* is-single-state_0  */) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * Returns true only when no other specialization could take the value, so doOther never
     * shadows them. An implicit long or double, a Bignum or a normal BigDecimal all return false.
     */
    private static boolean fallbackGuard_(int state_0, Object arg0Value) {
        if (RubyTypesGen.isImplicitLong(arg0Value)) {
            return false;
        }
        if (RubyTypesGen.isImplicitDouble(arg0Value)) {
            return false;
        }
        // The Bignum test is skipped once doBignum is active, because the fast path has already
        // handled Bignums before reaching the fallback.
        if (((state_0 & 0b100)) == 0 /* is-not-state_0 doBignum(RubyBignum) */ && arg0Value instanceof RubyBignum) {
            return false;
        }
        if (arg0Value instanceof RubyBigDecimal) {
            RubyBigDecimal arg0Value_ = (RubyBigDecimal) arg0Value;
            if ((BigDecimalCastNode.isNormal(arg0Value_))) {
                return false;
            }
        }
        return true;
    }

    public static BigDecimalCastNode create() {
        return new BigDecimalCastNodeGen();
    }

}
