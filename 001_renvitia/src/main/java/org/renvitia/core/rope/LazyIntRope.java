package org.renvitia.core.rope;

public abstract class LazyIntRope extends ManagedRope {

    protected LazyIntRope(org.jcodings.Encoding encoding, CodeRange codeRange, int byteLength, int characterLength) {
        super(encoding, codeRange, byteLength, characterLength, null);
    }

}
