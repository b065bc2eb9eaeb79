/*
 * Holds one Ruby BigDecimal object as an immutable pair, a java.math.BigDecimal and a
 * BigDecimalType saying whether it is a normal number. Both fields are set once, in the
 * constructor.
 */
package org.renvitia.stdlib.bigdecimal;

import java.math.BigDecimal;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/**
 * A BigDecimal: the value when the type is NORMAL (else BigDecimal.ZERO) and the type.
 */
public final class RubyBigDecimal extends RubyDynamicObject {

    public final BigDecimal value;
    public final BigDecimalType type;

    public RubyBigDecimal(RubyClass rubyClass, Shape shape, BigDecimal value, BigDecimalType type) {
        super(rubyClass, shape);
        this.value = value;
        this.type = type;
    }

}
