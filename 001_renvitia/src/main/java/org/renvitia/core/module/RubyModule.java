/*
 * Represents a Ruby module object that is also exposed to Truffle interop. All module state lives
 * in the ModuleFields created with it, and the name, string form and source location all come from
 * there.
 */
package org.renvitia.core.module;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.object.Shape;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/**
 * A Ruby Module, and the base of Class.
 */
@ExportLibrary(InteropLibrary.class)
public class RubyModule extends RubyDynamicObject {

    /**
     * A shared zero-length array for callers that need an empty RubyModule[].
     */
    public static final RubyModule[] EMPTY_ARRAY = new RubyModule[0];

    public final ModuleFields fields;

    public RubyModule(RubyClass rubyClass, Shape shape, SourceSection sourceSection, RubyModule lexicalParent,
            String givenBaseName) {
        super(rubyClass, shape);
        // fields gets a back-reference to this module and is final, so each module keeps a single
        // ModuleFields for its whole life.
        this.fields = new ModuleFields(this, sourceSection, lexicalParent, givenBaseName);
    }

    public String getName() {
        return fields.getName();
    }

    @TruffleBoundary
    @Override
    public String toString() {
        return fields.getName();
    }

    // region SourceLocation
    @ExportMessage
    public boolean hasSourceLocation() {
        // Interop reports a source location only when fields holds a source section;
        // getSourceLocation returns that same section.
        return fields.getSourceSection() != null;
    }

    @ExportMessage
    public SourceSection getSourceLocation() {
        return fields.getSourceSection();
    }
    // endregion

}
