/*
 * Gives the native address of a packed value. nil is always 0, and a String always raises
 * NotImplementedError; no other type has a specialization.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.CachedLibrary;

import org.renvitia.cext.CExtNodes.StringToNativeNode;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.Nil;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.library.RubyLibrary;

/**
 * The address of a String's bytes, for the p and P directives. nil is the null pointer. Strings
 * are moved to native memory first; this runtime keeps their bytes on the Java heap, where they
 * have no address, so packing a String's pointer raises NotImplementedError.
 */
@NodeChild("value")
public abstract class StringToPointerNode extends FormatNode {

    /**
     * Zero here stands for the null pointer that nil packs as.
     */
    @Specialization
    protected long toPointer(Nil nil) {
        return 0;
    }

    @Specialization(limit = "getRubyLibraryCacheLimit()")
    protected long toPointer(VirtualFrame frame, RubyString string,
            @Cached StringToNativeNode stringToNativeNode,
            @CachedLibrary("string") RubyLibrary rubyLibrary) {
        throw new RaiseException(getContext(), coreExceptions().notImplementedError(
                "pack('p'): strings have no native address in this runtime", this));
    }

    /**
     * This is the limit on how many library instances the String specialization caches, taken from
     * a language option.
     */
    protected int getRubyLibraryCacheLimit() {
        return getLanguage().options.RUBY_LIBRARY_CACHE;
    }

}
