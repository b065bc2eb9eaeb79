/*
 * Passes its child's value through unchanged, first tainting it through RubyLibrary when the
 * frame's taint slot is true. The DSL chooses between the two specializations by reading that slot
 * on each call.
 */
package org.renvitia.core.format.read.bytes;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.CachedLibrary;

import org.renvitia.core.format.FormatFrameDescriptor;
import org.renvitia.core.format.FormatNode;
import org.renvitia.language.library.RubyLibrary;

/**
 * Taints the value read when the source of the unpack is tainted (the frame's taint is set).
 */
@NodeChild("value")
public abstract class TaintFromSourceNode extends FormatNode {

    @Specialization(guards = "!isSourceTainted(frame)")
    protected Object noTaintNeeded(VirtualFrame frame, Object object) {
        return object;
    }

    /**
     * RubyLibrary instances are cached for up to the language's RUBY_LIBRARY_CACHE option of
     * distinct receivers.
     */
    @Specialization(guards = "isSourceTainted(frame)", limit = "getRubyLibraryCacheLimit()")
    protected Object taintNeeded(VirtualFrame frame, Object object,
            @CachedLibrary("object") RubyLibrary rubyLibrary) {
        rubyLibrary.taint(object);
        return object;
    }

    protected boolean isSourceTainted(VirtualFrame frame) {
        return getBoolean(frame, FormatFrameDescriptor.TAINT_SLOT);
    }

    protected int getRubyLibraryCacheLimit() {
        return getLanguage().options.RUBY_LIBRARY_CACHE;
    }

}
