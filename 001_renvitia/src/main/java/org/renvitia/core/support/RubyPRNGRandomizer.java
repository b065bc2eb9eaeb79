/*
 * The 624-word MT19937 state is held in Java ints: their arithmetic wraps mod 2**32, and >>> gives
 * the unsigned shifts, so the results match unsigned 32-bit arithmetic. setSeed rebuilds the
 * state, and genrandInt32 reads it one word at a time, regenerating every word when index reaches
 * N. Both methods are synchronized, so threads sharing one Random never see a half-built state.
 */
package org.renvitia.core.support;

import java.math.BigInteger;
import java.util.Arrays;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;

/**
 * A seeded Mersenne Twister (MT19937), seeded like MRI's Random: the absolute value of the seed,
 * in 32-bit words from the least significant, less a highest word of 1 above others, goes through
 * init_genrand if it is one word, else init_by_array. So a seed gives the same numbers as there.
 */
public final class RubyPRNGRandomizer extends RubyRandomizer {

    private static final int N = 624;
    private static final int M = 397;
    private static final int MATRIX_A = 0x9908b0df;
    private static final int UPPER_MASK = 0x80000000;
    private static final int LOWER_MASK = 0x7fffffff;

    private final int[] state = new int[N];
    /**
     * N + 1 marks a generator that was never seeded, so genrandInt32 seeds with 5489 first; N
     * means seeded, with the words not yet generated.
     */
    private int index = N + 1;
    /**
     * An Integer: int, long or RubyBignum.
     */
    private Object seed = 0;

    public RubyPRNGRandomizer(RubyClass rubyClass, Shape shape) {
        super(rubyClass, shape);
    }

    public Object getSeed() {
        return seed;
    }

    /**
     * Sets the seed (an Integer) and the state it gives.
     */
    @TruffleBoundary
    public synchronized void setSeed(Object seed, BigInteger value) {
        this.seed = seed;
        // The sign is dropped, so a seed and its negation give the same numbers, and 0 still makes
        // one word; 2**33 gives key [0, 2] and goes through initByArray, while 2**32 + 7 gives [7,
        // 1], whose top 1 is dropped, leading to initGenrand(7).
        final BigInteger abs = value.abs();
        final int words = Math.max(1, (abs.bitLength() + 31) / 32);
        final int[] key = new int[words];
        for (int i = 0; i < words; i++) {
            key[i] = abs.shiftRight(32 * i).intValue();
        }
        final int length = words > 1 && key[words - 1] == 1 ? words - 1 : words;
        if (length == 1) {
            initGenrand(key[0]);
        } else {
            initByArray(Arrays.copyOf(key, length));
        }
    }

    private void initGenrand(int s) {
        state[0] = s;
        for (int i = 1; i < N; i++) {
            state[i] = 1812433253 * (state[i - 1] ^ (state[i - 1] >>> 30)) + i;
        }
        // Setting index to N makes the first draw after seeding regenerate the whole state.
        index = N;
    }

    private void initByArray(int[] key) {
        initGenrand(19650218);
        int i = 1;
        int j = 0;
        // Mixes the key into the state for max(N, key length) steps, cycling j through key and
        // wrapping i back to 1, with state[0] copied from the last word.
        for (int k = Math.max(N, key.length); k > 0; k--) {
            state[i] = (state[i] ^ ((state[i - 1] ^ (state[i - 1] >>> 30)) * 1664525)) + key[j] + j;
            i++;
            j++;
            if (i >= N) {
                state[0] = state[N - 1];
                i = 1;
            }
            if (j >= key.length) {
                j = 0;
            }
        }
        for (int k = N - 1; k > 0; k--) {
            state[i] = (state[i] ^ ((state[i - 1] ^ (state[i - 1] >>> 30)) * 1566083941)) - i;
            i++;
            if (i >= N) {
                state[0] = state[N - 1];
                i = 1;
            }
        }
        // Only the top bit of state[0] is set, which keeps the state from being all zero; index
        // stays at N from initGenrand.
        state[0] = 0x80000000;
    }

    private void nextState() {
        int k = 0;
        // The three loops differ only in how state[k + M] wraps: k + (M - N) for the second part,
        // and state[M - 1] with state[0] for the last word.
        for (; k < N - M; k++) {
            final int y = (state[k] & UPPER_MASK) | (state[k + 1] & LOWER_MASK);
            state[k] = state[k + M] ^ (y >>> 1) ^ ((y & 1) == 0 ? 0 : MATRIX_A);
        }
        for (; k < N - 1; k++) {
            final int y = (state[k] & UPPER_MASK) | (state[k + 1] & LOWER_MASK);
            state[k] = state[k + (M - N)] ^ (y >>> 1) ^ ((y & 1) == 0 ? 0 : MATRIX_A);
        }
        final int y = (state[N - 1] & UPPER_MASK) | (state[0] & LOWER_MASK);
        state[N - 1] = state[M - 1] ^ (y >>> 1) ^ ((y & 1) == 0 ? 0 : MATRIX_A);
        index = 0;
    }

    /**
     * The next 32 random bits.
     */
    @TruffleBoundary
    public synchronized int genrandInt32() {
        // All 624 words are used up, so the state is regenerated before the next read.
        if (index >= N) {
            if (index == N + 1) {
                initGenrand(5489);
            }
            nextState();
        }
        // Tempering; the answer is a signed int carrying 32 random bits, which read as unsigned
        // lie in 0 to 2**32 - 1.
        int y = state[index++];
        y ^= y >>> 11;
        y ^= (y << 7) & 0x9d2c5680;
        y ^= (y << 15) & 0xefc60000;
        y ^= y >>> 18;
        return y;
    }

}
