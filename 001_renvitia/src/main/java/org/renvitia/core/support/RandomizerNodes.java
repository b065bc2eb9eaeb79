package org.renvitia.core.support;

public abstract class RandomizerNodes {

    public abstract static class AllocateNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:randomizerAllocate(RubyClass)*/ public org.renvitia.core.support.RubyRandomizer randomizerAllocate(org.renvitia.core.klass.RubyClass arg0) { throw new UnsupportedOperationException("randomizerAllocate"); }
}

    public abstract static class RandomizerSeedNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:seed(RubyRandomizer)*/ public Object seed(org.renvitia.core.support.RubyRandomizer arg0) { throw new UnsupportedOperationException("seed"); }
}

    public abstract static class RandomizerSetSeedNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:setSeed(RubyRandomizer,long)*/ public org.renvitia.core.support.RubyRandomizer setSeed(org.renvitia.core.support.RubyRandomizer arg0, long arg1) { throw new UnsupportedOperationException("setSeed"); }
    /*SKEL:setSeed(RubyRandomizer,RubyBignum)*/ public org.renvitia.core.support.RubyRandomizer setSeed(org.renvitia.core.support.RubyRandomizer arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("setSeed"); }
}

    public abstract static class RandomFloatNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:randomFloat(RubyRandomizer)*/ public double randomFloat(org.renvitia.core.support.RubyRandomizer arg0) { throw new UnsupportedOperationException("randomFloat"); }
}

    public abstract static class RandomIntNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:randomizerRandInt(RubyRandomizer,int)*/ public Object randomizerRandInt(org.renvitia.core.support.RubyRandomizer arg0, int arg1) { throw new UnsupportedOperationException("randomizerRandInt"); }
    /*SKEL:randomizerRandInt(RubyRandomizer,long)*/ public Object randomizerRandInt(org.renvitia.core.support.RubyRandomizer arg0, long arg1) { throw new UnsupportedOperationException("randomizerRandInt"); }
    /*SKEL:randomizerRandInt(RubyRandomizer,RubyBignum,FixnumOrBignumNode)*/ public Object randomizerRandInt(org.renvitia.core.support.RubyRandomizer arg0, org.renvitia.core.numeric.RubyBignum arg1, org.renvitia.core.numeric.FixnumOrBignumNode arg2) { throw new UnsupportedOperationException("randomizerRandInt"); }
}

    public abstract static class RandomizerGenSeedNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:generateSeed()*/ public Object generateSeed() { throw new UnsupportedOperationException("generateSeed"); }
}

    public abstract static class RandomizerBytesPrimitiveNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:genRandBytes(RubyRandomizer,int,MakeStringNode)*/ public org.renvitia.core.string.RubyString genRandBytes(org.renvitia.core.support.RubyRandomizer arg0, int arg1, org.renvitia.core.string.StringNodes.MakeStringNode arg2) { throw new UnsupportedOperationException("genRandBytes"); }
}
}
