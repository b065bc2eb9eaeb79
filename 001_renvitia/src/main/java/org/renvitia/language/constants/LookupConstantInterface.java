package org.renvitia.language.constants;

import org.renvitia.core.module.RubyModule;
import org.renvitia.language.LexicalScope;
import org.renvitia.language.RubyConstant;

/**
 * A way to find a constant: in the lexical scopes, or in a module and its ancestors.
 */
public interface LookupConstantInterface {

    /**
     * The constant, or null. checkName: raise NameError for a name that cannot be a constant's.
     */
    RubyConstant lookupConstant(LexicalScope lexicalScope, RubyModule module, String name, boolean checkName);

}
