/*
 * Creates the node that turns a Ruby class argument into a secure randomizer object through
 * randomizerAllocate. One shared factory reports the node class and its single constructor shape,
 * a RubyNode array, and builds nodes either through the typed create or through the reflective
 * createNode. Each node evaluates its one child. The first time the child yields a RubyClass, the
 * node sets a state bit so later runs take the direct path. A value that is not a RubyClass raises
 * UnsupportedSpecializationException.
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
import org.renvitia.language.RubyNode;

@GeneratedBy(SecureRandomizerNodes.class)
public final class SecureRandomizerNodesFactory {

    /**
     * The list holds only the allocate factory.
     */
    public static List<NodeFactory<SecureRandomizerNodes.AllocateNode>> getFactories() {
        return List.of(AllocateNodeFactory.getInstance());
    }

    @GeneratedBy(SecureRandomizerNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<SecureRandomizerNodes.AllocateNode> {

        @Override
        public java.lang.Class<SecureRandomizerNodes.AllocateNode> getNodeClass() {
            return SecureRandomizerNodes.AllocateNode.class;
        }

        @Override
        public java.util.List<java.lang.Class<? extends Node>> getExecutionSignature() {
            return java.util.List.of(RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            // There is one accepted constructor shape: a single RubyNode[] argument.
            return java.util.List.of(java.util.List.of(RubyNode[].class));
        }

        @Override
        public SecureRandomizerNodes.AllocateNode createNode(Object... arguments) {
            // The argument must be exactly one value that is null or a RubyNode[]. A null is
            // handed on to create as is. Two arguments, or one List, fall through to the
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Created eagerly. The private constructor makes getInstance the only way to reach it.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        private AllocateNodeFactory() {
        }

        public static NodeFactory<SecureRandomizerNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        public static SecureRandomizerNodes.AllocateNode create(RubyNode[] argumentNodes) {
            return new AllocateNodeFactory.AllocateNodeGen(argumentNodes);
        }

        @GeneratedBy(SecureRandomizerNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends SecureRandomizerNodes.AllocateNode {

            /**
             * Bit 0 means randomizerAllocate(RubyClass) is active. CompilationFinal lets compiled
             * code treat the field as a constant, so any later write to it must follow the
             * invalidation in execute.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;
            @Child private RubyNode argumentNodes0_;

            private AllocateNodeGen(RubyNode[] argumentNodes) {
                // Only the first array element becomes the child and any further elements are
                // dropped. A null or empty array leaves the child null.
                this.argumentNodes0_ = ((argumentNodes != null && 0 < argumentNodes.length) ? argumentNodes[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_0_;
                // The child is evaluated once, before the state check, so the same value can go to
                // executeAndSpecialize without running the child again.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                // The direct path needs both the active bit and a RubyClass value. Either check
                // failing leads to the slow path below.
                if (state_0 != 0 /* is-active randomizerAllocate(RubyClass) */ && (argumentNodes0Value_ instanceof RubyClass)) {
                    RubyClass argumentNodes0Value__ = (RubyClass) argumentNodes0Value_;
                    return randomizerAllocate(argumentNodes0Value__);
                }
                // Leaves compiled code and discards it before executeAndSpecialize can change
                // state_0_, which compiled code relies on staying fixed.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_);
            }

            private RubySecureRandomizer executeAndSpecialize(Object argumentNodes0Value) {
                int state_0 = this.state_0_;
                if (argumentNodes0Value instanceof RubyClass) {
                    RubyClass argumentNodes0Value_ = (RubyClass) argumentNodes0Value;
                    // On a fresh node the state goes from 0 to 1, so the next RubyClass value
                    // takes the direct path in execute.
                    state_0 = state_0 | 0b1 /* add-active randomizerAllocate(RubyClass) */;
                    this.state_0_ = state_0;
                    return randomizerAllocate(argumentNodes0Value_);
                }
                // Any other value, for example an Integer, is reported together with the child
                // node that produced it.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_}, argumentNodes0Value);
            }

        }
    }
}
