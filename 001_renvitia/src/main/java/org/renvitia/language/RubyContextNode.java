package org.renvitia.language;

/**
 * A node that uses the context, and is never uncached.
 */
public abstract class RubyContextNode extends RubyBaseNode {
}
