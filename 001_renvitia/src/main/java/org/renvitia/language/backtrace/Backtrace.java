/*
 * Records where a Ruby exception was raised and turns the Truffle stack frames into Ruby backtrace
 * lines. The frames are read once from the raised Throwable: in the constructor, on
 * setRaiseException, or on the first getStackTrace. getActivations filters those frames and caches
 * the result, and getLines formats the cached activations. captureNow takes a backtrace without a
 * raise by building a CaptureException at the node. The frame list and the activation array are
 * kept for the object's life, so later calls always see the first stack read.
 */
package org.renvitia.language.backtrace;

import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleStackTrace;
import com.oracle.truffle.api.TruffleStackTraceElement;
import com.oracle.truffle.api.exception.AbstractTruffleException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.RootNode;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.language.RubyRootNode;

/**
 * Where an exception was raised: the node, and the Ruby frames of the stack at that moment, taken when the
 * exception is raised (or when exception_capture_backtrace asks for them).
 */
public final class Backtrace {

    /**
     * Only stored and returned by getLocation; the lines are built from the frames alone.
     */
    private final Node location;
    /**
     * How many of the innermost activations to leave out.
     */
    private final int omitted;
    /**
     * May be null until setRaiseException; getStackTrace throws while both this and stackTrace are
     * null.
     */
    private Throwable raiseException;
    /**
     * Set at most once by capture, so raising the same exception again keeps the frames of the
     * first raise.
     */
    private List<TruffleStackTraceElement> stackTrace;
    /**
     * Cache for getActivations, built on the first call and returned on every later one.
     */
    private Activation[] activations;

    /**
     * One line of a backtrace: the place in the source, and the name of the method or block.
     */
    public static final class Activation {

        public final SourceSection sourceSection;
        public final String label;

        Activation(SourceSection sourceSection, String label) {
            this.sourceSection = sourceSection;
            this.label = label;
        }

        @TruffleBoundary
        public String getPath() {
            // A source without a file path falls back to its name.
            final Source source = sourceSection.getSource();
            return source.getPath() != null ? source.getPath() : source.getName();
        }

        public int getLineNumber() {
            // The first line of the section, so a call that spans several lines shows where it
            // starts.
            return sourceSection.getStartLine();
        }

        /**
         * "path:line:in `label'".
         */
        @TruffleBoundary
        @Override
        public String toString() {
            return getPath() + ":" + getLineNumber() + ":in `" + label + "'";
        }

    }

    public Backtrace(Node location, Throwable raiseException) {
        // No activations are omitted, and with a null exception the frames wait for
        // setRaiseException.
        this(location, 0, raiseException);
    }

    public Backtrace(Node location, int omitted, Throwable raiseException) {
        this.location = location;
        this.omitted = omitted;
        this.raiseException = raiseException;
        // With no exception yet, stackTrace stays null and isCaptured reports false until a later
        // set.
        if (raiseException != null) {
            capture();
        }
    }

    /**
     * The backtrace of the stack now, at the node, leaving out the innermost omitted activations.
     */
    @TruffleBoundary
    public static Backtrace captureNow(Node location, int omitted) {
        // The new exception is non-null, so the constructor reads its frames at once.
        return new Backtrace(location, omitted, new CaptureException(location));
    }

    public Node getLocation() {
        return location;
    }

    public Throwable getRaiseException() {
        return raiseException;
    }

    /**
     * Called when the exception is raised: the frames are taken now, unless they were taken before.
     */
    public void setRaiseException(Throwable raiseException) {
        this.raiseException = raiseException;
        capture();
    }

    @TruffleBoundary
    private void capture() {
        // This guard means repeated calls leave the first frames in place.
        if (stackTrace == null) {
            stackTrace = TruffleStackTrace.getStackTrace(raiseException);
        }
    }

    /**
     * Whether the frames were taken: false for an exception made but never raised.
     */
    public boolean isCaptured() {
        return stackTrace != null;
    }

    /**
     * The Truffle frames of the stack where the exception was raised, innermost first.
     */
    @TruffleBoundary
    public List<TruffleStackTraceElement> getStackTrace() {
        if (stackTrace == null) {
            if (raiseException == null) {
                throw new IllegalStateException("the exception was not raised yet");
            }
            capture();
        }
        return stackTrace;
    }

    /**
     * The lines of the backtrace, innermost first. A frame of a core method gets the place of the Ruby code
     * that called it; the frames below the last Ruby code (those that start the program) are left out.
     */
    @TruffleBoundary
    public Activation[] getActivations() {
        if (activations == null) {
            // Raises IllegalStateException if no exception was ever given.
            final List<TruffleStackTraceElement> frames = getStackTrace();
            final List<Activation> list = new ArrayList<>();
            for (int i = 0; i < frames.size(); i++) {
                final RootNode rootNode = rootNodeOf(frames.get(i));
                // Frames of other languages, and frames without a call target, are skipped.
                // method_missing is skipped only while the list is still empty, so it is dropped
                // only when it is the innermost Ruby frame.
                if (!(rootNode instanceof RubyRootNode) || (list.isEmpty() && isCoreMethodMissing(rootNode))) {
                    continue;
                }
                // For an internal frame this is the place of the nearest outer user frame, so a
                // core method shows where Ruby code called it.
                final SourceSection section = userSourceSection(frames, i);
                if (section == null) {
                    // With no user source from here outward, this frame and all outer ones are
                    // left out; that is what drops the frames that start the program.
                    break;
                }
                list.add(new Activation(section, labelOf((RubyRootNode) rootNode)));
            }
            final int from = Math.min(omitted, list.size());
            activations = list.subList(from, list.size()).toArray(new Activation[0]);
        }
        return activations;
    }

    /**
     * The lines as Ruby's Exception#backtrace gives them.
     */
    @TruffleBoundary
    public String[] getLines() {
        // The strings are formatted afresh on each call from the cached activations, so a caller
        // may change the returned array.
        final Activation[] all = getActivations();
        final String[] lines = new String[all.length];
        for (int i = 0; i < all.length; i++) {
            lines[i] = all[i].toString();
        }
        return lines;
    }

    private static RootNode rootNodeOf(TruffleStackTraceElement element) {
        // A frame without a call target has no root node; the resulting null fails the instanceof
        // checks of the callers.
        return element.getTarget() == null ? null : element.getTarget().getRootNode();
    }

    /**
     * The core method_missing that raises NoMethodError is not a line of the backtrace, as in Ruby.
     */
    private static boolean isCoreMethodMissing(RootNode rootNode) {
        // Only an internal root named method_missing counts, so a method_missing defined by the
        // program stays in the backtrace.
        return rootNode.isInternal() &&
                "method_missing".equals(((RubyRootNode) rootNode).getSharedMethodInfo().getName());
    }

    private static String labelOf(RubyRootNode rootNode) {
        // The parse name is used when present, otherwise the plain method name.
        final String parseName = rootNode.getSharedMethodInfo().getParseName();
        return parseName != null ? parseName : rootNode.getSharedMethodInfo().getName();
    }

    /**
     * The place of the frame if it runs Ruby code from a source, else the place of the nearest frame below
     * it that does; null if there is none.
     */
    private static SourceSection userSourceSection(List<TruffleStackTraceElement> frames, int index) {
        // The walk starts at the frame itself, so a user frame returns its own place.
        for (int i = index; i < frames.size(); i++) {
            final RootNode rootNode = rootNodeOf(frames.get(i));
            if (rootNode instanceof RubyRootNode && !rootNode.isInternal()) {
                final Node node = frames.get(i).getLocation();
                // The node where the frame stands gives the most exact line; a frame without one
                // falls back to its root's section.
                final SourceSection section = node == null ? null : node.getEncapsulatingSourceSection();
                if (section != null && section.isAvailable()) {
                    return section;
                }
                final SourceSection rootSection = rootNode.getSourceSection();
                // The first user frame found settles the answer: if it has no available section,
                // the result is null even when frames further out have one.
                return rootSection != null && rootSection.isAvailable() ? rootSection : null;
            }
        }
        return null;
    }

    /**
     * Thrown never: only carries the frames of the stack where a backtrace is taken without a raise.
     */
    private static final class CaptureException extends AbstractTruffleException {

        private static final long serialVersionUID = 5165271476329418423L;

        CaptureException(Node location) {
            // No message and no cause are given; the limit keeps every frame, and the node becomes
            // the exception's location.
            super(null, null, UNLIMITED_STACK_TRACE, location);
        }

    }

}
