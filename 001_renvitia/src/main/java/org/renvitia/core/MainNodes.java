/*
 * Implements the private top-level methods public, private and using of the main object. public
 * and private share setVisibility. With no arguments they set the default visibility in the
 * caller's declaration context, so later top-level defs take it. With names they forward the call
 * to Object's own visibility method through a dispatch node. using checks that it was called from
 * the top level, then activates the refinement module through a UsingNode.
 */
package org.renvitia.core;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.Visibility;
import org.renvitia.language.arguments.ReadCallerFrameNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.methods.DeclarationContext;
import org.renvitia.language.methods.UsingNode;

/**
 * The methods of the main object: public, private and using at the top level.
 */
@CoreModule(value = "main", isClass = true)
public abstract class MainNodes {

    /**
     * `public` at the top level: with names, makes those methods of Object public; without, makes
     * later definitions of the top level public.
     */
    @CoreMethod(names = "public", rest = true, needsSelf = false, visibility = Visibility.PRIVATE)
    public abstract static class PublicNode extends CoreMethodArrayArgumentsNode {

        /**
         * Sends public to Object with the same arguments when names are given.
         */
        @Child private DispatchNode publicNode = DispatchNode.create();

        @Specialization
        protected RubyModule doPublic(VirtualFrame frame, Object[] args) {
            return setVisibility(frame, args, Visibility.PUBLIC, publicNode, "public", coreLibrary().objectClass);
        }
    }

    /**
     * `private` at the top level, as `public` with the other visibility.
     */
    @CoreMethod(names = "private", rest = true, needsSelf = false, visibility = Visibility.PRIVATE)
    public abstract static class PrivateNode extends CoreMethodArrayArgumentsNode {

        /**
         * Sends private to Object with the same arguments when names are given.
         */
        @Child private DispatchNode privateNode = DispatchNode.create();

        @Specialization
        protected RubyModule doPrivate(VirtualFrame frame, Object[] args) {
            return setVisibility(frame, args, Visibility.PRIVATE, privateNode, "private", coreLibrary().objectClass);
        }
    }

    /**
     * Answers Object, whose methods main's visibility methods set.
     */
    private static RubyModule setVisibility(VirtualFrame frame, Object[] args, Visibility visibility,
            DispatchNode dispatchNode, String method, RubyModule objectClass) {
        // With no names, the caller's frame is changed, not this method's frame, because that
        // frame holds the declaration context later defs read.
        if (args.length == 0) {
            final Frame callerFrame = ReadCallerFrameNode.getCallerFrame(frame);
            // If no caller frame is available, nothing changes, but Object is still returned.
            if (callerFrame != null) {
                DeclarationContext.setCurrentVisibility(callerFrame, visibility);
            }
        } else {
            // Calls Object's own public or private by name, so Object decides what the names mean;
            // for example, public(:foo) at the top level becomes Object.public(:foo).
            dispatchNode.call(objectClass, method, args);
        }
        // Both branches answer Object.
        return objectClass;
    }

    @CoreMethod(names = "using", required = 1, needsSelf = false)
    public abstract static class MainUsingNode extends CoreMethodArrayArgumentsNode {

        @Child private UsingNode usingNode = UsingNode.create();

        @Specialization
        protected Object mainUsing(RubyModule refinementModule,
                @Cached BranchProfile errorProfile) {
            // A call that is not at the top level, such as one inside a method body, raises
            // RuntimeError before any refinement is activated.
            if (!usingNode.isCalledFromTopLevel()) {
                errorProfile.enter();
                throw new RaiseException(getContext(),
                        coreExceptions().runtimeError("main.using is permitted only at toplevel", this));
            }
            usingNode.executeUsing(refinementModule);
            // Answers main itself.
            return coreLibrary().mainObject;
        }
    }

}
