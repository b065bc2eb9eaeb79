/*
 * Handles a bare rescue clause by testing against the core library's StandardError class through
 * matches. Whatever that class's `===` accepts is handled.
 */
package org.renvitia.language.exceptions;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.exception.RubyException;
import org.renvitia.language.RubyNode;

/**
 * `rescue` without classes: handles StandardError.
 */
public final class RescueStandardErrorNode extends RescueNode {

    public RescueStandardErrorNode(RubyNode rescueBody) {
        super(rescueBody);
    }

    @Override
    public boolean canHandle(VirtualFrame frame, RubyException exception) {
        return matches(exception, coreLibrary().standardErrorClass);
    }

}
