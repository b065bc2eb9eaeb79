package org.renvitia.core.format.read.array;

public abstract class ReadValueNode extends org.renvitia.language.RubyContextSourceNode {
}
