package org.renvitia.core.rope;

public abstract class NativeRope extends Rope {

    protected NativeRope(org.jcodings.Encoding encoding, int byteLength) {
        super(encoding, byteLength, null);
    }

}
