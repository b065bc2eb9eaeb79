package org.renvitia.core.encoding;

public abstract class RubyEncodingConverter {
}
