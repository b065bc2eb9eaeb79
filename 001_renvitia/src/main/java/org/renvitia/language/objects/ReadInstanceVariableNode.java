/*
 * Evaluates the receiver child and reads the named field through a dispatched DynamicObjectLibrary
 * that caches up to 8 cases.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.object.DynamicObjectLibrary;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;

/**
 * `@name`: the instance variable of the receiver, nil if it has none.
 */
public final class ReadInstanceVariableNode extends RubyContextSourceNode {

    private final String name;
    @Child private RubyNode receiver;
    @Child private DynamicObjectLibrary objectLibrary = DynamicObjectLibrary.getFactory().createDispatched(8);

    public ReadInstanceVariableNode(String name, RubyNode receiver) {
        this.name = name;
        this.receiver = receiver;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object object = receiver.execute(frame);
        // A receiver that is not a dynamic object, such as a boxed int, holds no instance
        // variables and reads as nil.
        if (object instanceof RubyDynamicObject) {
            return objectLibrary.getOrDefault((RubyDynamicObject) object, name, nil);
        }
        return nil;
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        final Object object = receiver.execute(frame);
        // containsKey tells an unset variable apart from one set to nil, which execute cannot do
        // because both read nil there; only a variable that is present answers the
        // INSTANCE_VARIABLE string.
        if (object instanceof RubyDynamicObject && objectLibrary.containsKey((RubyDynamicObject) object, name)) {
            return language.coreStrings.INSTANCE_VARIABLE.createInstance(context);
        }
        return nil;
    }

}
