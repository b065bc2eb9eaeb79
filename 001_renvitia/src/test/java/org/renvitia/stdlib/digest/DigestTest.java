/*
 * Checks the Digest library against the known hex digests of 'abc' for MD5 and the SHA family, the
 * bubble-babble form of empty input, and the streaming interface of update, << and reset. Each
 * case evaluates Ruby through RubyTest's eval.
 */
package org.renvitia.stdlib.digest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.renvitia.RubyTest;

public class DigestTest extends RubyTest {

    @Test
    public void knownDigests() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", eval("Digest::MD5.hexdigest('abc')").asString());
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", eval("Digest::SHA1.hexdigest('abc')").asString());
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                eval("Digest::SHA256.hexdigest('abc')").asString());
        assertEquals("cb00753f45a35e8bb5a03d699ac65007272c32ab0eded1631a8b605a43ff5bed8086072ba1e7cc2358baeca134c825a7",
                eval("Digest::SHA384.hexdigest('abc')").asString());
        assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a" +
                "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f",
                eval("Digest::SHA512.hexdigest('abc')").asString());
        assertEquals("xexax", eval("Digest.bubblebabble('')").asString());
    }

    @Test
    public void severalUpdatesAndReset() {
        // Feeding 'a', 'b' and 'c' in three steps, mixing update and <<, must give the same
        // SHA-256 as hashing 'abc' at once.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                eval("d = Digest::SHA256.new; d.update('a'); d << 'b'; d.update('c'); d.hexdigest").asString());
        // reset throws away the 'x' already fed in, so the result is the MD5 of the empty string.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", eval("Digest::MD5.new.update('x').reset.hexdigest").asString());
        // digest_length is counted in bytes: 64 for the 512 bits of SHA-512.
        assertEquals(64, eval("Digest::SHA512.new.digest_length").asInt());
    }

}
