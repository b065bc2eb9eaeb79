package org.renvitia.language.objects.shared;

public abstract class ReadAndShareFieldNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:executeReadFieldAndShare(RubyDynamicObject)*/ public abstract void executeReadFieldAndShare(org.renvitia.language.RubyDynamicObject object);
    /*SKEL:ctor(Property,int)*/ public ReadAndShareFieldNode(com.oracle.truffle.api.object.Property arg0, int arg1) { }
}
