/*
 * Wraps a String array as a read-only Truffle interop array. hasArrayElements always answers true
 * and the size is the array length. readArrayElement uses the same bounds test as
 * isArrayElementReadable and throws InvalidArrayIndexException for any index outside it.
 */
package org.renvitia.debug;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.profiles.BranchProfile;

/**
 * A read-only interop array of names, as the members of a scope or a map.
 */
@ExportLibrary(InteropLibrary.class)
public class VariableNamesObject implements TruffleObject {

    private final String[] names;

    public VariableNamesObject(String[] names) {
        // The array is stored as given, so later writes by the caller show through.
        this.names = names;
    }

    @ExportMessage
    protected boolean hasArrayElements() {
        return true;
    }

    @ExportMessage
    protected long getArraySize() {
        return names.length;
    }

    @ExportMessage
    protected Object readArrayElement(long index,
            @Cached BranchProfile errorProfile) throws InvalidArrayIndexException {
        if (isArrayElementReadable(index)) {
            // The int cast is exact because the check above bounds index below names.length.
            return names[(int) index];
        } else {
            errorProfile.enter();
            throw InvalidArrayIndexException.create(index);
        }
    }

    @ExportMessage
    protected boolean isArrayElementReadable(long index) {
        return index >= 0 && index < names.length;
    }

}
