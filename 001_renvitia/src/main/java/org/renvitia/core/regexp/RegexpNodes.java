package org.renvitia.core.regexp;

public abstract class RegexpNodes {

    public abstract static class HashNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:hash(RubyRegexp)*/ public long hash(org.renvitia.core.regexp.RubyRegexp arg0) { throw new UnsupportedOperationException("hash"); }
}

    public abstract static class QuoteNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:quoteString(RubyString)*/ public org.renvitia.core.string.RubyString quoteString(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("quoteString"); }
    /*SKEL:quoteSymbol(RubySymbol)*/ public org.renvitia.core.string.RubyString quoteSymbol(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("quoteSymbol"); }
    /*SKEL:quote(VirtualFrame,Object)*/ public org.renvitia.core.string.RubyString quote(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1) { throw new UnsupportedOperationException("quote"); }
}

    public abstract static class SourceNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:source(RubyRegexp,MakeStringNode)*/ public org.renvitia.core.string.RubyString source(org.renvitia.core.regexp.RubyRegexp arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("source"); }
}

    public abstract static class ToSNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:toSCached(RubyRegexp,RubyRegexp,Rope)*/ public org.renvitia.core.string.RubyString toSCached(org.renvitia.core.regexp.RubyRegexp arg0, org.renvitia.core.regexp.RubyRegexp arg1, org.renvitia.core.rope.Rope arg2) { throw new UnsupportedOperationException("toSCached"); }
    /*SKEL:toS(RubyRegexp)*/ public org.renvitia.core.string.RubyString toS(org.renvitia.core.regexp.RubyRegexp arg0) { throw new UnsupportedOperationException("toS"); }
    /*SKEL:createRope(RubyRegexp)*/ public org.renvitia.core.rope.Rope createRope(org.renvitia.core.regexp.RubyRegexp arg0) { throw new UnsupportedOperationException("createRope"); }
}

    public abstract static class RegexpNamesNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:regexpNames(RubyRegexp)*/ public org.renvitia.core.array.RubyArray regexpNames(org.renvitia.core.regexp.RubyRegexp arg0) { throw new UnsupportedOperationException("regexpNames"); }
}

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:allocate(RubyClass,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class RegexpIsFixedEncodingNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:fixedEncoding(RubyRegexp)*/ public boolean fixedEncoding(org.renvitia.core.regexp.RubyRegexp arg0) { throw new UnsupportedOperationException("fixedEncoding"); }
}

    public abstract static class RegexpCompileNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:initializeRegexpLiteral(RubyRegexp,RubyString,int)*/ public org.renvitia.core.regexp.RubyRegexp initializeRegexpLiteral(org.renvitia.core.regexp.RubyRegexp arg0, org.renvitia.core.string.RubyString arg1, int arg2) { throw new UnsupportedOperationException("initializeRegexpLiteral"); }
    /*SKEL:initializeAlreadyInitialized(RubyRegexp,RubyString,int)*/ public org.renvitia.core.regexp.RubyRegexp initializeAlreadyInitialized(org.renvitia.core.regexp.RubyRegexp arg0, org.renvitia.core.string.RubyString arg1, int arg2) { throw new UnsupportedOperationException("initializeAlreadyInitialized"); }
    /*SKEL:initialize(RubyRegexp,RubyString,int)*/ public org.renvitia.core.exception.RubyException initialize(org.renvitia.core.regexp.RubyRegexp arg0, org.renvitia.core.string.RubyString arg1, int arg2) { throw new UnsupportedOperationException("initialize"); }
}

    public abstract static class RegexpInitializeCopyNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:initializeRegexpLiteral(RubyRegexp,RubyRegexp)*/ public org.renvitia.core.regexp.RubyRegexp initializeRegexpLiteral(org.renvitia.core.regexp.RubyRegexp arg0, org.renvitia.core.regexp.RubyRegexp arg1) { throw new UnsupportedOperationException("initializeRegexpLiteral"); }
    /*SKEL:initializeAlreadyInitialized(RubyRegexp,RubyRegexp)*/ public org.renvitia.core.regexp.RubyRegexp initializeAlreadyInitialized(org.renvitia.core.regexp.RubyRegexp arg0, org.renvitia.core.regexp.RubyRegexp arg1) { throw new UnsupportedOperationException("initializeAlreadyInitialized"); }
    /*SKEL:initialize(RubyRegexp,RubyRegexp)*/ public org.renvitia.core.exception.RubyException initialize(org.renvitia.core.regexp.RubyRegexp arg0, org.renvitia.core.regexp.RubyRegexp arg1) { throw new UnsupportedOperationException("initialize"); }
}

    public abstract static class RegexpOptionsNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:options(RubyRegexp)*/ public int options(org.renvitia.core.regexp.RubyRegexp arg0) { throw new UnsupportedOperationException("options"); }
    /*SKEL:optionsNotInitialized(RubyRegexp)*/ public int optionsNotInitialized(org.renvitia.core.regexp.RubyRegexp arg0) { throw new UnsupportedOperationException("optionsNotInitialized"); }
}
}
