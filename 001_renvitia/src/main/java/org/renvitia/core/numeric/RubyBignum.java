/*
 * A Ruby Integer whose value lies beyond long, kept as an immutable BigInteger that is exposed to
 * interop with the Integer class as its meta-object. Its constructor asserts the range that
 * FixnumOrBignumNode's normalization is meant to ensure.
 */
package org.renvitia.core.numeric;

import java.math.BigInteger;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.ImmutableRubyObject;

/**
 * An Integer outside the range of long. Smaller values are always int or long, never a RubyBignum
 * (FixnumOrBignumNode keeps that rule).
 */
@ExportLibrary(InteropLibrary.class)
public final class RubyBignum extends ImmutableRubyObject {

    public final BigInteger value;

    public RubyBignum(BigInteger value) {
        // Every long has a bitLength of at most 63. So 2**63 (64 bits) is accepted, while -2**63
        // (63 bits), which is Long.MIN_VALUE, is rejected.
        assert value.bitLength() >= Long.SIZE : "a Bignum in the range of long";
        this.value = value;
    }

    @TruffleBoundary
    @Override
    public String toString() {
        return value.toString();
    }

    // region InteropLibrary messages
    @ExportMessage
    public boolean hasMetaObject() {
        return true;
    }

    @ExportMessage
    public RubyClass getMetaObject(
            @CachedContext(RubyLanguage.class) RubyContext context) {
        // The same class as for int and long values, so interop sees one Integer type.
        return context.getCoreLibrary().integerClass;
    }
    // endregion

}
