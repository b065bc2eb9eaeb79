/*
 * Gives a core method the special-variable storage of its caller, located through
 * ReadCallerFrameNode and created on demand in that frame.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.threadlocal.SpecialVariableStorage;

/**
 * The $~/$_ storage of the code that called the current core method.
 */
public class ReadCallerStorageNode extends RubyBaseNode {

    public static ReadCallerStorageNode create() {
        return new ReadCallerStorageNode();
    }

    public Object execute(VirtualFrame frame) {
        final Frame callerFrame = ReadCallerFrameNode.getCallerFrame(frame);
        if (callerFrame == null) {
            // Without a caller frame, a fresh storage is returned and kept nowhere, so values set
            // in it are lost.
            return new SpecialVariableStorage();
        }
        return SpecialVariableStorage.getOrCreate(callerFrame);
    }

}
