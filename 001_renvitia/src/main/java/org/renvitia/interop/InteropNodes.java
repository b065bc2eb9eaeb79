package org.renvitia.interop;

public abstract class InteropNodes {

    public abstract static class ImportFileNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:importFile(RubyString)*/ public Object importFile(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("importFile"); }
}

    public abstract static class IsExecutableNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isExecutable(Object,InteropLibrary)*/ public boolean isExecutable(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1) { throw new UnsupportedOperationException("isExecutable"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class ExecuteNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:execute(Object,Object[])*/ protected abstract Object execute(Object arguments0Value, Object[] arguments1Value);
    /*SKEL:execute(Object,Object,Object[])*/ protected abstract Object execute(Object objectValue, Object symbolValue, Object[] argumentValuesValue);
    /*SKEL:execute(Object)*/ protected abstract Object execute(Object argumentValue_);
    /*SKEL:execute(Object,Object)*/ protected abstract Object execute(Object arguments0Value, Object arguments1Value);
    /*SKEL:execute(Object,Object,Object)*/ protected abstract Object execute(Object receiverValue, Object nameValue, Object value);
    /*SKEL:executeForeignCached(Object,Object[],RubyToForeignArgumentsNode,InteropLibrary,ForeignToRubyNode,TranslateInteropExceptionNode)*/ public Object executeForeignCached(Object arg0, Object[] arg1, org.renvitia.interop.RubyToForeignArgumentsNode arg2, com.oracle.truffle.api.interop.InteropLibrary arg3, org.renvitia.interop.ForeignToRubyNode arg4, org.renvitia.interop.TranslateInteropExceptionNode arg5) { throw new UnsupportedOperationException("executeForeignCached"); }
    /*SKEL:executeForeignCached(Object,Object[],RubyToForeignArgumentsNode,InteropLibrary,ForeignToRubyNode,boolean)*/ public Object executeForeignCached(Object arg0, Object[] arg1, org.renvitia.interop.RubyToForeignArgumentsNode arg2, com.oracle.truffle.api.interop.InteropLibrary arg3, org.renvitia.interop.ForeignToRubyNode arg4, boolean arg5) { throw new UnsupportedOperationException("executeForeignCached"); }
    /*SKEL:invokeCached(Object,Object,Object[],ToJavaStringNode,RubyToForeignArgumentsNode,InteropLibrary,ForeignToRubyNode,boolean)*/ public Object invokeCached(Object arg0, Object arg1, Object[] arg2, org.renvitia.interop.ToJavaStringNode arg3, org.renvitia.interop.RubyToForeignArgumentsNode arg4, com.oracle.truffle.api.interop.InteropLibrary arg5, org.renvitia.interop.ForeignToRubyNode arg6, boolean arg7) { throw new UnsupportedOperationException("invokeCached"); }
    /*SKEL:newCached(Object,Object[],RubyToForeignArgumentsNode,InteropLibrary,ForeignToRubyNode,boolean)*/ public Object newCached(Object arg0, Object[] arg1, org.renvitia.interop.RubyToForeignArgumentsNode arg2, com.oracle.truffle.api.interop.InteropLibrary arg3, org.renvitia.interop.ForeignToRubyNode arg4, boolean arg5) { throw new UnsupportedOperationException("newCached"); }
    /*SKEL:readMember(Object,Object,InteropLibrary,boolean,ToJavaStringNode,ForeignToRubyNode)*/ public Object readMember(Object arg0, Object arg1, com.oracle.truffle.api.interop.InteropLibrary arg2, boolean arg3, org.renvitia.interop.ToJavaStringNode arg4, org.renvitia.interop.ForeignToRubyNode arg5) { throw new UnsupportedOperationException("readMember"); }
    /*SKEL:readArrayElement(Object,long,InteropLibrary,ForeignToRubyNode,boolean)*/ public Object readArrayElement(Object arg0, long arg1, com.oracle.truffle.api.interop.InteropLibrary arg2, org.renvitia.interop.ForeignToRubyNode arg3, boolean arg4) { throw new UnsupportedOperationException("readArrayElement"); }
    /*SKEL:readArrayElement(Object,long,InteropLibrary,boolean)*/ public org.renvitia.language.Nil readArrayElement(Object arg0, long arg1, com.oracle.truffle.api.interop.InteropLibrary arg2, boolean arg3) { throw new UnsupportedOperationException("readArrayElement"); }
    /*SKEL:readMember(Object,Object,InteropLibrary,TranslateInteropExceptionNode,ToJavaStringNode)*/ public Object readMember(Object arg0, Object arg1, com.oracle.truffle.api.interop.InteropLibrary arg2, org.renvitia.interop.TranslateInteropExceptionNode arg3, org.renvitia.interop.ToJavaStringNode arg4) { throw new UnsupportedOperationException("readMember"); }
    /*SKEL:write(Object,Object,Object,InteropLibrary,ToJavaStringNode,RubyToForeignNode,boolean)*/ public int write(Object arg0, Object arg1, Object arg2, com.oracle.truffle.api.interop.InteropLibrary arg3, org.renvitia.interop.ToJavaStringNode arg4, org.renvitia.interop.RubyToForeignNode arg5, boolean arg6) { throw new UnsupportedOperationException("write"); }
    /*SKEL:write(Object,long,Object,InteropLibrary,RubyToForeignNode,TranslateInteropExceptionNode)*/ public int write(Object arg0, long arg1, Object arg2, com.oracle.truffle.api.interop.InteropLibrary arg3, org.renvitia.interop.RubyToForeignNode arg4, org.renvitia.interop.TranslateInteropExceptionNode arg5) { throw new UnsupportedOperationException("write"); }
    /*SKEL:getCacheLimit()*/ public static int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:create()*/ public static ExecuteNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class ExecuteWithoutConversionNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeWithoutConversionForeignCached(Object,Object[],InteropLibrary,TranslateInteropExceptionNode)*/ public Object executeWithoutConversionForeignCached(Object arg0, Object[] arg1, com.oracle.truffle.api.interop.InteropLibrary arg2, org.renvitia.interop.TranslateInteropExceptionNode arg3) { throw new UnsupportedOperationException("executeWithoutConversionForeignCached"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class InvokeNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:execute(Object,Object,Object[])*/ protected abstract Object execute(Object objectValue, Object symbolValue, Object[] argumentValuesValue);
    /*SKEL:invokeCached(Object,Object,Object[],ToJavaStringNode,RubyToForeignArgumentsNode,InteropLibrary,ForeignToRubyNode,TranslateInteropExceptionNode)*/ public Object invokeCached(Object arg0, Object arg1, Object[] arg2, org.renvitia.interop.ToJavaStringNode arg3, org.renvitia.interop.RubyToForeignArgumentsNode arg4, com.oracle.truffle.api.interop.InteropLibrary arg5, org.renvitia.interop.ForeignToRubyNode arg6, org.renvitia.interop.TranslateInteropExceptionNode arg7) { throw new UnsupportedOperationException("invokeCached"); }
    /*SKEL:getCacheLimit()*/ public static int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:create()*/ public static InvokeNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class InstantiableNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isInstantiable(Object,InteropLibrary)*/ public boolean isInstantiable(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1) { throw new UnsupportedOperationException("isInstantiable"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class NewNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:execute(Object,Object[])*/ protected abstract Object execute(Object receiverValue, Object[] argumentsValue);
    /*SKEL:newCached(Object,Object[],RubyToForeignArgumentsNode,InteropLibrary,ForeignToRubyNode,TranslateInteropExceptionNode)*/ public Object newCached(Object arg0, Object[] arg1, org.renvitia.interop.RubyToForeignArgumentsNode arg2, com.oracle.truffle.api.interop.InteropLibrary arg3, org.renvitia.interop.ForeignToRubyNode arg4, org.renvitia.interop.TranslateInteropExceptionNode arg5) { throw new UnsupportedOperationException("newCached"); }
    /*SKEL:getCacheLimit()*/ public static int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:create()*/ public static NewNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class HasArrayElementsNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:hasArrayElements(Object,InteropLibrary)*/ public boolean hasArrayElements(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1) { throw new UnsupportedOperationException("hasArrayElements"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class ArraySizeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:arraySize(Object,InteropLibrary,TranslateInteropExceptionNode)*/ public Object arraySize(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1, org.renvitia.interop.TranslateInteropExceptionNode arg2) { throw new UnsupportedOperationException("arraySize"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class IsStringNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isString(Object,InteropLibrary)*/ public boolean isString(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1) { throw new UnsupportedOperationException("isString"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class AsStringNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:asString(Object,InteropLibrary,FromJavaStringNode,TranslateInteropExceptionNode)*/ public String asString(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1, org.renvitia.interop.FromJavaStringNode arg2, org.renvitia.interop.TranslateInteropExceptionNode arg3) { throw new UnsupportedOperationException("asString"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class AsStringWithoutConversionNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:asString(Object,InteropLibrary,TranslateInteropExceptionNode)*/ public String asString(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1, org.renvitia.interop.TranslateInteropExceptionNode arg2) { throw new UnsupportedOperationException("asString"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class ToDisplayStringNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:toDisplayString(Object,InteropLibrary,InteropLibrary,FromJavaStringNode,TranslateInteropExceptionNode)*/ public org.renvitia.core.string.RubyString toDisplayString(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1, com.oracle.truffle.api.interop.InteropLibrary arg2, org.renvitia.interop.FromJavaStringNode arg3, org.renvitia.interop.TranslateInteropExceptionNode arg4) { throw new UnsupportedOperationException("toDisplayString"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class GetLanguageNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getLanguage(Object,InteropLibrary,FromJavaStringNode)*/ public Class<? extends com.oracle.truffle.api.TruffleLanguage<?>> getLanguage(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1, org.renvitia.interop.FromJavaStringNode arg2) { throw new UnsupportedOperationException("getLanguage"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class IsBooleanNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isBoolean(Object,InteropLibrary)*/ public boolean isBoolean(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1) { throw new UnsupportedOperationException("isBoolean"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class AsBooleanNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:asBoolean(Object,TranslateInteropExceptionNode,InteropLibrary)*/ public boolean asBoolean(Object arg0, org.renvitia.interop.TranslateInteropExceptionNode arg1, com.oracle.truffle.api.interop.InteropLibrary arg2) { throw new UnsupportedOperationException("asBoolean"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class IsNumberNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isNumber(Object,InteropLibrary)*/ public boolean isNumber(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1) { throw new UnsupportedOperationException("isNumber"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class FitsInIntNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:fitsInInt(Object,InteropLibrary)*/ public boolean fitsInInt(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1) { throw new UnsupportedOperationException("fitsInInt"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class FitsInLongNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:fitsInLong(Object,InteropLibrary)*/ public boolean fitsInLong(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1) { throw new UnsupportedOperationException("fitsInLong"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class FitsInDoubleNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:fitsInDouble(Object,InteropLibrary)*/ public boolean fitsInDouble(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1) { throw new UnsupportedOperationException("fitsInDouble"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class AsIntNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:asInt(Object,InteropLibrary,TranslateInteropExceptionNode)*/ public int asInt(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1, org.renvitia.interop.TranslateInteropExceptionNode arg2) { throw new UnsupportedOperationException("asInt"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class AsLongNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:asLong(Object,InteropLibrary,TranslateInteropExceptionNode)*/ public long asLong(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1, org.renvitia.interop.TranslateInteropExceptionNode arg2) { throw new UnsupportedOperationException("asLong"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class AsDoubleNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class NullNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:execute(Object)*/ protected abstract Object execute(Object argumentValue_);
    /*SKEL:getCacheLimit()*/ public static int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:create()*/ public static NullNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class PointerNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isPointer(Object,InteropLibrary)*/ public boolean isPointer(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1) { throw new UnsupportedOperationException("isPointer"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class AsPointerNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:asPointer(Object,InteropLibrary,TranslateInteropExceptionNode)*/ public long asPointer(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1, org.renvitia.interop.TranslateInteropExceptionNode arg2) { throw new UnsupportedOperationException("asPointer"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class ToNativeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:toNative(Object,InteropLibrary)*/ public long toNative(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1) { throw new UnsupportedOperationException("toNative"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class ReadMemberNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:execute(Object,Object)*/ protected abstract Object execute(Object arguments0Value, Object arguments1Value);
    /*SKEL:readMember(Object,Object,InteropLibrary,TranslateInteropExceptionNode,ToJavaStringNode,ForeignToRubyNode)*/ public Object readMember(Object arg0, Object arg1, com.oracle.truffle.api.interop.InteropLibrary arg2, org.renvitia.interop.TranslateInteropExceptionNode arg3, org.renvitia.interop.ToJavaStringNode arg4, org.renvitia.interop.ForeignToRubyNode arg5) { throw new UnsupportedOperationException("readMember"); }
    /*SKEL:getCacheLimit()*/ public static int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:create()*/ public static ReadMemberNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class ReadArrayElementNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:execute(Object,Object)*/ protected abstract Object execute(Object receiver, Object index);
    /*SKEL:readArrayElement(Object,long,InteropLibrary,ForeignToRubyNode,TranslateInteropExceptionNode)*/ public Object readArrayElement(Object arg0, long arg1, com.oracle.truffle.api.interop.InteropLibrary arg2, org.renvitia.interop.ForeignToRubyNode arg3, org.renvitia.interop.TranslateInteropExceptionNode arg4) { throw new UnsupportedOperationException("readArrayElement"); }
    /*SKEL:getCacheLimit()*/ public static int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:create()*/ public static ReadArrayElementNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class RemoveArrayElementNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:execute(Object,Object)*/ protected abstract org.renvitia.language.Nil execute(Object arguments0Value, Object arguments1Value);
    /*SKEL:readArrayElement(Object,long,InteropLibrary,TranslateInteropExceptionNode)*/ public org.renvitia.language.Nil readArrayElement(Object arg0, long arg1, com.oracle.truffle.api.interop.InteropLibrary arg2, org.renvitia.interop.TranslateInteropExceptionNode arg3) { throw new UnsupportedOperationException("readArrayElement"); }
    /*SKEL:getCacheLimit()*/ public static int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class ReadArrayElementWithoutConversionNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:execute(Object,Object)*/ protected abstract Object execute(Object arguments0Value_, Object arguments1Value_);
    /*SKEL:readArrayElement(Object,long,InteropLibrary,TranslateInteropExceptionNode)*/ public Object readArrayElement(Object arg0, long arg1, com.oracle.truffle.api.interop.InteropLibrary arg2, org.renvitia.interop.TranslateInteropExceptionNode arg3) { throw new UnsupportedOperationException("readArrayElement"); }
    /*SKEL:getCacheLimit()*/ public static int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class ReadMemberWithoutConversionNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:execute(Object,Object)*/ protected abstract Object execute(Object receiver, Object member);
    /*SKEL:getCacheLimit()*/ public static int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:readMember(Object,Object,InteropLibrary,TranslateInteropExceptionNode,ToJavaStringNode)*/ public Object readMember(Object arg0, Object arg1, com.oracle.truffle.api.interop.InteropLibrary arg2, org.renvitia.interop.TranslateInteropExceptionNode arg3, org.renvitia.interop.ToJavaStringNode arg4) { throw new UnsupportedOperationException("readMember"); }
}

    public abstract static class WriteMemberNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:execute(Object,Object,Object)*/ protected abstract Object execute(Object receiverValue, Object nameValue, Object value);
    /*SKEL:write(Object,Object,Object,InteropLibrary,ToJavaStringNode,RubyToForeignNode,TranslateInteropExceptionNode)*/ public int write(Object arg0, Object arg1, Object arg2, com.oracle.truffle.api.interop.InteropLibrary arg3, org.renvitia.interop.ToJavaStringNode arg4, org.renvitia.interop.RubyToForeignNode arg5, org.renvitia.interop.TranslateInteropExceptionNode arg6) { throw new UnsupportedOperationException("write"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:create()*/ public static org.renvitia.interop.InteropNodes.WriteMemberNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class WriteArrayElementNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:write(Object,long,Object,InteropLibrary,RubyToForeignNode,TranslateInteropExceptionNode)*/ public int write(Object arg0, long arg1, Object arg2, com.oracle.truffle.api.interop.InteropLibrary arg3, org.renvitia.interop.RubyToForeignNode arg4, org.renvitia.interop.TranslateInteropExceptionNode arg5) { throw new UnsupportedOperationException("write"); }
    /*SKEL:getCacheLimit()*/ public static int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:create()*/ public static WriteArrayElementNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class RemoveMemberNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:remove(Object,Object,InteropLibrary,ToJavaStringNode,TranslateInteropExceptionNode)*/ public org.renvitia.language.Nil remove(Object arg0, Object arg1, com.oracle.truffle.api.interop.InteropLibrary arg2, org.renvitia.interop.ToJavaStringNode arg3, org.renvitia.interop.TranslateInteropExceptionNode arg4) { throw new UnsupportedOperationException("remove"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class HasMembersNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:hasMembers(Object,InteropLibrary)*/ public boolean hasMembers(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1) { throw new UnsupportedOperationException("hasMembers"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class GetMembersNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeMembers(Object,boolean)*/ public abstract Object executeMembers(Object arguments0Value, boolean arguments1Value);
    /*SKEL:members(Object,boolean,InteropLibrary,TranslateInteropExceptionNode)*/ public Object members(Object arg0, boolean arg1, com.oracle.truffle.api.interop.InteropLibrary arg2, org.renvitia.interop.TranslateInteropExceptionNode arg3) { throw new UnsupportedOperationException("members"); }
    /*SKEL:members(Object,NotProvided)*/ public Object members(Object arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("members"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class IsMemberReadableNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isMemberReadable(Object,Object,ToJavaStringNode,InteropLibrary)*/ public boolean isMemberReadable(Object arg0, Object arg1, org.renvitia.interop.ToJavaStringNode arg2, com.oracle.truffle.api.interop.InteropLibrary arg3) { throw new UnsupportedOperationException("isMemberReadable"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class IsMemberModifiableNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isMemberModifiable(Object,Object,ToJavaStringNode,InteropLibrary)*/ public boolean isMemberModifiable(Object arg0, Object arg1, org.renvitia.interop.ToJavaStringNode arg2, com.oracle.truffle.api.interop.InteropLibrary arg3) { throw new UnsupportedOperationException("isMemberModifiable"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class IsMemberInsertableNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isMemberInsertable(Object,Object,ToJavaStringNode,InteropLibrary)*/ public boolean isMemberInsertable(Object arg0, Object arg1, org.renvitia.interop.ToJavaStringNode arg2, com.oracle.truffle.api.interop.InteropLibrary arg3) { throw new UnsupportedOperationException("isMemberInsertable"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class IsMemberRemovableNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isMemberRemovable(Object,Object,ToJavaStringNode,InteropLibrary)*/ public boolean isMemberRemovable(Object arg0, Object arg1, org.renvitia.interop.ToJavaStringNode arg2, com.oracle.truffle.api.interop.InteropLibrary arg3) { throw new UnsupportedOperationException("isMemberRemovable"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class IsMemberInvocableNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isMemberInvocable(Object,Object,ToJavaStringNode,InteropLibrary)*/ public boolean isMemberInvocable(Object arg0, Object arg1, org.renvitia.interop.ToJavaStringNode arg2, com.oracle.truffle.api.interop.InteropLibrary arg3) { throw new UnsupportedOperationException("isMemberInvocable"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class IsMemberInternalNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isMemberInternal(Object,Object,ToJavaStringNode,InteropLibrary)*/ public boolean isMemberInternal(Object arg0, Object arg1, org.renvitia.interop.ToJavaStringNode arg2, com.oracle.truffle.api.interop.InteropLibrary arg3) { throw new UnsupportedOperationException("isMemberInternal"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class IsMemberWritableNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isMemberWritable(Object,Object,ToJavaStringNode,InteropLibrary)*/ public boolean isMemberWritable(Object arg0, Object arg1, org.renvitia.interop.ToJavaStringNode arg2, com.oracle.truffle.api.interop.InteropLibrary arg3) { throw new UnsupportedOperationException("isMemberWritable"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class IsMemberExistingNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isMemberExisting(Object,Object,ToJavaStringNode,InteropLibrary)*/ public boolean isMemberExisting(Object arg0, Object arg1, org.renvitia.interop.ToJavaStringNode arg2, com.oracle.truffle.api.interop.InteropLibrary arg3) { throw new UnsupportedOperationException("isMemberExisting"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class HasMemberReadSideEffectsNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:hasMemberReadSideEffects(Object,Object,ToJavaStringNode,InteropLibrary)*/ public boolean hasMemberReadSideEffects(Object arg0, Object arg1, org.renvitia.interop.ToJavaStringNode arg2, com.oracle.truffle.api.interop.InteropLibrary arg3) { throw new UnsupportedOperationException("hasMemberReadSideEffects"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class HasMemberWriteSideEffectsNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:hasMemberWriteSideEffects(Object,Object,ToJavaStringNode,InteropLibrary)*/ public boolean hasMemberWriteSideEffects(Object arg0, Object arg1, org.renvitia.interop.ToJavaStringNode arg2, com.oracle.truffle.api.interop.InteropLibrary arg3) { throw new UnsupportedOperationException("hasMemberWriteSideEffects"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class IsArrayElementReadableNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:execute(Object,long)*/ protected abstract boolean execute(Object receiverValue, long indexValue);
    /*SKEL:isArrayElementReadable(Object,long,InteropLibrary)*/ public boolean isArrayElementReadable(Object arg0, long arg1, com.oracle.truffle.api.interop.InteropLibrary arg2) { throw new UnsupportedOperationException("isArrayElementReadable"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class IsArrayElementModifiableNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:execute(final Object,final long)*/ protected abstract boolean execute(final Object receiver, final long index);
    /*SKEL:isArrayElementModifiable(Object,long,InteropLibrary)*/ public boolean isArrayElementModifiable(Object arg0, long arg1, com.oracle.truffle.api.interop.InteropLibrary arg2) { throw new UnsupportedOperationException("isArrayElementModifiable"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class IsArrayElementInsertableNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:execute(final Object,final long)*/ protected abstract boolean execute(final Object receiver, final long index);
    /*SKEL:isArrayElementInsertable(Object,long,InteropLibrary)*/ public boolean isArrayElementInsertable(Object arg0, long arg1, com.oracle.truffle.api.interop.InteropLibrary arg2) { throw new UnsupportedOperationException("isArrayElementInsertable"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class IsArrayElementRemovableNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:execute(Object,long)*/ protected abstract boolean execute(Object arguments0Value, long arguments1Value);
    /*SKEL:isArrayElementRemovable(Object,long,InteropLibrary)*/ public boolean isArrayElementRemovable(Object arg0, long arg1, com.oracle.truffle.api.interop.InteropLibrary arg2) { throw new UnsupportedOperationException("isArrayElementRemovable"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class IsArrayElementWritableNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:execute(Object,long)*/ protected abstract boolean execute(Object arguments0Value, long arguments1Value);
    /*SKEL:isArrayElementWritable(Object,long,InteropLibrary)*/ public boolean isArrayElementWritable(Object arg0, long arg1, com.oracle.truffle.api.interop.InteropLibrary arg2) { throw new UnsupportedOperationException("isArrayElementWritable"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class IsArrayElementExistingNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:execute(Object,long)*/ protected abstract boolean execute(Object arguments0Value, long arguments1Value);
    /*SKEL:isArrayElementExisting(Object,long,InteropLibrary)*/ public boolean isArrayElementExisting(Object arg0, long arg1, com.oracle.truffle.api.interop.InteropLibrary arg2) { throw new UnsupportedOperationException("isArrayElementExisting"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class ExportWithoutConversionNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceNameToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceNameToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceNameToString"); }
    /*SKEL:export(String,Object)*/ public Object export(String arg0, Object arg1) { throw new UnsupportedOperationException("export"); }
}

    public abstract static class ImportWithoutConversionNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceNameToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceNameToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceNameToString"); }
    /*SKEL:importObject(String,BranchProfile)*/ public Object importObject(String arg0, com.oracle.truffle.api.profiles.BranchProfile arg1) { throw new UnsupportedOperationException("importObject"); }
}

    public abstract static class MimeTypeSupportedNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isMimeTypeSupported(RubyString)*/ public boolean isMimeTypeSupported(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("isMimeTypeSupported"); }
}

    public abstract static class LanguagesNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:languages()*/ public Object languages() { throw new UnsupportedOperationException("languages"); }
}

    public abstract static class HasOtherLanguagesNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:hasOtherlanguages()*/ public Object hasOtherlanguages() { throw new UnsupportedOperationException("hasOtherlanguages"); }
}

    public abstract static class EvalNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:evalCached(RubyString,RubyString,Rope,Rope,DirectCallNode,EqualNode,EqualNode)*/ public Object evalCached(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.rope.Rope arg2, org.renvitia.core.rope.Rope arg3, com.oracle.truffle.api.nodes.DirectCallNode arg4, org.renvitia.core.rope.RopeNodes.EqualNode arg5, org.renvitia.core.rope.RopeNodes.EqualNode arg6) { throw new UnsupportedOperationException("evalCached"); }
    /*SKEL:evalUncached(RubyString,RubyString,IndirectCallNode)*/ public Object evalUncached(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, com.oracle.truffle.api.nodes.IndirectCallNode arg2) { throw new UnsupportedOperationException("evalUncached"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:parse(RubyString,RubyString)*/ public com.oracle.truffle.api.CallTarget parse(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("parse"); }
}

    public abstract static class InteropEvalNFINode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:evalNFI(RubyString,IndirectCallNode)*/ public Object evalNFI(org.renvitia.core.string.RubyString arg0, com.oracle.truffle.api.nodes.IndirectCallNode arg1) { throw new UnsupportedOperationException("evalNFI"); }
}

    public abstract static class DispatchMissingNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:dispatchMissing()*/ public Object dispatchMissing() { throw new UnsupportedOperationException("dispatchMissing"); }
}

    public abstract static class InteropIsJavaStringNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isJavaString(Object)*/ public Object isJavaString(Object arg0) { throw new UnsupportedOperationException("isJavaString"); }
}

    public abstract static class InteropJavaInstanceOfNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isJavaObject(Object)*/ public boolean isJavaObject(Object arg0) { throw new UnsupportedOperationException("isJavaObject"); }
    /*SKEL:isJavaClassOrInterface(Object)*/ public boolean isJavaClassOrInterface(Object arg0) { throw new UnsupportedOperationException("isJavaClassOrInterface"); }
    /*SKEL:javaInstanceOfJava(Object,Object)*/ public boolean javaInstanceOfJava(Object arg0, Object arg1) { throw new UnsupportedOperationException("javaInstanceOfJava"); }
    /*SKEL:javaInstanceOfNotJava(Object,Object)*/ public boolean javaInstanceOfNotJava(Object arg0, Object arg1) { throw new UnsupportedOperationException("javaInstanceOfNotJava"); }
}

    public abstract static class InteropToJavaStringNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:toJavaString(Object,RubyToForeignNode)*/ public Object toJavaString(Object arg0, org.renvitia.interop.RubyToForeignNode arg1) { throw new UnsupportedOperationException("toJavaString"); }
}

    public abstract static class InteropFromJavaStringNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:fromJavaString(Object,ForeignToRubyNode)*/ public Object fromJavaString(Object arg0, org.renvitia.interop.ForeignToRubyNode arg1) { throw new UnsupportedOperationException("fromJavaString"); }
}

    public abstract static class InteropToJavaArrayNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:toJavaArray(RubyArray,ArrayStoreLibrary)*/ public Object toJavaArray(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.library.ArrayStoreLibrary arg1) { throw new UnsupportedOperationException("toJavaArray"); }
    /*SKEL:coerce(Object)*/ public Object coerce(Object arg0) { throw new UnsupportedOperationException("coerce"); }
}

    public abstract static class InteropToJavaListNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:toJavaList(RubyArray,ArrayStoreLibrary)*/ public Object toJavaList(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.library.ArrayStoreLibrary arg1) { throw new UnsupportedOperationException("toJavaList"); }
    /*SKEL:coerce(Object)*/ public Object coerce(Object arg0) { throw new UnsupportedOperationException("coerce"); }
}

    public abstract static class GetMetaQualifiedNameNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:metaObject(Object,InteropLibrary,InteropLibrary,FromJavaStringNode,TranslateInteropExceptionNode)*/ public Object metaObject(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1, com.oracle.truffle.api.interop.InteropLibrary arg2, org.renvitia.interop.FromJavaStringNode arg3, org.renvitia.interop.TranslateInteropExceptionNode arg4) { throw new UnsupportedOperationException("metaObject"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class JavaTypeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:javaTypeSymbol(RubySymbol)*/ public Object javaTypeSymbol(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("javaTypeSymbol"); }
    /*SKEL:javaTypeString(RubyString)*/ public Object javaTypeString(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("javaTypeString"); }
}

    public abstract static class ProxyForeignObjectNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:proxyForeignObject(Object,NotProvided)*/ public Object proxyForeignObject(Object arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("proxyForeignObject"); }
    /*SKEL:proxyForeignObject(Object,Object)*/ public Object proxyForeignObject(Object arg0, Object arg1) { throw new UnsupportedOperationException("proxyForeignObject"); }
}

    public abstract static class ToStringNode extends org.renvitia.language.RubyContextSourceNode {
    }

    public abstract static class InteropIdentityHashCodeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:identityHashCode(Object)*/ public int identityHashCode(Object arg0) { throw new UnsupportedOperationException("identityHashCode"); }
}

    public abstract static class GetCurrentScopeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getScope(VirtualFrame,NodeLibrary,TranslateInteropExceptionNode)*/ public Object getScope(com.oracle.truffle.api.frame.VirtualFrame arg0, com.oracle.truffle.api.interop.NodeLibrary arg1, org.renvitia.interop.TranslateInteropExceptionNode arg2) { throw new UnsupportedOperationException("getScope"); }
}

    public abstract static class IsPolyglotBindingsAccessAllowedNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isPolyglotBindingsAccessAllowed()*/ public Object isPolyglotBindingsAccessAllowed() { throw new UnsupportedOperationException("isPolyglotBindingsAccessAllowed"); }
}

    public abstract static class GetTopScopeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getTopScope(RubyContext)*/ public Object getTopScope(org.renvitia.RubyContext arg0) { throw new UnsupportedOperationException("getTopScope"); }
}

    public abstract static class GetScopeParentNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getScope(Object,InteropLibrary,TranslateInteropExceptionNode)*/ public Object getScope(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1, org.renvitia.interop.TranslateInteropExceptionNode arg2) { throw new UnsupportedOperationException("getScope"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}
}
