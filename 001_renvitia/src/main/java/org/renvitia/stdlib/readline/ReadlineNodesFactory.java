/*
 * Builds the Truffle nodes for the readline primitives declared in ReadlineNodes, with one
 * singleton NodeFactory per node class and a list of all of them for registration. Each factory
 * checks a raw argument array, then builds a node subclass that evaluates its child nodes, checks
 * the values' types and calls the matching method inherited from the node class. Nodes with typed
 * inputs keep an int state_ that is zero until the first successful call. A mismatch on a later
 * call drops to the interpreter and re-runs the type checks, which either set the state or throw
 * UnsupportedSpecializationException. The readline and line-buffer nodes also create a RubyLibrary
 * child from one shared LibraryFactory while holding the node lock.
 */
package org.renvitia.stdlib.readline;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.core.basicobject.RubyBasicObject;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.support.RubyIO;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.stdlib.readline.ReadlineNodes.BasicWordBreakCharactersNode;
import org.renvitia.stdlib.readline.ReadlineNodes.CompletionProcSetNode;
import org.renvitia.stdlib.readline.ReadlineNodes.DeleteTextNode;
import org.renvitia.stdlib.readline.ReadlineNodes.GetScreenSizeNode;
import org.renvitia.stdlib.readline.ReadlineNodes.InsertTextNode;
import org.renvitia.stdlib.readline.ReadlineNodes.LineBufferNode;
import org.renvitia.stdlib.readline.ReadlineNodes.PointNode;
import org.renvitia.stdlib.readline.ReadlineNodes.ReadlineNode;
import org.renvitia.stdlib.readline.ReadlineNodes.SetBasicWordBreakCharactersNode;
import org.renvitia.stdlib.readline.ReadlineNodes.SetInputNode;
import org.renvitia.stdlib.readline.ReadlineNodes.SetOutputNode;

/**
 * Holds no instance state: only the shared library factory and the nested factory classes, each
 * reached through its static getInstance or create.
 */
@GeneratedBy(ReadlineNodes.class)
public final class ReadlineNodesFactory {

    /**
     * Resolved once when the class loads and shared by ReadlineNodeGen and LineBufferNodeGen,
     * which each call createDispatched on it the first time they specialize.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    /**
     * Wraps a raw NodeFactory array in a fixed-size list with eleven entries, one per nested
     * factory, so callers can register every readline primitive from a single call; the raw array
     * is what lets the mixed element types fit the wildcard list type.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(new NodeFactory[]{BasicWordBreakCharactersNodeFactory.getInstance(),
                SetBasicWordBreakCharactersNodeFactory.getInstance(), CompletionProcSetNodeFactory.getInstance(),
                GetScreenSizeNodeFactory.getInstance(), ReadlineNodeFactory.getInstance(),
                PointNodeFactory.getInstance(), InsertTextNodeFactory.getInstance(),
                DeleteTextNodeFactory.getInstance(), LineBufferNodeFactory.getInstance(),
                SetInputNodeFactory.getInstance(), SetOutputNodeFactory.getInstance()});
    }

    /**
     * Factory for the readline node, which takes a prompt child and an add-to-history child, in
     * that order.
     */
    @GeneratedBy(ReadlineNodes.ReadlineNode.class)
    public static final class ReadlineNodeFactory implements NodeFactory<ReadlineNode> {

        /**
         * Eager singleton; the private constructor below keeps it the only instance.
         */
        private static final ReadlineNodeFactory READLINE_NODE_FACTORY_INSTANCE = new ReadlineNodeFactory();

        private ReadlineNodeFactory() {
        }

        @Override
        public Class<ReadlineNode> getNodeClass() {
            return ReadlineNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The two entries match the prompt_ and addToHistory_ children, in the order execute
            // evaluates them.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One constructor shape only, two single RubyNode children, which createNode checks
            // for below.
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public ReadlineNode createNode(Object... arguments) {
            // The explicit null checks are needed because instanceof is false for null, and a null
            // child is allowed through to create; any other count or type gets
            // IllegalArgumentException.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ReadlineNode> getInstance() {
            return READLINE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Static entry point that skips the Object array check, for callers that already hold
         * typed children.
         */
        public static ReadlineNode create(RubyNode prompt, RubyNode addToHistory) {
            return new ReadlineNodeGen(prompt, addToHistory);
        }

        /**
         * Calls readline only when the prompt is a String and the history flag a Boolean; state_
         * is 0 before the first such call and 1 after it.
         */
        @GeneratedBy(ReadlineNode.class)
        public static final class ReadlineNodeGen extends ReadlineNode {

            @Child private RubyNode prompt_;
            @Child private RubyNode addToHistory_;
            /**
             * Volatile because executeAndSpecialize writes it under the node lock while other
             * threads may run execute without the lock; its write also publishes the rubyLibrary_
             * field assigned just before it.
             */
            @CompilationFinal private volatile int state_;

            /**
             * Stays null until executeAndSpecialize inserts a dispatched library; execute only
             * reads it after seeing a non-zero state.
             */
            @Child private RubyLibrary rubyLibrary_;

            private ReadlineNodeGen(RubyNode prompt, RubyNode addToHistory) {
                // Both children pass through the coercion methods of ReadlineNode before being
                // stored, so execute sees their results; the fast path's String and Boolean checks
                // apply to those coerced values.
                this.prompt_ = coercePromptToJavaString(prompt);
                this.addToHistory_ = coerceToBoolean(addToHistory);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // State is read once, before the children run, so one call uses a single view of
                // it even if another thread specializes at the same time.
                int state = state_;
                Object promptValue_ = this.prompt_.execute(frameValue);
                Object addToHistoryValue_ = this.addToHistory_.execute(frameValue);
                // Fast path: only after a successful specialization and only when both coerced
                // values have the expected Java types; for example the values "> " and true go
                // straight to readline.
                if (state != 0 /* is-active readline(String, boolean, RubyLibrary) */ && promptValue_ instanceof String) {
                    String promptValue__ = (String) promptValue_;
                    if (addToHistoryValue_ instanceof Boolean) {
                        boolean addToHistoryValue__ = (boolean) addToHistoryValue_;
                        return readline(promptValue__, addToHistoryValue__, rubyLibrary_);
                    }
                }
                // Any miss, including the very first call, discards compiled code for this node
                // before the slow path changes state, so compiled code never runs with a stale
                // state assumption.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(promptValue_, addToHistoryValue_);
            }

            /**
             * Receives the already evaluated child values, so the children's side effects are not
             * repeated on the slow path.
             */
            private Object executeAndSpecialize(Object promptValue, Object addToHistoryValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                // The node lock guards inserting the library child and updating state_ against
                // other threads specializing the same node.
                lock.lock();
                try {
                    int state = state_;
                    if (promptValue instanceof String) {
                        String promptValue_ = (String) promptValue;
                        if (addToHistoryValue instanceof Boolean) {
                            boolean addToHistoryValue_ = (boolean) addToHistoryValue;
                            // insert adopts the new library as a child of this node; the
                            // dispatched library caches up to getRubyLibraryCacheLimit() receiver
                            // types before it falls back to an uncached lookup.
                            this.rubyLibrary_ = super.insert(ReadlineNodesFactory.RUBY_LIBRARY_.createDispatched(getRubyLibraryCacheLimit()));
                            // Setting bit 0 after the library is stored means a thread that reads
                            // a non-zero state_ in execute also sees the library.
                            state_ = state = state | 0b1 /* add-active readline(String, boolean, RubyLibrary) */;
                            // The lock is released before readline runs, so the call is not made
                            // while holding the node lock; clearing hasLock tells the finally
                            // block not to release it a second time.
                            lock.unlock();
                            hasLock = false;
                            return readline(promptValue_, addToHistoryValue_, this.rubyLibrary_);
                        }
                    }
                    // Reached when the prompt is not a String or the flag not a Boolean; the
                    // exception carries both children and both values so the error can name the
                    // inputs.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.prompt_, this.addToHistory_}, promptValue, addToHistoryValue);
                } finally {
                    // Releases the lock on the throw path, and on any exception from library
                    // creation or insertion.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Reports UNINITIALIZED until the single specialization is active, then
                // MONOMORPHIC; there is no polymorphic state for this node.
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the point node, which reads no child values when it executes.
     */
    @GeneratedBy(ReadlineNodes.PointNode.class)
    public static final class PointNodeFactory implements NodeFactory<PointNode> {

        private static final PointNodeFactory POINT_NODE_FACTORY_INSTANCE = new PointNodeFactory();

        private PointNodeFactory() {
        }

        @Override
        public Class<PointNode> getNodeClass() {
            return PointNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // No children are executed, so the execution signature is empty while the node
            // signature still takes a RubyNode array.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PointNode createNode(Object... arguments) {
            // Accepts exactly one argument that is a RubyNode array or null; anything else is
            // rejected with IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<PointNode> getInstance() {
            return POINT_NODE_FACTORY_INSTANCE;
        }

        /**
         * Typed entry point used when the caller already has the argument array.
         */
        public static PointNode create(RubyNode[] arguments) {
            return new PointNodeGen(arguments);
        }

        /**
         * Has no state, so it has no slow path and never throws
         * UnsupportedSpecializationException.
         */
        @GeneratedBy(PointNode.class)
        public static final class PointNodeGen extends PointNode {

            private PointNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns whatever point() returns, without evaluating anything from the frame.
                return point();
            }

            @Override
            public NodeCost getCost() {
                // Always MONOMORPHIC because there is only the one path.
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the insert-text node, taking a receiver child and a text child.
     */
    @GeneratedBy(ReadlineNodes.InsertTextNode.class)
    public static final class InsertTextNodeFactory implements NodeFactory<InsertTextNode> {

        private static final InsertTextNodeFactory INSERT_TEXT_NODE_FACTORY_INSTANCE = new InsertTextNodeFactory();

        private InsertTextNodeFactory() {
        }

        @Override
        public Class<InsertTextNode> getNodeClass() {
            return InsertTextNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public InsertTextNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InsertTextNode> getInstance() {
            return INSERT_TEXT_NODE_FACTORY_INSTANCE;
        }

        /**
         * Children are passed in the order self, then text, which is the order execute evaluates
         * them.
         */
        public static InsertTextNode create(RubyNode self, RubyNode text) {
            return new InsertTextNodeGen(self, text);
        }

        @GeneratedBy(InsertTextNode.class)
        public static final class InsertTextNodeGen extends InsertTextNode {

            @Child private RubyNode self_;
            @Child private RubyNode text_;
            @CompilationFinal private int state_;

            /**
             * The receiver child is stored as given, while the text child is wrapped by
             * coerceTextToString so execute can check its result for String.
             */
            private InsertTextNodeGen(RubyNode self, RubyNode text) {
                this.self_ = self;
                this.text_ = coerceTextToString(text);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // State is not volatile here: specializing only flips an int and inserts no child,
                // so no lock is taken.
                int state = state_;
                Object selfValue_ = self_.execute(frameValue);
                Object textValue_ = text_.execute(frameValue);
                // Fast path when the receiver is a RubyBasicObject and the coerced text a String;
                // any other pairing falls to the slow path.
                if (state != 0 /* is-active insertText(RubyBasicObject, String) */ && selfValue_ instanceof RubyBasicObject) {
                    RubyBasicObject selfValue__ = (RubyBasicObject) selfValue_;
                    if (textValue_ instanceof String) {
                        String textValue__ = (String) textValue_;
                        return insertText(selfValue__, textValue__);
                    }
                }
                // Invalidates compiled code on any miss before the slow path writes state_.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(selfValue_, textValue_);
            }

            /**
             * Repeats the type checks on the values already computed, sets bit 0 and calls
             * insertText, whose result is a RubyBasicObject by this method's return type.
             */
            private RubyBasicObject executeAndSpecialize(Object selfValue, Object textValue) {
                int state = state_;
                if (selfValue instanceof RubyBasicObject) {
                    RubyBasicObject selfValue_ = (RubyBasicObject) selfValue;
                    if (textValue instanceof String) {
                        String textValue_ = (String) textValue;
                        state_ = state = state | 0b1 /* add-active insertText(RubyBasicObject, String) */;
                        return insertText(selfValue_, textValue_);
                    }
                }
                // Thrown for any receiver that is not a RubyBasicObject or text that is not a
                // String after coercion; state_ is left unchanged in that case.
                throw new UnsupportedSpecializationException(this, new Node[] {this.self_, this.text_}, selfValue, textValue);
            }

            @Override
            public NodeCost getCost() {
                // UNINITIALIZED until one call has passed the type checks, MONOMORPHIC after.
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the delete-text node, which works on a single receiver taken from an argument
     * array.
     */
    @GeneratedBy(ReadlineNodes.DeleteTextNode.class)
    public static final class DeleteTextNodeFactory implements NodeFactory<DeleteTextNode> {

        private static final DeleteTextNodeFactory DELETE_TEXT_NODE_FACTORY_INSTANCE = new DeleteTextNodeFactory();

        private DeleteTextNodeFactory() {
        }

        @Override
        public Class<DeleteTextNode> getNodeClass() {
            return DeleteTextNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One executed child, matching the arguments0_ field below.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public DeleteTextNode createNode(Object... arguments) {
            // Same single-array check as the other array-based factories; a null array is let
            // through to the constructor.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<DeleteTextNode> getInstance() {
            return DELETE_TEXT_NODE_FACTORY_INSTANCE;
        }

        /**
         * Typed entry point; only the first array element is used.
         */
        public static DeleteTextNode create(RubyNode[] arguments) {
            return new DeleteTextNodeGen(arguments);
        }

        /**
         * Calls deleteText only for a RubyBasicObject receiver; state_ holds a single active bit.
         */
        @GeneratedBy(DeleteTextNode.class)
        public static final class DeleteTextNodeGen extends DeleteTextNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_;

            private DeleteTextNodeGen(RubyNode[] arguments) {
                // Keeps element 0 of the array as the child, or null when the array is null or
                // empty; further elements are not kept.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Fast path once specialized and the value is a RubyBasicObject.
                if (state != 0 /* is-active deleteText(RubyBasicObject) */ && arguments0Value_ instanceof RubyBasicObject) {
                    RubyBasicObject arguments0Value__ = (RubyBasicObject) arguments0Value_;
                    return deleteText(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Evaluated value from execute is reused here, so the child runs once per call.
             */
            private RubyBasicObject executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyBasicObject) {
                    RubyBasicObject arguments0Value_ = (RubyBasicObject) arguments0Value;
                    // Setting bit 0 lets later calls take the fast path.
                    state_ = state = state | 0b1 /* add-active deleteText(RubyBasicObject) */;
                    return deleteText(arguments0Value_);
                }
                // Any non-RubyBasicObject value ends here, with the child and value attached.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the line-buffer node, which has no children and needs only a RubyLibrary.
     */
    @GeneratedBy(ReadlineNodes.LineBufferNode.class)
    public static final class LineBufferNodeFactory implements NodeFactory<LineBufferNode> {

        private static final LineBufferNodeFactory LINE_BUFFER_NODE_FACTORY_INSTANCE = new LineBufferNodeFactory();

        private LineBufferNodeFactory() {
        }

        @Override
        public Class<LineBufferNode> getNodeClass() {
            return LineBufferNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty because nothing is evaluated from the frame before lineBuffer runs.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public LineBufferNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<LineBufferNode> getInstance() {
            return LINE_BUFFER_NODE_FACTORY_INSTANCE;
        }

        public static LineBufferNode create(RubyNode[] arguments) {
            return new LineBufferNodeGen(arguments);
        }

        /**
         * The first call has no types to check; its only job is to create the library child before
         * lineBuffer is called.
         */
        @GeneratedBy(LineBufferNode.class)
        public static final class LineBufferNodeGen extends LineBufferNode {

            /**
             * Volatile for the same reason as in ReadlineNodeGen: the write under the lock
             * publishes rubyLibrary_ to threads running execute without it.
             */
            @CompilationFinal private volatile int state_;

            @Child private RubyLibrary rubyLibrary_;

            private LineBufferNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // No value checks are needed, so any non-zero state goes straight to lineBuffer
                // with the stored library.
                if (state != 0 /* is-active lineBuffer(RubyLibrary) */) {
                    return lineBuffer(rubyLibrary_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Reached only while state_ is still zero.
                return executeAndSpecialize();
            }

            private Object executeAndSpecialize() {
                // The lock covers inserting the library child and setting the bit.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // Adopted as a child with the same cache limit rule as the readline node.
                    this.rubyLibrary_ = super.insert(ReadlineNodesFactory.RUBY_LIBRARY_.createDispatched(getRubyLibraryCacheLimit()));
                    // Written after the library so a non-zero state always implies a stored
                    // library.
                    state_ = state = state | 0b1 /* add-active lineBuffer(RubyLibrary) */;
                    // Released before lineBuffer runs; clearing hasLock keeps the finally block
                    // from unlocking again.
                    lock.unlock();
                    hasLock = false;
                    return lineBuffer(rubyLibrary_);
                } finally {
                    // Only does work if something between lock and the early unlock threw.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the set-input node, which takes an integer-like value and an IO object.
     */
    @GeneratedBy(ReadlineNodes.SetInputNode.class)
    public static final class SetInputNodeFactory implements NodeFactory<SetInputNode> {

        private static final SetInputNodeFactory SET_INPUT_NODE_FACTORY_INSTANCE = new SetInputNodeFactory();

        private SetInputNodeFactory() {
        }

        @Override
        public Class<SetInputNode> getNodeClass() {
            return SetInputNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two executed children, matching arguments0_ and arguments1_, while the node
            // signature still takes one RubyNode array.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SetInputNode createNode(Object... arguments) {
            // Accepts one RubyNode array or null; the constructor reads the first two elements
            // from it.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<SetInputNode> getInstance() {
            return SET_INPUT_NODE_FACTORY_INSTANCE;
        }

        /**
         * Typed entry point taking the raw child array.
         */
        public static SetInputNode create(RubyNode[] arguments) {
            return new SetInputNodeGen(arguments);
        }

        /**
         * state_ packs two things: bit 0 says setInput is active, and bits 1 to 3 hold the
         * implicit-integer type code chosen by RubyTypesGen on the first call.
         */
        @GeneratedBy(SetInputNode.class)
        public static final class SetInputNodeGen extends SetInputNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_;

            private SetInputNodeGen(RubyNode[] arguments) {
                // Each slot is filled only if the array is long enough; a shorter or null array
                // leaves that child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children run before any check, so each is evaluated exactly once per call.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The stored type code is passed to isImplicitInteger, so only the integer
                // representation seen at specialization time is accepted on the fast path.
                if ((state & 0b1) != 0 /* is-active setInput(int, RubyIO) */ && RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments0Value_)) {
                    // Converts using the same stored type code, so the int passed to setInput
                    // comes from the conversion chosen at specialization time.
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments0Value_);
                    if (arguments1Value_ instanceof RubyIO) {
                        RubyIO arguments1Value__ = (RubyIO) arguments1Value_;
                        return setInput(arguments0Value__, arguments1Value__);
                    }
                }
                // A different integer representation or a non-RubyIO second value drops to the
                // slow path here.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Return type int means setInput's result comes back as an int, which execute returns
             * boxed.
             */
            private int executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                int arguments0Value_int;
                // specializeImplicitInteger returns 0 when the value has no implicit int
                // conversion, so 0 doubles as the failure signal and a non-zero result is the type
                // code.
                if ((arguments0Value_int = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(arguments0Value_int, arguments0Value);
                    if (arguments1Value instanceof RubyIO) {
                        RubyIO arguments1Value_ = (RubyIO) arguments1Value;
                        // Shifting the code past bit 0 stores it in bits 1 to 3; for example code
                        // 1 gives 0b10, and with the active bit the state becomes 0b11, which
                        // execute reads back as (0b11 & 0b1110) >>> 1 = 1.
                        state |= (arguments0Value_int << 1) /* add-active setInput(IfType:int, RubyIO) */;
                        // Type bits and active bit reach state_ in one write, so no reader sees
                        // the active bit without its type code.
                        state_ = state = state | 0b1 /* add-active setInput(int, RubyIO) */;
                        return setInput(arguments0Value_, arguments1Value_);
                    }
                }
                // Thrown when the first value has no implicit int form or the second is not a
                // RubyIO.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bit 0 decides the cost, since bits 1 to 3 hold a type code, not a separate
                // specialization.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the set-output node, built the same way as the set-input node but calling
     * setOutput.
     */
    @GeneratedBy(ReadlineNodes.SetOutputNode.class)
    public static final class SetOutputNodeFactory implements NodeFactory<SetOutputNode> {

        private static final SetOutputNodeFactory SET_OUTPUT_NODE_FACTORY_INSTANCE = new SetOutputNodeFactory();

        private SetOutputNodeFactory() {
        }

        @Override
        public Class<SetOutputNode> getNodeClass() {
            return SetOutputNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two executed children, in the order they are read from the argument array.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SetOutputNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<SetOutputNode> getInstance() {
            return SET_OUTPUT_NODE_FACTORY_INSTANCE;
        }

        public static SetOutputNode create(RubyNode[] arguments) {
            return new SetOutputNodeGen(arguments);
        }

        @GeneratedBy(SetOutputNode.class)
        public static final class SetOutputNodeGen extends SetOutputNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_;

            /**
             * Elements 0 and 1 become the two children; missing elements leave a null child.
             */
            private SetOutputNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Same packed state as SetInputNodeGen: bit 0 active, bits 1 to 3 the
                // implicit-integer type code passed to isImplicitInteger.
                if ((state & 0b1) != 0 /* is-active setOutput(int, RubyIO) */ && RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments0Value_);
                    if (arguments1Value_ instanceof RubyIO) {
                        RubyIO arguments1Value__ = (RubyIO) arguments1Value_;
                        return setOutput(arguments0Value__, arguments1Value__);
                    }
                }
                // Invalidates compiled code before re-checking types on the slow path.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private int executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                int arguments0Value_int;
                // A zero result means no implicit int conversion applies, and the call ends in the
                // exception below.
                if ((arguments0Value_int = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(arguments0Value_int, arguments0Value);
                    if (arguments1Value instanceof RubyIO) {
                        RubyIO arguments1Value_ = (RubyIO) arguments1Value;
                        // The type code goes into bits 1 to 3, so code 2 becomes 0b100, and with
                        // bit 0 the stored state is 0b101.
                        state |= (arguments0Value_int << 1) /* add-active setOutput(IfType:int, RubyIO) */;
                        state_ = state = state | 0b1 /* add-active setOutput(int, RubyIO) */;
                        return setOutput(arguments0Value_, arguments1Value_);
                    }
                }
                // Carries both children and their evaluated values.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only the active bit matters for the reported cost.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the completion-proc setter, which takes a single child from an argument array.
     */
    @GeneratedBy(ReadlineNodes.CompletionProcSetNode.class)
    public static final class CompletionProcSetNodeFactory implements NodeFactory<CompletionProcSetNode> {

        private static final CompletionProcSetNodeFactory COMPLETION_PROC_SET_NODE_FACTORY_INSTANCE = new CompletionProcSetNodeFactory();

        private CompletionProcSetNodeFactory() {
        }

        @Override
        public Class<CompletionProcSetNode> getNodeClass() {
            return CompletionProcSetNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One executed child, matching arguments0_.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CompletionProcSetNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<CompletionProcSetNode> getInstance() {
            return COMPLETION_PROC_SET_NODE_FACTORY_INSTANCE;
        }

        public static CompletionProcSetNode create(RubyNode[] arguments) {
            return new CompletionProcSetNodeGen(arguments);
        }

        /**
         * Calls setCompletionProc only with a RubyProc; state_ has a single active bit.
         */
        @GeneratedBy(CompletionProcSetNode.class)
        public static final class CompletionProcSetNodeGen extends CompletionProcSetNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_;

            private CompletionProcSetNodeGen(RubyNode[] arguments) {
                // Only element 0 is kept; a null or empty array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Fast path once specialized and the value is a RubyProc.
                if (state != 0 /* is-active setCompletionProc(RubyProc) */ && arguments0Value_ instanceof RubyProc) {
                    RubyProc arguments0Value__ = (RubyProc) arguments0Value_;
                    return setCompletionProc(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns what setCompletionProc returns, typed as RubyProc by this method's return
             * type.
             */
            private RubyProc executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyProc) {
                    RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                    // Sets the bit so later RubyProc values skip the slow path.
                    state_ = state = state | 0b1 /* add-active setCompletionProc(RubyProc) */;
                    return setCompletionProc(arguments0Value_);
                }
                // Any value that is not a RubyProc is reported with the child and value.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the word-break-characters getter, which has no children.
     */
    @GeneratedBy(ReadlineNodes.BasicWordBreakCharactersNode.class)
    public static final class BasicWordBreakCharactersNodeFactory implements NodeFactory<BasicWordBreakCharactersNode> {

        private static final BasicWordBreakCharactersNodeFactory BASIC_WORD_BREAK_CHARACTERS_NODE_FACTORY_INSTANCE = new BasicWordBreakCharactersNodeFactory();

        private BasicWordBreakCharactersNodeFactory() {
        }

        @Override
        public Class<BasicWordBreakCharactersNode> getNodeClass() {
            return BasicWordBreakCharactersNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // No children are executed, so the signature is empty.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public BasicWordBreakCharactersNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<BasicWordBreakCharactersNode> getInstance() {
            return BASIC_WORD_BREAK_CHARACTERS_NODE_FACTORY_INSTANCE;
        }

        public static BasicWordBreakCharactersNode create(RubyNode[] arguments) {
            return new BasicWordBreakCharactersNodeGen(arguments);
        }

        /**
         * Has no state, no slow path and no type checks.
         */
        @GeneratedBy(BasicWordBreakCharactersNode.class)
        public static final class BasicWordBreakCharactersNodeGen extends BasicWordBreakCharactersNode {

            private BasicWordBreakCharactersNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns basicWordBreakCharacters() directly.
                return basicWordBreakCharacters();
            }

            @Override
            public NodeCost getCost() {
                // Always MONOMORPHIC since there is only one path.
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the word-break-characters setter, which takes a single RubyNode child rather
     * than an array.
     */
    @GeneratedBy(ReadlineNodes.SetBasicWordBreakCharactersNode.class)
    public static final class SetBasicWordBreakCharactersNodeFactory implements NodeFactory<SetBasicWordBreakCharactersNode> {

        private static final SetBasicWordBreakCharactersNodeFactory SET_BASIC_WORD_BREAK_CHARACTERS_NODE_FACTORY_INSTANCE = new SetBasicWordBreakCharactersNodeFactory();

        private SetBasicWordBreakCharactersNodeFactory() {
        }

        @Override
        public Class<SetBasicWordBreakCharactersNode> getNodeClass() {
            return SetBasicWordBreakCharactersNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Unlike most factories here, the node signature is one RubyNode, not a RubyNode
            // array, and createNode checks for that.
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public SetBasicWordBreakCharactersNode createNode(Object... arguments) {
            // Accepts one RubyNode or null; passing a RubyNode array is rejected with
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<SetBasicWordBreakCharactersNode> getInstance() {
            return SET_BASIC_WORD_BREAK_CHARACTERS_NODE_FACTORY_INSTANCE;
        }

        /**
         * Typed entry point taking the characters child directly.
         */
        public static SetBasicWordBreakCharactersNode create(RubyNode characters) {
            return new SetBasicWordBreakCharactersNodeGen(characters);
        }

        @GeneratedBy(SetBasicWordBreakCharactersNode.class)
        public static final class SetBasicWordBreakCharactersNodeGen extends SetBasicWordBreakCharactersNode {

            @Child private RubyNode characters_;
            @CompilationFinal private int state_;

            private SetBasicWordBreakCharactersNodeGen(RubyNode characters) {
                // The child is wrapped by coerceCharactersToString, so execute checks that coerced
                // result for RubyString.
                this.characters_ = coerceCharactersToString(characters);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object charactersValue_ = this.characters_.execute(frameValue);
                // Fast path once specialized and the coerced value is a RubyString.
                if (state != 0 /* is-active setBasicWordBreakCharacters(RubyString) */ && charactersValue_ instanceof RubyString) {
                    RubyString charactersValue__ = (RubyString) charactersValue_;
                    return setBasicWordBreakCharacters(charactersValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(charactersValue_);
            }

            /**
             * Repeats the RubyString check on the value from execute, sets bit 0 and calls the
             * setter.
             */
            private RubyString executeAndSpecialize(Object charactersValue) {
                int state = state_;
                if (charactersValue instanceof RubyString) {
                    RubyString charactersValue_ = (RubyString) charactersValue;
                    state_ = state = state | 0b1 /* add-active setBasicWordBreakCharacters(RubyString) */;
                    return setBasicWordBreakCharacters(charactersValue_);
                }
                // Thrown for any value that is not a RubyString after coercion.
                throw new UnsupportedSpecializationException(this, new Node[] {this.characters_}, charactersValue);
            }

            @Override
            public NodeCost getCost() {
                // UNINITIALIZED before the first RubyString, MONOMORPHIC after.
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the screen-size getter, which has no children.
     */
    @GeneratedBy(ReadlineNodes.GetScreenSizeNode.class)
    public static final class GetScreenSizeNodeFactory implements NodeFactory<GetScreenSizeNode> {

        private static final GetScreenSizeNodeFactory GET_SCREEN_SIZE_NODE_FACTORY_INSTANCE = new GetScreenSizeNodeFactory();

        private GetScreenSizeNodeFactory() {
        }

        @Override
        public Class<GetScreenSizeNode> getNodeClass() {
            return GetScreenSizeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty because the node evaluates no values from the frame.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public GetScreenSizeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<GetScreenSizeNode> getInstance() {
            return GET_SCREEN_SIZE_NODE_FACTORY_INSTANCE;
        }

        public static GetScreenSizeNode create(RubyNode[] arguments) {
            return new GetScreenSizeNodeGen(arguments);
        }

        /**
         * Has no state, so every call goes directly to getScreenSize.
         */
        @GeneratedBy(GetScreenSizeNode.class)
        public static final class GetScreenSizeNodeGen extends GetScreenSizeNode {

            private GetScreenSizeNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns getScreenSize() without reading the frame.
                return getScreenSize();
            }

            @Override
            public NodeCost getCost() {
                // Always MONOMORPHIC since there is only one path.
                return NodeCost.MONOMORPHIC;
            }

        }
    }
}
