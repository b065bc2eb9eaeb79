package org.renvitia.core.format.read.bytes;

public abstract class ReadBERNode extends org.renvitia.language.RubyContextSourceNode {
}
