package org.renvitia.core.array;

public abstract class ArrayBuilderNode extends org.renvitia.language.RubyBaseNode {

    public abstract static class AppendOneNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeAppend(ArrayBuilderNode.BuilderState,int,Object)*/ public abstract void executeAppend(org.renvitia.core.array.ArrayBuilderNode.BuilderState builder, int index, Object value);
    /*SKEL:appendCompatibleType(BuilderState,int,Object,ArrayStoreLibrary)*/ public Object appendCompatibleType(org.renvitia.core.array.ArrayBuilderNode.BuilderState arg0, int arg1, Object arg2, org.renvitia.core.array.library.ArrayStoreLibrary arg3) { throw new UnsupportedOperationException("appendCompatibleType"); }
    /*SKEL:appendNewStrategy(BuilderState,int,Object,ArrayStoreLibrary)*/ public Object appendNewStrategy(org.renvitia.core.array.ArrayBuilderNode.BuilderState arg0, int arg1, Object arg2, org.renvitia.core.array.library.ArrayStoreLibrary arg3) { throw new UnsupportedOperationException("appendNewStrategy"); }
    /*SKEL:ctor(RubyContext)*/ public AppendOneNode(org.renvitia.RubyContext arg0) { }
}

    public abstract static class AppendArrayNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeAppend(ArrayBuilderNode.BuilderState,int,RubyArray)*/ public abstract void executeAppend(org.renvitia.core.array.ArrayBuilderNode.BuilderState builder, int index, org.renvitia.core.array.RubyArray array);
    /*SKEL:appendCompatibleStrategy(BuilderState,int,RubyArray,ArrayStoreLibrary,ArrayStoreLibrary)*/ public Object appendCompatibleStrategy(org.renvitia.core.array.ArrayBuilderNode.BuilderState arg0, int arg1, org.renvitia.core.array.RubyArray arg2, org.renvitia.core.array.library.ArrayStoreLibrary arg3, org.renvitia.core.array.library.ArrayStoreLibrary arg4) { throw new UnsupportedOperationException("appendCompatibleStrategy"); }
    /*SKEL:appendNewStrategy(BuilderState,int,RubyArray,ArrayStoreLibrary)*/ public Object appendNewStrategy(org.renvitia.core.array.ArrayBuilderNode.BuilderState arg0, int arg1, org.renvitia.core.array.RubyArray arg2, org.renvitia.core.array.library.ArrayStoreLibrary arg3) { throw new UnsupportedOperationException("appendNewStrategy"); }
    /*SKEL:ctor(RubyContext)*/ public AppendArrayNode(org.renvitia.RubyContext arg0) { }
}

    public abstract static class BuilderState {
        /*SKEL:store*/ public Object store;
}
    /*SKEL:create()*/ public static ArrayBuilderNode create() { throw new UnsupportedOperationException("create"); }
}
