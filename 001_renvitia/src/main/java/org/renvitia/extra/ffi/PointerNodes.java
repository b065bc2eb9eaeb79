package org.renvitia.extra.ffi;

public abstract class PointerNodes {

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:allocate(RubyClass,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class PointerFindTypeSizePrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:findTypeSize(RubySymbol)*/ public int findTypeSize(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("findTypeSize"); }
}

    public abstract static class PointerSetAddressNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:setAddress(RubyPointer,long)*/ public long setAddress(org.renvitia.extra.ffi.RubyPointer arg0, long arg1) { throw new UnsupportedOperationException("setAddress"); }
}

    public abstract static class PointerAddressNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:address(RubyPointer)*/ public long address(org.renvitia.extra.ffi.RubyPointer arg0) { throw new UnsupportedOperationException("address"); }
}

    public abstract static class PointerSizeNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:size(RubyPointer)*/ public int size(org.renvitia.extra.ffi.RubyPointer arg0) { throw new UnsupportedOperationException("size"); }
}

    public abstract static class PointerSetSizeNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:setSize(RubyPointer,long)*/ public long setSize(org.renvitia.extra.ffi.RubyPointer arg0, long arg1) { throw new UnsupportedOperationException("setSize"); }
}

    public abstract static class PointerIsAutoreleaseNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:isAutorelease(RubyPointer)*/ public boolean isAutorelease(org.renvitia.extra.ffi.RubyPointer arg0) { throw new UnsupportedOperationException("isAutorelease"); }
}

    public abstract static class PointerSetAutoreleaseNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:enableAutorelease(RubyPointer,boolean)*/ public boolean enableAutorelease(org.renvitia.extra.ffi.RubyPointer arg0, boolean arg1) { throw new UnsupportedOperationException("enableAutorelease"); }
    /*SKEL:disableAutorelease(RubyPointer,boolean)*/ public boolean disableAutorelease(org.renvitia.extra.ffi.RubyPointer arg0, boolean arg1) { throw new UnsupportedOperationException("disableAutorelease"); }
}

    public abstract static class PointerMallocPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:malloc(RubyPointer,long)*/ public org.renvitia.extra.ffi.RubyPointer malloc(org.renvitia.extra.ffi.RubyPointer arg0, long arg1) { throw new UnsupportedOperationException("malloc"); }
}

    public abstract static class PointerFreeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:free(RubyPointer)*/ public org.renvitia.extra.ffi.RubyPointer free(org.renvitia.extra.ffi.RubyPointer arg0) { throw new UnsupportedOperationException("free"); }
}

    public abstract static class PointerClearNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:clear(RubyPointer,long)*/ public org.renvitia.core.queue.RubyQueue clear(org.renvitia.extra.ffi.RubyPointer arg0, long arg1) { throw new UnsupportedOperationException("clear"); }
}

    public abstract static class PointerCopyMemoryNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:copyMemory(long,long,long)*/ public Object copyMemory(long arg0, long arg1, long arg2) { throw new UnsupportedOperationException("copyMemory"); }
}

    public abstract static class PointerReadStringToNullNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:readNullPointer(long,long,RubyLanguage)*/ public org.renvitia.core.string.RubyString readNullPointer(long arg0, long arg1, org.renvitia.RubyLanguage arg2) { throw new UnsupportedOperationException("readNullPointer"); }
    /*SKEL:readStringToNull(long,long,MakeLeafRopeNode,RubyLanguage)*/ public org.renvitia.core.string.RubyString readStringToNull(long arg0, long arg1, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("readStringToNull"); }
    /*SKEL:readStringToNull(long,Nil,MakeLeafRopeNode,RubyLanguage)*/ public org.renvitia.core.string.RubyString readStringToNull(long arg0, org.renvitia.language.Nil arg1, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("readStringToNull"); }
}

    public abstract static class PointerReadBytesNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:readBytes(long,int,ConditionProfile,MakeLeafRopeNode,AllocateHelperNode,RubyLanguage)*/ public org.renvitia.core.string.RubyString readBytes(long arg0, int arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg3, org.renvitia.language.objects.AllocateHelperNode arg4, org.renvitia.RubyLanguage arg5) { throw new UnsupportedOperationException("readBytes"); }
}

    public abstract static class PointerWriteBytesNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:writeBytes(long,RubyString,int,int,BytesNode)*/ public org.renvitia.core.string.RubyString writeBytes(long arg0, org.renvitia.core.string.RubyString arg1, int arg2, int arg3, org.renvitia.core.rope.RopeNodes.BytesNode arg4) { throw new UnsupportedOperationException("writeBytes"); }
}

    public abstract static class PointerReadCharNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:readCharSigned(long)*/ public int readCharSigned(long arg0) { throw new UnsupportedOperationException("readCharSigned"); }
}

    public abstract static class PointerReadUCharNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:readCharUnsigned(long)*/ public int readCharUnsigned(long arg0) { throw new UnsupportedOperationException("readCharUnsigned"); }
}

    public abstract static class PointerReadShortNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:readShortSigned(long)*/ public int readShortSigned(long arg0) { throw new UnsupportedOperationException("readShortSigned"); }
}

    public abstract static class PointerReadUShortNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:readShortUnsigned(long)*/ public int readShortUnsigned(long arg0) { throw new UnsupportedOperationException("readShortUnsigned"); }
}

    public abstract static class PointerReadIntNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:readIntSigned(long)*/ public int readIntSigned(long arg0) { throw new UnsupportedOperationException("readIntSigned"); }
}

    public abstract static class PointerReadUIntNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:readIntUnsigned(long)*/ public long readIntUnsigned(long arg0) { throw new UnsupportedOperationException("readIntUnsigned"); }
}

    public abstract static class PointerReadLongNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:readLongSigned(long)*/ public long readLongSigned(long arg0) { throw new UnsupportedOperationException("readLongSigned"); }
}

    public abstract static class PointerReadULongNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:readLongUnsigned(long)*/ public Object readLongUnsigned(long arg0) { throw new UnsupportedOperationException("readLongUnsigned"); }
}

    public abstract static class PointerReadFloatNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
    }

    public abstract static class PointerReadDoubleNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
    }

    public abstract static class PointerReadPointerNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
    }

    public abstract static class PointerWriteCharNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
    }

    public abstract static class PointerWriteUCharNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:writeChar(long,int)*/ public Object writeChar(long arg0, int arg1) { throw new UnsupportedOperationException("writeChar"); }
    /*SKEL:writeUnsignedChar(long,int)*/ public Object writeUnsignedChar(long arg0, int arg1) { throw new UnsupportedOperationException("writeUnsignedChar"); }
}

    public abstract static class PointerWriteShortNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:writeShort(long,int)*/ public Object writeShort(long arg0, int arg1) { throw new UnsupportedOperationException("writeShort"); }
}

    public abstract static class PointerWriteUShortNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:writeShort(long,int)*/ public Object writeShort(long arg0, int arg1) { throw new UnsupportedOperationException("writeShort"); }
    /*SKEL:writeUnsignedSort(long,int)*/ public Object writeUnsignedSort(long arg0, int arg1) { throw new UnsupportedOperationException("writeUnsignedSort"); }
}

    public abstract static class PointerWriteIntNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:writeInt(long,int)*/ public Object writeInt(long arg0, int arg1) { throw new UnsupportedOperationException("writeInt"); }
}

    public abstract static class PointerWriteFloatNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:writeFloat(long,double)*/ public java.lang.Object writeFloat(long arg0, double arg1) { throw new UnsupportedOperationException("writeFloat"); }
}

    public abstract static class PointerWriteLongNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:writeLong(long,long)*/ public java.lang.Object writeLong(long arg0, long arg1) { throw new UnsupportedOperationException("writeLong"); }
}

    public abstract static class PointerWriteUIntNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:writeInt(long,int)*/ public java.lang.Object writeInt(long arg0, int arg1) { throw new UnsupportedOperationException("writeInt"); }
    /*SKEL:writeUnsignedInt(long,long)*/ public java.lang.Object writeUnsignedInt(long arg0, long arg1) { throw new UnsupportedOperationException("writeUnsignedInt"); }
}

    public abstract static class PointerWriteULongNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:writeLong(long,long)*/ public java.lang.Object writeLong(long arg0, long arg1) { throw new UnsupportedOperationException("writeLong"); }
    /*SKEL:writeUnsignedLong(long,RubyBignum)*/ public java.lang.Object writeUnsignedLong(long arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("writeUnsignedLong"); }
}

    public static interface PointerWriteDoubleNode {
    }

    public static interface PointerWritePointerNode {
    }

    public static interface PointerRawMallocPrimitiveNode {
    }

    public static interface PointerRawReallocPrimitiveNode {
    }

    public static interface PointerRawFreePrimitiveNode {
    }
}
