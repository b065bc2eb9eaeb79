/*
 * Holds a Ruby Binding's frame, which can be replaced, and its fixed source section.
 */
package org.renvitia.core.binding;

import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.object.Shape;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/**
 * A Ruby Binding: a frame whose local variables eval and local_variable_get see.
 */
public final class RubyBinding extends RubyDynamicObject {

    /**
     * This field is not final because setFrame replaces it. Code that fetched the frame earlier
     * does not see variables defined after that.
     */
    private MaterializedFrame frame;
    /**
     * Null for bindings made by caller_binding.
     */
    public final SourceSection sourceSection;

    public RubyBinding(RubyClass rubyClass, Shape shape, MaterializedFrame frame, SourceSection sourceSection) {
        super(rubyClass, shape);
        this.frame = frame;
        this.sourceSection = sourceSection;
    }

    public MaterializedFrame getFrame() {
        return frame;
    }

    /**
     * A binding that defines a new local variable gets a frame with a new slot.
     */
    public void setFrame(MaterializedFrame frame) {
        this.frame = frame;
    }

}
