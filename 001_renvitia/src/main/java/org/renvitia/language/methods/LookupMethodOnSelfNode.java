/*
 * Finds the method a call on a receiver would reach. It resolves the receiver's metaclass through
 * MetaClassNode, then hands that class, the name and a dispatch configuration to LookupMethodNode.
 * The two public entry points differ only in the configuration they pass, so all visibility
 * filtering happens inside LookupMethodNode. Because the node can be uncached, code that is not
 * part of a node tree can use it through getUncached.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.dispatch.DispatchConfiguration;
import org.renvitia.language.objects.MetaClassNode;

/**
 * Looks up the method that a call on a receiver would find.
 */
@GenerateUncached
public abstract class LookupMethodOnSelfNode extends RubyBaseNode {

    public static LookupMethodOnSelfNode create() {
        return LookupMethodOnSelfNodeGen.create();
    }

    /**
     * The shared uncached instance, for callers outside an adopted AST; it runs the same lookup
     * without specializing.
     */
    public static LookupMethodOnSelfNode getUncached() {
        return LookupMethodOnSelfNodeGen.getUncached();
    }

    /**
     * The method, whatever its visibility.
     */
    public InternalMethod lookupIgnoringVisibility(Frame frame, Object self, String name) {
        return execute(frame, self, name, DispatchConfiguration.PRIVATE);
    }

    /**
     * The method, if it is public or protected.
     */
    public InternalMethod lookupProtected(Frame frame, Object self, String name) {
        return execute(frame, self, name, DispatchConfiguration.PROTECTED);
    }

    protected abstract InternalMethod execute(Frame frame, Object self, String name, DispatchConfiguration config);

    /**
     * The single specialization: both helper nodes are cached per call site, so the metaclass step
     * and the lookup each specialize on what this site sees.
     */
    @Specialization
    protected InternalMethod doLookup(Frame frame, Object self, String name, DispatchConfiguration config,
            @Cached MetaClassNode metaClassNode,
            @Cached LookupMethodNode lookupMethod) {
        final RubyClass metaClass = metaClassNode.execute(self);
        // Whatever LookupMethodNode answers is passed straight back, with no further checks here.
        return lookupMethod.execute(frame, metaClass, name, config);
    }

}
