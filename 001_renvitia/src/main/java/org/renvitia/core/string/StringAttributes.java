/*
 * Pairs a character count with a code range in one immutable value, so a single result can carry
 * both facts about a run of bytes in one encoding.
 */
package org.renvitia.core.string;

import org.renvitia.core.rope.CodeRange;

/**
 * The character length and code range of some bytes in an encoding.
 */
public final class StringAttributes {

    private final int characterLength;
    private final CodeRange codeRange;

    public StringAttributes(int characterLength, CodeRange codeRange) {
        this.characterLength = characterLength;
        this.codeRange = codeRange;
    }

    public int getCharacterLength() {
        return characterLength;
    }

    public CodeRange getCodeRange() {
        return codeRange;
    }

}
