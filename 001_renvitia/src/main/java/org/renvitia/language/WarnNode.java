package org.renvitia.language;

public abstract class WarnNode {
    /*SKEL:shouldWarn()*/ public abstract boolean shouldWarn();
    /*SKEL:readVerboseNode*/ public Object readVerboseNode;
}
