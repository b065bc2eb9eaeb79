package org.renvitia.language.constants;

public abstract class LookupConstantNode {
}
