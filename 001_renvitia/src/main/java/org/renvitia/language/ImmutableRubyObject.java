package org.renvitia.language;

import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

import org.renvitia.RubyLanguage;
import org.renvitia.language.library.RubyLibrary;

/** A Ruby value that is always frozen and has no instance variables: nil, a Symbol, a Bignum. */
@ExportLibrary(RubyLibrary.class)
@ExportLibrary(InteropLibrary.class)
public abstract class ImmutableRubyObject implements TruffleObject {

    // region RubyLibrary messages
    @ExportMessage
    protected void freeze() {
    }

    @ExportMessage
    protected boolean isFrozen() {
        return true;
    }

    @ExportMessage
    protected boolean isTainted() {
        return false;
    }

    @ExportMessage
    protected void taint() {
    }

    @ExportMessage
    protected void untaint() {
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

    /*SKEL:hasMembers()*/ public boolean hasMembers() { throw new UnsupportedOperationException("hasMembers"); }
    /*SKEL:toDisplayString(boolean)*/ public org.renvitia.core.string.RubyString toDisplayString(boolean arg0) { throw new UnsupportedOperationException("toDisplayString"); }
    /*SKEL:getMembers(boolean,RubyContext,DispatchNode)*/ public Object getMembers(boolean arg0, org.renvitia.RubyContext arg1, org.renvitia.language.dispatch.DispatchNode arg2) { throw new UnsupportedOperationException("getMembers"); }
    /*SKEL:isMemberReadable(String,InternalRespondToNode)*/ public boolean isMemberReadable(String arg0, org.renvitia.language.dispatch.InternalRespondToNode arg1) { throw new UnsupportedOperationException("isMemberReadable"); }
    /*SKEL:readMember(String,InternalRespondToNode,ForeignToRubyNode,DispatchNode,BranchProfile)*/ public Object readMember(String arg0, org.renvitia.language.dispatch.InternalRespondToNode arg1, org.renvitia.interop.ForeignToRubyNode arg2, org.renvitia.language.dispatch.DispatchNode arg3, com.oracle.truffle.api.profiles.BranchProfile arg4) { throw new UnsupportedOperationException("readMember"); }
    /*SKEL:isMemberInvocable(String,InternalRespondToNode)*/ public boolean isMemberInvocable(String arg0, org.renvitia.language.dispatch.InternalRespondToNode arg1) { throw new UnsupportedOperationException("isMemberInvocable"); }
    /*SKEL:invokeMember(String,Object[],DispatchNode,ForeignToRubyArgumentsNode,BranchProfile)*/ public Object invokeMember(String arg0, Object[] arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.interop.ForeignToRubyArgumentsNode arg3, com.oracle.truffle.api.profiles.BranchProfile arg4) { throw new UnsupportedOperationException("invokeMember"); }
    /*SKEL:isMemberInternal(String,InternalRespondToNode,InternalRespondToNode)*/ public boolean isMemberInternal(String arg0, org.renvitia.language.dispatch.InternalRespondToNode arg1, org.renvitia.language.dispatch.InternalRespondToNode arg2) { throw new UnsupportedOperationException("isMemberInternal"); }
    // endregion

}
