package org.renvitia.core.rope;

public abstract class SubstringRope extends ManagedRope {

    protected SubstringRope(org.jcodings.Encoding encoding, CodeRange codeRange, int byteLength, int characterLength) {
        super(encoding, codeRange, byteLength, characterLength, null);
    }

}
