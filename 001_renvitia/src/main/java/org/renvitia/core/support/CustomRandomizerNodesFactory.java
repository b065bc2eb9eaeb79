/*
 * Builds AllocateNode instances and runs them: the node evaluates one child expression and, when
 * that value is a RubyClass, returns randomizerAllocate for it. getFactories and getInstance both
 * hand out the one shared AllocateNodeFactory. createNode checks that it got a single RubyNode[]
 * or null and passes it to create, which builds an AllocateNodeGen. That node keeps one state bit:
 * the first execution goes through executeAndSpecialize, which sets the bit, and later calls with
 * a RubyClass take the fast path in execute.
 */
package org.renvitia.core.support;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;

import java.util.List;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.support.CustomRandomizerNodes.AllocateNode;
import org.renvitia.language.RubyNode;

@GeneratedBy(CustomRandomizerNodes.class)
public final class CustomRandomizerNodesFactory {

    public static List<NodeFactory<AllocateNode>> getFactories() {
        return List.of(AllocateNodeFactory.getInstance());
    }

    @GeneratedBy(CustomRandomizerNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<AllocateNode> {

        private AllocateNodeFactory() {
        }

        @Override
        public AllocateNode createNode(Object... arguments) {
            // A null first argument passes this check because casting null to RubyNode[] succeeds,
            // so create receives null; any other argument count or type is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static AllocateNode create(RubyNode[] argumentNodes) {
            return new CustomRandomizerNodesFactory.AllocateNodeFactory.AllocateNodeGen(argumentNodes);
        }

        @Override
        public Class<AllocateNode> getNodeClass() {
            return AllocateNode.class;
        }

        /**
         * The single RubyNode entry describes the one child this node evaluates, which matches the
         * argumentNode_ field of AllocateNodeGen.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                    List.of(
                            RubyNode[].class));
        }

        public static NodeFactory<AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        @GeneratedBy(CustomRandomizerNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends AllocateNode {

            @Node.Child private RubyNode argumentNode_;
            /**
             * Bit 0b1 records that the RubyClass case has been seen. Compiled code treats the
             * field as a constant, so it must be invalidated before the field changes.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private AllocateNodeGen(RubyNode[] argumentNodes) {
                // Only the first element becomes the child; any extra elements are ignored, and a
                // null or empty array leaves the child null.
                this.argumentNode_ = (argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child is evaluated once, before the state check, and its value is handed on
                // to executeAndSpecialize so the expression is not evaluated a second time.
                Object argumentValue_ = this.argumentNode_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active randomizerAllocate(RubyClass) */) {
                    if (argumentValue_ instanceof RubyClass) {
                        RubyClass classNodeValue_ = (RubyClass) argumentValue_;
                        return randomizerAllocate(classNodeValue_);
                    }
                }
                // This is reached on the first call, while state_ is still 0, or when the value is
                // not a RubyClass. Compiled code is discarded here because state_ may be about to
                // change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            private RubyCustomRandomizer executeAndSpecialize(Object argumentValue) {
                int state = state_;
                if (argumentValue instanceof RubyClass) {
                    RubyClass classNodeValue = (RubyClass) argumentValue;
                    // Once set, the bit is never cleared, so every later RubyClass argument
                    // returns from the fast path in execute.
                    state_ = state = state | 0b1 /* add-active randomizerAllocate(RubyClass) */;
                    return randomizerAllocate(classNodeValue);
                }
                // A value of any other type, such as an integer, throws with the child node and
                // the value attached, and state_ keeps its old bits.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode_}, argumentValue);
            }
        }

    }

}
