/*
 * Exposes the local variables of one Ruby frame to interop tools such as debuggers as a scope
 * object whose members are the frame's local variables plus self. The constructor wraps the frame
 * in a RubyBinding once. The read, readable, modifiable and write messages all go through
 * BindingNodes with that binding, while self is read straight from the frame's arguments. Parent
 * scopes follow the declaration-frame chain kept by RubyArguments, and member names are gathered
 * by walking that same chain, nearest frame first.
 */
package org.renvitia.debug;

import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.binding.BindingNodes;
import org.renvitia.core.binding.BindingNodesFactory;
import org.renvitia.core.binding.RubyBinding;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.arguments.RubyArguments;

/**
 * The local variables of a frame as an interop scope: its members are the local variables and self.
 * RubyNode's NodeLibrary getScope makes one with {@code new RubyScope(context, frame.materialize(), node)}.
 */
@ExportLibrary(InteropLibrary.class)
public final class RubyScope implements TruffleObject {

    /**
     * Member name that maps to the frame's self rather than to a local variable; it is always the
     * last name getMembers lists, and it can be read but not modified.
     */
    private static final String RECEIVER_MEMBER = "self";

    /**
     * Context used only to build the display string; getScopeParent receives its own cached
     * context instead.
     */
    private final RubyContext context;
    private final MaterializedFrame frame;
    /**
     * Built once over frame so every member message can reuse it with the BindingNodes; its source
     * section is node's, or null when node is null.
     */
    private final RubyBinding binding;
    /**
     * Node the scope was asked for at; null for scopes made by getScopeParent, which then report
     * no source location.
     */
    private final Node node;

    public RubyScope(RubyContext context, MaterializedFrame frame, Node node) {
        this.context = context;
        this.frame = frame;
        this.node = node;
        final RubyClass bindingClass = context.getCoreLibrary().bindingClass;
        // A null node, as getScopeParent passes, leaves the binding without a source section.
        this.binding = new RubyBinding(bindingClass, bindingClass.instanceShape, frame,
                node == null ? null : node.getSourceSection());
    }

    @TruffleBoundary
    @ExportMessage
    protected RubyString toDisplayString(boolean allowSideEffects) {
        return StringOperations.createUTF8String(context, "local scope");
    }

    @ExportMessage
    protected boolean isScope() {
        return true;
    }

    @ExportMessage
    protected boolean hasScopeParent() {
        // True exactly when getScopeParent would succeed, so the two messages always agree.
        return RubyArguments.getDeclarationFrame(frame) != null;
    }

    @ExportMessage
    protected Object getScopeParent(
            @CachedContext(RubyLanguage.class) RubyContext context) throws UnsupportedMessageException {
        final MaterializedFrame parent = RubyArguments.getDeclarationFrame(frame);
        if (parent == null) {
            throw UnsupportedMessageException.create();
        }
        // Passing null as the node means a parent scope has no source location; calling
        // getScopeParent again keeps walking outward until a frame has no declaration frame.
        return new RubyScope(context, parent, null);
    }

    @ExportMessage
    protected boolean hasSourceLocation() {
        // Each link is checked because node is null for parent scopes, may have no root node, and
        // the root may lack a source section.
        return node != null && node.getRootNode() != null && node.getRootNode().getSourceSection() != null;
    }

    @ExportMessage
    protected SourceSection getSourceLocation() throws UnsupportedMessageException {
        // Reuses hasSourceLocation so a missing location surfaces as UnsupportedMessageException
        // rather than a null dereference.
        if (!hasSourceLocation()) {
            throw UnsupportedMessageException.create();
        }
        return node.getRootNode().getSourceSection();
    }

    @ExportMessage
    protected boolean hasLanguage() {
        return true;
    }

    @ExportMessage
    protected Class<? extends TruffleLanguage<?>> getLanguage() {
        return RubyLanguage.class;
    }

    @ExportMessage
    protected boolean hasMembers() {
        return true;
    }

    @TruffleBoundary
    @ExportMessage
    protected Object getMembers(boolean includeInternal) {
        final List<String> names = new ArrayList<>();
        // Walks from this frame outward through declaration frames, so inner names are added first
        // and names.contains drops later repeats. Example: inner identifiers [x, y] and outer [y,
        // z] give [x, y, z, self].
        for (MaterializedFrame f = frame; f != null; f = RubyArguments.getDeclarationFrame(f)) {
            for (Object identifier : f.getFrameDescriptor().getIdentifiers()) {
                // Only String identifiers that pass isLocalVariableName are listed; frame slots
                // with other identifiers are skipped.
                if (identifier instanceof String && isLocalVariableName((String) identifier) &&
                        !names.contains(identifier)) {
                    names.add((String) identifier);
                }
            }
        }
        // Appended after the walk, so self always comes after every local variable.
        names.add(RECEIVER_MEMBER);
        return new VariableNamesObject(names.toArray(new String[0]));
    }

    private static boolean isLocalVariableName(String name) {
        // Example: foo and _x pass, Foo fails; the isEmpty check keeps charAt(0) from throwing.
        return !name.isEmpty() && (Character.isLowerCase(name.charAt(0)) || name.charAt(0) == '_');
    }

    @ExportMessage
    protected boolean isMemberInsertable(String member) {
        // No new member can be added; writes succeed only for names IsMemberModifiable accepts.
        return false;
    }

    @ExportMessage
    public abstract static class ReadMember {

        @Specialization(guards = "RECEIVER_MEMBER.equals(member)")
        protected static Object readSelf(RubyScope scope, String member) {
            return RubyArguments.getSelf(scope.frame);
        }

        @Specialization(guards = "!RECEIVER_MEMBER.equals(member)")
        protected static Object read(RubyScope scope, String member,
                @Cached BindingNodes.LocalVariableGetNode localVariableGetNode) throws UnknownIdentifierException {
            // The definition check runs first so an undefined name is reported as
            // UnknownIdentifierException before the get node is asked for it.
            if (!isMemberDefined(scope, member)) {
                throw UnknownIdentifierException.create(member);
            }
            return localVariableGetNode.execute(scope.binding, member);
        }

    }

    @ExportMessage
    public abstract static class IsMemberReadable {

        @Specialization(guards = "RECEIVER_MEMBER.equals(member)")
        protected static boolean readSelf(RubyScope scope, String member) {
            return true;
        }

        @Specialization(guards = "!RECEIVER_MEMBER.equals(member)")
        protected static boolean isMemberReadable(RubyScope scope, String member,
                @Cached BindingNodes.LocalVariableDefinedNode definedNode) {
            return definedNode.execute(scope.binding, member);
        }

    }

    @ExportMessage
    public abstract static class IsMemberModifiable {

        @Specialization(guards = "RECEIVER_MEMBER.equals(member)")
        protected static boolean readSelf(RubyScope scope, String member) {
            // self can be read through the scope but never written.
            return false;
        }

        @Specialization(guards = "!RECEIVER_MEMBER.equals(member)")
        protected static boolean isMemberReadable(RubyScope scope, String member,
                @Cached BindingNodes.LocalVariableDefinedNode definedNode) {
            return definedNode.execute(scope.binding, member);
        }

    }

    @ExportMessage
    public abstract static class WriteMember {

        @Specialization
        protected static void writeMember(RubyScope scope, String member, Object value,
                @CachedLibrary("scope") InteropLibrary interopLibrary,
                @Cached BindingNodes.LocalVariableSetNode localVariableSetNode) throws UnknownIdentifierException {
            // Asking through the interop library sends self and undefined names through
            // IsMemberModifiable, so both are rejected as UnknownIdentifierException before the
            // set node runs.
            if (!interopLibrary.isMemberModifiable(scope, member)) {
                throw UnknownIdentifierException.create(member);
            }
            localVariableSetNode.execute(scope.binding, member, value);
        }

    }

    @TruffleBoundary
    private static boolean isMemberDefined(RubyScope scope, String member) {
        // Uses the uncached defined node behind a boundary, since ReadMember's read specialization
        // caches only the get node.
        return BindingNodesFactory.LocalVariableDefinedNodeFactory.getUncached().execute(scope.binding, member);
    }

}
