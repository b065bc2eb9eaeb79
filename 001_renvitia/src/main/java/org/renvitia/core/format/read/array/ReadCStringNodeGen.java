/*
 * Produces a value from a C string by evaluating the source child and passing the result to the
 * inherited read, together with an unwrap helper, an interop exception translator and an
 * InteropLibrary specialized to stringReader. The library is created on first execution, adopted
 * as a child and cached in stringReaders, and bit 0 of stateBits marks that cache as ready. Later
 * executions reuse it while it still accepts stringReader. Otherwise they drop to the interpreter
 * and specialize again, which creates and installs a fresh library.
 */
package org.renvitia.core.format.read.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.cext.UnwrapNode;
import org.renvitia.cext.UnwrapNodeGen;
import org.renvitia.core.format.FormatNode;
import org.renvitia.interop.TranslateInteropExceptionNode;
import org.renvitia.interop.TranslateInteropExceptionNodeGen;

@GeneratedBy(ReadCStringNode.class)
public final class ReadCStringNodeGen extends ReadCStringNode {

    /**
     * One int, stateBits, holds all specialization state: bit 0 is this node's cached-library
     * flag, bits 1–15 belong to the inlined unwrap helper and bits 16–23 to the exception
     * translator, following subUpdater(offset, length).
     */
    private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "stateBits");
    /**
     * Besides its slice of stateBits, the inlined unwrap helper keeps its own child node in the
     * unwrapNode field.
     */
    private static final UnwrapNode INLINED_UNWRAP_NODE = UnwrapNodeGen.inline(InlineSupport.InlineTarget.create(UnwrapNode.class, new InlineSupport.InlinableField[] {STATE_UPDATER.subUpdater(1, 15), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "unwrapNode", Node.class)}));
    private static final TranslateInteropExceptionNode INLINED_TRANSLATE_INTEROP_EXCEPTION_NODE = TranslateInteropExceptionNodeGen.inline(InlineSupport.InlineTarget.create(TranslateInteropExceptionNode.class, new InlineSupport.InlinableField[] {STATE_UPDATER.subUpdater(16, 8)}));
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY = LibraryFactory.resolve(InteropLibrary.class);

    @Child private FormatNode source;
    @Child private InteropLibrary stringReaders;

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int stateBits;
    @Child @InlineSupport.UnsafeAccessedField private Node unwrapNode;

    private ReadCStringNodeGen(Object stringReader, FormatNode source) {
        super(stringReader);
        this.source = source;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int stateBits_ = stateBits;
        Object source_ = this.source.execute(frameValue);
        // The fast path needs three things: the flag set, the cached library present and that
        // library accepting stringReader.
        if ((stateBits_ & 0b1) != 0) {
            InteropLibrary stringReadersCast0 = stringReaders;
            if (stringReadersCast0 != null) {
                if (stringReadersCast0.accepts(stringReader)) {
                    return read(source_, INLINED_UNWRAP_NODE, INLINED_TRANSLATE_INTEROP_EXCEPTION_NODE, stringReadersCast0);
                }
            }
        }
        // stateBits is compilation-final, so compiled code is invalidated before the slow path
        // changes it.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(source_);
    }

    private Object executeAndSpecialize(Object sourceValue) {
        int stateBits = this.stateBits;
        // The library is adopted through insert so it gets this node as its parent before use.
        InteropLibrary stringReadersCast0 = this.insert((InteropLibrary) INTEROP_LIBRARY.create(this.stringReader));
        Objects.requireNonNull(stringReadersCast0, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        // The fence makes the library's stores visible before the reference and the flag are
        // published, so a thread that sees bit 0 never reads a half-built library.
        VarHandle.storeStoreFence();
        this.stringReaders = stringReadersCast0;
        stateBits = stateBits | 0b1;
        this.stateBits = stateBits;
        return read(sourceValue, INLINED_UNWRAP_NODE, INLINED_TRANSLATE_INTEROP_EXCEPTION_NODE, stringReadersCast0);
    }

    @NeverDefault
    public static ReadCStringNode create(Object stringReader, FormatNode source) {
        return new ReadCStringNodeGen(stringReader, source);
    }

}
