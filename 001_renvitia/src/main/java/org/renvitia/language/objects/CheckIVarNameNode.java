/*
 * Validates instance variable names before they are used with an object. Valid names seen at a
 * site are cached by identity up to INSTANCE_VARIABLE_CACHE, so a repeated check costs one
 * reference comparison. Any other name goes through the full check in uncached, which raises
 * NameError naming the object.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.control.RaiseException;
import org.renvitia.parser.Identifiers;

/**
 * Raises NameError unless the name is that of an instance variable ("@name").
 */
public abstract class CheckIVarNameNode extends RubyContextNode {

    public static CheckIVarNameNode create() {
        return CheckIVarNameNodeGen.create();
    }

    public abstract void execute(RubyDynamicObject object, String name);

    /**
     * Only valid names are cached, so an invalid name always reaches the raising path. name ==
     * cachedName compares references, so an equal but distinct String misses the cache.
     */
    @Specialization(
            guards = { "name == cachedName", "isValidInstanceVariableName(cachedName)" },
            limit = "getCacheLimit()")
    protected void cached(RubyDynamicObject object, String name,
            @Cached("name") String cachedName) {
    }

    @Specialization(replaces = "cached")
    protected void uncached(RubyDynamicObject object, String name) {
        if (!Identifiers.isValidInstanceVariableName(name)) {
            throw new RaiseException(getContext(), coreExceptions().nameErrorInstanceNameNotAllowable(
                    name,
                    object,
                    this));
        }
    }

    protected static boolean isValidInstanceVariableName(String name) {
        return Identifiers.isValidInstanceVariableName(name);
    }

    protected int getCacheLimit() {
        return getLanguage().options.INSTANCE_VARIABLE_CACHE;
    }

}
