package org.renvitia.core.rope;

public abstract class ConcatRope extends ManagedRope {

    protected ConcatRope(org.jcodings.Encoding encoding, CodeRange codeRange, int byteLength, int characterLength) {
        super(encoding, codeRange, byteLength, characterLength, null);
    }

}
