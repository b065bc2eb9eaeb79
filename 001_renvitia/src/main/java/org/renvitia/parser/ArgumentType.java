/*
 * The kinds of parameter. symbolName maps each anonymous kind onto the named kind it reports as,
 * and anonymous tells which kinds carry no name.
 */
package org.renvitia.parser;

/**
 * The kinds of parameter, named as Method#parameters names them.
 */
public enum ArgumentType {
    key,
    keyreq,
    keyrest,
    block,
    opt,
    rest,
    req,
    anonreq,
    anonopt,
    anonrest,
    nokey;

    public String symbolName() {
        // For example, anonreq answers "req", as req does; nokey has no case and answers its own
        // name, "nokey".
        switch (this) {
            case anonreq:
                return "req";
            case anonopt:
                return "opt";
            case anonrest:
                return "rest";
            default:
                return name();
        }
    }

    public boolean anonymous() {
        // nokey counts as anonymous even though symbolName has no case for it.
        return this == anonreq || this == anonopt || this == anonrest || this == nokey;
    }
}
