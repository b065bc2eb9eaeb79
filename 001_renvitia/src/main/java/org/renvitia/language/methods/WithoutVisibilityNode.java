package org.renvitia.language.methods;

public abstract class WithoutVisibilityNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:executeWithoutVisibility(DeclarationContext)*/ public abstract org.renvitia.language.methods.DeclarationContext executeWithoutVisibility(org.renvitia.language.methods.DeclarationContext received);
    /*SKEL:cached(DeclarationContext,DeclarationContext,DeclarationContext)*/ public org.renvitia.language.methods.DeclarationContext cached(org.renvitia.language.methods.DeclarationContext arg0, org.renvitia.language.methods.DeclarationContext arg1, org.renvitia.language.methods.DeclarationContext arg2) { throw new UnsupportedOperationException("cached"); }
    /*SKEL:uncached(DeclarationContext)*/ public org.renvitia.language.methods.DeclarationContext uncached(org.renvitia.language.methods.DeclarationContext arg0) { throw new UnsupportedOperationException("uncached"); }
}
