/*
 * Stand-in for the C extension host. A compiled C extension runs in a runtime for LLVM bitcode that
 * cannot be had here. This class plays the side of C code running in that host: it holds Ruby values
 * only as VALUE handles (longs) and reaches the interpreter only through the functions of
 * Truffle::CExt, over the polyglot API, as the C code of an extension would. It has no Ruby logic of
 * its own: the interpreter's cext code does the work.
 */
package org.renvitia.stubs.cext;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.Value;
import org.graalvm.polyglot.proxy.ProxyExecutable;

/**
 * The C side of the C extension API: VALUEs, IDs and the calls C code makes.
 */
public final class CExtHost {

    /**
     * A C function that Ruby calls (through call_with_c_mutex): VALUEs in, a VALUE out.
     */
    @FunctionalInterface
    public interface CFunction {
        long call(CExtHost host, long... arguments);
    }

    private final Value cext;
    private final Value wrapFunction;
    private final Value unwrapFunction;
    private final Value interop;
    private final Value symbolToIDFunction;
    private final Value idToSymbolFunction;
    private final Value isNativeObjectFunction;
    private final Value send;

    public CExtHost(Context context) {
        cext = context.eval("ruby", "Truffle::CExt");
        wrapFunction = cext.invokeMember("rb_tr_wrap_function");
        unwrapFunction = cext.invokeMember("rb_tr_unwrap_function");
        interop = context.eval("ruby", "Truffle::Interop");
        symbolToIDFunction = cext.invokeMember("rb_tr_sym2id_function");
        idToSymbolFunction = cext.invokeMember("rb_tr_id2sym_function");
        isNativeObjectFunction = cext.invokeMember("rb_tr_is_native_object_function");
        // Value.invokeMember refuses Integers, Floats, true and false.
        send = context.eval("ruby", "->(receiver, name, *arguments) { receiver.__send__(name, *arguments) }");
    }

    /**
     * The VALUE of a Ruby value.
     */
    public long wrap(Value object) {
        return toNative(wrapFunction.execute(object));
    }

    /**
     * The handle of a wrapper, given one if it has none.
     */
    private long toNative(Value wrapper) {
        interop.invokeMember("to_native", wrapper);
        return interop.invokeMember("as_pointer", wrapper).asLong();
    }

    /**
     * The Ruby value of a VALUE.
     */
    public Value unwrap(long value) {
        return unwrapFunction.execute(value);
    }

    public boolean isNativeObject(long value) {
        return isNativeObjectFunction.execute(value).asBoolean();
    }

    /**
     * rb_sym2id: the ID of a Symbol VALUE.
     */
    public long sym2id(long symbol) {
        final Value id = symbolToIDFunction.execute(symbol);
        return id.isNumber() ? id.asLong() : toNative(id);
    }

    /**
     * rb_id2sym: the Symbol VALUE of an ID.
     */
    public long id2sym(long id) {
        return wrap(idToSymbolFunction.execute(id));
    }

    /**
     * Calls a function of Truffle::CExt with VALUE arguments, as the C API function of that name
     * does, and answers its result as a VALUE.
     */
    public long call(String function, long... arguments) {
        return wrap(cext.invokeMember(function, unwrapAll(arguments)));
    }

    private Object[] unwrapAll(long[] arguments) {
        final Object[] values = new Object[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            values[i] = unwrap(arguments[i]);
        }
        return values;
    }

    /**
     * rb_funcall: calls the method of the receiver VALUE with VALUE arguments.
     */
    public long funcall(long receiver, String method, long... arguments) {
        // The method name is a Java String handed to __send__, unlike rb_funcall in the C API,
        // which takes an ID.
        final Object[] values = new Object[arguments.length + 2];
        values[0] = unwrap(receiver);
        values[1] = method;
        System.arraycopy(unwrapAll(arguments), 0, values, 2, arguments.length);
        return wrap(send.execute(values));
    }

    /**
     * Calls a function of Truffle::CExt with C values (ints, VALUE objects), answering what it answers.
     */
    public Value callRaw(String function, Object... arguments) {
        return cext.invokeMember(function, arguments);
    }

    /**
     * rb_protect of the Proc VALUE: null if it returned, else the exception it left with.
     */
    public Value protect(long proc) {
        // The Proc's return value is dropped and only the exception comes back, unlike rb_protect,
        // which returns the function's VALUE and reports a failure through an int state.
        final Value captured = cext.invokeMember("capture_exception", unwrap(proc));
        return captured.isNull() ? null : captured;
    }

    /**
     * rb_jump_tag: raises again what protect captured.
     */
    public void jumpTag(Value captured) {
        // Takes the captured exception itself, unlike rb_jump_tag, which takes the int state set
        // by rb_protect.
        cext.invokeMember("raise_exception", captured);
    }

    /**
     * The function pointer of a C function, for Ruby to call: the arguments become VALUEs, and the
     * VALUE it answers its Ruby value.
     */
    public ProxyExecutable function(CFunction function) {
        return arguments -> {
            final long[] values = new long[arguments.length];
            for (int i = 0; i < arguments.length; i++) {
                values[i] = wrap(arguments[i]);
            }
            return unwrap(function.call(this, values));
        };
    }

}
