/*
 * Holds one key-value pair with its fixed hash and three mutable links. The hash never changes, so
 * an entry can be placed into new buckets without the key's hash being computed again.
 */
package org.renvitia.core.hash;

/**
 * An entry of a hash in the buckets store: in the chain of its bucket and in the insertion order.
 */
public final class Entry {

    private final int hashed;
    private Object key;
    private Object value;

    /**
     * The next entry in the same bucket, or null at the end of the chain.
     */
    private Entry nextInLookup;
    /**
     * Neighbours in insertion order; both are null for a lone entry.
     */
    private Entry previousInSequence;
    private Entry nextInSequence;

    public Entry(int hashed, Object key, Object value) {
        this.hashed = hashed;
        this.key = key;
        this.value = value;
    }

    public int getHashed() {
        return hashed;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Entry getNextInLookup() {
        return nextInLookup;
    }

    public void setNextInLookup(Entry nextInLookup) {
        this.nextInLookup = nextInLookup;
    }

    public Entry getPreviousInSequence() {
        return previousInSequence;
    }

    public void setPreviousInSequence(Entry previousInSequence) {
        this.previousInSequence = previousInSequence;
    }

    public Entry getNextInSequence() {
        return nextInSequence;
    }

    public void setNextInSequence(Entry nextInSequence) {
        this.nextInSequence = nextInSequence;
    }

}
