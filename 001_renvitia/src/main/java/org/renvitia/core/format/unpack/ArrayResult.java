/*
 * Holds the array of values a compiled unpack produced, together with a separate count of them.
 */
package org.renvitia.core.format.unpack;

/**
 * What a compiled unpack answers: the values it read, and how many.
 */
public final class ArrayResult {

    private final Object[] output;
    private final int outputLength;

    public ArrayResult(Object[] output, int outputLength) {
        this.output = output;
        this.outputLength = outputLength;
    }

    public Object[] getOutput() {
        return output;
    }

    public int getOutputLength() {
        return outputLength;
    }

}
