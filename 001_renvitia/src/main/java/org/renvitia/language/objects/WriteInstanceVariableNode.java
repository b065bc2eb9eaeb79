/*
 * Evaluates the receiver and then the value, and stores the value under the variable name through
 * WriteObjectFieldNode, which shares it first when the receiver is shared. The written value is
 * also the expression's result.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.library.RubyLibrary;

/**
 * `@name = value`: sets the instance variable of the receiver, which must not be frozen.
 */
public final class WriteInstanceVariableNode extends RubyContextSourceNode {

    private final String name;
    @Child private RubyNode receiver;
    @Child private RubyNode value;
    /**
     * Dispatched library with up to 8 cached receiver kinds, used only for the frozen check.
     */
    @Child private RubyLibrary rubyLibrary = RubyLibrary.getFactory().createDispatched(8);
    @Child private WriteObjectFieldNode writeNode = WriteObjectFieldNode.create();

    public WriteInstanceVariableNode(String name, RubyNode receiver, RubyNode value) {
        this.name = name;
        this.receiver = receiver;
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The value is evaluated before the frozen check, so its side effects happen even when the
        // write then raises.
        final Object object = receiver.execute(frame);
        final Object newValue = value.execute(frame);
        // Values that are not RubyDynamicObject, such as an int, cannot hold instance variables,
        // so they raise the same frozen error as a frozen object.
        if (!(object instanceof RubyDynamicObject) || rubyLibrary.isFrozen(object)) {
            throw new RaiseException(getContext(), coreExceptions().frozenError(object, this));
        }
        writeNode.execute((RubyDynamicObject) object, name, newValue);
        return newValue;
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        return language.coreStrings.ASSIGNMENT.createInstance(context);
    }

}
