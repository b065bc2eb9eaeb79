/*
 * Holds the `$~` and `$_` values of one method frame as two mutable fields, both nil at first.
 * getOrCreate climbs declaration frames to the outermost one, adds the hidden slot to its frame
 * descriptor if needed, and makes the storage on first use. As a result, every block in a method
 * reaches the same instance. It is exported as an interop object with a display string.
 */
package org.renvitia.language.threadlocal;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

import org.renvitia.language.Nil;
import org.renvitia.language.arguments.RubyArguments;

/**
 * The frame-local globals of a method frame: $~ (the last match) and $_ (the last line read). Blocks
 * share the storage of the method they are in. It lives in a hidden slot of the method's frame.
 */
@ExportLibrary(InteropLibrary.class)
public final class SpecialVariableStorage implements TruffleObject {

    /**
     * The identifier of the frame slot that holds the storage.
     */
    public static final Object SLOT_IDENTIFIER = new Object() {
        // The slot is looked up by this object's identity; toString only gives the slot a readable
        // name.
        @Override
        public String toString() {
            return "$~_";
        }
    };

    private Object lastMatch = Nil.INSTANCE;
    private Object lastLine = Nil.INSTANCE;

    public Object getLastMatch() {
        return lastMatch;
    }

    public void setLastMatch(Object lastMatch) {
        this.lastMatch = lastMatch;
    }

    public Object getLastLine() {
        return lastLine;
    }

    public void setLastLine(Object lastLine) {
        this.lastLine = lastLine;
    }

    /**
     * The storage of the method frame around the frame (the frame itself for a method), made if
     * the frame has none yet.
     */
    @TruffleBoundary
    public static SpecialVariableStorage getOrCreate(Frame frame) {
        Frame methodFrame = frame;
        // A frame that has a declaration frame belongs to a block, so the walk ends at the method
        // frame, which has none.
        while (RubyArguments.getDeclarationFrame(methodFrame) != null) {
            methodFrame = RubyArguments.getDeclarationFrame(methodFrame);
        }
        // findOrAddFrameSlot adds the slot to the method's frame descriptor the first time and
        // finds the same slot afterwards.
        return getOrCreate(methodFrame, methodFrame.getFrameDescriptor().findOrAddFrameSlot(SLOT_IDENTIFIER));
    }

    /**
     * The storage in the slot of a method frame, made if the slot holds none yet.
     */
    public static SpecialVariableStorage getOrCreate(Frame methodFrame, FrameSlot slot) {
        // Anything other than a storage, such as the slot's default value, means none exists yet;
        // a new one is written into the slot and returned.
        final Object storage = methodFrame.getValue(slot);
        if (storage instanceof SpecialVariableStorage) {
            return (SpecialVariableStorage) storage;
        }
        final SpecialVariableStorage newStorage = new SpecialVariableStorage();
        methodFrame.setObject(slot, newStorage);
        return newStorage;
    }

    @ExportMessage
    @TruffleBoundary
    protected String toDisplayString(boolean allowSideEffects) {
        return "SpecialVariableStorage($~: " + lastMatch + ", $_: " + lastLine + ")";
    }

}
