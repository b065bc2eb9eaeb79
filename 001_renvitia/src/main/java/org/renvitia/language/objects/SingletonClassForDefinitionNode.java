/*
 * Evaluates the object expression and hands its value to a SingletonClassNode, so `class <<
 * object` gets the same answers: the class for true, false and nil, and a raised TypeError for
 * numbers and symbols.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * `class << object`: the singleton class of the object, made if needed.
 */
public final class SingletonClassForDefinitionNode extends RubyContextSourceNode {

    @Child private RubyNode objectNode;
    @Child private SingletonClassNode singletonClassNode = SingletonClassNode.create();

    public SingletonClassForDefinitionNode(RubyNode objectNode) {
        this.objectNode = objectNode;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return singletonClassNode.executeSingletonClass(objectNode.execute(frame));
    }

}
