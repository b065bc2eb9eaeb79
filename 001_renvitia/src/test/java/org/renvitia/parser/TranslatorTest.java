/*
 * Translates and runs many small Ruby programs through the test harness and checks their results.
 * They cover inlined operators with their fallbacks, control flow, exceptions, assignments,
 * parameter binding, literals, super and aliasing, constants and visibility, special variables,
 * syntax errors, require, load and eval, and pattern matching. The two helpers turn the evaluated
 * value into a Java int or String.
 */
package org.renvitia.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import org.renvitia.RubyTest;

public class TranslatorTest extends RubyTest {

    private static int integer(String code) {
        return eval(code).asInt();
    }

    private static String string(String code) {
        return eval(code).asString();
    }

    @Test
    public void operatorsInlinedWithFallback() {
        // The results are 2147483647 + 1 growing to 2147483648 without wrapping, 7 / -2 rounding
        // down to -4, -7 % 3 taking the divisor's sign to give 2, 1 << 40 exceeding int range, and
        // 6 & 7 giving 6.
        assertEquals("[2147483648, -4, 2, 1099511627776, 6]",
                string("[2147483647 + 1, 7 / -2, -7 % 3, 1 << 40, 6 & 7].to_s"));
        // Operators defined by the user dispatch to the user's methods: V(1) + V(2) gives 3, and
        // V(5)[2] gives 5 * 2 = 10.
        assertEquals("3 10", string("class V; attr_reader :v; def initialize(v) = @v = v; def +(o) = V.new(v + o.v); "
                + "def [](i) = v * i; end; \"#{(V.new(1) + V.new(2)).v} #{V.new(5)[2]}\""));
        // The call must see that bytesize was redefined to return 0. The alias afterwards restores
        // the original method for the rest of the tests.
        assertEquals(0, integer("class String; alias old_bytesize bytesize; def bytesize = 0; end; "
                + "n = 'abc'.bytesize; class String; alias bytesize old_bytesize; end; n"));
        assertEquals("FrozenError", string("a = [1].freeze; begin; a[0] = 2; rescue => e; e.class.name; end"));
    }

    @Test
    public void conditionsLoopsAndCase() {
        assertEquals(2, integer("x = 5; unless x > 3 then 1 else 2 end"));
        // Trace: i=1 makes s 1, i=2 is skipped, i=3 makes s 4, i=4 makes s 8, and i=5 breaks, so s
        // + i = 8 + 5 = 13.
        assertEquals(13, integer("i = 0; s = 0; until i == 6; i += 1; next if i == 2; break if i == 5; s += i; end; s + i"));
        // redo runs the block body again without taking the next element, so n counts 1, 2, 3.
        assertEquals(3, integer("n = 0; [1].each { n += 1; redo if n < 3 }; n"));
        // A foreign null counts as falsy, so the result is 2 + 0.
        assertEquals(2, integer("n = Truffle::Debug.foreign_null; (n ? 1 : 2) + (n || 0)"));
        // The flip-flop turns on at i == 3 and off after i == 5 is true, so it counts i = 3, 4 and
        // 5.
        assertEquals(3, integer("n = 0; i = 0; while i < 8; i += 1; n += 1 if (i == 3)..(i == 5); end; n"));
        assertEquals("b", string("case 5 when 1, 2 then 'a' when *[4, 5] then 'b' else 'c' end"));
        assertEquals("c", string("case when false then 'a' else 'c' end"));
        // Each when value is compared to the whole array with ===, so 1 and 2 miss and [1, 2]
        // matches.
        assertEquals("d", string("case [1, 2] when 1, 2 then 'n' when [1, 2] then 'd' end"));
        // 1...6 leaves out 6, the lambda is called with 6 and returns false, and the endless range
        // 6.. matches.
        assertEquals("r", string("case 6 when 1...6 then 'x' when ->(v) { v < 0 } then 'n' when 6.. then 'r' end"));
    }

    @Test
    public void rescueElseEnsureRetry() {
        // retry runs the begin body again, so t rises until it reaches 3, when no error is raised
        // and 3 is returned.
        assertEquals(3, integer("t = 0; begin; t += 1; 1 / 0 if t < 3; t; rescue ZeroDivisionError; retry; end"));
        assertTrue(eval("begin; 1 / 0; rescue TypeError; false; rescue => e; $!.equal?(e); end").asBoolean());
        assertTrue(eval("begin; 1 / 0; rescue; end; $!.nil?").asBoolean());
        // With no exception the else clause and ensure both run, 1 + 30 + 100 = 131, and 3 is
        // added after the block.
        assertEquals(134, integer("r = 0; begin; r += 1; rescue; r += 2; else; r += 30; ensure; r += 100; end; r + 3"));
        assertEquals(5, integer("x = (1 / 0 rescue 5); x"));
        // ensure runs after return 1 has chosen the value, so $e is 6 when t + $e is computed,
        // giving 7.
        assertEquals(7, integer("$e = nil; def t; return 1; ensure; $e = 6; end; t + $e"));
        // A rescue clause naming a value that is not a class or module raises TypeError when
        // matched, and the outer rescue catches it.
        assertEquals("TypeError", string("begin; begin; 1 / 0; rescue 3; end; rescue TypeError; 'TypeError'; end"));
        // Rescue matches with the module's ===. 'y' fails that test and reaches the outer rescue,
        // where 'x' passes it.
        assertEquals("m", string("module Mt; def self.===(e) = e.message == 'x'; end; "
                + "begin; begin; raise 'y'; rescue Mt; end; rescue; begin; raise 'x'; rescue Mt; 'm'; end; end"));
    }

    @Test
    public void assignments() {
        // a=1, b=2, c=3 and d=[4, 5], so 1 + 2 + 3 + 2 = 8.
        assertEquals(8, integer("a, (b, c), *d = 1, [2, 3], 4, 5; a + b + c + d.size"));
        assertEquals(3, integer("*a, b = 1, 2, 3; a.size + b - 2"));
        assertEquals(3, integer("x = *[1, 2], 3; x.size"));
        assertEquals(5, integer("a = nil; a ||= 4; a &&= a + 1; a"));
        // h[0] becomes 11; h[5] is nil past the end, so ||= stores 3, and 11 + 3 = 14.
        assertEquals(14, integer("h = [1, 2]; h[0] += 10; h[5] ||= 3; h[0] + h[5]"));
        assertEquals(9, integer("@v ||= 4; @v += 5; @v"));
        // ||= on a constant only assigns when the constant is undefined, so the second assignment
        // is skipped.
        assertEquals(3, integer("CONST_A ||= 3; CONST_A ||= 4; CONST_A"));
        assertEquals(3, integer("class CV; @@n = 1; def self.n; @@n += 1; end; end; CV.n; CV.n"));
    }

    @Test
    public void parameters() {
        // Binding 1..5 gives a=1, c=5 from the end, b=2 and r=[3, 4], with k=6 and o={z: 1}:
        // 100000 + 20000 + 2000 + 500 + 60 + 1 = 122561.
        assertEquals(122561, integer("def f(a, b = 2, *r, c, k: 1, **o); "
                + "a * 100000 + b * 10000 + r.size * 1000 + c * 100 + k * 10 + o.size; end; f(1, 2, 3, 4, 5, k: 6, z: 1)"));
        assertEquals(6, integer("[[1, [2, 3]]].map { |a, (b, c)| a + b + c }[0]"));
        assertEquals(3, integer("def sz(x) = x.size; sz([3, 4, 5])"));
        assertEquals(11, integer("def blk(&b) = b.call(10); blk { |x| x + 1 }"));
        assertEquals("3", string("[1, 2, 3].map(&:to_s)[2]"));
        // return in a lambda only leaves the lambda, giving 3 + the default 2.
        assertEquals(5, integer("l = ->(a, b = 2) { return a + b; 0 }; l.(3)"));
        assertEquals("missing keywords: :a, :c", string("def kr(a:, b: 1, c:) = a; begin; kr; rescue => e; e.message; end"));
        assertEquals("unknown keywords: :b, :c",
                string("def ko(a: 1) = a; begin; ko(b: 2, c: 3); rescue => e; e.message; end"));
        assertEquals("wrong number of arguments (given 0, expected 1; required keyword: k)",
                string("def rk(a, k:) = a; begin; rk; rescue ArgumentError => e; e.message; end"));
        // The block-local v hides the outer v, so the outer one stays 1.
        assertEquals(1, integer("v = 1; [2].each { |w; v| v = w }; v"));
        // One yielded array is spread for |a, k: 1| and |a = 5|, giving a = 1, but not for |a,
        // &b|, where a stays [1, 2].
        assertEquals("[[1, 1], 1, [1, 2]]", string("def ya = yield([1, 2]); "
                + "[ya { |a, k: 1| [a, k] }, ya { |a = 5| a }, ya { |a, &b| a }].to_s"));
    }

    @Test
    public void noKeywordsParameter() {
        assertEquals("[[[:nokey]], \"no keywords accepted\"]",
                string("def nk(**nil) = 1; [method(:nk).parameters, (nk(a: 1) rescue $!.message)].inspect"));
    }

    @Test
    public void literals() {
        assertEquals("x2y", string("\"x#{1 + 1}y\""));
        // The squiggly heredoc strips the common two-space indent and keeps the interpolation.
        assertEquals("a 2\nb\n", string("<<~EOS\n  a #{1 + 1}\n  b\nEOS"));
        assertEquals(3, integer("h = {1 => 1, \"b\" => 2, **{3 => 0}}; h[1] + h[\"b\"] + h[3]"));
        assertEquals(5, integer("r = (1..4); r.begin + r.end"));
        assertTrue(eval("(1...3).exclude_end?").asBoolean());
        assertEquals("s1", string(":\"s#{1}\".to_s"));
        assertEquals("bb", string("if /(?<w>b+)/ =~ 'abbc' then w end"));
        assertEquals("c", string("'abc' =~ /b(c)/; $1"));
        // __LINE__ is 1 here, so 1 + 6.
        assertEquals(7, integer("__LINE__ + 6"));
        // [[*a], 3] has size 2, so 20. f([*a]) receives one array, so r has size 1, giving 21.
        assertEquals(21, integer("a = [1, 2]; def f(*r) = r; [[*a], 3].size * 10 + f([*a]).size"));
    }

    @Test
    public void methodsSuperAliasDefined() {
        // A bare super passes the current parameter values, so y is T's default 5 rather than S's
        // 1: 1 + 5.
        assertEquals(6, integer("class S; def f(x, y = 1) = x + y; end; class T < S; def f(x, y = 5); super; end; end; "
                + "T.allocate.f(1)"));
        // super() passes no arguments but still forwards the block, which returns 8.
        assertEquals(8, integer("class S2; def f = yield; end; class T2 < S2; def f; super(); end; end; T2.allocate.f { 8 }"));
        assertEquals(1, integer("def aa = 1; alias bb aa; bb"));
        assertTrue(eval("def uu = 1; undef uu; defined?(uu).nil?").asBoolean());
        assertEquals("mm", string("def mm = __method__; mm.to_s"));
        assertEquals("local-variable", string("x = 1; defined?(x)"));
        assertEquals("expression", string("defined?(3)"));
        assertTrue(eval("defined?(@nope).nil? && defined?(Nope::X).nil?").asBoolean());
        assertEquals("assignment", string("defined?(@dq ||= 1)"));
        assertEquals(4, integer("class Q; class << self; def z = 4; end; end; Q.z"));
        // A bare super forwards the anonymous rest as well, so S3#f receives 1, 2, 3.
        assertEquals(3, integer("class S3; def f(*a) = a.size; end; class T3 < S3; def f(x, *); super; end; end; "
                + "T3.allocate.f(1, 2, 3)"));
        // return inside nested blocks returns from ok itself with 1 * 10, and the trailing 0 is
        // never reached.
        assertEquals(10, integer("def ok; [1, 2].each { |x| [3].each { return x * 10 } }; 0; end; ok"));
        // The proc's return runs after mk has already returned, so it raises LocalJumpError.
        assertEquals("ljump", string("def mk = proc { return 1 }; begin; mk.call; rescue LocalJumpError; 'ljump'; end"));
    }

    @Test
    public void implicitSuperInDefineMethod() {
        assertEquals("implicit argument passing of super from method defined by define_method() is not supported. "
                + "Specify all arguments explicitly.", string("class SD; def n(x) = x; end; "
                + "class TD < SD; define_method(:n) { |x| super }; end; begin; TD.new.n(3); rescue => e; e.message; end"));
    }

    @Test
    public void constantsModulesAndVisibility() {
        // Inside O::I, X resolves lexically to O::X = 2, while ::X reaches the top-level 1.
        assertEquals("[2, 1, 2]", string("X = 1; module O; X = 2; class I; def x = X; def top = ::X; end; end; "
                + "[O::I.new.x, O::I.new.top, O::X].to_s"));
        assertEquals("uninitialized constant O::Nope", string("begin; O::Nope; rescue NameError => e; e.message; end"));
        assertEquals("private constant O::P referenced",
                string("module O; P = 1; private_constant :P; end; begin; O::P; rescue NameError => e; e.message; end"));
        assertEquals("superclass mismatch for class Bs",
                string("class Bs; end; begin; class Bs < String; end; rescue TypeError => e; e.message; end"));
        assertEquals("private method `pm' called for Pv:Class",
                string("class Pv; class << self; private def pm = 1; end; end; "
                        + "begin; Pv.pm; rescue NoMethodError => e; e.message; end"));
    }

    @Test
    public void variables() {
        assertEquals("[1, nil, 4]", string("class Iv; def initialize = @a = 1; def get = [@a, @b]; end; "
                + "$old = 3; alias $new $old; $new = 4; (Iv.new.get << $old).to_s"));
        // ra runs once before the alias and again after it, and the second read must follow $ra to
        // $rb and see 5.
        assertEquals(5, integer("def ra = $ra; $ra = 1; ra; alias $ra $rb; $rb = 5; ra"));
        // $~ is local to each method frame, so the match inside clobber leaves the caller's match
        // for 'a' in place.
        assertEquals("a", string("def clobber = 'x' =~ /x/; 'a' =~ /a/; clobber; $~[0]"));
        assertEquals("$: is a read-only variable", string("begin; $: = 1; rescue NameError => e; e.message; end"));
        assertEquals(ProcessHandle.current().pid(), eval("$$").asLong());
    }

    @Test
    public void blockOfAnAssignmentSeesItsVariable() {
        // y exists inside the block of its own assignment, and by the time the block is called it
        // holds the proc.
        assertEquals("Proc", string("y = proc { y.class }; y.call.to_s"));
    }

    @Test
    public void syntaxErrors() {
        // Syntax errors from eval are reported under the file name (eval) with the line number
        // where they occur.
        assertEquals("(eval):1: syntax error, unexpected end-of-file",
                string("begin; eval('1 +'); rescue SyntaxError => e; e.message; end"));
        assertEquals("(eval):1: Invalid break", string("begin; eval('break'); rescue SyntaxError => e; e.message; end"));
        assertEquals("(eval):2: Invalid retry",
                string("begin; eval(\"def r\\n retry; end\"); rescue SyntaxError => e; e.message; end"));
        assertEquals("(eval):1: unknown primitive: nope",
                string("begin; eval('Primitive.nope(1)'); rescue SyntaxError => e; e.message; end"));
    }

    @Test
    public void requireRelativeAndEval() throws IOException {
        final File directory = Files.createTempDirectory("syntax").toFile();
        final File library = new File(directory, "lib.rb");
        Files.write(library.toPath(), "$lib_loads = ($lib_loads || 0) + 1\nLIB = 40\n".getBytes());
        final File main = new File(directory, "main.rb");
        // The second require_relative names the same file with its extension, so it returns false
        // and lib.rb is only loaded once.
        Files.write(main.toPath(), "$r = [require_relative('lib'), require_relative('lib.rb')]\n".getBytes());
        assertTrue(eval("require '" + main.getPath() + "'").asBoolean());
        assertTrue(eval("$r[0] == true && $r[1] == false && LIB == 40 && $lib_loads == 1").asBoolean());
        // Requiring either file again by its absolute path returns false.
        assertTrue(eval("!require('" + library.getPath() + "') && !require('" + main.getPath() + "')").asBoolean());
        assertEquals("LoadError", string("begin; require 'no/such/lib'; rescue LoadError; 'LoadError'; end"));
        final File wrapped = new File(directory, "wrapped.rb");
        Files.write(wrapped.toPath(), "WRAPPED = 1\ndef wrapped_m = WRAPPED\n$w = wrapped_m\n".getBytes());
        // Loading with wrap set to true runs the file in an anonymous module, so its top-level
        // constant and method stay out of the main object.
        assertTrue(eval("load('" + wrapped.getPath() + "', true) && $w == 1 && !defined?(WRAPPED) && "
                + "!respond_to?(:wrapped_m, true)").asBoolean());
        assertTrue(eval("require 'objspace'; !require('objspace')").asBoolean());
        assertEquals(10, integer("a = 5; eval('a * 2')"));
        // The binding was taken before c was assigned but still sees it, because it shares the
        // frame's locals.
        assertEquals(3, integer("b = binding; c = 3; b.eval('c')"));
        // return inside eval returns from er, so the 5 is never reached.
        assertEquals(4, integer("def er; eval('return 4'); 5; end; er"));
    }

    @Test
    public void requireWaitsForAnotherThreadLoadingTheFile() throws IOException {
        final File slow = File.createTempFile("slow", ".rb");
        Files.write(slow.toPath(), "sleep 0.5\nSLOW = 1\n".getBytes());
        // The main thread's require starts while the other thread sleeps inside the same file. It
        // waits for that load to finish, returns false, and SLOW is defined by then.
        assertEquals("[false, \"constant\"]", string("t = Thread.new { require '" + slow.getPath() + "' }\n" +
                "Thread.pass until t.status == 'sleep'\n" +
                "r = [require('" + slow.getPath() + "'), defined?(SLOW)]\n" +
                "t.join\n" +
                "r.inspect"));
    }

    @Test
    public void requiredFileIsTopRequiredInBacktraces() throws IOException {
        final File raiser = File.createTempFile("raiser", ".rb");
        Files.write(raiser.toPath(), "raise 'bad'\n".getBytes());
        assertEquals("<top (required)>",
                string("begin; require '" + raiser.getPath() + "'; rescue => e; e.backtrace_locations[0].label; end"));
    }

    @Test
    public void patternMatching() {
        // The array pattern binds a=2 and r=[3], and the guard a > 1 holds.
        assertEquals("2 [3]", string("case [2, 3, 4]; in [Integer => a, *r, 4] if a > 1 then \"#{a} #{r}\" end"));
        // The find pattern locates 5 in the array, which leaves [1] before it and [6] after it.
        assertEquals("[1] 5 [6]",
                string("case {k: [1, 5, 6]}; in {k: [*pre, 5 | 7 => v, *post]} then \"#{pre} #{v} #{post}\" end"));
        assertEquals(0, integer("case [1, 2]; in [*, 9, *] then 1 else 0 end"));
        // **nil rejects any extra key, so the first branch fails on :b and the second binds the
        // rest as {b: 2}.
        assertEquals("{:b=>2}", string("case {a: 1, b: 2}; in {a: 1, **nil} then ''; in {a: Integer, **r} then r.to_s end"));
        assertEquals("[true, false]", string("z = 3; [(3 in ^z), ('x' in Integer)].to_s"));
        assertEquals("Al", string("{name: 'Al'} => {name:}; name"));
        assertEquals(1, integer("class Pt; def deconstruct_keys(keys); {x: 1}; end; end; case Pt.new; in Pt(x:) then x end"));
        // The NoMatchingPatternError message is the inspected value that failed to match.
        assertEquals("5", string("begin; case 5; in 6; end; rescue NoMatchingPatternError => e; e.message; end"));
    }

    @Test
    public void breakFromProcWhoseCallEnded() {
        // break inside a proc that was not passed as a method's block raises LocalJumpError.
        assertEquals("break from proc-closure",
                string("pr = proc { break 1 }; begin; pr.call; rescue LocalJumpError => e; e.message; end"));
        // break in the block makes via's call itself return 7.
        assertEquals(7, integer("def via(&b) = b.call; via { break 7 }"));
    }

    @Test
    public void interpolatedNamesInAliasAndUndef() {
        // Interpolated symbols work in alias and undef: g answers 2, and once h is undefined it
        // adds 0.
        assertEquals(2, integer("class DA; def f = 2; n = 'g'; alias :\"#{n}\" f; def h; end; undef :\"#{'h'}\"; end; "
                + "DA.new.g + (DA.new.respond_to?(:h) ? 1 : 0)"));
    }

    @Test
    public void nonAsciiNames() {
        assertEquals("h\u00e9llo", string(":h\u00e9llo.to_s"));
        assertTrue(eval(":h\u00e9llo == 'h\u00e9llo'.to_sym").asBoolean());
        // eval resolves the non-ASCII local from the enclosing scope, so 2 * 2.
        assertEquals(4, integer("v\u00e9 = 2; eval('v\u00e9 * 2')"));
    }

}
