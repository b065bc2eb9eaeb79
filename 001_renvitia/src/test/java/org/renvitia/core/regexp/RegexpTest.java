/*
 * Checks Regexp construction, options, encodings, MatchData, the last-match globals and the regexp
 * primitives by evaluating Ruby and comparing inspected arrays. Expected strings are escaped once
 * for Java and again by Ruby's inspect, so "\\\\" in a literal stands for one backslash in the
 * regexp text.
 */
package org.renvitia.core.regexp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class RegexpTest extends RubyTest {

    @Test
    public void literalAndRegexpNewWithOptions() {
        // IGNORECASE | MULTILINE is 1 | 4 = 5, so to_s shows (?mi-x:a.c), and the multiline dot
        // matches the newline in "A\nC" while /a.c/ does not. A true second argument sets
        // IGNORECASE, giving 1. to_s escapes the slash in 'x/y'.
        assertEquals("[\"a.c\", 5, \"(?mi-x:a.c)\", true, false, 0, \"(?-mix:x\\\\/y)\", 1]", eval(
                "r = Regexp.new('a.c', Regexp::IGNORECASE | Regexp::MULTILINE)\n" +
                "[r.source, r.options, r.to_s, r === \"A\\nC\", /a.c/ === \"a\\nc\", /b/.options,\n" +
                " Regexp.new('x/y').to_s, Regexp.new('a', true).options].inspect").asString());
    }

    @Test
    public void inspectEscapesSlashes() {
        // %r{} keeps the slash unescaped in the source, and inspect adds the backslash.
        assertEquals("/a\\/b/", eval("%r{a/b}.inspect").asString());
    }

    @Test
    public void encodings() {
        assertEquals("[\"US-ASCII\", \"UTF-8\", true, false, 16, 2]", eval(
                "[/abc/.encoding.to_s, Regexp.new('é').encoding.to_s, Regexp.new('é').fixed_encoding?,\n" +
                " /abc/.fixed_encoding?, Regexp.new('\\\\u00e9').options, Regexp.new('.').match('xéy', 1).end(0)]" +
                ".inspect").asString());
    }

    @Test
    public void noEncodingLiteralIsUsAsciiUnlessItEscapesHighBytes() {
        // /n sets option 32 and stays US-ASCII unless the pattern escapes a high byte such as
        // \xff, which makes it ASCII-8BIT.
        assertEquals("[32, \"US-ASCII\", false, \"ASCII-8BIT\"]", eval(
                "[/abc/n.options, /abc/n.encoding.to_s, /abc/n.fixed_encoding?, /\\xff/n.encoding.to_s].inspect")
                .asString());
    }

    @Test
    public void matchData() {
        // The search starts at index 1, so 'b1' spans 1 to 3, with 'a' before it and '2' after it.
        // m[5] is past the groups and gives nil. size 3 counts the whole match and two groups, and
        // byte offsets equal character offsets for ASCII.
        assertEquals("[\"b1\", \"b\", \"1\", 1, 3, \"a\", \"2\", [\"b\", \"1\"], [\"b1\", \"b\", \"1\"], " +
                "nil, 3, [1, 3]]", eval(
                "m = /(\\w)(\\d)/.match('ab12', 1)\n" +
                "[m[0], m[1], m[2], m.begin(0), m.end(0), m.pre_match, m.post_match, m.captures, m.to_a,\n" +
                " m[5], m.size, [m.byte_begin(0), m.byte_end(0)]].inspect").asString());
    }

    @Test
    public void namedGroups() {
        // The unmatched group y gives nil for both [] and end. The unknown name z raises
        // IndexError for [] and for begin. For the duplicated name n, the group that matched ('b')
        // is returned.
        assertEquals("[\"a\", \"a\", nil, [\"x\", \"y\"], \"undefined group name reference: z\", \"b\", 0, nil, " +
                "\"undefined group name reference: z\", \"#<MatchData \\\"a\\\" x:\\\"a\\\" y:nil>\"]", eval(
                "m = /(?<x>a)(?<y>b)?/.match('ac')\n" +
                "z = begin; m[:z]; rescue IndexError => e; e.message; end\n" +
                "d = /(?<n>a)|(?<n>b)/.match('b')\n" +
                "b = begin; m.begin(:z); rescue IndexError => e; e.message; end\n" +
                "[m[:x], m['x'], m[:y], m.names, z, d[:n], m.begin(:x), m.end('y'), b, m.inspect].inspect").asString());
    }

    @Test
    public void indexOutOfMatches() {
        // A one-group match has no group 4, so begin(4) raises IndexError.
        assertEquals("index 4 out of matches",
                eval("begin; /(a)/.match('a').begin(4); rescue IndexError => e; e.message; end").asString());
    }

    @Test
    public void lastMatchAndMatchVariables() {
        // =~ returns the index 1 and sets $~, and a later failed match resets $~ and $1 to nil.
        assertEquals("[1, \"b\", \"b\", \"b\", nil, nil]", eval(
                "i = /(b)/ =~ 'abc'\n" +
                "r = [i, $~[0], $1, Regexp.last_match(1)]\n" +
                "/z/ =~ 'abc'\n" +
                "(r + [$~, $1]).inspect").asString());
        // $+ is the last group: nil with no groups, nil when the only group (a)? took no part, and
        // "b" when the second alternative matched.
        assertEquals("[nil, nil, \"b\"]", eval(
                "/b/ =~ 'abc'; a = $+; /(a)?b/ =~ 'b'; b = $+; /(a)|(b)/ =~ 'b'; [a, b, $+].inspect").asString());
    }

    @Test
    public void invalidRegexpRaisesRegexpError() {
        // Each message ends with the failing pattern between slashes.
        assertEquals("end pattern with unmatched parenthesis: /(/",
                eval("begin; Regexp.new('('); rescue RegexpError => e; e.message; end").asString());
        assertEquals("invalid Unicode escape: /\\uzzzz/",
                eval("begin; Regexp.new('\\\\uzzzz'); rescue RegexpError => e; e.message; end").asString());
    }

    @Test
    public void aPatternOrSubjectWithoutToStrRaisesTypeError() {
        // Integer 5 has no string conversion, so Regexp.new(5) and /x/ =~ 5 raise the same
        // TypeError message. The script joins the two messages with ';'.
        final String message = "no implicit conversion of Integer into String";
        assertEquals(message + ";" + message, eval("a = begin; Regexp.new(5); rescue TypeError => e; e.message; end\n" +
                "a + ';' + begin; /x/ =~ 5; rescue TypeError => e; e.message; end").asString());
    }

    @Test
    public void unionAndQuote() {
        // String parts of a union are escaped and Regexp parts are embedded through to_s. A union
        // of a single Regexp returns that same object.
        assertEquals("[\"a\\\\.|(?-mix:b)\", true, \"x\\\\ \\\\*\", true]", eval(
                "u = Regexp.union('a.', /b/)\n" +
                "[u.source, u === 'xb', Regexp.escape('x *'), Regexp.union(u).equal?(u)]" +
                ".inspect").asString());
    }

    @Test
    public void primitives() {
        // Searching 'abcb' between 2 and 4 finds the b at 3, but with true as the fifth argument
        // the same search gives nil. Fixing up positions by 3 moves begin from 1 to 4.
        // match_data_get_source returns the whole subject.
        assertEquals("[3, nil, [\"a\"], true, 4, \"abcb\"]", eval(
                "m = Primitive.regexp_match_in_region(/b/, 'abcb', 2, 4, false, true, 0)\n" +
                "a = Primitive.regexp_match_in_region(/b/, 'abcb', 2, 4, true, true, 0)\n" +
                "f = Primitive.matchdata_fixup_positions(/b/.match('abcb'), 3)\n" +
                "[m.begin(0), a, Primitive.regexp_names(/(?<a>.)/), Primitive.regexp_initialized?(/x/), f.begin(0),\n" +
                " Primitive.match_data_get_source(m)].inspect").asString());
    }

}
