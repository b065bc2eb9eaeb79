/*
 * Builds InvalidateEnvNode instances, each of which evaluates one child node and passes its result
 * to invalidate when that result is a RubyString. A single factory is offered through
 * getFactories, and createNode requires one RubyNode[] argument whose first element becomes the
 * child. The node starts with state 0, takes the slow path on its first run to set the RubyString
 * bit, and then stays on the fast path as long as the child keeps yielding RubyString values; any
 * other value reaches executeAndSpecialize and raises UnsupportedSpecializationException.
 */
package org.renvitia.extra;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyNode;

@GeneratedBy(TrufflePosixNodes.class)
@SuppressWarnings("unused")
public final class TrufflePosixNodesFactory {

    /**
     * Returns an immutable one-element list holding the sole factory singleton.
     */
    public static java.util.List<NodeFactory<TrufflePosixNodes.InvalidateEnvNode>> getFactories() {
        return Collections.<NodeFactory<TrufflePosixNodes.InvalidateEnvNode>>singletonList(TrufflePosixNodesFactory.InvalidateEnvNodeFactory.getInstance());
    }

    @GeneratedBy(TrufflePosixNodes.InvalidateEnvNode.class)
    public static final class InvalidateEnvNodeFactory implements NodeFactory<TrufflePosixNodes.InvalidateEnvNode> {

        private InvalidateEnvNodeFactory() {
        }

        @Override
        public TrufflePosixNodes.InvalidateEnvNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<TrufflePosixNodes.InvalidateEnvNode> getNodeClass() {
            return TrufflePosixNodes.InvalidateEnvNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Lists one RubyNode, unlike the RenviTia factories whose lists are empty, matching
            // the single child this node evaluates.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.<Class<?>>asList(RubyNode[].class));
        }

        public static NodeFactory<TrufflePosixNodes.InvalidateEnvNode> getInstance() {
            return INVALIDATE_ENV_NODE_FACTORY_INSTANCE;
        }

        private static final InvalidateEnvNodeFactory INVALIDATE_ENV_NODE_FACTORY_INSTANCE = new InvalidateEnvNodeFactory();

        public static TrufflePosixNodes.InvalidateEnvNode create(RubyNode[] arguments) {
            return new InvalidateEnvNodeGen(arguments);
        }

        @GeneratedBy(TrufflePosixNodes.InvalidateEnvNode.class)
        public static final class InvalidateEnvNodeGen extends TrufflePosixNodes.InvalidateEnvNode {


            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;


            private InvalidateEnvNodeGen(RubyNode[] arguments) {
                // Only the first array element is used as the child; extra elements are ignored,
                // and a null or empty array leaves the child null.
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }


            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child is evaluated before the state check, so it runs once per execute even
                // on the slow path, where its value is handed over rather than recomputed.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* only-active RubyString() */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return invalidate(arguments0Value__);
                }
                // Reached on the first call, while state_ is 0, or when the child yields a
                // non-RubyString; compiled code is invalidated so respecialization happens in the
                // interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    // Setting bit 0b1 is idempotent: 0|1 and 1|1 both give 1, so repeated
                    // slow-path runs leave the same state.
                    state_ = state = state | 0b1 /* add-active RubyString() */;
                    return invalidate(arguments0Value_);
                }
                // The exception carries the child node and the offending value, so the error
                // identifies which input was not a RubyString.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Reports UNINITIALIZED until a RubyString has been seen once, then MONOMORPHIC.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
}
