package org.renvitia.core.time;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class TimeTest extends RubyTest {

    @Test
    public void partsOfAnUtcTime() {
        assertEquals("[1971, 1, 1, 1, 1, 1, 500000, \"UTC\", 31539661, 5]", eval("t = Time.at(31539661, 500000).utc\n" +
                "[t.year, t.month, t.day, t.hour, t.min, t.sec, t.usec, t.zone, t.to_i, t.wday].inspect").asString());
    }

    @Test
    public void strftime() {
        assertEquals("1971-01-01 01:01:01.500 Fri Jan 001 +0000 % 1 am", eval("Time.at(31539661.5).utc" +
                ".strftime('%Y-%m-%d %H:%M:%S.%L %a %b %j %z %% %-m %P')").asString());
    }

    @Test
    public void arithmeticAndComparisons() {
        assertEquals("[1.5, -1, 101.5, 9, 32400]", eval("a = Time.at(100); b = a + 1.5\n" +
                "[b - a, a <=> b, b.to_f, Time.at(0).localtime('+09:00').hour, Time.at(0).localtime(32400).utc_offset].inspect").asString());
    }

    @Test
    public void wrongArguments() {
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

}
