/*
 * Carries a compiled pack's or format's output back to its caller unchanged: the byte array, how
 * much of it is used, a code range and an encoding.
 */
package org.renvitia.core.format;

import org.renvitia.core.rope.CodeRange;

/**
 * What a compiled pack or format answers: the bytes it wrote, and what they are.
 */
public final class BytesResult {

    private final byte[] output;
    /**
     * The used prefix of output; the array can be longer, since it grows by doubling.
     */
    private final int outputLength;
    private final CodeRange stringCodeRange;
    private final FormatEncoding encoding;

    public BytesResult(byte[] output, int outputLength, CodeRange stringCodeRange, FormatEncoding encoding) {
        this.output = output;
        this.outputLength = outputLength;
        this.stringCodeRange = stringCodeRange;
        this.encoding = encoding;
    }

    public byte[] getOutput() {
        return output;
    }

    public int getOutputLength() {
        return outputLength;
    }

    public CodeRange getStringCodeRange() {
        return stringCodeRange;
    }

    public FormatEncoding getEncoding() {
        return encoding;
    }

}
