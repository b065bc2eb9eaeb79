/*
 * Gives every immutable value the same Ruby-library and interop answers. Freezing and tainting do
 * nothing, because the value always reports frozen and never tainted. Members are Ruby methods:
 * readability and invocability ask InternalRespondToNode, reading yields a Method object through
 * #method, and invoking dispatches the named method with foreign arguments converted to Ruby.
 * Member names come from #public_methods, formatted by RubyDynamicObject.membersArray. Subclasses
 * such as Nil add their own interop messages on top.
 */
package org.renvitia.language;

import org.renvitia.language.dispatch.InternalRespondToNode;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.interop.ForeignToRubyNode;
import org.renvitia.interop.ForeignToRubyArgumentsNode;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.RubyContext;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.Cached.Shared;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

import org.renvitia.RubyLanguage;
import org.renvitia.language.library.RubyLibrary;

/**
 * A Ruby value that is always frozen and has no instance variables: nil, a Symbol, a Bignum.
 */
@ExportLibrary(RubyLibrary.class)
@ExportLibrary(InteropLibrary.class)
public abstract class ImmutableRubyObject implements TruffleObject {

    // region RubyLibrary messages
    @ExportMessage
    public void freeze() {
    }

    @ExportMessage
    public boolean isFrozen() {
        return true;
    }

    @ExportMessage
    public boolean isTainted() {
        return false;
    }

    /**
     * Does nothing, so tainting an immutable value neither raises nor changes isTainted.
     */
    @ExportMessage
    public void taint() {
    }

    @ExportMessage
    public void untaint() {
    }
    // endregion

    // region InteropLibrary messages
    @ExportMessage
    public boolean hasLanguage() {
        return true;
    }

    @ExportMessage
    public Class<? extends TruffleLanguage<?>> getLanguage() {
        return RubyLanguage.class;
    }

    @ExportMessage
    public boolean hasMembers() {
        return true;
    }
    /**
     * Ignores allowSideEffects and always calls #inspect through the uncached dispatch; a result
     * that is not a RubyString is replaced by the Java toString, e.g. "nil" for Nil.
     */
    @TruffleBoundary
    @ExportMessage
    public RubyString toDisplayString(boolean allowSideEffects) {
        final Object inspected = DispatchNode.getUncached().call(this, "inspect");
        if (inspected instanceof RubyString) {
            return (RubyString) inspected;
        }
        return StringOperations.createUTF8String(RubyLanguage.getCurrentContext(), toString());
    }
    /**
     * No instance variables exist, so internal adds nothing and only the public methods are
     * listed.
     */
    @ExportMessage
    public Object getMembers(boolean internal,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached DispatchNode dispatchNode) {
        return RubyDynamicObject.membersArray(context, dispatchNode.call(this, "public_methods"), null);
    }
    @ExportMessage
    public boolean isMemberReadable(String name,
            @Shared("definedNode") @Cached InternalRespondToNode definedNode) {
        // definedNode also counts methods that the PUBLIC node in isMemberInternal rejects, so
        // non-public methods are readable too.
        return definedNode.execute(null, this, name);
    }
    @ExportMessage
    public Object readMember(String name,
            @Shared("definedNode") @Cached InternalRespondToNode definedNode,
            @Cached ForeignToRubyNode nameToRubyNode,
            @Cached DispatchNode dispatch,
            @Shared("errorProfile") @Cached BranchProfile errorProfile) throws UnknownIdentifierException {
        if (definedNode.execute(null, this, name)) {
            // Reading returns the Method object of that name, not the result of calling it; the
            // name is converted to a Ruby value first.
            return dispatch.call(this, "method", nameToRubyNode.executeConvert(name));
        } else {
            errorProfile.enter();
            throw UnknownIdentifierException.create(name);
        }
    }
    @ExportMessage
    public boolean isMemberInvocable(String name,
            @Shared("definedNode") @Cached InternalRespondToNode definedNode) {
        return definedNode.execute(null, this, name);
    }
    @ExportMessage
    public Object invokeMember(String name, Object[] arguments,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchMember,
            @Cached ForeignToRubyArgumentsNode foreignToRubyArgumentsNode,
            @Shared("errorProfile") @Cached BranchProfile errorProfile) throws UnknownIdentifierException {
        // A MISSING answer from this dispatch is turned into UnknownIdentifierException rather
        // than returned.
        final Object result = dispatchMember.call(this, name, foreignToRubyArgumentsNode.executeConvert(arguments));
        if (result == DispatchNode.MISSING) {
            errorProfile.enter();
            throw UnknownIdentifierException.create(name);
        }
        return result;
    }
    @ExportMessage
    public boolean isMemberInternal(String name,
            @Shared("definedNode") @Cached InternalRespondToNode definedNode,
            @Cached(parameters = "PUBLIC") InternalRespondToNode definedPublicNode) {
        // Internal means the value responds to the name, but not publicly.
        return definedNode.execute(null, this, name) && !definedPublicNode.execute(null, this, name);
    }
    // endregion

}
