package org.renvitia.builtins;

/**
 * A core method node with only self as child.
 */
public abstract class UnaryCoreMethodNode extends CoreMethodNode {
}
