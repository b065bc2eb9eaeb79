/*
 * Answers is_a? by taking the value's metaclass through a child MetaClassNode and asking
 * ModuleOperations whether that class is assignable to the module, so modules included into a
 * singleton class count as well.
 */
package org.renvitia.language.objects;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.ModuleOperations;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyBaseNode;

/**
 * Whether a value is_a? the module: the module is among the ancestors of its metaclass.
 */
public class IsANode extends RubyBaseNode {

    /**
     * A shared instance built on the uncached MetaClassNode; refusing adoption keeps it out of
     * every node tree, so this one object can serve all callers.
     */
    private static final IsANode UNCACHED = new IsANode(MetaClassNode.getUncached()) {
        @Override
        public boolean isAdoptable() {
            return false;
        }
    };

    @Child private MetaClassNode metaClassNode;

    private IsANode(MetaClassNode metaClassNode) {
        this.metaClassNode = metaClassNode;
    }

    public static IsANode create() {
        return new IsANode(MetaClassNode.create());
    }

    public static IsANode getUncached() {
        return UNCACHED;
    }

    public boolean executeIsA(Object self, RubyModule module) {
        final RubyClass metaClass = metaClassNode.execute(self);
        return ModuleOperations.assignableTo(metaClass, module);
    }

}
