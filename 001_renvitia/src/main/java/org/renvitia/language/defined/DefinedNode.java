/*
 * Never executes the child: it asks the child for its isDefined answer with the current language
 * and context and returns whatever that is.
 */
package org.renvitia.language.defined;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * `defined?(expression)`: what the expression is ("method", "local-variable", …) without running it,
 * or nil when it is not defined.
 */
public final class DefinedNode extends RubyContextSourceNode {

    @Child private RubyNode child;

    public DefinedNode(RubyNode child) {
        this.child = child;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return child.isDefined(frame, getLanguage(), getContext());
    }

}
