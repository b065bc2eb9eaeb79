package org.renvitia.core.format.unpack;

/** What a compiled unpack answers: the values it read, and how many. */
public final class ArrayResult {

    private final Object[] output;
    private final int outputLength;
    private final boolean tainted;

    public ArrayResult(Object[] output, int outputLength, boolean tainted) {
        this.output = output;
        this.outputLength = outputLength;
        this.tainted = tainted;
    }

    public Object[] getOutput() {
        return output;
    }

    public int getOutputLength() {
        return outputLength;
    }

    public boolean isTainted() {
        return tainted;
    }

}
