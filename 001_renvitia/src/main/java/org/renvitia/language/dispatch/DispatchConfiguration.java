/*
 * Each constant bundles two lookup flags with what to do when no method is found; DispatchNode
 * passes the whole value to the method lookup and reads missingBehavior itself.
 */
package org.renvitia.language.dispatch;

/**
 * How a call looks up its method, and what it does when there is none.
 */
public enum DispatchConfiguration {
    /**
     * A call with an explicit receiver: private methods are not found.
     */
    PROTECTED(false, false, MissingBehavior.CALL_METHOD_MISSING),
    /**
     * A call without receiver, or from the runtime: any method is found.
     */
    PRIVATE(true, false, MissingBehavior.CALL_METHOD_MISSING),
    /**
     * Only public methods are found, as public_send finds them.
     */
    PUBLIC(false, true, MissingBehavior.CALL_METHOD_MISSING),
    /**
     * Like PRIVATE, but a missing method answers DispatchNode.MISSING instead of calling
     * method_missing.
     */
    PRIVATE_RETURN_MISSING(true, false, MissingBehavior.RETURN_MISSING),
    /**
     * Like PUBLIC, but a missing method answers DispatchNode.MISSING.
     */
    PUBLIC_RETURN_MISSING(false, true, MissingBehavior.RETURN_MISSING);

    /**
     * What a dispatch does when no method is found.
     */
    public enum MissingBehavior {
        /**
         * RETURN_MISSING makes the dispatch answer the MISSING marker. CALL_METHOD_MISSING instead
         * calls method_missing, with the method name as a Symbol in front of the arguments.
         */
        RETURN_MISSING,
        CALL_METHOD_MISSING
    }

    public final boolean ignoreVisibility;
    public final boolean onlyLookupPublic;
    public final MissingBehavior missingBehavior;

    DispatchConfiguration(boolean ignoreVisibility, boolean onlyLookupPublic, MissingBehavior missingBehavior) {
        this.ignoreVisibility = ignoreVisibility;
        this.onlyLookupPublic = onlyLookupPublic;
        this.missingBehavior = missingBehavior;
    }
}
