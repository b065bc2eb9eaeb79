package org.renvitia.debug;

public abstract class TruffleDebugNodes {

    public abstract static class DebugPrintNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:debugPrint(Object)*/ public Object debugPrint(Object arg0) { throw new UnsupportedOperationException("debugPrint"); }
}

    public abstract static class BreakNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:setBreak(RubyString,int,RubyProc,RubyLanguage)*/ public org.renvitia.core.RubyHandle setBreak(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.proc.RubyProc arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("setBreak"); }
}

    public abstract static class RemoveNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:remove(RubyHandle)*/ public org.renvitia.language.Nil remove(org.renvitia.core.RubyHandle arg0) { throw new UnsupportedOperationException("remove"); }
}

    public abstract static class JavaClassOfNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:javaClassOf(Object)*/ public Object javaClassOf(Object arg0) { throw new UnsupportedOperationException("javaClassOf"); }
}

    public abstract static class PrintBacktraceNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:printBacktrace()*/ public Object printBacktrace() { throw new UnsupportedOperationException("printBacktrace"); }
}

    public abstract static class ASTNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:astMethod(RubyMethod,NotProvided)*/ public Object astMethod(org.renvitia.core.method.RubyMethod arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("astMethod"); }
    /*SKEL:astUnboundMethod(RubyUnboundMethod,NotProvided)*/ public Object astUnboundMethod(org.renvitia.core.method.RubyUnboundMethod arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("astUnboundMethod"); }
    /*SKEL:astProc(RubyProc,NotProvided)*/ public Object astProc(org.renvitia.core.proc.RubyProc arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("astProc"); }
    /*SKEL:astBlock(NotProvided,RubyProc)*/ public Object astBlock(org.renvitia.language.NotProvided arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("astBlock"); }
}

    public abstract static class PrintASTNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:astMethod(RubyMethod,NotProvided)*/ public Object astMethod(org.renvitia.core.method.RubyMethod arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("astMethod"); }
    /*SKEL:astUnboundMethod(RubyUnboundMethod,NotProvided)*/ public Object astUnboundMethod(org.renvitia.core.method.RubyUnboundMethod arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("astUnboundMethod"); }
    /*SKEL:astProc(RubyProc,NotProvided)*/ public Object astProc(org.renvitia.core.proc.RubyProc arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("astProc"); }
    /*SKEL:astBlock(NotProvided,RubyProc)*/ public Object astBlock(org.renvitia.language.NotProvided arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("astBlock"); }
}

    public abstract static class ObjectTypeOfNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:objectTypeOf(RubyDynamicObject)*/ public org.renvitia.core.symbol.RubySymbol objectTypeOf(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("objectTypeOf"); }
}

    public abstract static class ShapeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:shape(RubyDynamicObject)*/ public org.renvitia.core.string.RubyString shape(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("shape"); }
}

    public abstract static class ArrayStorageNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:arrayStorage(RubyArray)*/ public org.renvitia.core.string.RubyString arrayStorage(org.renvitia.core.array.RubyArray arg0) { throw new UnsupportedOperationException("arrayStorage"); }
}

    public abstract static class ArrayCapacityNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:arrayStorage(RubyArray,ArrayStoreLibrary)*/ public org.renvitia.core.string.RubyString arrayStorage(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.library.ArrayStoreLibrary arg1) { throw new UnsupportedOperationException("arrayStorage"); }
}

    public abstract static class HashStorageNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:hashStorage(RubyHash)*/ public org.renvitia.core.string.RubyString hashStorage(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("hashStorage"); }
}

    public abstract static class IsSharedNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:isSharedCached(RubyDynamicObject,Shape,boolean)*/ public boolean isSharedCached(org.renvitia.language.RubyDynamicObject arg0, com.oracle.truffle.api.object.Shape arg1, boolean arg2) { throw new UnsupportedOperationException("isSharedCached"); }
    /*SKEL:isShared(RubyDynamicObject)*/ public boolean isShared(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("isShared"); }
    /*SKEL:isSharedImmutable(ImmutableRubyObject)*/ public boolean isSharedImmutable(org.renvitia.language.ImmutableRubyObject arg0) { throw new UnsupportedOperationException("isSharedImmutable"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class LogConfigNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:logConfig(Object,ToJavaStringNode)*/ public Object logConfig(Object arg0, org.renvitia.interop.ToJavaStringNode arg1) { throw new UnsupportedOperationException("logConfig"); }
}

    public abstract static class LogWarningNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:logWarning(Object,ToJavaStringNode)*/ public Object logWarning(Object arg0, org.renvitia.interop.ToJavaStringNode arg1) { throw new UnsupportedOperationException("logWarning"); }
}

    public abstract static class ThrowJavaExceptionNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:throwJavaException(RubyString)*/ public Object throwJavaException(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("throwJavaException"); }
}

    public abstract static class ThrowJavaExceptionWithCauseNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:throwJavaExceptionWithCause(RubyString)*/ public Object throwJavaExceptionWithCause(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("throwJavaExceptionWithCause"); }
}

    public abstract static class ThrowAssertionErrorNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:throwAssertionError(RubyString)*/ public Object throwAssertionError(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("throwAssertionError"); }
}

    public abstract static class AssertNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:doAssert(boolean)*/ public Object doAssert(boolean arg0) { throw new UnsupportedOperationException("doAssert"); }
}

    public abstract static class JavaClassNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:javaObject()*/ public Object javaObject() { throw new UnsupportedOperationException("javaObject"); }
}

    public abstract static class JavaObjectNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:javaObject()*/ public Object javaObject() { throw new UnsupportedOperationException("javaObject"); }
}

    public abstract static class JavaNullNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:javaNull()*/ public Object javaNull() { throw new UnsupportedOperationException("javaNull"); }
}

    public abstract static class ForeignNullNode extends org.renvitia.language.RubyContextSourceNode {
    
    public abstract static class ForeignNull {
        /*SKEL:isNull()*/ public boolean isNull() { throw new UnsupportedOperationException("isNull"); }
    /*SKEL:toDisplayString(boolean)*/ public org.renvitia.core.string.RubyString toDisplayString(boolean arg0) { throw new UnsupportedOperationException("toDisplayString"); }
}
    /*SKEL:foreignNull()*/ public Object foreignNull() { throw new UnsupportedOperationException("foreignNull"); }
}

    public abstract static class ForeignPointerNode extends org.renvitia.language.RubyContextSourceNode {
    
    public abstract static class ForeignPointer {
        /*SKEL:isPointer()*/ public boolean isPointer() { throw new UnsupportedOperationException("isPointer"); }
    /*SKEL:asPointer()*/ public long asPointer() { throw new UnsupportedOperationException("asPointer"); }
    /*SKEL:toDisplayString(boolean)*/ public org.renvitia.core.string.RubyString toDisplayString(boolean arg0) { throw new UnsupportedOperationException("toDisplayString"); }
}
    /*SKEL:foreignPointer(long)*/ public Object foreignPointer(long arg0) { throw new UnsupportedOperationException("foreignPointer"); }
}

    public abstract static class ForeignObjectNode extends org.renvitia.language.RubyContextSourceNode {
    
    public abstract static class ForeignObject {
        /*SKEL:isIdenticalOrUndefined(Object)*/ public com.oracle.truffle.api.utilities.TriState isIdenticalOrUndefined(Object arg0) { throw new UnsupportedOperationException("isIdenticalOrUndefined"); }
    /*SKEL:identityHashCode()*/ public int identityHashCode() { throw new UnsupportedOperationException("identityHashCode"); }
    /*SKEL:toDisplayString(boolean)*/ public org.renvitia.core.string.RubyString toDisplayString(boolean arg0) { throw new UnsupportedOperationException("toDisplayString"); }
}
    /*SKEL:foreignObject()*/ public Object foreignObject() { throw new UnsupportedOperationException("foreignObject"); }
}

    public abstract static class ForeignObjectFromMapNode extends org.renvitia.language.RubyContextSourceNode {
    
    public abstract static class ForeignObjectFromMap {
        /*SKEL:hasMembers()*/ public boolean hasMembers() { throw new UnsupportedOperationException("hasMembers"); }
    /*SKEL:getMembers(boolean,RubyContext)*/ public Object getMembers(boolean arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("getMembers"); }
    /*SKEL:isMemberReadable(String)*/ public boolean isMemberReadable(String arg0) { throw new UnsupportedOperationException("isMemberReadable"); }
    /*SKEL:readMember(String)*/ public Object readMember(String arg0) { throw new UnsupportedOperationException("readMember"); }
    /*SKEL:toDisplayString(boolean)*/ public org.renvitia.core.string.RubyString toDisplayString(boolean arg0) { throw new UnsupportedOperationException("toDisplayString"); }
}
    /*SKEL:foreignObjectFromMap(Object)*/ public Object foreignObjectFromMap(Object arg0) { throw new UnsupportedOperationException("foreignObjectFromMap"); }
}

    public abstract static class ForeignArrayFromJavaNode extends org.renvitia.language.RubyContextSourceNode {
    
    public abstract static class ForeignArrayFromJava {
        /*SKEL:hasArrayElements()*/ public boolean hasArrayElements() { throw new UnsupportedOperationException("hasArrayElements"); }
    /*SKEL:isArrayElement(long)*/ public boolean isArrayElement(long arg0) { throw new UnsupportedOperationException("isArrayElement"); }
    /*SKEL:readArrayElement(long)*/ public Object readArrayElement(long arg0) { throw new UnsupportedOperationException("readArrayElement"); }
    /*SKEL:writeArrayElement(long,Object)*/ public Object writeArrayElement(long arg0, Object arg1) { throw new UnsupportedOperationException("writeArrayElement"); }
    /*SKEL:isArrayElementInsertable(long)*/ public boolean isArrayElementInsertable(long arg0) { throw new UnsupportedOperationException("isArrayElementInsertable"); }
    /*SKEL:getArraySize()*/ public long getArraySize() { throw new UnsupportedOperationException("getArraySize"); }
    /*SKEL:toDisplayString(boolean)*/ public org.renvitia.core.string.RubyString toDisplayString(boolean arg0) { throw new UnsupportedOperationException("toDisplayString"); }
}
    /*SKEL:hostObject(Object)*/ public Object hostObject(Object arg0) { throw new UnsupportedOperationException("hostObject"); }
    /*SKEL:foreignArrayFromJava(Object,ArrayStoreLibrary)*/ public Object foreignArrayFromJava(Object arg0, org.renvitia.core.array.library.ArrayStoreLibrary arg1) { throw new UnsupportedOperationException("foreignArrayFromJava"); }
}

    public abstract static class ForeignPointerArrayFromJavaNode extends org.renvitia.language.RubyContextSourceNode {
    
    public abstract static class ForeignPointerArrayFromJava {
        /*SKEL:hasArrayElements()*/ public boolean hasArrayElements() { throw new UnsupportedOperationException("hasArrayElements"); }
    /*SKEL:isArrayElement(long)*/ public boolean isArrayElement(long arg0) { throw new UnsupportedOperationException("isArrayElement"); }
    /*SKEL:readArrayElement(long)*/ public Object readArrayElement(long arg0) { throw new UnsupportedOperationException("readArrayElement"); }
    /*SKEL:writeArrayElement(long,Object)*/ public Object writeArrayElement(long arg0, Object arg1) { throw new UnsupportedOperationException("writeArrayElement"); }
    /*SKEL:isArrayElementInsertable(long)*/ public boolean isArrayElementInsertable(long arg0) { throw new UnsupportedOperationException("isArrayElementInsertable"); }
    /*SKEL:getArraySize()*/ public long getArraySize() { throw new UnsupportedOperationException("getArraySize"); }
    /*SKEL:isPointer()*/ public boolean isPointer() { throw new UnsupportedOperationException("isPointer"); }
    /*SKEL:asPointer()*/ public long asPointer() { throw new UnsupportedOperationException("asPointer"); }
    /*SKEL:toDisplayString(boolean)*/ public org.renvitia.core.string.RubyString toDisplayString(boolean arg0) { throw new UnsupportedOperationException("toDisplayString"); }
}
    /*SKEL:foreignArrayFromJava(Object,ArrayStoreLibrary)*/ public Object foreignArrayFromJava(Object arg0, org.renvitia.core.array.library.ArrayStoreLibrary arg1) { throw new UnsupportedOperationException("foreignArrayFromJava"); }
}

    public abstract static class ForeignExecutableNode extends org.renvitia.language.RubyContextSourceNode {
    
    public abstract static class ForeignExecutable {
        /*SKEL:isExecutable()*/ public boolean isExecutable() { throw new UnsupportedOperationException("isExecutable"); }
    /*SKEL:execute(Object[])*/ public Object execute(Object[] arg0) { throw new UnsupportedOperationException("execute"); }
    /*SKEL:toDisplayString(boolean)*/ public org.renvitia.core.string.RubyString toDisplayString(boolean arg0) { throw new UnsupportedOperationException("toDisplayString"); }
}
    /*SKEL:foreignExecutable(Object)*/ public Object foreignExecutable(Object arg0) { throw new UnsupportedOperationException("foreignExecutable"); }
}

    public abstract static class ForeignStringNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:foreignString(RubyString)*/ public Object foreignString(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("foreignString"); }
}

    public abstract static class ForeignBoxedNumberNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:foreignBoxedNumber(Object)*/ public float foreignBoxedNumber(Object arg0) { throw new UnsupportedOperationException("foreignBoxedNumber"); }
}

    public abstract static class FloatNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:foreignBoxedNumber(long)*/ public float foreignBoxedNumber(long arg0) { throw new UnsupportedOperationException("foreignBoxedNumber"); }
    /*SKEL:foreignBoxedNumber(RubyBignum)*/ public float foreignBoxedNumber(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("foreignBoxedNumber"); }
    /*SKEL:foreignBoxedNumber(double)*/ public float foreignBoxedNumber(double arg0) { throw new UnsupportedOperationException("foreignBoxedNumber"); }
}

    public abstract static class ThreadInfoNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:threadInfo()*/ public Object threadInfo() { throw new UnsupportedOperationException("threadInfo"); }
}

    public abstract static class DeadBlockNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:deadBlock()*/ public Object deadBlock() { throw new UnsupportedOperationException("deadBlock"); }
}

    public abstract static class AssociatedNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:associated(RubyString)*/ public org.renvitia.core.array.RubyArray associated(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("associated"); }
}

    public abstract static class DrainFinalizationQueueNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:drainFinalizationQueue()*/ public Object drainFinalizationQueue() { throw new UnsupportedOperationException("drainFinalizationQueue"); }
}

    public abstract static class FrameDeclarationContextToStringNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getDeclarationContextToString(VirtualFrame)*/ public Object getDeclarationContextToString(com.oracle.truffle.api.frame.VirtualFrame arg0) { throw new UnsupportedOperationException("getDeclarationContextToString"); }
}
}
