/*
 * An immutable pair of parameter kind and name, with shared arrays for a parameter list that takes
 * anything and for one that takes nothing.
 */
package org.renvitia.parser;

/**
 * One parameter of a method or block, for Method#parameters.
 */
public final class ArgumentDescriptor {

    /**
     * A single anonymous rest, so its name is null; symbolName reports it as "rest".
     */
    public static final ArgumentDescriptor[] ANY = { new ArgumentDescriptor(ArgumentType.anonrest, null) };
    public static final ArgumentDescriptor[] EMPTY = new ArgumentDescriptor[0];

    public final ArgumentType type;
    public final String name;

    public ArgumentDescriptor(ArgumentType type, String name) {
        this.type = type;
        this.name = name;
    }

}
