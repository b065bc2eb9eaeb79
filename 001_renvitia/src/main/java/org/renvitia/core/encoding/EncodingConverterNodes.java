package org.renvitia.core.encoding;

public abstract class EncodingConverterNodes {

    public abstract static class InitializeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:initialize(RubyEncodingConverter,RubyEncoding,RubyEncoding,int)*/ public org.renvitia.core.exception.RubyException initialize(org.renvitia.core.encoding.RubyEncodingConverter arg0, org.renvitia.core.encoding.RubyEncoding arg1, org.renvitia.core.encoding.RubyEncoding arg2, int arg3) { throw new UnsupportedOperationException("initialize"); }
    /*SKEL:initialize(RubyEncodingConverter,RubyEncoding,RubyEncoding,Object)*/ public org.renvitia.core.exception.RubyException initialize(org.renvitia.core.encoding.RubyEncodingConverter arg0, org.renvitia.core.encoding.RubyEncoding arg1, org.renvitia.core.encoding.RubyEncoding arg2, Object arg3) { throw new UnsupportedOperationException("initialize"); }
}

    public abstract static class AllocateNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:allocate(RubyClass,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class TranscodersFromEncodingNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:search(RubySymbol)*/ public Object search(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("search"); }
}

    public abstract static class PrimitiveConvertNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:encodingConverterPrimitiveConvert(RubyEncodingConverter,RubyString,RubyString,int,int,RubyHash)*/ public Object encodingConverterPrimitiveConvert(org.renvitia.core.encoding.RubyEncodingConverter arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.string.RubyString arg2, int arg3, int arg4, org.renvitia.core.hash.RubyHash arg5) { throw new UnsupportedOperationException("encodingConverterPrimitiveConvert"); }
    /*SKEL:primitiveConvertNilSource(RubyEncodingConverter,Nil,RubyString,int,int,int)*/ public Object primitiveConvertNilSource(org.renvitia.core.encoding.RubyEncodingConverter arg0, org.renvitia.language.Nil arg1, org.renvitia.core.string.RubyString arg2, int arg3, int arg4, int arg5) { throw new UnsupportedOperationException("primitiveConvertNilSource"); }
    /*SKEL:encodingConverterPrimitiveConvert(RubyEncodingConverter,RubyString,RubyString,int,int,int)*/ public Object encodingConverterPrimitiveConvert(org.renvitia.core.encoding.RubyEncodingConverter arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.string.RubyString arg2, int arg3, int arg4, int arg5) { throw new UnsupportedOperationException("encodingConverterPrimitiveConvert"); }
    /*SKEL:encodingConverterPrimitiveConvert(RubyEncodingConverter,RubyString,RubyString,Object,Object,RubyHash)*/ public Object encodingConverterPrimitiveConvert(org.renvitia.core.encoding.RubyEncodingConverter arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.string.RubyString arg2, Object arg3, Object arg4, org.renvitia.core.hash.RubyHash arg5) { throw new UnsupportedOperationException("encodingConverterPrimitiveConvert"); }
    /*SKEL:primitiveConvertNilSource(RubyEncodingConverter,Nil,RubyString,Object,Object,Object)*/ public Object primitiveConvertNilSource(org.renvitia.core.encoding.RubyEncodingConverter arg0, org.renvitia.language.Nil arg1, org.renvitia.core.string.RubyString arg2, Object arg3, Object arg4, Object arg5) { throw new UnsupportedOperationException("primitiveConvertNilSource"); }
    /*SKEL:encodingConverterPrimitiveConvert(RubyEncodingConverter,RubyString,RubyString,Object,Object,Object)*/ public Object encodingConverterPrimitiveConvert(org.renvitia.core.encoding.RubyEncodingConverter arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.string.RubyString arg2, Object arg3, Object arg4, Object arg5) { throw new UnsupportedOperationException("encodingConverterPrimitiveConvert"); }
}

    public abstract static class EncodingConverterPutbackNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:encodingConverterPutback(RubyEncodingConverter,int)*/ public org.renvitia.core.string.RubyString encodingConverterPutback(org.renvitia.core.encoding.RubyEncodingConverter arg0, int arg1) { throw new UnsupportedOperationException("encodingConverterPutback"); }
    /*SKEL:encodingConverterPutback(RubyEncodingConverter,NotProvided)*/ public org.renvitia.core.string.RubyString encodingConverterPutback(org.renvitia.core.encoding.RubyEncodingConverter arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("encodingConverterPutback"); }
    /*SKEL:encodingConverterPutback(RubyEncodingConverter,Object)*/ public org.renvitia.core.string.RubyString encodingConverterPutback(org.renvitia.core.encoding.RubyEncodingConverter arg0, Object arg1) { throw new UnsupportedOperationException("encodingConverterPutback"); }
}

    public abstract static class EncodingConverterLastErrorNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:encodingConverterLastError(RubyEncodingConverter,MakeStringNode)*/ public org.renvitia.core.array.RubyArray encodingConverterLastError(org.renvitia.core.encoding.RubyEncodingConverter arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("encodingConverterLastError"); }
}

    public abstract static class EncodingConverterErrinfoNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:encodingConverterLastError(RubyEncodingConverter,MakeStringNode)*/ public org.renvitia.core.array.RubyArray encodingConverterLastError(org.renvitia.core.encoding.RubyEncodingConverter arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("encodingConverterLastError"); }
}

    public abstract static class EncodingConverterReplacementNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getReplacement(RubyEncodingConverter)*/ public org.renvitia.core.string.RubyString getReplacement(org.renvitia.core.encoding.RubyEncodingConverter arg0) { throw new UnsupportedOperationException("getReplacement"); }
}

    public abstract static class EncodingConverterSetReplacementNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:coerceReplacementToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceReplacementToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceReplacementToString"); }
    /*SKEL:setReplacement(RubyEncodingConverter,RubyString,BranchProfile,BytesNode)*/ public org.renvitia.core.string.RubyString setReplacement(org.renvitia.core.encoding.RubyEncodingConverter arg0, org.renvitia.core.string.RubyString arg1, com.oracle.truffle.api.profiles.BranchProfile arg2, org.renvitia.core.rope.RopeNodes.BytesNode arg3) { throw new UnsupportedOperationException("setReplacement"); }
}
}
