package org.renvitia.core.rope;

public abstract class CalculateAttributesNode {
}
