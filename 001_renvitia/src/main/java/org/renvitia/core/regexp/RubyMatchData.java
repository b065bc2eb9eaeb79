/*
 * Holds one MatchData: the regexp or string that matched, a frozen String sharing the matched
 * rope, joni's byte region, and character offsets computed on first use.
 */
package org.renvitia.core.regexp;

import com.oracle.truffle.api.object.Shape;

import org.joni.Region;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyDynamicObject;

/**
 * A Ruby MatchData: the string matched, the byte positions of the groups, and what matched them.
 */
public final class RubyMatchData extends RubyDynamicObject {

    /**
     * The Regexp that matched; or a String for a match of a plain string, made a Regexp when asked for.
     */
    public Object regexp;
    /**
     * A frozen copy of the string that was matched.
     */
    public RubyString source;
    /**
     * The byte positions of the groups; -1 for a group that did not take part.
     */
    public Region region;
    /**
     * The character positions of the groups, worked out when first asked for.
     */
    public Region charOffsets;

    /**
     * charOffsets starts null. Code that moves region, such as the matchdata_fixup_positions
     * primitive, resets it to null so the offsets are worked out again.
     */
    public RubyMatchData(RubyClass rubyClass, Shape shape, Object regexp, RubyString source, Region region) {
        super(rubyClass, shape);
        this.regexp = regexp;
        this.source = source;
        this.region = region;
    }

}
