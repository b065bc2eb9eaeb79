/*
 * Holds, for a frame, the visibility a bare `def` gives, how the module to define into is found,
 * and the refinements active there. Instances never change: each with* method returns a new
 * context, or this when nothing would change. setCurrentVisibility stores the result back into the
 * frame's arguments, so code holding an old context keeps seeing the old values.
 */
package org.renvitia.language.methods;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.Frame;

import org.renvitia.RubyContext;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.Visibility;
import org.renvitia.language.arguments.RubyArguments;

/**
 * Where `def` defines a method, with what visibility, and the refinements in force.
 */
public final class DeclarationContext {

    /**
     * The module that `def` defines in, for a frame whose definee depends on self.
     */
    public interface DefaultDefinee {
        RubyModule getModuleToDefineMethods(Object self, RubyContext context);
    }

    /**
     * In a method body, `def` defines in the module that holds the method.
     */
    public static final class FixedDefaultDefinee implements DefaultDefinee {
        private final RubyModule module;

        public FixedDefaultDefinee(RubyModule module) {
            this.module = module;
        }

        @Override
        public RubyModule getModuleToDefineMethods(Object self, RubyContext context) {
            return module;
        }
    }

    /**
     * In instance_eval, `def` defines on the singleton class of self.
     */
    public static final DefaultDefinee SINGLETON_CLASS = (self, context) -> context.getCoreLibrary().getSingletonClass(self);

    /**
     * Public, with no definee; setCurrentVisibility falls back to it when a frame carries no
     * context.
     */
    public static final DeclarationContext NONE = new DeclarationContext(Visibility.PUBLIC, null);

    public final Visibility visibility;
    public final DefaultDefinee defaultDefinee;
    /**
     * Maps a refined module to its refinements, most recently added first; a module that is absent
     * has no refinements.
     */
    private final Map<RubyModule, RubyModule[]> refinements;

    public DeclarationContext(Visibility visibility, DefaultDefinee defaultDefinee) {
        this(visibility, defaultDefinee, Collections.emptyMap());
    }

    public DeclarationContext(Visibility visibility, DefaultDefinee defaultDefinee,
            Map<RubyModule, RubyModule[]> refinements) {
        this.visibility = visibility;
        this.defaultDefinee = defaultDefinee;
        this.refinements = refinements;
    }

    public static DeclarationContext topLevel(RubyContext context) {
        // Top-level `def` makes private methods on Object.
        return new DeclarationContext(Visibility.PRIVATE,
                new FixedDefaultDefinee(context.getCoreLibrary().objectClass));
    }

    public static DeclarationContext module(RubyModule module) {
        return new DeclarationContext(Visibility.PUBLIC, new FixedDefaultDefinee(module));
    }

    public DeclarationContext withVisibility(Visibility visibility) {
        // The same visibility returns this, so repeated `private` calls allocate nothing; the
        // refinement map is shared, not copied.
        return visibility == this.visibility ? this : new DeclarationContext(visibility, defaultDefinee, refinements);
    }

    /**
     * This context with the refinements of another.
     */
    public DeclarationContext withRefinements(DeclarationContext other) {
        // A null other keeps this context's own refinements; visibility and definee always stay
        // this context's.
        return new DeclarationContext(visibility, defaultDefinee, other == null ? refinements : other.refinements);
    }

    @TruffleBoundary
    public DeclarationContext withRefinement(RubyModule refinedModule, RubyModule refinement) {
        // The map is copied so the receiver, and any context sharing its map, is left unchanged.
        final Map<RubyModule, RubyModule[]> newRefinements = new HashMap<>(refinements);
        final RubyModule[] existing = newRefinements.get(refinedModule);
        final RubyModule[] updated;
        if (existing == null) {
            updated = new RubyModule[]{ refinement };
        } else {
            // The new refinement goes at index 0: with [R1] already in place, adding R2 gives [R2,
            // R1].
            updated = new RubyModule[existing.length + 1];
            updated[0] = refinement;
            System.arraycopy(existing, 0, updated, 1, existing.length);
        }
        newRefinements.put(refinedModule, updated);
        return new DeclarationContext(visibility, defaultDefinee, newRefinements);
    }

    public boolean hasRefinements() {
        return !refinements.isEmpty();
    }

    @TruffleBoundary
    public RubyModule[] getRefinementsFor(RubyModule module) {
        // Returns null when the module has no refinements here.
        return refinements.get(module);
    }

    public Map<RubyModule, RubyModule[]> getRefinements() {
        return refinements;
    }

    public RubyModule getModuleToDefineMethods(Object self, RubyContext context) {
        return defaultDefinee.getModuleToDefineMethods(self, context);
    }

    /**
     * The visibility that `def` gives in the frame.
     */
    public static Visibility findVisibility(Frame frame) {
        final DeclarationContext declarationContext = RubyArguments.getDeclarationContext(frame);
        // A frame without a context defines public methods.
        return declarationContext == null ? Visibility.PUBLIC : declarationContext.visibility;
    }

    /**
     * `public`, `private`, … without arguments: changes the default visibility of the frame.
     */
    public static void setCurrentVisibility(Frame frame, Visibility visibility) {
        final DeclarationContext declarationContext = RubyArguments.getDeclarationContext(frame);
        // Falls back to NONE when the frame has no context, so the stored context then has no
        // definee and no refinements.
        RubyArguments.setDeclarationContext(frame,
                (declarationContext == null ? NONE : declarationContext).withVisibility(visibility));
    }

}
