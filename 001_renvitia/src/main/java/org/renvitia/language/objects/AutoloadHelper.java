/*
 * Requires the file stored as an autoload constant's value, by calling require on the main object,
 * then reads the constant again.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

import org.renvitia.RubyContext;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyConstant;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Loads the file an autoload constant names, when a class or module body reopens it.
 */
final class AutoloadHelper {

    @TruffleBoundary
    static Object load(RubyContext context, RubyModule module, String name) {
        final RubyConstant constant = module.fields.getConstant(name);
        DispatchNode.getUncached().call(context.getCoreLibrary().mainObject, "require", constant.getValue());
        final RubyConstant loaded = module.fields.getConstant(name);
        // Null means the load left the constant missing or still an autoload; DefineClassNode then
        // creates a new class.
        return loaded == null || loaded.isAutoload() ? null : loaded.getValue();
    }

}
