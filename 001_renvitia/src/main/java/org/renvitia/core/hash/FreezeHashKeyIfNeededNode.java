package org.renvitia.core.hash;

public abstract class FreezeHashKeyIfNeededNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:executeFreezeIfNeeded(Object,boolean)*/ public abstract Object executeFreezeIfNeeded(Object string, boolean byIdentity);
    /*SKEL:passThrough(Object,boolean)*/ public Object passThrough(Object arg0, boolean arg1) { throw new UnsupportedOperationException("passThrough"); }
    /*SKEL:getRubyLibraryCacheLimit()*/ public int getRubyLibraryCacheLimit() { throw new UnsupportedOperationException("getRubyLibraryCacheLimit"); }
    /*SKEL:alreadyFrozen(RubyString,boolean,RubyLibrary)*/ public Object alreadyFrozen(org.renvitia.core.string.RubyString arg0, boolean arg1, org.renvitia.language.library.RubyLibrary arg2) { throw new UnsupportedOperationException("alreadyFrozen"); }
    /*SKEL:dupAndFreeze(RubyString,boolean,RubyLibrary,RubyLibrary)*/ public Object dupAndFreeze(org.renvitia.core.string.RubyString arg0, boolean arg1, org.renvitia.language.library.RubyLibrary arg2, org.renvitia.language.library.RubyLibrary arg3) { throw new UnsupportedOperationException("dupAndFreeze"); }
    /*SKEL:compareByIdentity(RubyString,boolean,RubyLibrary)*/ public boolean compareByIdentity(org.renvitia.core.string.RubyString arg0, boolean arg1, org.renvitia.language.library.RubyLibrary arg2) { throw new UnsupportedOperationException("compareByIdentity"); }
}
