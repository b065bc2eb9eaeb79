package org.renvitia.language.objects;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.library.RubyLibrary;

/** The value of its child, after raising FrozenError if that value is frozen: the receiver of a core
 * method that changes it. */
public final class RaiseIfFrozenNode extends RubyContextSourceNode {

    @Child private RubyNode child;
    @Child private RubyLibrary rubyLibrary = RubyLibrary.getFactory().createDispatched(8);
    private final BranchProfile errorProfile = BranchProfile.create();

    public RaiseIfFrozenNode(RubyNode child) {
        this.child = child;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object value = child.execute(frame);
        if (rubyLibrary.isFrozen(value)) {
            errorProfile.enter();
            throw new RaiseException(getContext(), coreExceptions().frozenError(value, this));
        }
        return value;
    }

}
