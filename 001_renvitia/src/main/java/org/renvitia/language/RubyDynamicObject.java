package org.renvitia.language;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.object.DynamicObject;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.object.HiddenKey;
import com.oracle.truffle.api.object.Shape;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;
import com.oracle.truffle.api.utilities.TriState;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.basicobject.BasicObjectNodes.ObjectIDNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.objects.LogicalClassNode;
import org.renvitia.language.objects.WriteObjectFieldNode;

/** A Ruby object with instance variables: every Ruby value that is not an immediate or immutable. */
@ExportLibrary(RubyLibrary.class)
@ExportLibrary(InteropLibrary.class)
public abstract class RubyDynamicObject extends DynamicObject {

    /** The hidden fields of an object, beside its instance variables. */
    public static final HiddenKey FROZEN = new HiddenKey("frozen");
    public static final HiddenKey TAINTED = new HiddenKey("tainted");
    public static final HiddenKey OBJECT_ID = new HiddenKey("object_id");

    /** The singleton class if the object has one, else the logical class. */
    private RubyClass metaClass;

    public RubyDynamicObject(RubyClass metaClass, Shape shape) {
        super(shape);
        this.metaClass = metaClass;
    }

    public final RubyClass getMetaClass() {
        return metaClass;
    }

    public final void setMetaClass(RubyClass metaClass) {
        this.metaClass = metaClass;
    }

    /** The class of the object, not its singleton class. */
    public final RubyClass getLogicalClass() {
        return metaClass == null ? null : metaClass.nonSingletonClass;
    }

    @Override
    @TruffleBoundary
    public String toString() {
        final RubyClass logicalClass = getLogicalClass();
        return "#<" + (logicalClass == null ? "?" : logicalClass.fields.getName()) + ":0x" +
                Integer.toHexString(System.identityHashCode(this)) + ">";
    }

    // region RubyLibrary messages
    @ExportMessage
    protected void freeze(
            @Cached WriteObjectFieldNode writeFrozenNode) {
        writeFrozenNode.execute(this, FROZEN, true);
    }

    @ExportMessage
    protected boolean isFrozen(
            @CachedLibrary("this") DynamicObjectLibrary readFrozenNode) {
        return (boolean) readFrozenNode.getOrDefault(this, FROZEN, false);
    }

    @ExportMessage
    protected boolean isTainted(
            @CachedLibrary("this") DynamicObjectLibrary readTaintedNode) {
        return (boolean) readTaintedNode.getOrDefault(this, TAINTED, false);
    }

    @ExportMessage
    protected void taint(
            @CachedLibrary("this") RubyLibrary rubyLibrary,
            @Cached WriteObjectFieldNode writeTaintNode,
            @Cached BranchProfile errorProfile,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        if (!rubyLibrary.isTainted(this) && rubyLibrary.isFrozen(this)) {
            errorProfile.enter();
            throw new org.renvitia.language.control.RaiseException(context,
                    context.getCoreExceptions().frozenError(this, rubyLibrary));
        }
        writeTaintNode.execute(this, TAINTED, true);
    }

    @ExportMessage
    protected void untaint(
            @CachedLibrary("this") RubyLibrary rubyLibrary,
            @Cached WriteObjectFieldNode writeTaintNode,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached BranchProfile errorProfile) {
        if (rubyLibrary.isTainted(this) && rubyLibrary.isFrozen(this)) {
            errorProfile.enter();
            throw new org.renvitia.language.control.RaiseException(context,
                    context.getCoreExceptions().frozenError(this, rubyLibrary));
        }
        writeTaintNode.execute(this, TAINTED, false);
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
    public boolean hasMetaObject() {
        return true;
    }

    @ExportMessage
    public RubyClass getMetaObject(
            @Cached LogicalClassNode classNode) {
        return classNode.executeLogicalClass(this);
    }

    @ExportMessage
    public int identityHashCode(
            @Cached ObjectIDNode objectIDNode) {
        return (int) objectIDNode.execute(this);
    }

    @ExportMessage
    public TriState isIdenticalOrUndefined(Object other,
            @Cached ConditionProfile rubyObjectProfile) {
        if (rubyObjectProfile.profile(other instanceof RubyDynamicObject)) {
            return this == other ? TriState.TRUE : TriState.FALSE;
        } else {
            return TriState.UNDEFINED;
        }
    }

    /*SKEL:toDisplayString(boolean,DispatchNode,ToSNode)*/ public org.renvitia.core.string.RubyString toDisplayString(boolean arg0, org.renvitia.language.dispatch.DispatchNode arg1, org.renvitia.core.kernel.KernelNodes.ToSNode arg2) { throw new UnsupportedOperationException("toDisplayString"); }
    /*SKEL:isPointer(DispatchNode,BooleanCastNode)*/ public boolean isPointer(org.renvitia.language.dispatch.DispatchNode arg0, org.renvitia.core.cast.BooleanCastNode arg1) { throw new UnsupportedOperationException("isPointer"); }
    /*SKEL:asPointer(BranchProfile,DispatchNode,TranslateInteropRubyExceptionNode,LongCastNode)*/ public long asPointer(com.oracle.truffle.api.profiles.BranchProfile arg0, org.renvitia.language.dispatch.DispatchNode arg1, org.renvitia.interop.TranslateInteropRubyExceptionNode arg2, org.renvitia.core.cast.LongCastNode arg3) { throw new UnsupportedOperationException("asPointer"); }
    /*SKEL:toNative(BranchProfile,DispatchNode)*/ public long toNative(com.oracle.truffle.api.profiles.BranchProfile arg0, org.renvitia.language.dispatch.DispatchNode arg1) { throw new UnsupportedOperationException("toNative"); }
    /*SKEL:hasMembers(DispatchNode,BooleanCastNode)*/ public boolean hasMembers(org.renvitia.language.dispatch.DispatchNode arg0, org.renvitia.core.cast.BooleanCastNode arg1) { throw new UnsupportedOperationException("hasMembers"); }
    /*SKEL:getMembers(boolean,RubyContext,DispatchNode)*/ public Object getMembers(boolean arg0, org.renvitia.RubyContext arg1, org.renvitia.language.dispatch.DispatchNode arg2) { throw new UnsupportedOperationException("getMembers"); }
    /*SKEL:readMember(String,DynamicObjectLibrary,InternalRespondToNode,ForeignToRubyNode,DispatchNode,DispatchNode,ConditionProfile,ConditionProfile,TranslateInteropRubyExceptionNode,BranchProfile)*/ public Object readMember(String arg0, com.oracle.truffle.api.object.DynamicObjectLibrary arg1, org.renvitia.language.dispatch.InternalRespondToNode arg2, org.renvitia.interop.ForeignToRubyNode arg3, org.renvitia.language.dispatch.DispatchNode arg4, org.renvitia.language.dispatch.DispatchNode arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.ConditionProfile arg7, org.renvitia.interop.TranslateInteropRubyExceptionNode arg8, com.oracle.truffle.api.profiles.BranchProfile arg9) { throw new UnsupportedOperationException("readMember"); }
    /*SKEL:writeMember(String,Object,WriteObjectFieldNode,DispatchNode,RubyLibrary,ForeignToRubyNode,ConditionProfile,TranslateInteropRubyExceptionNode,BranchProfile)*/ public Object writeMember(String arg0, Object arg1, org.renvitia.language.objects.WriteObjectFieldNode arg2, org.renvitia.language.dispatch.DispatchNode arg3, org.renvitia.language.library.RubyLibrary arg4, org.renvitia.interop.ForeignToRubyNode arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, org.renvitia.interop.TranslateInteropRubyExceptionNode arg7, com.oracle.truffle.api.profiles.BranchProfile arg8) { throw new UnsupportedOperationException("writeMember"); }
    /*SKEL:removeMember(String,ForeignToRubyNode,DispatchNode,DispatchNode,ForeignToRubyNode,ConditionProfile,TranslateInteropRubyExceptionNode,BranchProfile,InteropLibrary)*/ public Object removeMember(String arg0, org.renvitia.interop.ForeignToRubyNode arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.language.dispatch.DispatchNode arg3, org.renvitia.interop.ForeignToRubyNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, org.renvitia.interop.TranslateInteropRubyExceptionNode arg6, com.oracle.truffle.api.profiles.BranchProfile arg7, com.oracle.truffle.api.interop.InteropLibrary arg8) { throw new UnsupportedOperationException("removeMember"); }
    /*SKEL:invokeMember(String,Object[],DispatchNode,DispatchNode,ForeignToRubyArgumentsNode,ConditionProfile,ForeignToRubyNode,TranslateInteropRubyExceptionNode,BranchProfile)*/ public Object invokeMember(String arg0, Object[] arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.language.dispatch.DispatchNode arg3, org.renvitia.interop.ForeignToRubyArgumentsNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, org.renvitia.interop.ForeignToRubyNode arg6, org.renvitia.interop.TranslateInteropRubyExceptionNode arg7, com.oracle.truffle.api.profiles.BranchProfile arg8) { throw new UnsupportedOperationException("invokeMember"); }
    /*SKEL:isMemberReadable(String,DynamicObjectLibrary,InternalRespondToNode,DispatchNode,ForeignToRubyNode,BooleanCastNode,ConditionProfile,ConditionProfile)*/ public boolean isMemberReadable(String arg0, com.oracle.truffle.api.object.DynamicObjectLibrary arg1, org.renvitia.language.dispatch.InternalRespondToNode arg2, org.renvitia.language.dispatch.DispatchNode arg3, org.renvitia.interop.ForeignToRubyNode arg4, org.renvitia.core.cast.BooleanCastNode arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.ConditionProfile arg7) { throw new UnsupportedOperationException("isMemberReadable"); }
    /*SKEL:isMemberModifiable(String,RubyLibrary,DynamicObjectLibrary,DispatchNode,BooleanCastNode,ConditionProfile,ForeignToRubyNode)*/ public boolean isMemberModifiable(String arg0, org.renvitia.language.library.RubyLibrary arg1, com.oracle.truffle.api.object.DynamicObjectLibrary arg2, org.renvitia.language.dispatch.DispatchNode arg3, org.renvitia.core.cast.BooleanCastNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, org.renvitia.interop.ForeignToRubyNode arg6) { throw new UnsupportedOperationException("isMemberModifiable"); }
    /*SKEL:isMemberRemovable(String,RubyLibrary,DynamicObjectLibrary,DispatchNode,BooleanCastNode,ConditionProfile,ForeignToRubyNode)*/ public boolean isMemberRemovable(String arg0, org.renvitia.language.library.RubyLibrary arg1, com.oracle.truffle.api.object.DynamicObjectLibrary arg2, org.renvitia.language.dispatch.DispatchNode arg3, org.renvitia.core.cast.BooleanCastNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, org.renvitia.interop.ForeignToRubyNode arg6) { throw new UnsupportedOperationException("isMemberRemovable"); }
    /*SKEL:isMemberInsertable(String,RubyLibrary,DynamicObjectLibrary,DispatchNode,BooleanCastNode,ConditionProfile,ForeignToRubyNode)*/ public boolean isMemberInsertable(String arg0, org.renvitia.language.library.RubyLibrary arg1, com.oracle.truffle.api.object.DynamicObjectLibrary arg2, org.renvitia.language.dispatch.DispatchNode arg3, org.renvitia.core.cast.BooleanCastNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, org.renvitia.interop.ForeignToRubyNode arg6) { throw new UnsupportedOperationException("isMemberInsertable"); }
    /*SKEL:isMemberInvocable(String,DynamicObjectLibrary,InternalRespondToNode,DispatchNode,ForeignToRubyNode,BooleanCastNode,ConditionProfile,ConditionProfile)*/ public boolean isMemberInvocable(String arg0, com.oracle.truffle.api.object.DynamicObjectLibrary arg1, org.renvitia.language.dispatch.InternalRespondToNode arg2, org.renvitia.language.dispatch.DispatchNode arg3, org.renvitia.interop.ForeignToRubyNode arg4, org.renvitia.core.cast.BooleanCastNode arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.ConditionProfile arg7) { throw new UnsupportedOperationException("isMemberInvocable"); }
    /*SKEL:isMemberInternal(String,DynamicObjectLibrary,InternalRespondToNode,InternalRespondToNode,DispatchNode,ForeignToRubyNode,BooleanCastNode,ConditionProfile,ConditionProfile)*/ public boolean isMemberInternal(String arg0, com.oracle.truffle.api.object.DynamicObjectLibrary arg1, org.renvitia.language.dispatch.InternalRespondToNode arg2, org.renvitia.language.dispatch.InternalRespondToNode arg3, org.renvitia.language.dispatch.DispatchNode arg4, org.renvitia.interop.ForeignToRubyNode arg5, org.renvitia.core.cast.BooleanCastNode arg6, com.oracle.truffle.api.profiles.ConditionProfile arg7, com.oracle.truffle.api.profiles.ConditionProfile arg8) { throw new UnsupportedOperationException("isMemberInternal"); }
    /*SKEL:hasMemberReadSideEffects(String,ForeignToRubyNode,DispatchNode,ConditionProfile,BooleanCastNode)*/ public boolean hasMemberReadSideEffects(String arg0, org.renvitia.interop.ForeignToRubyNode arg1, org.renvitia.language.dispatch.DispatchNode arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, org.renvitia.core.cast.BooleanCastNode arg4) { throw new UnsupportedOperationException("hasMemberReadSideEffects"); }
    /*SKEL:hasMemberWriteSideEffects(String,ForeignToRubyNode,DispatchNode,ConditionProfile,BooleanCastNode)*/ public boolean hasMemberWriteSideEffects(String arg0, org.renvitia.interop.ForeignToRubyNode arg1, org.renvitia.language.dispatch.DispatchNode arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, org.renvitia.core.cast.BooleanCastNode arg4) { throw new UnsupportedOperationException("hasMemberWriteSideEffects"); }
    /*SKEL:isInstantiable(InternalRespondToNode)*/ public boolean isInstantiable(org.renvitia.language.dispatch.InternalRespondToNode arg0) { throw new UnsupportedOperationException("isInstantiable"); }
    /*SKEL:instantiate(Object[],BranchProfile,DispatchNode,ForeignToRubyArgumentsNode)*/ public Object instantiate(Object[] arg0, com.oracle.truffle.api.profiles.BranchProfile arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.interop.ForeignToRubyArgumentsNode arg3) { throw new UnsupportedOperationException("instantiate"); }
    /*SKEL:hasArrayElements(DispatchNode,BooleanCastNode)*/ public boolean hasArrayElements(org.renvitia.language.dispatch.DispatchNode arg0, org.renvitia.core.cast.BooleanCastNode arg1) { throw new UnsupportedOperationException("hasArrayElements"); }
    /*SKEL:getArraySize(IntegerCastNode,BranchProfile,TranslateInteropRubyExceptionNode,DispatchNode)*/ public long getArraySize(org.renvitia.core.cast.IntegerCastNode arg0, com.oracle.truffle.api.profiles.BranchProfile arg1, org.renvitia.interop.TranslateInteropRubyExceptionNode arg2, org.renvitia.language.dispatch.DispatchNode arg3) { throw new UnsupportedOperationException("getArraySize"); }
    /*SKEL:readArrayElement(long,BranchProfile,TranslateInteropRubyExceptionNode,DispatchNode)*/ public Object readArrayElement(long arg0, com.oracle.truffle.api.profiles.BranchProfile arg1, org.renvitia.interop.TranslateInteropRubyExceptionNode arg2, org.renvitia.language.dispatch.DispatchNode arg3) { throw new UnsupportedOperationException("readArrayElement"); }
    /*SKEL:writeArrayElement(long,Object,BranchProfile,TranslateInteropRubyExceptionNode,DispatchNode)*/ public Object writeArrayElement(long arg0, Object arg1, com.oracle.truffle.api.profiles.BranchProfile arg2, org.renvitia.interop.TranslateInteropRubyExceptionNode arg3, org.renvitia.language.dispatch.DispatchNode arg4) { throw new UnsupportedOperationException("writeArrayElement"); }
    /*SKEL:removeArrayElement(long,BranchProfile,TranslateInteropRubyExceptionNode,DispatchNode)*/ public Object removeArrayElement(long arg0, com.oracle.truffle.api.profiles.BranchProfile arg1, org.renvitia.interop.TranslateInteropRubyExceptionNode arg2, org.renvitia.language.dispatch.DispatchNode arg3) { throw new UnsupportedOperationException("removeArrayElement"); }
    /*SKEL:isArrayElementReadable(long,DispatchNode,BooleanCastNode)*/ public boolean isArrayElementReadable(long arg0, org.renvitia.language.dispatch.DispatchNode arg1, org.renvitia.core.cast.BooleanCastNode arg2) { throw new UnsupportedOperationException("isArrayElementReadable"); }
    /*SKEL:isArrayElementModifiable(long,DispatchNode,BooleanCastNode)*/ public boolean isArrayElementModifiable(long arg0, org.renvitia.language.dispatch.DispatchNode arg1, org.renvitia.core.cast.BooleanCastNode arg2) { throw new UnsupportedOperationException("isArrayElementModifiable"); }
    /*SKEL:isArrayElementInsertable(long,DispatchNode,BooleanCastNode)*/ public boolean isArrayElementInsertable(long arg0, org.renvitia.language.dispatch.DispatchNode arg1, org.renvitia.core.cast.BooleanCastNode arg2) { throw new UnsupportedOperationException("isArrayElementInsertable"); }
    /*SKEL:isArrayElementRemovable(long,DispatchNode,BooleanCastNode)*/ public boolean isArrayElementRemovable(long arg0, org.renvitia.language.dispatch.DispatchNode arg1, org.renvitia.core.cast.BooleanCastNode arg2) { throw new UnsupportedOperationException("isArrayElementRemovable"); }
    // endregion

}
