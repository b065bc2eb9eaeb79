package org.renvitia.core.format.read.bytes;

public abstract class ReadByteNode extends org.renvitia.language.RubyContextSourceNode {
}
