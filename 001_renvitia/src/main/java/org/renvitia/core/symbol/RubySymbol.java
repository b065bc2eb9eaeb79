package org.renvitia.core.symbol;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.ExportLibrary;

import org.renvitia.core.rope.Rope;
import org.renvitia.language.ImmutableRubyObject;

/** A Ruby Symbol: one instance per name, held by the SymbolTable. */
@ExportLibrary(InteropLibrary.class)
public final class RubySymbol extends ImmutableRubyObject {

    private static final int CLASS_SALT = 92021474;

    private final String string;
    private final Rope rope;
    private final int javaStringHashCode;
    private final long id;

    RubySymbol(String string, Rope rope, long id) {
        this.string = string;
        this.rope = rope;
        this.javaStringHashCode = string.hashCode();
        this.id = id;
    }

    public String getString() {
        return string;
    }

    public Rope getRope() {
        return rope;
    }

    public long getId() {
        return id;
    }

    public long computeHashCode(long seed) {
        return seed ^ ((long) javaStringHashCode * 31 + CLASS_SALT);
    }

    @TruffleBoundary
    @Override
    public String toString() {
        return ":" + string;
    }

    // region InteropLibrary messages
    /*SKEL:hasMetaObject()*/ public boolean hasMetaObject() { throw new UnsupportedOperationException("hasMetaObject"); }
    /*SKEL:isString()*/ public boolean isString() { throw new UnsupportedOperationException("isString"); }
    /*SKEL:getMetaObject(RubyContext)*/ public org.renvitia.core.klass.RubyClass getMetaObject(org.renvitia.RubyContext arg0) { throw new UnsupportedOperationException("getMetaObject"); }
    // endregion

    public abstract static class AsString {
        /*SKEL:asString(RubySymbol,RubySymbol,String)*/ public static String asString(org.renvitia.core.symbol.RubySymbol arg0, org.renvitia.core.symbol.RubySymbol arg1, String arg2) { throw new UnsupportedOperationException("asString"); }
    /*SKEL:uncachedAsString(RubySymbol)*/ public static String uncachedAsString(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("uncachedAsString"); }
    /*SKEL:getLimit()*/ public static int getLimit() { throw new UnsupportedOperationException("getLimit"); }
}

}
