/*
 * Builds the node of one Primitive.name(args) call. It reads the factory's Primitive annotation
 * once, wraps the argument nodes the annotation names, pads missing arguments with NotProvided
 * nodes, and hands them to createNode inside an InvokePrimitiveNode.
 */
package org.renvitia.builtins;

import java.util.Arrays;

import com.oracle.truffle.api.dsl.NodeFactory;

import org.renvitia.core.numeric.FixnumLowerNodeGen;
import org.renvitia.core.support.TypeNodesFactory.CheckFrozenNodeFactory;
import org.renvitia.language.RubyNode;
import org.renvitia.language.arguments.NotProvidedNode;

/**
 * Makes the node of a primitive call from its argument nodes.
 */
public final class PrimitiveNodeConstructor {

    private final Primitive annotation;
    private final NodeFactory<? extends RubyNode> factory;

    public PrimitiveNodeConstructor(NodeFactory<? extends RubyNode> factory) {
        this.factory = factory;
        this.annotation = factory.getNodeClass().getAnnotation(Primitive.class);
    }

    public RubyNode createInvokePrimitiveNode(RubyNode[] arguments) {
        // With no annotation, no argument is wrapped.
        if (annotation != null) {
            for (int n : annotation.lowerFixnum()) {
                // An index beyond the call's arguments is skipped; the caller's array itself is
                // changed.
                if (n < arguments.length) {
                    arguments[n] = FixnumLowerNodeGen.create(arguments[n]);
                }
            }
            // The frozen check goes around any to_int conversion already applied, so for an index
            // in both lists the check sees the converted value.
            for (int n : annotation.raiseIfFrozen()) {
                if (n < arguments.length) {
                    arguments[n] = CheckFrozenNodeFactory.create(arguments[n]);
                }
            }
        }
        // Arguments left out of the call are NotProvided, as for core methods.
        final RubyNode[] all = Arrays.copyOf(arguments,
                Math.max(arguments.length, factory.getExecutionSignature().size()));
        // Example: a call with two arguments to a node with three children gets a NotProvided node
        // as its third.
        for (int n = arguments.length; n < all.length; n++) {
            all[n] = new NotProvidedNode();
        }
        return new InvokePrimitiveNode(CoreMethodNodeManager.createNode(factory, all));
    }

}
