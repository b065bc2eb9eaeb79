/*
 * Checks Time construction, zones, formatting, arithmetic and argument errors by evaluating Ruby
 * and comparing the results.
 */
package org.renvitia.core.time;

import static org.junit.Assert.assertEquals;

import org.graalvm.polyglot.Value;
import org.junit.Test;

import org.renvitia.RubyTest;

public class TimeTest extends RubyTest {

    @Test
    public void partsOfAnUtcTime() {
        // 31539661 is 365 days (31536000 s) plus 3661 s, so the time is 1971-01-01 01:01:01. The
        // second argument adds 500000 microseconds, and that day was a Friday, so wday is 5.
        assertEquals("[1971, 1, 1, 1, 1, 1, 500000, \"UTC\", 31539661, 5]", eval("t = Time.at(31539661, 500000).utc\n" +
                "[t.year, t.month, t.day, t.hour, t.min, t.sec, t.usec, t.zone, t.to_i, t.wday].inspect").asString());
    }

    @Test
    public void atKeepsTheZoneOfATime() {
        // Time.at of a Time keeps its zone: UTC stays UTC and the +02:00 copy shows two hours
        // later.
        assertEquals("[\"2023-11-14 22:13:20 UTC\", \"2023-11-15 00:13:20 +0200\"]", eval(
                "[Time.at(Time.at(1700000000).utc), Time.at(Time.at(1700000000).localtime('+02:00'))].map { |t| t.to_s }" +
                ".inspect").asString());
    }

    @Test
    public void newWithFractionalSeconds() {
        // The fractional 1.5 seconds shows up as .5 in inspect.
        assertEquals("2020-01-01 00:00:01.5 +0000", eval("Time.new(2020, 1, 1, 0, 0, 1.5, '+00:00').inspect").asString());
    }

    @Test
    public void strftime() {
        // %L gives the 500 milliseconds, %j day 001 of the year, %-m the month without padding and
        // %P a lowercase am.
        assertEquals("1971-01-01 01:01:01.500 Fri Jan 001 +0000 % 1 am", eval("Time.at(31539661.5).utc" +
                ".strftime('%Y-%m-%d %H:%M:%S.%L %a %b %j %z %% %-m %P')").asString());
    }

    @Test
    public void arithmeticAndComparisons() {
        // b - a is 1.5. The epoch in +09:00 is 9 o'clock, and 32400 s is nine hours.
        assertEquals("[1.5, -1, 101.5, 9, 32400]", eval("a = Time.at(100); b = a + 1.5\n" +
                "[b - a, a <=> b, b.to_f, Time.at(0).localtime('+09:00').hour, Time.at(0).localtime(32400).utc_offset].inspect").asString());
    }

    @Test
    public void wrongArguments() {
        // Adding two Times raises TypeError, and a String passed to Time.at cannot be converted to
        // an exact number.
        assertEquals("[\"time + time?\", \"can't convert String into an exact number\"]",
                eval("t = Time.at(0)\n" +
                "[proc { t + t }, proc { Time.at('1') }].map do |action|\n" +
                "  begin\n" +
                "    action.call\n" +
                "  rescue TypeError, ArgumentError => e\n" +
                "    e.message\n" +
                "  end\n" +
                "end.inspect").asString());
    }

    @Test
    public void newWithWrongArguments() {
        // Month 13 and hour 25 are out of range, 'junk' is no offset form, and 100000 seconds is
        // beyond the allowed offset.
        final Value messages = eval("[[2001, 13, 1], [2001, 1, 1, 25], [2001, 1, 1, 0, 0, 0, 'junk'], [2001, 1, 1, 0, 0, 0, 100000]].map do |args|\n" +
                "  begin\n" +
                "    Time.new(*args)\n" +
                "  rescue ArgumentError => e\n" +
                "    e.message\n" +
                "  end\n" +
                "end");
        assertEquals("argument out of range", messages.getArrayElement(0).asString());
        assertEquals("argument out of range", messages.getArrayElement(1).asString());
        assertEquals("\"+HH:MM\", \"-HH:MM\", \"UTC\" or \"A\"..\"I\",\"K\"..\"Z\" expected for utc_offset: junk",
                messages.getArrayElement(2).asString());
        assertEquals("utc_offset out of range", messages.getArrayElement(3).asString());
    }

}
