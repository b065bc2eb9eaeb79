/*
 * Wraps one parsed body as the root that a call target runs, and execute hands the frame straight
 * to that body. It keeps the source section given at construction, because RubyNode asks its root
 * for the Source when it resolves its own offsets. The name comes from the shared method info, and
 * the Split value decides whether the runtime may clone the root.
 */
package org.renvitia.language;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.RootNode;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.RubyLanguage;
import org.renvitia.language.methods.SharedMethodInfo;
import org.renvitia.language.methods.Split;

/**
 * The root of a method, a block, a module body or a whole program.
 */
public class RubyRootNode extends RootNode {

    private final SourceSection sourceSection;
    private final SharedMethodInfo sharedMethodInfo;
    private final Split split;
    @Child protected RubyNode body;

    public RubyRootNode(
            RubyLanguage language,
            SourceSection sourceSection,
            FrameDescriptor frameDescriptor,
            SharedMethodInfo sharedMethodInfo,
            RubyNode body,
            Split split) {
        super(language, frameDescriptor);
        // getName, isInternal and the nodes' getSourceSection all depend on these two being
        // non-null.
        assert sourceSection != null;
        assert body != null;
        this.sourceSection = sourceSection;
        this.sharedMethodInfo = sharedMethodInfo;
        this.body = body;
        this.split = split;
    }

    public static RubyRootNode of(RootCallTarget callTarget) {
        // Unchecked cast: a call target whose root is of another class throws ClassCastException.
        return (RubyRootNode) callTarget.getRootNode();
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return body.execute(frame);
    }

    @Override
    public SourceSection getSourceSection() {
        return sourceSection;
    }

    public SharedMethodInfo getSharedMethodInfo() {
        return sharedMethodInfo;
    }

    public RubyNode getBody() {
        return body;
    }

    public Split getSplit() {
        return split;
    }

    @Override
    public boolean isCloningAllowed() {
        // Every Split value except NEVER allows cloning.
        return split != Split.NEVER;
    }

    @Override
    public String getName() {
        return sharedMethodInfo.getDescriptiveName();
    }

    @Override
    public boolean isInternal() {
        // Taken from the source, so the root and the nodes in it agree on being internal.
        return sourceSection.getSource().isInternal();
    }

    @TruffleBoundary
    @Override
    public String toString() {
        return getName();
    }

}
