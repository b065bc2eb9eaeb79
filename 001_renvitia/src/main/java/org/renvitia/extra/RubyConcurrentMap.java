/*
 * Backs a RenviTia::ConcurrentMap with a ConcurrentHashMap from Key wrappers to Ruby values. Key
 * never computes a hash itself, so callers must give it the hash Ruby computed for the object. A
 * lookup compares those hashes first and calls Ruby eql? only when the hashes match and the key is
 * not a simple value.
 */
package org.renvitia.extra;

import java.util.concurrent.ConcurrentHashMap;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * A RenviTia::ConcurrentMap: a concurrent hash map whose keys compare as Hash keys do, by hash and
 * eql?.
 */
public final class RubyConcurrentMap extends RubyDynamicObject {

    public final ConcurrentHashMap<Key, Object> map = new ConcurrentHashMap<>();

    public RubyConcurrentMap(RubyClass rubyClass, Shape shape) {
        super(rubyClass, shape);
    }

    /**
     * A key with the hash Ruby gives it; two keys are equal when they are eql?.
     */
    public static final class Key {

        public final Object key;
        private final int hashCode;

        public Key(Object key, int hashCode) {
            // Integers are widened to Long, so 5 given as an int and 5 given as a long are the
            // same key. Without this they would never match below, because Long.equals of an
            // Integer is false.
            this.key = key instanceof Integer ? (Object) (long) (int) key : key;
            this.hashCode = hashCode;
        }

        @Override
        public int hashCode() {
            return hashCode;
        }

        @TruffleBoundary
        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Key)) {
                return false;
            }
            final Key otherKey = (Key) other;
            // A key always equals itself by identity, and keys with different hashes are rejected
            // without calling into Ruby.
            if (key == otherKey.key) {
                return true;
            } else if (hashCode != otherKey.hashCode) {
                return false;
            } else if (key instanceof Long || key instanceof Double || key instanceof Boolean ||
                    key instanceof RubySymbol) {
                // Long, Double, Boolean and Symbol keys compare with Java equals, so 1L and 1.0
                // are different keys. Doubles follow Double.equals, under which NaN equals NaN.
                return key.equals(otherKey.key);
            }
            // Any other key runs Ruby eql? through an uncached dispatch, and a result that is not
            // a Boolean counts as not equal.
            final Object eql = DispatchNode.getUncached().call(key, "eql?", otherKey.key);
            return eql instanceof Boolean && (boolean) eql;
        }

    }

}
