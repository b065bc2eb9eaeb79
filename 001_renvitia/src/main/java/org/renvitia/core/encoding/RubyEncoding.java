/*
 * Holds one Ruby Encoding object: the jcodings Encoding it wraps, its name as a Ruby string and an
 * integer index, all fixed at construction. toString gives the jcodings encoding's text, and
 * ordering compares indexes alone.
 */
package org.renvitia.core.encoding;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.object.Shape;
import org.jcodings.Encoding;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyDynamicObject;

/**
 * A Ruby Encoding: one instance per jcodings encoding (and per replica or dummy made at run time).
 */
public final class RubyEncoding extends RubyDynamicObject implements Comparable<RubyEncoding> {

    public final Encoding encoding;
    public final RubyString name;
    public final int index;

    public RubyEncoding(RubyClass rubyClass, Shape shape, Encoding encoding, RubyString name, int index) {
        super(rubyClass, shape);
        this.encoding = encoding;
        this.name = name;
        this.index = index;
    }

    @TruffleBoundary
    @Override
    public String toString() {
        return encoding.toString();
    }

    /**
     * Orders by index only: encodings at index 3 and 5 give a negative result, and two objects
     * sharing an index compare as equal whatever their names or encodings.
     */
    @Override
    public int compareTo(RubyEncoding other) {
        return Integer.compare(index, other.index);
    }

}
