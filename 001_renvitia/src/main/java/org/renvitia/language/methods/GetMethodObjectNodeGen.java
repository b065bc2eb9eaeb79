/*
 * Finds the method object for a receiver and name by passing getMethodObject either this node's
 * own cached helper nodes or their uncached variants. On the cached path execute reads the
 * specialization bit in state0 and the three child fields, and calls getMethodObject only when the
 * bit and all three children are present. Otherwise executeAndSpecialize creates and adopts the
 * children, publishes each one, then sets the bit, so later calls take the cached path. Inlined
 * helpers and profiles keep no node of their own; their state lives in bit ranges of state0 and
 * state1 and in the UnsafeAccessedField fields named after them.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.BooleanCastNodeGen;
import org.renvitia.core.cast.NameToJavaStringNode;
import org.renvitia.core.cast.NameToJavaStringNodeGen;
import org.renvitia.core.cast.ToSymbolNode;
import org.renvitia.core.cast.ToSymbolNodeGen;
import org.renvitia.core.method.RubyMethod;
import org.renvitia.language.dispatch.DispatchConfiguration;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.objects.LogicalClassNode;

@GeneratedBy(GetMethodObjectNode.class)
public final class GetMethodObjectNodeGen extends GetMethodObjectNode {

    /**
     * state0 is shared by several users: bit 0 marks the specialization as active, bits 1 to 16
     * and 17 to 22 hold the name-to-string helper's state, bits 23 to 24 the not-found profile and
     * bits 25 to 26 the respond-to-missing profile.
     */
    private static final InlineSupport.StateField STATE0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state0");
    /**
     * subUpdater(1, 16) gives the helper bits 1 through 16, and subUpdater(17, 6) gives it bits 17
     * through 22, so neither range overlaps bit 0 or the profile bits above it.
     */
    private static final NameToJavaStringNode INLINED_NAME_TO_JAVA_STRING_NODE_ = NameToJavaStringNodeGen.inline(InlineSupport.InlineTarget.create(NameToJavaStringNode.class, STATE0_UPDATER.subUpdater(1, 16), STATE0_UPDATER.subUpdater(17, 6), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "nameToJavaStringNodeField2", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "nameToJavaStringNodeField3", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "nameToJavaStringNodeField4", Node.class)));
    private static final InlineSupport.StateField STATE1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state1");
    /**
     * state1 belongs to inlined helpers alone: bits 0 to 11 go to the symbol conversion and bits
     * 12 to 27 to the boolean cast.
     */
    private static final ToSymbolNode INLINED_TO_SYMBOL_NODE_ = ToSymbolNodeGen.inline(InlineSupport.InlineTarget.create(ToSymbolNode.class, STATE1_UPDATER.subUpdater(0, 12), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "toSymbolNodeField1", Object.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "toSymbolNodeField2", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "toSymbolNodeField3", Node.class)));
    private static final BooleanCastNode INLINED_BOOLEAN_CAST_NODE_ = BooleanCastNodeGen.inline(InlineSupport.InlineTarget.create(BooleanCastNode.class, STATE1_UPDATER.subUpdater(12, 16), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "booleanCastNodeField1", Node.class)));
    /**
     * Each condition profile takes two bits; its branch statistics are stored in state0, so this
     * node owns no profile objects.
     */
    private static final InlinedConditionProfile INLINED_NOT_FOUND_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE0_UPDATER.subUpdater(23, 2)));
    private static final InlinedConditionProfile INLINED_RESPOND_TO_MISSING_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE0_UPDATER.subUpdater(25, 2)));
    /**
     * Single shared instance returned by getUncached.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Uncached variant, marked unadoptable and non-replaceable so one instance can serve any
     * caller; it needs no state fields.
     */
    @GeneratedBy(GetMethodObjectNode.class)
    @DenyReplace
    private static final class Uncached extends GetMethodObjectNode implements UnadoptableNode {

        /**
         * Each call leaves compiled code and passes freshly fetched uncached helpers, so nothing
         * is profiled or specialized here.
         */
        @Override
        public RubyMethod execute(Frame frame, Object object, Object name, DispatchConfiguration config) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return getMethodObject(frame, object, name, config, NameToJavaStringNodeGen.getUncached(), LookupMethodOnSelfNodeGen.getUncached(), ToSymbolNodeGen.getUncached(), DispatchNode.getUncached(), BooleanCastNodeGen.getUncached(), InlinedConditionProfile.getUncached(), InlinedConditionProfile.getUncached(), LogicalClassNode.getUncached());
        }
    }

    /**
     * Marked CompilationFinal, so compiled code treats the value as constant; any change must come
     * after transferToInterpreterAndInvalidate.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state0;
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state1;
    @Child @InlineSupport.UnsafeAccessedField private Node nameToJavaStringNodeField2;
    @Child @InlineSupport.UnsafeAccessedField private Node nameToJavaStringNodeField3;
    @Child @InlineSupport.UnsafeAccessedField private Node nameToJavaStringNodeField4;
    /**
     * Null until executeAndSpecialize runs; execute also checks it for null before use.
     */
    @Child private LookupMethodOnSelfNode lookupMethodNode;
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object toSymbolNodeField1;
    @Child @InlineSupport.UnsafeAccessedField private Node toSymbolNodeField2;
    @Child @InlineSupport.UnsafeAccessedField private Node toSymbolNodeField3;
    /**
     * Dispatch node handed to getMethodObject, where its result passes through the inlined boolean
     * cast.
     */
    @Child private DispatchNode respondToMissingNode;
    @Child @InlineSupport.UnsafeAccessedField private Node booleanCastNodeField1;
    @Child private LogicalClassNode logicalClassNode;

    /**
     * Private; instances come from create.
     */
    private GetMethodObjectNodeGen() {
    }

    @Override
    public RubyMethod execute(Frame frame, Object object, Object name, DispatchConfiguration config) {
        int state_0_ = state0;
        // The bit alone is not trusted: each child field is also checked for null, and any miss
        // falls through to specialization.
        if ((state_0_ & 0b1) != 0 /* is specialization active */) {
            LookupMethodOnSelfNode lookupMethodNode__ = this.lookupMethodNode;
            if (lookupMethodNode__ != null) {
                DispatchNode respondToMissingNode__ = this.respondToMissingNode;
                if (respondToMissingNode__ != null) {
                    LogicalClassNode logicalClassNode__ = this.logicalClassNode;
                    if (logicalClassNode__ != null) {
                        return getMethodObject(frame, object, name, config, INLINED_NAME_TO_JAVA_STRING_NODE_, lookupMethodNode__, INLINED_TO_SYMBOL_NODE_, respondToMissingNode__, INLINED_BOOLEAN_CAST_NODE_, INLINED_NOT_FOUND_PROFILE_, INLINED_RESPOND_TO_MISSING_PROFILE_, logicalClassNode__);
                    }
                }
            }
        }
        // Deoptimizes before specializing, because the code below writes CompilationFinal state
        // that compiled code assumes is fixed.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frame, object, name, config);
    }

    /**
     * Sets the active bit only after all three children exist, so a reader that sees the bit also
     * sees non-null fields. A second call here replaces the children with new ones.
     */
    private RubyMethod executeAndSpecialize(Frame frame, Object object, Object name, DispatchConfiguration config) {
        int state_0_ = state0;
        LookupMethodOnSelfNode lookupMethodNode__ = (LookupMethodOnSelfNode) insert((LookupMethodOnSelfNode.create()));
        // create is declared never to return null; a null value fails at once rather than leaving
        // a field that execute would read as uninitialized.
        Objects.requireNonNull(lookupMethodNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");

        // The fence orders the writes that build the new child before the write that publishes it
        // in the field, so no other thread can see a half-built node.
        VarHandle.storeStoreFence();
        lookupMethodNode = lookupMethodNode__;
        DispatchNode respondToMissingNode__ = (DispatchNode) insert((DispatchNode.create()));
        Objects.requireNonNull(respondToMissingNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");

        VarHandle.storeStoreFence();
        respondToMissingNode = respondToMissingNode__;
        LogicalClassNode logicalClassNode__ = (LogicalClassNode) insert((LogicalClassNode.create()));
        Objects.requireNonNull(logicalClassNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");

        VarHandle.storeStoreFence();
        logicalClassNode = logicalClassNode__;
        // Only bit 0 changes; the other bits of state0 belong to the inlined helpers and stay as
        // read.
        state_0_ = state_0_ | 0b1 /* add specialization active bit */;
        state0 = state_0_;
        // Uses the local copies rather than the fields, which have the same values but would need
        // reading again.
        return getMethodObject(frame, object, name, config, INLINED_NAME_TO_JAVA_STRING_NODE_, lookupMethodNode__, INLINED_TO_SYMBOL_NODE_, respondToMissingNode__, INLINED_BOOLEAN_CAST_NODE_, INLINED_NOT_FOUND_PROFILE_, INLINED_RESPOND_TO_MISSING_PROFILE_, logicalClassNode__);
    }

    /**
     * Each call builds a new cached node with no children and state0 at zero; the first execute
     * then specializes it.
     */
    @NeverDefault
    public static GetMethodObjectNode create() {
        return new GetMethodObjectNodeGen();
    }

    /**
     * Returns one shared node for callers without an adopted node, such as slow-path code.
     */
    @NeverDefault
    public static GetMethodObjectNode getUncached() {
        return UNCACHED;
    }
}
