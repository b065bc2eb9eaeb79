/*
 * Finds the visibility that applies to method definitions. getVisibility uses the visibility in
 * the frame's declaration context and searches from the declaration frame only when that
 * visibility is null. getVisibilityFromNameAndFrame returns PRIVATE for names that
 * ModuleOperations reports as private, and otherwise searches the given frame.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.module.ModuleOperations;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.arguments.RubyArguments;

public class GetCurrentVisibilityNode extends RubyContextNode {

    public Visibility getVisibility(VirtualFrame frame) {
        final Visibility visibility = RubyArguments.getDeclarationContext(frame).visibility;
        if (visibility != null) {
            return visibility;
        } else {
            return DeclarationContext.findVisibility(RubyArguments.getDeclarationFrame(frame));
        }
    }

    /**
     * Marked TruffleBoundary, so the name check and frame search are not compiled into callers.
     */
    @CompilerDirectives.TruffleBoundary
    public static Visibility getVisibilityFromNameAndFrame(String name, Frame frame) {
        if (ModuleOperations.isMethodPrivateFromName(name)) {
            return Visibility.PRIVATE;
        } else {
            return DeclarationContext.findVisibility(frame);
        }
    }

}
