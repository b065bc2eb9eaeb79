package org.renvitia.core.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import org.renvitia.RubyTest;

public class RandomTest extends RubyTest {

    @Test
    public void aSeedGivesTheNumbersOfMRI() {
        assertEquals(0.3745401188473625, eval("Random.new(42).rand").asDouble(), 0.0);
        assertEquals(51, eval("Random.new(42).rand(100)").asInt());
        assertEquals(42, eval("Random.new(42).seed").asInt());
        assertTrue(eval("r = Random.new(2**70); s = Random.new(2**70); r.rand(2**80) == s.rand(2**80)").asBoolean());
        assertTrue(eval("Random.new(7).bytes(10) == Random.new(7).bytes(10)").asBoolean());
        assertEquals(10, eval("Random.new(7).bytes(10).bytesize").asInt());
        assertTrue(eval("x = Random.new(1).rand(1.5); x >= 0 && x < 1.5").asBoolean());
        assertEquals(1.3745401188473625, eval("Random.new(42).rand(1.0...2.0)").asDouble(), 0.0);
        assertEquals(16, eval("Random.new(42).rand(10..20)").asInt());
        assertTrue(eval("begin; Random.new(1).rand(0); rescue ArgumentError; true; end").asBoolean());
    }

    @Test
    public void aSeedIsConvertedToAnInteger() {
        assertTrue(eval("Random.new(3.7).rand == Random.new(3).rand").asBoolean());
        assertEquals("no implicit conversion of String into Integer",
                eval("begin; Random.new('x'); rescue TypeError => e; e.message; end").asString());
    }

    @Test
    public void aHighestSeedWordOfOneIsDropped() {
        assertTrue(eval("Random.new(2**32 + 5).rand == Random.new(5).rand").asBoolean());
        assertEquals(0.1507172537105722, eval("Random.new(2**64).rand").asDouble(), 0.0);
    }

    @Test
    public void anInclusiveFloatRangeTakesTheInclusiveConversion() {
        assertEquals(1.19151945027934, eval("Random.new(1234).rand(1.0..2.0)").asDouble(), 0.0);
    }

    @Test
    public void aBignumLimitRedrawsAtTheFirstWordAboveIt() {
        assertEquals("43603249570580665744", eval("Random.new(5).rand(3 * 2**64 + 7).to_s").asString());
    }

    @Test
    public void secureAndCustomRandomizers() {
        assertEquals(16, eval("SecureRandom.random_bytes(16).bytesize").asInt());
        assertTrue(eval("x = SecureRandom.random_number(10); x >= 0 && x < 10").asBoolean());
        eval("class CountingRandomizer < Truffle::CustomRandomizer\n" +
                "  def genrand_int32\n" +
                "    @count = (@count || 0) + 1\n" +
                "  end\n" +
                "end");
        // the numbers 1, 2, 3… masked to the bits of 9: 1, 2, 3
        assertEquals(1, eval("CountingRandomizer.new.rand(10)").asInt());
        assertEquals("\u0001\u0000\u0000\u0000\u0002\u0000", eval("CountingRandomizer.new.bytes(6)").asString());
    }

}
