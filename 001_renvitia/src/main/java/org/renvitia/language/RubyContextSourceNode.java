/*
 * Holds, as plain fields, the source position that RubyNode reads through these overridden
 * accessors. The fields are a start character index, which begins as NO_SOURCE, a length and one
 * byte of flags.
 */
package org.renvitia.language;

/**
 * A node of the program that uses the context: what most nodes extend. It holds its place in the
 * source itself.
 */
public abstract class RubyContextSourceNode extends RubyNode {

    private int sourceCharIndex = NO_SOURCE;
    private int sourceLength;
    private byte flags;

    @Override
    protected int getSourceCharIndex() {
        return sourceCharIndex;
    }

    @Override
    protected void setSourceCharIndex(int sourceCharIndex) {
        this.sourceCharIndex = sourceCharIndex;
    }

    @Override
    protected int getSourceLength() {
        return sourceLength;
    }

    @Override
    protected void setSourceLength(int sourceLength) {
        this.sourceLength = sourceLength;
    }

    @Override
    protected byte getFlags() {
        return flags;
    }

    @Override
    protected void setFlags(byte flags) {
        this.flags = flags;
    }

}
