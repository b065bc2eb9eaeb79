/*
 * Holds a Ruby Array as a store object plus a size, and exposes it to other languages through the
 * interop array messages. The readability, modifiability and insertability checks use only the
 * size and the frozen state. Reads, writes and removals instead dispatch to the Ruby methods [],
 * []= and delete_at, so foreign callers get whatever those methods do for this array.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.object.Shape;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Cached.Shared;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.library.RubyLibrary;

@ExportLibrary(RubyLibrary.class)
@ExportLibrary(InteropLibrary.class)
public final class RubyArray extends RubyDynamicObject {

    /**
     * The storage, read and written through ArrayStoreLibrary: an int[], long[], double[] or Object[],
     * or another store of that library. Its capacity may exceed the size.
     */
    public Object store;
    /**
     * Number of elements in use; slots from size up to the store's capacity are not part of the
     * array.
     */
    public int size;

    public RubyArray(RubyClass rubyClass, Shape shape, Object store, int size) {
        super(rubyClass, shape);
        this.store = store;
        this.size = size;
    }

    public Object getStore() {
        return store;
    }

    // region Array elements
    @ExportMessage
    public boolean hasArrayElements() {
        return true;
    }

    @ExportMessage
    public long getArraySize() {
        return size;
    }

    @ExportMessage
    public boolean isArrayElementReadable(long index) {
        return index >= 0 && index < size;
    }

    @ExportMessage
    public boolean isArrayElementModifiable(long index,
            @CachedLibrary("this") RubyLibrary rubyLibrary) {
        // A frozen array is never modifiable, and only indices below the size count.
        return !rubyLibrary.isFrozen(this) && index >= 0 && index < size;
    }

    @ExportMessage
    public boolean isArrayElementInsertable(long index,
            @CachedLibrary("this") RubyLibrary rubyLibrary) {
        // Insertable indices start at the size and stop at Integer.MAX_VALUE, the largest index
        // the int-taking calls below can pass on.
        return !rubyLibrary.isFrozen(this) && index >= size && index <= Integer.MAX_VALUE;
    }

    @ExportMessage
    public boolean isArrayElementRemovable(long index,
            @CachedLibrary("this") RubyLibrary rubyLibrary) {
        // Removal follows the modification rule: an existing index of an unfrozen array.
        return isArrayElementModifiable(index, rubyLibrary);
    }

    @ExportMessage
    public Object readArrayElement(long index,
            @Shared("error") @Cached BranchProfile error,
            @Cached DispatchNode dispatch) throws InvalidArrayIndexException {
        if (!isArrayElementReadable(index)) {
            error.enter();
            throw InvalidArrayIndexException.create(index);
        }
        // The cast to int is lossless because readability has limited the index to below the size.
        return dispatch.call(this, "[]", (int) index);
    }

    @ExportMessage
    public void writeArrayElement(long index, Object value,
            @Shared("error") @Cached BranchProfile error,
            @Cached DispatchNode dispatch) throws InvalidArrayIndexException {
        // Only the index range is checked here; frozenness and writes past the end are left to
        // []=.
        if (index < 0 || index > Integer.MAX_VALUE) {
            error.enter();
            throw InvalidArrayIndexException.create(index);
        }
        dispatch.call(this, "[]=", (int) index, value);
    }

    @ExportMessage
    public void removeArrayElement(long index,
            @Cached DispatchNode dispatch,
            @Shared("error") @Cached BranchProfile error) throws InvalidArrayIndexException {
        if (!isArrayElementReadable(index)) {
            error.enter();
            throw InvalidArrayIndexException.create(index);
        }
        // The element is removed through the Ruby delete_at method, so later elements move down by
        // one.
        dispatch.call(this, "delete_at", (int) index);
    }
    // endregion

}
