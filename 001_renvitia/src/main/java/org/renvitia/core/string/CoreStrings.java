/*
 * Builds one CoreString per fixed text at construction, so each rope is made once per CoreStrings
 * instance and reused by later calls. The assertion in the CoreString constructor requires every
 * literal here to be 7-bit.
 */
package org.renvitia.core.string;

import org.renvitia.RubyLanguage;

/**
 * The strings `defined?` answers, and others the runtime makes often.
 */
public final class CoreStrings {

    /**
     * Public final fields, set once in the constructor and read directly by callers.
     */
    public final CoreString ASSIGNMENT;
    public final CoreString CLASS_VARIABLE;
    public final CoreString CONSTANT;
    public final CoreString EMPTY_STRING;
    public final CoreString EXPRESSION;
    public final CoreString FALSE;
    public final CoreString GLOBAL_VARIABLE;
    public final CoreString INSTANCE_VARIABLE;
    public final CoreString LOCAL_VARIABLE;
    public final CoreString METHOD;
    public final CoreString NIL;
    public final CoreString SELF;
    public final CoreString SUPER;
    public final CoreString TRUE;
    public final CoreString YIELD;

    public CoreStrings(RubyLanguage language) {
        ASSIGNMENT = new CoreString(language, "assignment");
        CLASS_VARIABLE = new CoreString(language, "class variable");
        CONSTANT = new CoreString(language, "constant");
        // The empty literal also gets its own holder, giving a zero-byte US-ASCII rope.
        EMPTY_STRING = new CoreString(language, "");
        EXPRESSION = new CoreString(language, "expression");
        FALSE = new CoreString(language, "false");
        GLOBAL_VARIABLE = new CoreString(language, "global-variable");
        INSTANCE_VARIABLE = new CoreString(language, "instance-variable");
        LOCAL_VARIABLE = new CoreString(language, "local-variable");
        METHOD = new CoreString(language, "method");
        NIL = new CoreString(language, "nil");
        SELF = new CoreString(language, "self");
        SUPER = new CoreString(language, "super");
        TRUE = new CoreString(language, "true");
        YIELD = new CoreString(language, "yield");
    }

}
