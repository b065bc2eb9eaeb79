/*
 * Assigns a class variable. The value is computed first, then the module comes from the same
 * resolveModule that reads use. Its frozen state is checked, and ModuleOperations.setClassVariable
 * stores the value. The result of the node is the assigned value.
 */
package org.renvitia.language.constants;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.module.ModuleOperations;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.LexicalScope;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * `@@name = value`: in the ancestor that has the class variable, else in the module around the code.
 */
public final class WriteClassVariableNode extends RubyContextSourceNode {

    private final LexicalScope lexicalScope;
    private final String name;
    @Child private RubyNode valueNode;

    public WriteClassVariableNode(LexicalScope lexicalScope, String name, RubyNode valueNode) {
        this.lexicalScope = lexicalScope;
        this.name = name;
        this.valueNode = valueNode;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The right side runs before the module is resolved and checked, so its effects happen
        // even when the write then raises.
        final Object value = valueNode.execute(frame);
        final RubyModule module = ReadClassVariableNode.resolveModule(getContext(), lexicalScope);
        // Raises before anything is stored when the resolved module is frozen.
        module.fields.checkFrozen(getContext(), this);
        set(module, name, value);
        return value;
    }

    @TruffleBoundary
    private static void set(RubyModule module, String name, Object value) {
        ModuleOperations.setClassVariable(module, name, value);
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        // Always the assignment string, with nothing evaluated.
        return language.coreStrings.ASSIGNMENT.createInstance(context);
    }

}
