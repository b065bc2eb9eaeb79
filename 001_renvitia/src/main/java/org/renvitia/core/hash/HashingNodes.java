package org.renvitia.core.hash;

public abstract class HashingNodes {

    public abstract static class ToHash extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(Object,boolean)*/ public abstract int execute(Object hash, boolean compareByIdentity);
    /*SKEL:hash(Object,boolean,ToHashByHashCode)*/ public int hash(Object arg0, boolean arg1, org.renvitia.core.hash.HashingNodes.ToHashByHashCode arg2) { throw new UnsupportedOperationException("hash"); }
    /*SKEL:hashCompareByIdentity(Object,boolean,ToHashByIdentity)*/ public int hashCompareByIdentity(Object arg0, boolean arg1, ToHashByIdentity arg2) { throw new UnsupportedOperationException("hashCompareByIdentity"); }
    /*SKEL:create()*/ public static org.renvitia.core.hash.HashingNodes.ToHash create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class ToHashByHashCode extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(Object)*/ public abstract int execute(Object hashed);
    /*SKEL:hashString(RubyString,HashNode)*/ public int hashString(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.StringNodes.HashNode arg1) { throw new UnsupportedOperationException("hashString"); }
    /*SKEL:hashSymbol(RubySymbol,HashNode)*/ public int hashSymbol(org.renvitia.core.symbol.RubySymbol arg0, org.renvitia.core.symbol.SymbolNodes.HashNode arg1) { throw new UnsupportedOperationException("hashSymbol"); }
    /*SKEL:hash(Object)*/ public int hash(Object arg0) { throw new UnsupportedOperationException("hash"); }
    /*SKEL:hashBoolean(boolean,RubyContext)*/ public int hashBoolean(boolean arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("hashBoolean"); }
    /*SKEL:hashInt(int,RubyContext)*/ public int hashInt(int arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("hashInt"); }
    /*SKEL:hashLong(long,RubyContext)*/ public int hashLong(long arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("hashLong"); }
    /*SKEL:hashDouble(double,RubyContext)*/ public int hashDouble(double arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("hashDouble"); }
    /*SKEL:hashBignum(RubyBignum,RubyContext)*/ public int hashBignum(org.renvitia.core.numeric.RubyBignum arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("hashBignum"); }
    /*SKEL:create()*/ public static ToHashByHashCode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class ToHashByIdentity extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(Object)*/ public abstract int execute(Object hashed);
    /*SKEL:toHashByIdentity(Object,ObjectIDNode,HashCastResultNode)*/ public int toHashByIdentity(Object arg0, org.renvitia.core.basicobject.BasicObjectNodes.ObjectIDNode arg1, HashCastResultNode arg2) { throw new UnsupportedOperationException("toHashByIdentity"); }
}

    public abstract static class HashCastResultNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(Object)*/ public abstract int execute(Object result);
    /*SKEL:castInt(int)*/ public int castInt(int arg0) { throw new UnsupportedOperationException("castInt"); }
    /*SKEL:castLong(long)*/ public int castLong(long arg0) { throw new UnsupportedOperationException("castLong"); }
    /*SKEL:castBignum(RubyBignum)*/ public int castBignum(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("castBignum"); }
    /*SKEL:castOther(Object)*/ public int castOther(Object arg0) { throw new UnsupportedOperationException("castOther"); }
    /*SKEL:create()*/ public static HashCastResultNode create() { return org.renvitia.core.hash.HashingNodesFactory.HashCastResultNodeGen.create(); }
}
}
