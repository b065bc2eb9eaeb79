package org.renvitia.builtins;

import org.renvitia.language.RubyContextSourceNode;

/**
 * The node of a primitive, which Ruby code calls as {@code Primitive.name(args)}.
 */
public abstract class PrimitiveNode extends RubyContextSourceNode {
}
