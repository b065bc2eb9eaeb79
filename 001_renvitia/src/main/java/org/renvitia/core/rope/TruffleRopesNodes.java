package org.renvitia.core.rope;

public abstract class TruffleRopesNodes {

    public abstract static class DumpStringNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:dumpString(RubyString)*/ public org.renvitia.core.string.RubyString dumpString(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("dumpString"); }
}

    public abstract static class DebugPrintRopeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:debugPrintDefault(RubyString,NotProvided)*/ public Object debugPrintDefault(org.renvitia.core.string.RubyString arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("debugPrintDefault"); }
    /*SKEL:debugPrint(RubyString,boolean)*/ public Object debugPrint(org.renvitia.core.string.RubyString arg0, boolean arg1) { throw new UnsupportedOperationException("debugPrint"); }
}

    public abstract static class DebugGetStructureCreationNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:getStructure(RubyString)*/ public org.renvitia.core.string.RubyString getStructure(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("getStructure"); }
}

    public abstract static class HasBytesNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:hasBytes(RubyString)*/ public boolean hasBytes(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("hasBytes"); }
}

    public abstract static class FlattenRopeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:flattenRope(RubyString,FlattenNode,MakeStringNode)*/ public org.renvitia.core.string.RubyString flattenRope(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.RopeNodes.FlattenNode arg1, org.renvitia.core.string.StringNodes.MakeStringNode arg2) { throw new UnsupportedOperationException("flattenRope"); }
}

    public abstract static class CreateSimpleStringNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:createSimpleString(MakeStringNode)*/ public org.renvitia.core.string.RubyString createSimpleString(org.renvitia.core.string.StringNodes.MakeStringNode arg0) { throw new UnsupportedOperationException("createSimpleString"); }
}
}
