package org.renvitia.stdlib;

public abstract class ObjSpaceNodes {

    public abstract static class MemsizeOfNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:memsizeOfArray(RubyArray)*/ public int memsizeOfArray(org.renvitia.core.array.RubyArray arg0) { throw new UnsupportedOperationException("memsizeOfArray"); }
    /*SKEL:memsizeOfHash(RubyHash)*/ public int memsizeOfHash(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("memsizeOfHash"); }
    /*SKEL:memsizeOfString(RubyString)*/ public int memsizeOfString(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("memsizeOfString"); }
    /*SKEL:memsizeOfMatchData(RubyMatchData,ValuesNode)*/ public int memsizeOfMatchData(org.renvitia.core.regexp.RubyMatchData arg0, org.renvitia.core.regexp.MatchDataNodes.ValuesNode arg1) { throw new UnsupportedOperationException("memsizeOfMatchData"); }
    /*SKEL:memsizeOfObject(RubyDynamicObject)*/ public int memsizeOfObject(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("memsizeOfObject"); }
    /*SKEL:memsize(Object)*/ public int memsize(Object arg0) { throw new UnsupportedOperationException("memsize"); }
}

    public abstract static class AdjacentObjectsNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:adjacentObjects(RubyDynamicObject)*/ public Object adjacentObjects(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("adjacentObjects"); }
    /*SKEL:adjacentObjectsPrimitive(Object)*/ public Object adjacentObjectsPrimitive(Object arg0) { throw new UnsupportedOperationException("adjacentObjectsPrimitive"); }
}

    public abstract static class RootObjectsNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:rootObjects()*/ public Object rootObjects() { throw new UnsupportedOperationException("rootObjects"); }
}

    public abstract static class TraceAllocationsStartNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:traceAllocationsStart()*/ public Object traceAllocationsStart() { throw new UnsupportedOperationException("traceAllocationsStart"); }
}

    public abstract static class TraceAllocationsStopNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:traceAllocationsStop()*/ public Object traceAllocationsStop() { throw new UnsupportedOperationException("traceAllocationsStop"); }
}
}
