/*
 * Random's allocator makes a RubyPRNGRandomizer, and the seed primitives only ever act on that
 * class. Every drawing primitive gets its 32-bit words from GetRandomIntNode, so each one takes
 * any RubyRandomizer. Floats, bounded integers and byte strings are built from those words in a
 * fixed order, so a given seed followed by the same calls gives the same results.
 */
package org.renvitia.core.support;

import java.math.BigInteger;
import java.security.SecureRandom;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import org.jcodings.specific.ASCIIEncoding;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.builtins.UnaryCoreMethodNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.numeric.FixnumOrBignumNode;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;

/**
 * Random: instances are seeded Mersenne Twisters. The primitives take any randomizer.
 */
@CoreModule(value = "Random", isClass = true)
public abstract class RandomizerNodes {

    @NodeChild(value = "operand", type = RubyNode.class)
    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyRandomizer randomizerAllocate(RubyClass randomizerClass) {
            // Every Random starts unseeded with seed 0; the generator seeds itself with 5489 on
            // its first draw unless randomizer_set_seed comes first.
            return new RubyPRNGRandomizer(randomizerClass, randomizerClass.instanceShape);
        }

    }

    /**
     * The seed of a Random, nil for the other randomizers.
     */
    @Primitive(name = "randomizer_seed")
    public abstract static class RandomizerSeedNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object seed(RubyRandomizer randomizer) {
            if (randomizer instanceof RubyPRNGRandomizer) {
                // Answers the Integer exactly as it was passed to randomizer_set_seed, or 0 if no
                // seed was ever set.
                return ((RubyPRNGRandomizer) randomizer).getSeed();
            }
            return nil;
        }

    }

    @Primitive(name = "randomizer_set_seed")
    public abstract static class RandomizerSetSeedNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyRandomizer setSeed(RubyRandomizer randomizer, long seed) {
            // A fixnum seed is kept as given for randomizer_seed and widened to a BigInteger to
            // build the state.
            prng(randomizer).setSeed(seed, BigInteger.valueOf(seed));
            return randomizer;
        }

        @Specialization
        protected RubyRandomizer setSeed(RubyRandomizer randomizer, RubyBignum seed) {
            prng(randomizer).setSeed(seed, seed.value);
            return randomizer;
        }

        private RubyPRNGRandomizer prng(RubyRandomizer randomizer) {
            // Only RubyPRNGRandomizer holds a seed; any other randomizer, such as a custom one,
            // raises ArgumentError.
            if (!(randomizer instanceof RubyPRNGRandomizer)) {
                throw new RaiseException(getContext(),
                        coreExceptions().argumentError("this randomizer cannot be seeded", this));
            }
            return (RubyPRNGRandomizer) randomizer;
        }

    }

    /**
     * A Float in [0, 1) with 53 random bits.
     */
    @Primitive(name = "randomizer_rand_float")
    public abstract static class RandomFloatNode extends PrimitiveArrayArgumentsNode {

        @Child private GetRandomIntNode getRandomIntNode = GetRandomIntNode.create();

        @Specialization
        protected double randomFloat(RubyRandomizer randomizer) {
            // The first word gives its top 27 bits and the second its top 26; a * 2**26 + b is a
            // 53-bit integer, and the factor 1/2**53 puts it in [0, 1). Every Float uses exactly
            // two words.
            final int a = getRandomIntNode.execute(randomizer) >>> 5;
            final int b = getRandomIntNode.execute(randomizer) >>> 6;
            return (a * 67108864.0 + b) * (1.0 / 9007199254740992.0);
        }

    }

    /**
     * An Integer in 0...max, for max > 0. Bits beyond those of max - 1 are masked off and a draw is
     * begun again at its first word (from the top) above max - 1, as MRI does, so a seed gives MRI's
     * numbers.
     */
    @Primitive(name = "randomizer_rand_int", lowerFixnum = 1)
    public abstract static class RandomIntNode extends PrimitiveArrayArgumentsNode {

        @Child private GetRandomIntNode getRandomIntNode = GetRandomIntNode.create();

        @Specialization
        protected Object randomizerRandInt(RubyRandomizer randomizer, int max) {
            // The result is at most max - 1, so it fits back into an int.
            return (int) limitedRand(randomizer, max - 1L);
        }

        @Specialization
        protected Object randomizerRandInt(RubyRandomizer randomizer, long max) {
            return limitedRand(randomizer, max - 1L);
        }

        @Specialization
        protected Object randomizerRandInt(RubyRandomizer randomizer, RubyBignum max,
                @Cached("new()") FixnumOrBignumNode fixnumOrBignum) {
            return fixnumOrBignum.fixnumOrBignum(limitedBigRand(randomizer, max.value.subtract(BigInteger.ONE)));
        }

        private long limitedRand(RubyRandomizer randomizer, long limit) {
            // A max of 1 gives limit 0 and answers 0 without drawing a word.
            if (limit <= 0) {
                return 0;
            }
            // mask covers every bit up to the highest set bit of limit, e.g. limit 5 (max 6) gives
            // mask 7.
            final long mask = -1L >>> Long.numberOfLeadingZeros(limit);
            retry: while (true) {
                long value = 0;
                for (int i = 1; i >= 0; i--) {
                    // Words are drawn from the top one down, and only where mask has bits, so a
                    // limit below 2**32 uses one word per try.
                    if (((mask >>> (i * 32)) & 0xffffffffL) != 0) {
                        value |= (getRandomIntNode.execute(randomizer) & 0xffffffffL) << (i * 32);
                        value &= mask;
                        // Checked after each word, so a draw restarts as soon as it exceeds limit;
                        // with limit 5, values 6 and 7 are thrown away and a fresh word is drawn.
                        if (value > limit) {
                            continue retry;
                        }
                    }
                }
                return value;
            }
        }

        @TruffleBoundary
        private BigInteger limitedBigRand(RubyRandomizer randomizer, BigInteger limit) {
            // For example, limit 2**32 + 5 has 33 bits, which makes 2 words, with the top word cut
            // to 1 bit.
            final int bits = limit.bitLength();
            final int words = (bits + 31) / 32;
            retry: while (true) {
                BigInteger value = BigInteger.ZERO;
                // boundary stays true while every word so far equals the limit's word, and only
                // then can a larger word push value above limit. In the example a top word of 0
                // clears it and any low word is kept, while a top word of 1 keeps it set, so a low
                // word above 5 restarts the draw.
                boolean boundary = true;
                for (int i = words - 1; i >= 0; i--) {
                    long word = getRandomIntNode.execute(randomizer) & 0xffffffffL;
                    if (i == words - 1 && bits % 32 != 0) {
                        // Only the top word is masked, to the bits limit has there; when bits is a
                        // multiple of 32 the whole word is kept.
                        word &= (1L << (bits % 32)) - 1;
                    }
                    final long limitWord = limit.shiftRight(32 * i).longValue() & 0xffffffffL;
                    if (boundary && word > limitWord) {
                        continue retry;
                    }
                    boundary = boundary && word == limitWord;
                    value = value.or(BigInteger.valueOf(word).shiftLeft(32 * i));
                }
                return value;
            }
        }

    }

    /**
     * A new seed: 128 bits from the system's secure generator.
     */
    @Primitive(name = "randomizer_gen_seed")
    public abstract static class RandomizerGenSeedNode extends PrimitiveArrayArgumentsNode {

        private static final SecureRandom SEED_SOURCE = new SecureRandom();

        @TruffleBoundary
        @Specialization
        protected Object generateSeed() {
            // The 128-bit value is never negative; normalize answers a fixnum when it fits and a
            // Bignum otherwise.
            return FixnumOrBignumNode.normalize(new BigInteger(128, SEED_SOURCE));
        }

    }

    /**
     * A binary String of length random bytes, taken 32 bits at a time, least significant first.
     */
    @Primitive(name = "randomizer_bytes", lowerFixnum = 1)
    public abstract static class RandomizerBytesPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Child private GetRandomIntNode getRandomIntNode = GetRandomIntNode.create();

        @Specialization
        protected RubyString genRandBytes(RubyRandomizer randomizer, int length,
                @Cached MakeStringNode makeStringNode) {
            // Checked before the array is made, so a negative length raises ArgumentError.
            if (length < 0) {
                throw new RaiseException(getContext(), coreExceptions().argumentError("negative string size (or size too big)", this));
            }
            final byte[] bytes = new byte[length];
            int i = 0;
            while (i < length) {
                int random = getRandomIntNode.execute(randomizer);
                // Each word yields up to four bytes, lowest byte first; length 5 uses two words
                // and drops three bytes of the second, so ceil(length / 4) words are drawn and
                // length 0 draws none.
                for (int n = 0; n < 4 && i < length; n++) {
                    bytes[i++] = (byte) random;
                    random >>>= 8;
                }
            }
            return makeStringNode.executeMake(bytes, ASCIIEncoding.INSTANCE, CodeRange.CR_UNKNOWN);
        }

    }

}
