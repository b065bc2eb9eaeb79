/*
 * Evaluates a child expression and turns an Integer, Float or Bignum result into a RubyBigDecimal,
 * passing any other value through untouched. It serves as the cast on the second operand of the
 * BigDecimal operators, so their specializations see BigDecimals for plain numbers.
 */
package org.renvitia.stdlib.bigdecimal;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * The other operand of a BigDecimal operator: an Integer or a Float becomes a BigDecimal, any other
 * value stays as it is (and is coerced by the operator).
 */
public final class BigDecimalCoerceNode extends RubyContextSourceNode {

    @Child private RubyNode child;
    @Child private CreateBigDecimalNode createBigDecimal;

    public BigDecimalCoerceNode(RubyNode child) {
        this.child = child;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object value = child.execute(frame);
        // Integer is checked alongside Long and RubyBignum, covering each boxed integer form the
        // child may produce.
        if (value instanceof Integer || value instanceof Long || value instanceof Double ||
                value instanceof RubyBignum) {
            // The creation node is inserted only on the first numeric value, so a site that never
            // sees numbers never creates it.
            if (createBigDecimal == null) {
                transferToInterpreterAndInvalidate();
                createBigDecimal = insert(CreateBigDecimalNodeFactory.create(null, null, null));
            }
            // Digits are NotProvided, so the precision of the conversion is left to
            // CreateBigDecimalNode.
            return createBigDecimal.executeCreate(value, NotProvided.INSTANCE, true);
        }
        return value;
    }

}
