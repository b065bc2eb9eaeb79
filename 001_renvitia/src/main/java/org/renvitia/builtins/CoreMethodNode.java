package org.renvitia.builtins;

import org.renvitia.language.RubyContextSourceNode;

/**
 * The node of a core method whose arguments are its children.
 */
public abstract class CoreMethodNode extends RubyContextSourceNode {
}
