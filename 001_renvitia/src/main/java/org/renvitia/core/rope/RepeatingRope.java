package org.renvitia.core.rope;

public abstract class RepeatingRope extends ManagedRope {

    protected RepeatingRope(org.jcodings.Encoding encoding, CodeRange codeRange, int byteLength, int characterLength) {
        super(encoding, codeRange, byteLength, characterLength, null);
    }

}
