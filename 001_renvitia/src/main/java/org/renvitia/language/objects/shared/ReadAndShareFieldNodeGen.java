/*
 * Fixes ReadAndShareFieldNode to one behaviour, in which each executeReadFieldAndShare call
 * forwards the object to readFieldAndShare, so the node always reports MONOMORPHIC.
 */
package org.renvitia.language.objects.shared;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.Property;

import org.renvitia.language.RubyDynamicObject;

@GeneratedBy(ReadAndShareFieldNode.class)
public final class ReadAndShareFieldNodeGen extends ReadAndShareFieldNode {

    @Override
    public void executeReadFieldAndShare(RubyDynamicObject object) {
        this.readFieldAndShare(object);
    }

    @Override
    public NodeCost getCost() {
        return NodeCost.MONOMORPHIC;
    }

    /**
     * The property and depth go straight to the superclass, and instances are made only through
     * create.
     */
    private ReadAndShareFieldNodeGen(Property property, int depth) {
        super(property, depth);
    }

    public static ReadAndShareFieldNode create(Property property, int depth) {
        return new ReadAndShareFieldNodeGen(property, depth);
    }
}
