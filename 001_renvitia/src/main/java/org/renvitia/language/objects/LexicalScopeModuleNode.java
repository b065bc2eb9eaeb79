/*
 * Answers the module that RunModuleDefinitionNode stored as the live module of the lexical scope,
 * or Object when the scope is null or no module has been stored in it yet.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.LexicalScope;
import org.renvitia.language.RubyContextSourceNode;

/**
 * The module of the innermost `class`/`module` body around the code, Object at the top level.
 */
public final class LexicalScopeModuleNode extends RubyContextSourceNode {

    private final LexicalScope lexicalScope;

    public LexicalScopeModuleNode(LexicalScope lexicalScope) {
        this.lexicalScope = lexicalScope;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // A null scope and an unset live module are both treated as top level.
        if (lexicalScope == null || lexicalScope.getLiveModule() == null) {
            return coreLibrary().objectClass;
        }
        return lexicalScope.getLiveModule();
    }

}
