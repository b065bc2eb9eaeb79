/*
 * Defines the base of the language's expression nodes. Each node executes to a value and keeps its
 * place in the source as a char index, a length and a flags byte, read and written through
 * abstract accessors. getSourceSection rebuilds a SourceSection only when asked, by taking the
 * Source from the root node. So a node yields a section only while it sits under a root that has
 * one. The NodeLibrary exports let tools see a frame's locals as a RubyScope and the receiver as
 * "self", and they answer only when a frame is given.
 */
package org.renvitia.language;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.NodeLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.nodes.RootNode;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.debug.RubyScope;

/**
 * A node of the program: an expression with a value and a place in the source. For tools, it gives
 * the local variables of a frame as a scope.
 */
@ExportLibrary(NodeLibrary.class)
public abstract class RubyNode extends RubyBaseNodeWithExecute {

    /**
     * Shared zero-length arrays, so callers with no arguments or no children need not allocate.
     */
    public static final Object[] EMPTY_ARGUMENTS = new Object[0];
    public static final RubyNode[] EMPTY_ARRAY = new RubyNode[0];

    /**
     * Marker stored as the char index of a node with no source place; hasSource and
     * getSourceSection test for it.
     */
    protected static final int NO_SOURCE = -1;
    /**
     * Bit 0 of the flags byte; unsafeSetIsNewLine sets it and leaves the other bits as they are.
     */
    private static final byte FLAG_NEWLINE = 1;

    /**
     * Executes for the side effects only.
     */
    public void doExecuteVoid(VirtualFrame frame) {
        // The value is computed and then dropped; a node that can avoid building its value may
        // override this.
        execute(frame);
    }

    /**
     * What `defined?` answers for the expression: a frozen string such as "expression", or nil.
     */
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        // Default answer for any expression; this method is open to override by nodes that answer
        // differently.
        return language.coreStrings.EXPRESSION.createInstance(context);
    }

    // The place in the source: fields of RubyContextSourceNode, or of the generated subclass.
    protected abstract int getSourceCharIndex();

    protected abstract void setSourceCharIndex(int sourceCharIndex);

    protected abstract int getSourceLength();

    protected abstract void setSourceLength(int sourceLength);

    protected abstract byte getFlags();

    protected abstract void setFlags(byte flags);

    /**
     * Whether the node starts a new line for line events and backtraces.
     */
    public boolean isNewLine() {
        // For example, flags 0b01 give true and flags 0b10 give false.
        return (getFlags() & FLAG_NEWLINE) != 0;
    }

    public void unsafeSetIsNewLine() {
        // The OR keeps any other bits, and the cast is needed because | on bytes yields an int;
        // nothing here ever clears the bit.
        setFlags((byte) (getFlags() | FLAG_NEWLINE));
    }

    public boolean hasSource() {
        // True once a char index other than -1 has been stored, for example by
        // unsafeSetSourceSection.
        return getSourceCharIndex() != NO_SOURCE;
    }

    public void unsafeSetSourceSection(SourceSection sourceSection) {
        // A null or unavailable section leaves the stored place unchanged; only the offsets are
        // kept, never the Source itself.
        if (sourceSection != null && sourceSection.isAvailable()) {
            setSourceCharIndex(sourceSection.getCharIndex());
            setSourceLength(sourceSection.getCharLength());
        }
    }

    /**
     * Copies only the offsets, not the flags, so the newline bit does not carry over. It returns
     * this cast to the caller's type, so the call can be chained. The cast is unchecked, so a
     * wrong T fails at the caller's assignment.
     */
    public <T extends RubyNode> T copySourceSection(RubyNode from) {
        setSourceCharIndex(from.getSourceCharIndex());
        setSourceLength(from.getSourceLength());
        @SuppressWarnings("unchecked")
        final T self = (T) this;
        return self;
    }

    @TruffleBoundary
    @Override
    public SourceSection getSourceSection() {
        final int sourceCharIndex = getSourceCharIndex();
        final int sourceLength = getSourceLength();
        if (sourceCharIndex == NO_SOURCE) {
            return null;
        }
        // The offsets are resolved against the current root's source, so a node moved under
        // another root is read against that root.
        final Source source = getSource();
        // Null also when the root has no section.
        return source == null ? null : source.createSection(sourceCharIndex, sourceLength);
    }

    private Source getSource() {
        final RootNode rootNode = getRootNode();
        // A node not adopted into a tree has no root and therefore no section.
        if (rootNode == null) {
            return null;
        }
        final SourceSection rootSection = rootNode.getSourceSection();
        return rootSection == null ? null : rootSection.getSource();
    }

    // region NodeLibrary messages
    @ExportMessage
    boolean accepts(@Cached(value = "this", adopt = false) RubyNode cachedNode) {
        // The first node seen is cached without being adopted, so each library instance serves
        // exactly that node; any other node needs its own cache entry.
        return this == cachedNode;
    }

    @ExportMessage
    boolean hasScope(Frame frame) {
        // Scopes come from frames; without a frame there are no locals to show.
        return frame != null;
    }

    @ExportMessage
    Object getScope(Frame frame, boolean nodeEnter,
            @CachedLibrary("this") NodeLibrary node) throws UnsupportedMessageException {
        if (frame == null) {
            throw UnsupportedMessageException.create();
        }
        // The frame is materialized because the scope is kept beyond the current execution.
        return new RubyScope(RubyLanguage.getCurrentContext(), frame.materialize(), this);
    }

    @ExportMessage
    boolean hasReceiverMember(Frame frame) {
        return frame != null;
    }

    @ExportMessage
    Object getReceiverMember(Frame frame) throws UnsupportedMessageException {
        if (frame == null) {
            throw UnsupportedMessageException.create();
        }
        return "self";
    }

    @ExportMessage
    boolean hasRootInstance(Frame frame) {
        // Tells tools there is no root instance; getRootInstance always throws.
        return false;
    }

    @ExportMessage
    Object getRootInstance(Frame frame,
            @CachedLibrary("this") NodeLibrary node) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }
    // endregion

}
