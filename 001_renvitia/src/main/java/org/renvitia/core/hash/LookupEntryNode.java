package org.renvitia.core.hash;

public class LookupEntryNode extends org.renvitia.language.RubyBaseNode {
}
