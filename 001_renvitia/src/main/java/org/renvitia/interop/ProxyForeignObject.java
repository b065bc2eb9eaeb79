/*
 * Forwards every interop message sent to this object on to the wrapped delegate, by exporting
 * ReflectionLibrary so all messages arrive in send. When a logger is present, each message is
 * first turned into a Ruby array of its name as a Symbol followed by its arguments, and that array
 * is sent to the logger with <<. The forwarded call always uses the raw arguments, so logging
 * never changes what the delegate sees or returns.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.library.Message;
import com.oracle.truffle.api.library.ReflectionLibrary;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * A foreign object that passes every interop message on to its delegate, after giving
 * {@code [:message_name, *args]} to the logger with {@code <<} when there is a logger.
 */
@ExportLibrary(ReflectionLibrary.class)
public class ProxyForeignObject implements TruffleObject {

    /**
     * The library in send is cached against this field, so the delegate decides how each message
     * is answered.
     */
    protected final Object delegate;
    private final Object logger;

    public ProxyForeignObject(Object delegate) {
        this(delegate, null);
    }

    public ProxyForeignObject(Object delegate, Object logger) {
        this.delegate = delegate;
        this.logger = logger;
    }

    @ExportMessage
    protected Object send(Message message, Object[] rawArgs,
            @Cached DispatchNode dispatchNode,
            @Cached ForeignToRubyArgumentsNode foreignToRubyArgumentsNode,
            @CachedLibrary("this.delegate") ReflectionLibrary reflections,
            @CachedLanguage RubyLanguage language) throws Exception {
        // Arguments are converted to Ruby values only to build the log entry; rawArgs go to the
        // delegate unchanged.
        if (logger != null) {
            final Object[] args = foreignToRubyArgumentsNode.executeConvert(rawArgs);
            dispatchNode.call(logger, "<<", logEntry(language, message, args));
        }
        // Whatever the delegate returns or throws is passed straight back to the sender.
        return reflections.send(delegate, message, rawArgs);
    }

    @TruffleBoundary
    private static Object logEntry(RubyLanguage language, Message message, Object[] args) {
        final RubyContext context = RubyLanguage.getCurrentContext();
        // One slot longer than the arguments so the message name comes first; a message with two
        // arguments gives a three-element Ruby array.
        final Object[] entry = new Object[args.length + 1];
        entry[0] = language.getSymbol(message.getSimpleName());
        for (int n = 0; n < args.length; n++) {
            // A nested Object[] argument becomes a Ruby array over a shallow clone, so the logged
            // array does not share its backing Java array with the message.
            entry[n + 1] = args[n] instanceof Object[]
                    ? ArrayHelpers.createArray(context, ((Object[]) args[n]).clone())
                    : args[n];
        }
        return ArrayHelpers.createArray(context, entry);
    }

}
