/*
 * Tests exception objects and raising: messages, equality, backtraces, causes, the NameError and
 * NoMethodError fields, and SystemCallError errno mapping. It also checks how an uncaught
 * exception leaves the guest, either as a PolyglotException from eval or, when the top level runs
 * the program, as printed text with exit status 1. Most tests gather several results into one Ruby
 * array and compare its inspect. evalNamed gives the source a file name so that backtrace lines
 * can be checked.
 */
package org.renvitia.core.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.graalvm.polyglot.PolyglotException;
import org.graalvm.polyglot.Source;
import org.junit.Test;

import org.renvitia.RubyTest;

public class ExceptionTest extends RubyTest {

    @Test
    public void newExceptionMessageAndEquality() {
        // exception with no argument returns the receiver itself, while with a message it returns
        // a copy carrying that message. == compares class and message, and an exception that was
        // never raised has a nil backtrace and a nil cause.
        assertEquals("[\"boom\", true, \"other\", true, false, \"RuntimeError\", nil, nil]", eval(
                "e = ArgumentError.new('boom')\n" +
                "[e.message, e.exception.equal?(e), e.exception('other').message, e == ArgumentError.new('boom'),\n" +
                " e == TypeError.new('boom'), RuntimeError.new.message, e.backtrace, e.cause].inspect").asString());
    }

    @Test
    public void raisedExceptionHasBacktraceLocations() {
        assertEquals("[\"bad\", \"t.rb:2:in `boom'\", \"t.rb:5:in `<main>'\", 2, \"boom\"]",
                evalNamed("t.rb",
                        "def boom\n" +
                        "  raise ArgumentError, 'bad'\n" +
                        "end\n" +
                        "begin\n" +
                        "  boom\n" +
                        "rescue ArgumentError => e\n" +
                        "  [e.message, e.backtrace[0], e.backtrace[1], e.backtrace_locations[0].lineno,\n" +
                        "   e.backtrace_locations[0].label]\n" +
                        "end.inspect"));
    }

    @Test
    public void causeAndSetBacktrace() {
        // Raising inside rescue sets cause to the rescued exception; cause: overrides it, and
        // cause: nil leaves none. set_backtrace returns its argument, and a single String is
        // wrapped into an array.
        assertEquals("[\"inner\", [\"a:1\"], [\"a:1\"], nil, [\"s\"], \"c\", nil]", eval(
                "begin\n" +
                "  begin\n" +
                "    raise 'inner'\n" +
                "  rescue\n" +
                "    raise TypeError, 'outer'\n" +
                "  end\n" +
                "rescue TypeError => e\n" +
                "  given = begin; raise 'x', cause: IOError.new('c'); rescue => x; x.cause.message; end\n" +
                "  none = begin; begin; raise 'y'; rescue; raise 'x', cause: nil; end; rescue => x; x.cause; end\n" +
                "  [e.cause.message, e.set_backtrace(['a:1']), e.backtrace, e.cause.cause,\n" +
                "   RuntimeError.new.set_backtrace('s'), given, none]\n" +
                "end.inspect").asString());
    }

    @Test
    public void setBacktraceRejectsOtherValues() {
        // An array with an element that is not a String is refused with TypeError.
        assertEquals("backtrace must be Array of String", eval(
                "begin; RuntimeError.new.set_backtrace([1]); rescue TypeError => e; e.message; end").asString());
    }

    @Test
    public void nameErrorAndNoMethodError() {
        // Calling an undefined method with arguments records its name, its receiver (main) and the
        // args; n is built directly and gets its args only through the primitive.
        assertEquals("[:nosuch, true, [1, 2], \"undefined method `nosuch' for main:Object\", :x, [3], 4]", eval(
                "begin\n" +
                "  nosuch(1, 2)\n" +
                "rescue NoMethodError => e\n" +
                "  n = NoMethodError.new('m', :x, receiver: 4)\n" +
                "  Primitive.no_method_error_set_args(n, [3])\n" +
                "  [e.name, e.receiver.equal?(self), e.args, e.message, n.name, n.args, n.receiver]\n" +
                "end.inspect").asString());
    }

    @Test
    public void nameErrorWithoutReceiver() {
        // receiver raises ArgumentError when the error was created without a receiver.
        assertEquals("no receiver is available",
                eval("begin; NameError.new('m').receiver; rescue ArgumentError => e; e.message; end").asString());
    }

    @Test
    public void systemCallErrors() {
        // errno 2 turns SystemCallError.new into Errno::ENOENT and appends the detail after " - ".
        // A message with no errno becomes "unknown error - x" with a nil errno. The primitive
        // later sets errno 7 without changing the message.
        assertEquals("[true, 2, \"No such file or directory - f\", 2, \"No such file or directory\", " +
                "\"unknown error - x\", nil, 7]", eval(
                "e = SystemCallError.new('f', 2)\n" +
                "u = SystemCallError.new('x')\n" +
                "Primitive.exception_set_errno(u, 7)\n" +
                "[e.class == Errno::ENOENT, e.errno, e.message, Errno::ENOENT.new.errno, Errno::ENOENT.new.message,\n" +
                " u.message, SystemCallError.new('x').errno, u.errno].inspect").asString());
        // A lone Integer argument is taken as the errno, whereas Errno::ENOENT.new(2) treats 2 as
        // the detail text.
        assertEquals("[Errno::ENOENT, \"No such file or directory\", 2, \"No such file or directory - 2\"]",
                eval("e = SystemCallError.new(2)\n" +
                "[e.class, e.message, e.errno, Errno::ENOENT.new(2).message].inspect").asString());
    }

    @Test
    public void runtimeErrorsHaveTheirMessages() {
        assertEquals("[\"wrong number of arguments (given 0, expected 1)\", \"divided by 0\"]", eval(
                "def one(a); end\n" +
                "a = begin; one; rescue ArgumentError => e; e.message; end\n" +
                "b = begin; 1 / 0; rescue ZeroDivisionError => e; e.message; end\n" +
                "[a, b].inspect").asString());
    }

    @Test
    public void uncaughtExceptionReachesThePolyglotApi() {
        // An exception that nobody rescues ends eval with a PolyglotException; reaching fail means
        // nothing was raised.
        try {
            eval("raise IndexError, 'gone'");
            fail();
        } catch (PolyglotException e) {
            // The error must be reported as raised by Ruby code, and its message is the Ruby
            // message alone.
            assertTrue(e.isGuestException());
            assertEquals("gone", e.getMessage());
        }
    }

    @Test
    public void uncaughtExceptionIsPrintedByTheTopLevel() {
        // Truffle::Boot.main runs the given text as an inline program named -e and returns its
        // exit status.
        final int status = context.eval(Source.newBuilder("ruby",
                "Truffle::Boot.main('INLINE', \"def f\\n  raise 'x'\\nend\\nf\")", "boot").internal(true)
                .buildLiteral()).asInt();
        assertEquals(1, status);
        // The expected output has the first frame with the message and class, then each remaining
        // frame prefixed by "from".
        assertEquals("-e:2:in `f': x (RuntimeError)\n\tfrom -e:4:in `<main>'\n", printed());
    }

    private static String evalNamed(String name, String code) {
        // Unlike eval, this names the source, and backtraces show that name as the file.
        return context.eval(Source.newBuilder("ruby", code, name).buildLiteral()).asString();
    }

}
