/*
 * Exposes java.security.MessageDigest to Ruby as singleton methods on Truffle::Digest. Each
 * constructor method builds a RubyDigest around a fresh MessageDigest for one algorithm name.
 * update then feeds it the raw bytes of a Ruby String, and reset empties it. digest returns the
 * hash so far without ending the computation, and digest_length gives the output size. The hash
 * state lives in the RubyDigest and is changed in place, so one object is used through a whole
 * update and digest sequence. bubblebabble stands apart: it encodes the bytes of any String and
 * keeps no state.
 */
package org.renvitia.stdlib.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.Specialization;

import org.jcodings.specific.ASCIIEncoding;
import org.jcodings.specific.USASCIIEncoding;
import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.RubyConstant;

/**
 * Truffle::Digest: MD5 and the SHA digests on java.security.MessageDigest. The Digest library is written
 * over these in Ruby.
 */
@CoreModule(value = "Truffle::Digest", isClass = true)
public abstract class DigestNodes {

    /**
     * Looks up the Digest class on every call from the constants of the core library's Truffle
     * module, then wraps a new MessageDigest. An unknown algorithm name surfaces as an unchecked
     * UnsupportedOperationException rather than as a checked exception.
     */
    @TruffleBoundary
    private static RubyDigest createDigest(String algorithm) {
        final RubyContext context = RubyLanguage.getCurrentContext();
        final RubyConstant constant = context.getCoreLibrary().truffleModule.fields.getConstant("Digest");
        final RubyClass digestClass = (RubyClass) constant.getValue();
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new UnsupportedOperationException(e);
        }
        return new RubyDigest(digestClass, digestClass.instanceShape, digest);
    }

    /**
     * The constructor nodes differ only in the standard algorithm name they pass to createDigest.
     */
    @CoreMethod(names = "md5", onSingleton = true, needsSelf = false)
    public abstract static class MD5Node extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyDigest md5(
                @CachedLanguage RubyLanguage language) {
            return createDigest("MD5");
        }

    }

    @CoreMethod(names = "sha1", onSingleton = true, needsSelf = false)
    public abstract static class SHA1Node extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyDigest sha1(
                @CachedLanguage RubyLanguage language) {
            return createDigest("SHA-1");
        }

    }

    @CoreMethod(names = "sha256", onSingleton = true, needsSelf = false)
    public abstract static class SHA256Node extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyDigest sha256(
                @CachedLanguage RubyLanguage language) {
            return createDigest("SHA-256");
        }

    }

    @CoreMethod(names = "sha384", onSingleton = true, needsSelf = false)
    public abstract static class SHA384Node extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyDigest sha384(
                @CachedLanguage RubyLanguage language) {
            return createDigest("SHA-384");
        }

    }

    @CoreMethod(names = "sha512", onSingleton = true, needsSelf = false)
    public abstract static class SHA512Node extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyDigest sha512(
                @CachedLanguage RubyLanguage language) {
            return createDigest("SHA-512");
        }

    }

    @CoreMethod(names = "update", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class UpdateNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyDigest update(RubyDigest digestObject, RubyString message) {
            // Flattening the rope gives one contiguous byte array, so the String's raw bytes are
            // hashed whatever its encoding. The same object is returned, so calls can be chained.
            digestObject.digest.update(RopeOperations.flattenBytes(message.rope));
            return digestObject;
        }

    }

    @CoreMethod(names = "reset", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ResetNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyDigest reset(RubyDigest digestObject) {
            // Discards all input given so far, so the next digest covers only what is fed after
            // this call.
            digestObject.digest.reset();
            return digestObject;
        }

    }

    /**
     * The digest of what was given so far, as a binary String; the digest goes on from there.
     */
    @CoreMethod(names = "digest", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class DigestNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyString digest(RubyDigest digestObject) {
            final MessageDigest copy;
            try {
                // MessageDigest.digest() resets the instance it is called on, so hashing a clone
                // leaves the original's state intact for further updates.
                copy = (MessageDigest) digestObject.digest.clone();
            } catch (CloneNotSupportedException e) {
                throw new UnsupportedOperationException(e);
            }
            // Hash output is arbitrary bytes, so it is wrapped as a binary (ASCII-8BIT) string and
            // its code range is left to be computed.
            return StringOperations.createString(getContext(),
                    RopeOperations.create(copy.digest(), ASCIIEncoding.INSTANCE, CodeRange.CR_UNKNOWN));
        }

    }

    @CoreMethod(names = "digest_length", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class DigestLengthNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int digestLength(RubyDigest digestObject) {
            // The length is in bytes and fixed by the algorithm, for example 16 for MD5 and 32 for
            // SHA-256.
            return digestObject.digest.getDigestLength();
        }

    }

    /**
     * The Bubble Babble encoding of the bytes of the string: five letters for every two bytes, in
     * dash-separated groups, between 'x's.
     */
    @CoreMethod(names = "bubblebabble", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class BubbleBabbleNode extends CoreMethodArrayArgumentsNode {

        private static final char[] VOWELS = "aeiouy".toCharArray();
        /**
         * Seventeen consonants. Indices 0..15 come from 4-bit fields, and index 16, the 'x', is
         * reached only by the terminating tuple.
         */
        private static final char[] CONSONANTS = "bcdfghklmnprstvzx".toCharArray();

        @TruffleBoundary
        @Specialization
        protected RubyString bubblebabble(RubyString message) {
            final byte[] bytes = RopeOperations.flattenBytes(message.rope);
            final StringBuilder out = new StringBuilder("x");
            // This checksum is carried from round to round and kept in 0..35 by the mod below, so
            // seed / 6 and seed % 6 always index VOWELS.
            int seed = 1;
            // There is one round per byte pair plus one. For 3 bytes there are 2 rounds: one pair,
            // then the odd last byte. For 2 bytes there are also 2 rounds: the pair, then the
            // terminator. For 0 bytes there is 1 round.
            final int rounds = bytes.length / 2 + 1;
            for (int i = 0; i < rounds; i++) {
                // Every round reads bytes except the last round of an even-length input, which
                // emits the vowel-x-vowel terminator from the seed. For empty input, seed 1 gives
                // 'e', 'x' and 'a', so the result is "xexax".
                if (i + 1 < rounds || bytes.length % 2 != 0) {
                    // The mask turns the signed Java byte into 0..255, so the shifts pick out the
                    // top 2 bits, the middle 4 bits and the low 2 bits.
                    final int byte1 = bytes[2 * i] & 0xff;
                    out.append(VOWELS[(((byte1 >> 6) & 3) + seed) % 6]);
                    out.append(CONSONANTS[(byte1 >> 2) & 15]);
                    out.append(VOWELS[((byte1 & 3) + (seed / 6)) % 6]);
                    // Only full pairs have a second byte. The last round of an odd-length input
                    // stops after the three characters of its single byte and adds no dash.
                    if (i + 1 < rounds) {
                        final int byte2 = bytes[2 * i + 1] & 0xff;
                        out.append(CONSONANTS[(byte2 >> 4) & 15]);
                        out.append('-');
                        out.append(CONSONANTS[byte2 & 15]);
                        // Mixes the previous seed with both bytes and reduces the result mod 36,
                        // which keeps the vowel indices above in range.
                        seed = (seed * 5 + byte1 * 7 + byte2) % 36;
                    }
                } else {
                    out.append(VOWELS[seed % 6]);
                    out.append(CONSONANTS[16]);
                    out.append(VOWELS[seed / 6]);
                }
            }
            out.append('x');
            // Every character comes from the two tables, 'x' or '-', so encoding the text as
            // US-ASCII loses nothing.
            return StringOperations.createString(getContext(),
                    RopeOperations.encodeAscii(out.toString(), USASCIIEncoding.INSTANCE));
        }

    }

}
