package org.renvitia.core.numeric;

public class FixnumOrBignumNode extends org.renvitia.language.RubyBaseNode {
}
