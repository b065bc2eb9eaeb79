package org.renvitia.core.support;

public abstract class TypeNodes {

    public abstract static class ObjectKindOfNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:objectKindOf(Object,RubyModule)*/ public boolean objectKindOf(Object arg0, org.renvitia.core.module.RubyModule arg1) { throw new UnsupportedOperationException("objectKindOf"); }
}

    public abstract static class ObjectRespondToNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:objectRespondTo(Object,Object,boolean)*/ public boolean objectRespondTo(Object arg0, Object arg1, boolean arg2) { throw new UnsupportedOperationException("objectRespondTo"); }
}

    public abstract static class ObjectClassNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:objectClass(Object)*/ public Object objectClass(Object arg0) { throw new UnsupportedOperationException("objectClass"); }
}

    public abstract static class ObjectEqualNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:objectEqual(Object,Object,ReferenceEqualNode)*/ public boolean objectEqual(Object arg0, Object arg1, org.renvitia.core.basicobject.BasicObjectNodes.ReferenceEqualNode arg2) { throw new UnsupportedOperationException("objectEqual"); }
}

    public abstract static class IsNilNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:isNil(Object)*/ public Object isNil(Object arg0) { throw new UnsupportedOperationException("isNil"); }
}

    public abstract static class ObjectInstanceVariablesNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:executeGetIVars(Object)*/ public abstract org.renvitia.core.array.RubyArray executeGetIVars(Object arguments0Value);
    /*SKEL:instanceVariables(RubyDynamicObject)*/ public org.renvitia.core.array.RubyArray instanceVariables(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("instanceVariables"); }
    /*SKEL:instanceVariables(int)*/ public org.renvitia.core.array.RubyArray instanceVariables(int arg0) { throw new UnsupportedOperationException("instanceVariables"); }
    /*SKEL:instanceVariables(long)*/ public org.renvitia.core.array.RubyArray instanceVariables(long arg0) { throw new UnsupportedOperationException("instanceVariables"); }
    /*SKEL:instanceVariables(double)*/ public org.renvitia.core.array.RubyArray instanceVariables(double arg0) { throw new UnsupportedOperationException("instanceVariables"); }
    /*SKEL:instanceVariables(boolean)*/ public org.renvitia.core.array.RubyArray instanceVariables(boolean arg0) { throw new UnsupportedOperationException("instanceVariables"); }
    /*SKEL:instanceVariablesNil(Nil)*/ public org.renvitia.core.array.RubyArray instanceVariablesNil(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("instanceVariablesNil"); }
    /*SKEL:instanceVariablesSymbol(RubySymbol)*/ public org.renvitia.core.array.RubyArray instanceVariablesSymbol(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("instanceVariablesSymbol"); }
    /*SKEL:instanceVariablesForeign(Object)*/ public org.renvitia.core.array.RubyArray instanceVariablesForeign(Object arg0) { throw new UnsupportedOperationException("instanceVariablesForeign"); }
}

    public abstract static class ObjectIVarIsDefinedNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:ivarIsDefined(RubyDynamicObject,RubySymbol)*/ public boolean ivarIsDefined(org.renvitia.language.RubyDynamicObject arg0, org.renvitia.core.symbol.RubySymbol arg1) { throw new UnsupportedOperationException("ivarIsDefined"); }
}

    public abstract static class ObjectIVarGetPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:ivarGet(RubyDynamicObject,RubySymbol,DynamicObjectLibrary)*/ public Object ivarGet(org.renvitia.language.RubyDynamicObject arg0, org.renvitia.core.symbol.RubySymbol arg1, com.oracle.truffle.api.object.DynamicObjectLibrary arg2) { throw new UnsupportedOperationException("ivarGet"); }
    /*SKEL:getDynamicObjectCacheLimit()*/ public int getDynamicObjectCacheLimit() { throw new UnsupportedOperationException("getDynamicObjectCacheLimit"); }
}

    public abstract static class ObjectIVarSetPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:ivarSet(RubyDynamicObject,RubySymbol,Object,WriteObjectFieldNode)*/ public Object ivarSet(org.renvitia.language.RubyDynamicObject arg0, org.renvitia.core.symbol.RubySymbol arg1, Object arg2, org.renvitia.language.objects.WriteObjectFieldNode arg3) { throw new UnsupportedOperationException("ivarSet"); }
}

    public abstract static class ObjectHiddenVarCreateNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:createHiddenVar(RubySymbol)*/ public com.oracle.truffle.api.object.HiddenKey createHiddenVar(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("createHiddenVar"); }
}

    public abstract static class ObjectHiddenVarGetNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:objectHiddenVarGet(RubyDynamicObject,Object,DynamicObjectLibrary)*/ public Object objectHiddenVarGet(org.renvitia.language.RubyDynamicObject arg0, Object arg1, com.oracle.truffle.api.object.DynamicObjectLibrary arg2) { throw new UnsupportedOperationException("objectHiddenVarGet"); }
    /*SKEL:immutable(Object,Object)*/ public Object immutable(Object arg0, Object arg1) { throw new UnsupportedOperationException("immutable"); }
    /*SKEL:getDynamicObjectCacheLimit()*/ public int getDynamicObjectCacheLimit() { throw new UnsupportedOperationException("getDynamicObjectCacheLimit"); }
}

    public abstract static class ObjectHiddenVarSetNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:objectHiddenVarSet(RubyDynamicObject,Object,Object,WriteObjectFieldNode)*/ public Object objectHiddenVarSet(org.renvitia.language.RubyDynamicObject arg0, Object arg1, Object arg2, org.renvitia.language.objects.WriteObjectFieldNode arg3) { throw new UnsupportedOperationException("objectHiddenVarSet"); }
}

    public abstract static class CanContainObjectNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:execute(RubyArray)*/ public abstract boolean execute(org.renvitia.core.array.RubyArray arguments0Value);
    /*SKEL:primitiveArray(RubyArray,ArrayStoreLibrary)*/ public boolean primitiveArray(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.library.ArrayStoreLibrary arg1) { throw new UnsupportedOperationException("primitiveArray"); }
    /*SKEL:objectArray(RubyArray,ArrayStoreLibrary)*/ public boolean objectArray(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.library.ArrayStoreLibrary arg1) { throw new UnsupportedOperationException("objectArray"); }
    /*SKEL:other(RubyArray)*/ public boolean other(org.renvitia.core.array.RubyArray arg0) { throw new UnsupportedOperationException("other"); }
    /*SKEL:other(Object)*/ public boolean other(Object arg0) { throw new UnsupportedOperationException("other"); }
}

    public abstract static class ObjectToSNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:toS(Object,ToSNode)*/ public org.renvitia.core.string.RubyString toS(Object arg0, org.renvitia.core.kernel.KernelNodes.ToSNode arg1) { throw new UnsupportedOperationException("toS"); }
}

    public abstract static class InfectNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:infect(Object,Object,RubyLibrary)*/ public Object infect(Object arg0, Object arg1, org.renvitia.language.library.RubyLibrary arg2) { throw new UnsupportedOperationException("infect"); }
    /*SKEL:getRubyLibraryCacheLimit()*/ public int getRubyLibraryCacheLimit() { throw new UnsupportedOperationException("getRubyLibraryCacheLimit"); }
}

    public abstract static class ModuleNameNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:moduleName(RubyModule)*/ public org.renvitia.core.string.RubyString moduleName(org.renvitia.core.module.RubyModule arg0) { throw new UnsupportedOperationException("moduleName"); }
}

    public abstract static class RbNum2LongPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:numToLong(Object)*/ public Object numToLong(Object arg0) { throw new UnsupportedOperationException("numToLong"); }
}

    public abstract static class RbNum2IntPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:numToInt(Object)*/ public Object numToInt(Object arg0) { throw new UnsupportedOperationException("numToInt"); }
}

    public abstract static class RbToIntNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:toRubyInteger(Object)*/ public Object toRubyInteger(Object arg0) { throw new UnsupportedOperationException("toRubyInteger"); }
}

    public abstract static class DoubleToFloatNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:doubleToFloat(double)*/ public float doubleToFloat(double arg0) { throw new UnsupportedOperationException("doubleToFloat"); }
}

    public abstract static class CheckFrozenNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:execute(Object)*/ public abstract void execute(Object valueValue);
    /*SKEL:check(Object,RubyLibrary,BranchProfile)*/ public Object check(Object arg0, org.renvitia.language.library.RubyLibrary arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("check"); }
    /*SKEL:getRubyLibraryCacheLimit()*/ public int getRubyLibraryCacheLimit() { throw new UnsupportedOperationException("getRubyLibraryCacheLimit"); }
    /*SKEL:create()*/ public static CheckFrozenNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class IsUndefinedNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:isUndefined(Object)*/ public Object isUndefined(Object arg0) { throw new UnsupportedOperationException("isUndefined"); }
}
}
