/*
 * Wraps a source section and a label as a Ruby object. The accessors derive the path, absolute
 * path, line, base label and display string from these, and each has a fallback for when the
 * section is null. capture walks the Truffle frame stack from the innermost frame outward and
 * builds one location per visible Ruby frame.
 */
package org.renvitia.core.thread;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.FrameInstance;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.RootNode;
import com.oracle.truffle.api.object.Shape;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.RubyContext;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyRootNode;

/**
 * A Thread::Backtrace::Location: one frame of a backtrace, its place in the source and its label.
 */
public final class RubyBacktraceLocation extends RubyDynamicObject {

    private static final String BLOCK_PREFIX = "block ";

    /**
     * The place of the call in the frame, or null when it has none.
     */
    public final SourceSection sourceSection;
    public final String label;

    public RubyBacktraceLocation(RubyClass rubyClass, Shape shape, SourceSection sourceSection, String label) {
        super(rubyClass, shape);
        this.sourceSection = sourceSection;
        this.label = label;
    }

    @TruffleBoundary
    public String getPath() {
        if (sourceSection == null) {
            // Frames without a section display as "<internal>", and getLineNumber gives 0 for
            // them, for example "<internal>:0:in `foo'".
            return "<internal>";
        }
        final Source source = sourceSection.getSource();
        // Sources that do not come from a file have no path, so their name is shown instead.
        return source.getPath() != null ? source.getPath() : source.getName();
    }

    /**
     * The absolute path of the file, or null for code that is not from a file.
     */
    @TruffleBoundary
    public String getAbsolutePath() {
        if (sourceSection == null || sourceSection.getSource().getPath() == null) {
            return null;
        }
        // The path is resolved against the process working directory and normalized, so
        // "lib/../a.rb" becomes an absolute path ending in "/a.rb".
        return new File(sourceSection.getSource().getPath()).toPath().toAbsolutePath().normalize().toString();
    }

    public int getLineNumber() {
        return sourceSection == null ? 0 : sourceSection.getStartLine();
    }

    /**
     * The label without "block in", as for the method itself.
     */
    @TruffleBoundary
    public String getBaseLabel() {
        if (label.startsWith(BLOCK_PREFIX)) {
            // For "block in foo", " in " is found at index 5 and the substring starts at 9, giving
            // "foo". A label starting with "block " but lacking " in " is returned unchanged.
            final int in = label.indexOf(" in ");
            if (in >= 0) {
                return label.substring(in + " in ".length());
            }
        }
        return label;
    }

    /**
     * The line of a backtrace: "path:line:in `label'".
     */
    @TruffleBoundary
    public String toDisplayString() {
        return getPath() + ":" + getLineNumber() + ":in `" + label + "'";
    }

    /**
     * The frames of the current Java thread's stack that run Ruby code from a source file, innermost
     * first, leaving out the first omit and keeping at most length of them (all if length is negative).
     * currentNode is where the innermost frame is.
     */
    @TruffleBoundary
    public static List<RubyBacktraceLocation> capture(RubyContext context, Node currentNode, int omit, int length) {
        final List<RubyBacktraceLocation> locations = new ArrayList<>();
        final RubyClass locationClass = context.getCoreLibrary().threadBacktraceLocationClass;
        // These are one-element arrays because the lambda may only capture effectively final
        // locals, yet it must carry state from one frame to the next.
        final boolean[] first = { true };
        final int[] skipped = { 0 };
        Truffle.getRuntime().iterateFrames((FrameInstance frameInstance) -> {
            // The call node of a frame is where that frame is running; the innermost frame has none.
            final Node location = first[0] ? currentNode : frameInstance.getCallNode();
            first[0] = false;
            final RootNode rootNode = ((RootCallTarget) frameInstance.getCallTarget())
                    .getRootNode();
            // Frames of other languages and internal Ruby roots are skipped before omit is
            // counted, so omit counts only frames that would be shown.
            if (!(rootNode instanceof RubyRootNode) || rootNode.isInternal()) {
                return null;
            }
            if (skipped[0] < omit) {
                skipped[0]++;
                return null;
            }
            final SourceSection section = location == null ? null : location.getEncapsulatingSourceSection();
            // When the node has no available section, the root's own section is used, so the
            // location points at the start of the method.
            locations.add(new RubyBacktraceLocation(locationClass, locationClass.instanceShape,
                    section != null && section.isAvailable() ? section : rootNode.getSourceSection(),
                    rootNode.getName()));
            if (length >= 0 && locations.size() >= length) {
                // Returning non-null stops iterateFrames. With length 2, the walk ends right after
                // the second frame is kept.
                return locations;
            }
            return null;
        });
        return locations;
    }

}
