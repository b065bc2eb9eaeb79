package org.renvitia.language.locals;

public abstract class ReadFrameSlotNode {
}
