package org.renvitia.stdlib.bigdecimal;

public abstract class RubyBigDecimal {
}
