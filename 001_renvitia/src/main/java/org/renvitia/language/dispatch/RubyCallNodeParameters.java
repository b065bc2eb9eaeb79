/*
 * An immutable bundle of a call's pieces and flags. RubyCallNode reads it once in its constructor
 * to choose its dispatch configuration, argument expansion, nil check and result value. The
 * six-argument constructor sets vcall, safe navigation and attribute assignment to false.
 * withReceiverAndArguments keeps the name and every flag while swapping the receiver, arguments
 * and block.
 */
package org.renvitia.language.dispatch;

import org.renvitia.language.RubyNode;

/**
 * What the translator knows of a method call: the receiver, the name, the arguments and the block.
 */
public final class RubyCallNodeParameters {

    private final RubyNode receiver;
    private final String methodName;
    private final RubyNode block;
    /**
     * Stored as given, not copied, and RubyCallNode adopts the same array as its children.
     */
    private final RubyNode[] arguments;
    /**
     * True when some argument is a splat, which makes RubyCallNode install an ArgumentsExpander.
     */
    private final boolean isSplatted;
    private final boolean ignoreVisibility;
    /**
     * Matters only together with ignoreVisibility, where it selects PRIVATE_RETURN_MISSING.
     */
    private final boolean isVCall;
    private final boolean isSafeNavigation;
    /**
     * Makes the call's value its last argument instead of the method's result.
     */
    private final boolean isAttrAssign;

    public RubyCallNodeParameters(
            RubyNode receiver,
            String methodName,
            RubyNode block,
            RubyNode[] arguments,
            boolean isSplatted,
            boolean ignoreVisibility) {
        this(receiver, methodName, block, arguments, isSplatted, ignoreVisibility, false, false, false);
    }

    public RubyCallNodeParameters(
            RubyNode receiver,
            String methodName,
            RubyNode block,
            RubyNode[] arguments,
            boolean isSplatted,
            boolean ignoreVisibility,
            boolean isVCall,
            boolean isSafeNavigation,
            boolean isAttrAssign) {
        this.receiver = receiver;
        this.methodName = methodName;
        this.block = block;
        this.arguments = arguments;
        this.isSplatted = isSplatted;
        this.ignoreVisibility = ignoreVisibility;
        this.isVCall = isVCall;
        this.isSafeNavigation = isSafeNavigation;
        this.isAttrAssign = isAttrAssign;
    }

    /**
     * The parameter order differs from the constructor: the block comes last here, after the
     * arguments.
     */
    public RubyCallNodeParameters withReceiverAndArguments(RubyNode receiver, RubyNode[] arguments, RubyNode block) {
        return new RubyCallNodeParameters(receiver, methodName, block, arguments, isSplatted, ignoreVisibility,
                isVCall, isSafeNavigation, isAttrAssign);
    }

    public RubyNode getReceiver() {
        return receiver;
    }

    public String getMethodName() {
        return methodName;
    }

    public RubyNode getBlock() {
        return block;
    }

    public RubyNode[] getArguments() {
        return arguments;
    }

    public boolean isSplatted() {
        return isSplatted;
    }

    public boolean isIgnoreVisibility() {
        return ignoreVisibility;
    }

    public boolean isVCall() {
        return isVCall;
    }

    public boolean isSafeNavigation() {
        return isSafeNavigation;
    }

    public boolean isAttrAssign() {
        return isAttrAssign;
    }
}
