package org.renvitia.stdlib.digest;

public abstract class RubyDigest {
}
