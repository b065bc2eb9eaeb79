/*
 * Provides one static helper that leaves compiled code and asks the uncached DynamicObjectLibrary
 * to move an object onto its current shape, returning whether the shape changed.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.object.DynamicObjectLibrary;

import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.objects.shared.SharedObjects;

public abstract class ShapeCachingGuards {

    public static boolean updateShape(RubyDynamicObject object) {
        CompilerDirectives.transferToInterpreterAndInvalidate();
        var updateShape = DynamicObjectLibrary.getUncached().updateShape(object);
        // Asserts that a shape update happens only on objects SharedObjects does not report as
        // shared.
        assert !updateShape || !SharedObjects.isShared(object);
        return updateShape;
    }

}
