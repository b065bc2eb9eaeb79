package org.renvitia.builtins;

import com.oracle.truffle.api.dsl.GenerateNodeFactory;
import com.oracle.truffle.api.dsl.NodeChild;

import org.renvitia.language.RubyNode;

/**
 * A core method node whose children, self first, are given as one array.
 */
@GenerateNodeFactory
@NodeChild(value = "arguments", type = RubyNode[].class)
public abstract class CoreMethodArrayArgumentsNode extends CoreMethodNode {
}
