package org.renvitia.core;

public abstract class MarkingService {

    public abstract static class MarkerThreadLocalData {
    }
}
