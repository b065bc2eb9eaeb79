/*
 * Answers whether a receiver has a method of a given name. It finds the receiver's metaclass and
 * looks the name up under one dispatch configuration, without running any Ruby-level hook. Foreign
 * objects always answer false. Cached instances own their own child nodes. Callers outside an
 * adopted tree share one uncached instance per configuration, built once in the static block.
 */
package org.renvitia.language.dispatch;

import com.oracle.truffle.api.frame.Frame;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.methods.InternalMethod;
import org.renvitia.language.methods.LookupMethodNode;
import org.renvitia.language.objects.MetaClassNode;

/**
 * Whether a receiver has a method of that name, without calling respond_to? or respond_to_missing?.
 */
public class InternalRespondToNode extends RubyBaseNode {

    public static final DispatchConfiguration PRIVATE = DispatchConfiguration.PRIVATE;
    public static final DispatchConfiguration PUBLIC = DispatchConfiguration.PUBLIC;

    /**
     * Indexed by DispatchConfiguration ordinal, so it has one slot per enum constant. getUncached
     * relies on the static block having filled every slot before the first lookup.
     */
    private static final InternalRespondToNode[] UNCACHED = new InternalRespondToNode[DispatchConfiguration.values().length];

    static {
        for (DispatchConfiguration config : DispatchConfiguration.values()) {
            UNCACHED[config.ordinal()] = new Uncached(config);
        }
    }

    public static InternalRespondToNode create(DispatchConfiguration config) {
        return new InternalRespondToNode(config, MetaClassNode.create(), LookupMethodNode.create());
    }

    /**
     * PRIVATE is the default, so private methods count as present unless a caller asks for PUBLIC.
     */
    public static InternalRespondToNode create() {
        return create(DispatchConfiguration.PRIVATE);
    }

    public static InternalRespondToNode getUncached(DispatchConfiguration config) {
        return UNCACHED[config.ordinal()];
    }

    public static InternalRespondToNode getUncached() {
        return getUncached(DispatchConfiguration.PRIVATE);
    }

    protected final DispatchConfiguration config;
    @Child private MetaClassNode metaclassNode;
    @Child private LookupMethodNode methodLookup;

    protected InternalRespondToNode(DispatchConfiguration config, MetaClassNode metaclassNode,
            LookupMethodNode methodLookup) {
        this.config = config;
        this.metaclassNode = metaclassNode;
        this.methodLookup = methodLookup;
    }

    public boolean execute(Frame frame, Object receiver, String methodName) {
        // Checked first, so metaclass lookup never runs on a foreign object.
        if (RubyGuards.isForeignObject(receiver)) {
            return false;
        }
        final RubyClass metaclass = metaclassNode.execute(receiver);
        final InternalMethod method = methodLookup.execute(frame, metaclass, methodName, config);
        // A method entry that exists but is not defined or not implemented is treated the same as
        // no entry at all.
        return method != null && method.isDefined() && method.isImplemented();
    }

    private static final class Uncached extends InternalRespondToNode {

        Uncached(DispatchConfiguration config) {
            super(config, MetaClassNode.getUncached(), LookupMethodNode.getUncached());
        }

        /**
         * Returning false keeps the shared uncached instances from being adopted as children of
         * any node tree.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }

    }

}
