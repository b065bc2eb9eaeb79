package org.renvitia.builtins;

import org.renvitia.language.RubyContextSourceNode;

/** The node of a primitive: when a specialization does not apply, the Ruby fallback code after the
 * primitive call runs instead. */
public abstract class PrimitiveNode extends RubyContextSourceNode {


}
