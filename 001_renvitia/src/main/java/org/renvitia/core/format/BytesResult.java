package org.renvitia.core.format;

import org.renvitia.core.rope.CodeRange;

/** What a compiled pack or format answers: the bytes it wrote, and what they are. */
public final class BytesResult {

    private final byte[] output;
    private final int outputLength;
    private final int stringLength;
    private final CodeRange stringCodeRange;
    private final boolean tainted;
    private final FormatEncoding encoding;

    public BytesResult(byte[] output, int outputLength, int stringLength, CodeRange stringCodeRange,
            boolean tainted, FormatEncoding encoding) {
        this.output = output;
        this.outputLength = outputLength;
        this.stringLength = stringLength;
        this.stringCodeRange = stringCodeRange;
        this.tainted = tainted;
        this.encoding = encoding;
    }

    public byte[] getOutput() {
        return output;
    }

    public int getOutputLength() {
        return outputLength;
    }

    public int getStringLength() {
        return stringLength;
    }

    public CodeRange getStringCodeRange() {
        return stringCodeRange;
    }

    public boolean isTainted() {
        return tainted;
    }

    public FormatEncoding getEncoding() {
        return encoding;
    }

}
