package org.renvitia.stdlib.readline;

public abstract class ReadlineNodes {

    public abstract static class ReadlineNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:coercePromptToJavaString(RubyNode)*/ public org.renvitia.language.RubyNode coercePromptToJavaString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coercePromptToJavaString"); }
    /*SKEL:coerceToBoolean(RubyNode)*/ public org.renvitia.language.RubyNode coerceToBoolean(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToBoolean"); }
    /*SKEL:readline(String,boolean,RubyLibrary)*/ public Object readline(String arg0, boolean arg1, org.renvitia.language.library.RubyLibrary arg2) { throw new UnsupportedOperationException("readline"); }
    /*SKEL:getRubyLibraryCacheLimit()*/ public int getRubyLibraryCacheLimit() { throw new UnsupportedOperationException("getRubyLibraryCacheLimit"); }
}

    public abstract static class PointNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:point()*/ public Object point() { throw new UnsupportedOperationException("point"); }
}

    public abstract static class InsertTextNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:coerceTextToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceTextToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceTextToString"); }
    /*SKEL:insertText(RubyBasicObject,String)*/ public org.renvitia.core.basicobject.RubyBasicObject insertText(org.renvitia.core.basicobject.RubyBasicObject arg0, String arg1) { throw new UnsupportedOperationException("insertText"); }
}

    public abstract static class DeleteTextNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:deleteText(RubyBasicObject)*/ public org.renvitia.core.basicobject.RubyBasicObject deleteText(org.renvitia.core.basicobject.RubyBasicObject arg0) { throw new UnsupportedOperationException("deleteText"); }
}

    public abstract static class LineBufferNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:lineBuffer(RubyLibrary)*/ public Object lineBuffer(org.renvitia.language.library.RubyLibrary arg0) { throw new UnsupportedOperationException("lineBuffer"); }
    /*SKEL:getRubyLibraryCacheLimit()*/ public int getRubyLibraryCacheLimit() { throw new UnsupportedOperationException("getRubyLibraryCacheLimit"); }
}

    public abstract static class SetInputNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:setInput(int,RubyIO)*/ public int setInput(int arg0, org.renvitia.core.support.RubyIO arg1) { throw new UnsupportedOperationException("setInput"); }
}

    public abstract static class SetOutputNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:setOutput(int,RubyIO)*/ public int setOutput(int arg0, org.renvitia.core.support.RubyIO arg1) { throw new UnsupportedOperationException("setOutput"); }
}

    public abstract static class CompletionProcSetNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:setCompletionProc(RubyProc)*/ public org.renvitia.core.proc.RubyProc setCompletionProc(org.renvitia.core.proc.RubyProc arg0) { throw new UnsupportedOperationException("setCompletionProc"); }
}

    public abstract static class BasicWordBreakCharactersNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:basicWordBreakCharacters()*/ public Object basicWordBreakCharacters() { throw new UnsupportedOperationException("basicWordBreakCharacters"); }
}

    public abstract static class SetBasicWordBreakCharactersNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:coerceCharactersToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceCharactersToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceCharactersToString"); }
    /*SKEL:setBasicWordBreakCharacters(RubyString)*/ public org.renvitia.core.string.RubyString setBasicWordBreakCharacters(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("setBasicWordBreakCharacters"); }
}

    public abstract static class GetScreenSizeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:getScreenSize()*/ public Object getScreenSize() { throw new UnsupportedOperationException("getScreenSize"); }
}
}
