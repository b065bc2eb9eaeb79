/*
 * Immutable: withPrivate, withDeprecated and undefined return a new entry that copies every field
 * but the one changed, so a module swaps its entry instead of mutating it. The public constructor
 * always builds a defined entry, and only undefined() sets that flag.
 */
package org.renvitia.language;

import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.core.module.RubyModule;

/**
 * A constant as a module holds it: its value, or the file that `autoload` loads it from.
 */
public final class RubyConstant {

    private final RubyModule declaringModule;
    private final String name;
    private final Object value;
    private final boolean isPrivate;
    private final boolean isDeprecated;
    private final boolean autoload;
    private final boolean undefined;
    private final SourceSection sourceSection;

    public RubyConstant(RubyModule declaringModule, String name, Object value, boolean isPrivate, boolean autoload,
            boolean isDeprecated, SourceSection sourceSection) {
        // In both constructors autoload comes before isDeprecated, the reverse of the field order,
        // so callers must pass them in that order.
        this(declaringModule, name, value, isPrivate, autoload, isDeprecated, false, sourceSection);
    }

    private RubyConstant(RubyModule declaringModule, String name, Object value, boolean isPrivate, boolean autoload,
            boolean isDeprecated, boolean undefined, SourceSection sourceSection) {
        // An entry never holds another entry as its value.
        assert !(value instanceof RubyConstant);
        this.declaringModule = declaringModule;
        this.name = name;
        this.value = value;
        this.isPrivate = isPrivate;
        this.autoload = autoload;
        this.isDeprecated = isDeprecated;
        this.undefined = undefined;
        this.sourceSection = sourceSection;
    }

    public RubyModule getDeclaringModule() {
        return declaringModule;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isDeprecated() {
        return isDeprecated;
    }

    public boolean isAutoload() {
        return autoload;
    }

    /**
     * The entry `remove_const` leaves while an autoload of the constant runs.
     */
    public boolean isUndefined() {
        return undefined;
    }

    public SourceSection getSourceSection() {
        return sourceSection;
    }

    /**
     * Returns this unchanged when the visibility already matches, so callers cannot rely on
     * getting a new object.
     */
    public RubyConstant withPrivate(boolean isPrivate) {
        if (isPrivate == this.isPrivate) {
            return this;
        }
        return new RubyConstant(declaringModule, name, value, isPrivate, autoload, isDeprecated, undefined,
                sourceSection);
    }

    /**
     * Unlike withPrivate, this always allocates, even for an entry that is already deprecated.
     */
    public RubyConstant withDeprecated() {
        return new RubyConstant(declaringModule, name, value, isPrivate, autoload, true, undefined, sourceSection);
    }

    public RubyConstant undefined() {
        return new RubyConstant(declaringModule, name, value, isPrivate, autoload, isDeprecated, true,
                sourceSection);
    }

    @Override
    public String toString() {
        // Prints the declaring module, then ::, then the name, e.g. Foo::BAR when the module
        // prints as Foo.
        return declaringModule + "::" + name;
    }

}
