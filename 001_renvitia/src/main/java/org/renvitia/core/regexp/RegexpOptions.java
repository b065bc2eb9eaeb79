/*
 * Immutable value holding a Regexp's option bits plus how it was made: literal, once and kcode.
 * Instances come from fromOptions for compile, from fromParser for literals, and from withOptions
 * and withoutLiteral, which return new objects rather than mutate. toOptions gives the bits Ruby
 * sees and toJoniOptions the matching joni flags.
 */
package org.renvitia.core.regexp;

import org.jcodings.Encoding;
import org.joni.Option;

/**
 * The options of a Regexp: the bits Regexp#options answers, and how the regexp was made.
 */
public final class RegexpOptions {

    public static final int IGNORECASE = 1;
    public static final int EXTENDED = 2;
    public static final int MULTILINE = 4;
    public static final int FIXEDENCODING = 16;
    public static final int NOENCODING = 32;

    /**
     * No bits, not literal, no kcode; the options union patterns are compiled with.
     */
    public static final RegexpOptions NONE = new RegexpOptions(0, false, false, null);

    /**
     * The bits above.
     */
    private final int options;
    /**
     * Made from a literal, so it can not be initialized again.
     */
    private final boolean literal;
    /**
     * A literal with the o flag: its interpolation runs once.
     */
    private final boolean once;
    /**
     * The encoding a literal flag such as u or e asks for, or null.
     */
    private final Encoding kcode;

    public RegexpOptions(int options, boolean literal, boolean once, Encoding kcode) {
        // Bits outside the five known ones are dropped. For example, 0x107 is stored as 0x7,
        // meaning ignorecase, extended and multiline.
        this.options = options & (IGNORECASE | EXTENDED | MULTILINE | FIXEDENCODING | NOENCODING);
        this.literal = literal;
        this.once = once;
        this.kcode = kcode;
    }

    public static RegexpOptions fromOptions(int options) {
        return new RegexpOptions(options, false, false, null);
    }

    /**
     * The options of a literal as the parser gives them.
     */
    public static RegexpOptions fromParser(org.jruby.util.RegexpOptions parsed) {
        int options = 0;
        if (parsed.isIgnorecase()) {
            options |= IGNORECASE;
        }
        if (parsed.isExtended()) {
            options |= EXTENDED;
        }
        if (parsed.isMultiline()) {
            options |= MULTILINE;
        }
        if (parsed.isFixed()) {
            options |= FIXEDENCODING;
        }
        if (parsed.isEncodingNone()) {
            options |= NOENCODING;
        }
        // kcode stays null when the parser reports the default or no encoding; the no-encoding
        // case is carried by the NOENCODING bit instead.
        final Encoding kcode = parsed.isKcodeDefault() || parsed.isEncodingNone() ? null
                : parsed.getKCode().getEncoding();
        // Always literal, which makes compile and initialize_copy refuse the Regexp.
        return new RegexpOptions(options, true, parsed.isOnce(), kcode);
    }

    public int toOptions() {
        return options;
    }

    /**
     * Only the three matching flags map onto joni; FIXEDENCODING and NOENCODING instead steer the
     * encoding chosen in initialize.
     */
    public int toJoniOptions() {
        int joniOptions = Option.NONE;
        if (isIgnorecase()) {
            joniOptions |= Option.IGNORECASE;
        }
        if (isExtended()) {
            joniOptions |= Option.EXTEND;
        }
        if (isMultiline()) {
            joniOptions |= Option.MULTILINE;
        }
        return joniOptions;
    }

    public RegexpOptions withOptions(int newOptions) {
        // The new bits are still masked by the constructor; literal, once and kcode are carried
        // over.
        return new RegexpOptions(newOptions, literal, once, kcode);
    }

    public RegexpOptions withoutLiteral() {
        // Returns this when already non-literal, which is safe to share because instances never
        // change.
        return literal ? new RegexpOptions(options, false, once, kcode) : this;
    }

    public boolean isIgnorecase() {
        return (options & IGNORECASE) != 0;
    }

    public boolean isExtended() {
        return (options & EXTENDED) != 0;
    }

    public boolean isMultiline() {
        return (options & MULTILINE) != 0;
    }

    public boolean isFixed() {
        return (options & FIXEDENCODING) != 0;
    }

    public boolean isEncodingNone() {
        return (options & NOENCODING) != 0;
    }

    public boolean isLiteral() {
        return literal;
    }

    public boolean isOnce() {
        return once;
    }

    public Encoding getKCode() {
        return kcode;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RegexpOptions)) {
            return false;
        }
        final RegexpOptions o = (RegexpOptions) other;
        // kcode is compared by reference, not by name.
        return options == o.options && literal == o.literal && once == o.once && kcode == o.kcode;
    }

    @Override
    public int hashCode() {
        // Leaves kcode out while equals checks it, which still gives equal objects equal hashes.
        // For example, an ignorecase literal without once gives 1 * 31 + 1 = 32.
        return options * 31 + (literal ? 1 : 0) + (once ? 2 : 0);
    }

}
