package org.renvitia.interop;

public abstract class PrimitiveConversionForOperatorAndReDispatchOutgoingNode {
}
