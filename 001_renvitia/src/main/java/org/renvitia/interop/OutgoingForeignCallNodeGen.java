/*
 * Routes a call that Ruby code makes on a foreign object to one handler, chosen by the method
 * name, the argument count and the type of the first argument; handlers cover element and member
 * access, object_id, equal?, to_f, to_i, delete, send, operators and plain invoke. executeCall
 * tests each active handler's bit in state_ in a fixed order without locking and, on a miss,
 * executeAndSpecialize takes the node lock, checks the guards again, creates the children that
 * handler needs, sets its bit and runs it. Several handlers have a cached form bound to one
 * receiver's InteropLibrary and an uncached form that replaces it, recorded by a bit in exclude_
 * so the cached form is not built again. The nested Uncached classes apply the same selection on
 * every call from shared singletons that cache nothing. The nested operator node picks one of six
 * handlers by the receiver's interop kind, keeping per-receiver entries in linked child nodes up
 * to a cache limit.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.cast.NameToJavaStringNode;
import org.renvitia.core.cast.ToSymbolNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Holds no arguments of its own: all per-call data arrives through executeCall, and everything
 * cached lives in the fields below, filled lazily under the node lock by executeAndSpecialize. The
 * constructor is private, so instances come only from create(). A fresh node starts with state_
 * and exclude_ at 0, so its first call always reaches executeAndSpecialize.
 */
@GeneratedBy(OutgoingForeignCallNode.class)
public final class OutgoingForeignCallNodeGen extends OutgoingForeignCallNode {

    /**
     * One shared instance answers every getUncached() call. Its only field, a context reference,
     * is fixed when it is constructed, and it reports itself as not adoptable, so it is never
     * placed under a parent in a tree.
     */
    private static final Uncached UNCACHED = new Uncached();
    /**
     * Resolved once for the class. create(receiver) on it gives a cached library bound to that
     * receiver's dispatch, which is later checked with accepts; getUncached(receiver) gives a
     * library that is used without caching. The outer node and the nested operator node both use
     * this one factory.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * One bit per active handler, in the order executeCall tests them: 0x1 and 0x2 object_id, 0x4
     * to 0x20 element and member read and write, 0x40 call, 0x80 new, 0x100 __send__, 0x200 nil?,
     * 0x400 and 0x800 equal?, 0x1000 and 0x2000 delete, 0x4000 to 0x20000 to_f and to_i, 0x40000
     * bad arity, 0x80000 redirect, 0x100000 operator, 0x200000 to 0x800000 assignment, and
     * 0x1000000 to 0x4000000 read-or-invoke and invoke. It is volatile because the fast path reads
     * it without the lock.
     */
    @CompilerDirectives.CompilationFinal private volatile int state_;
    /**
     * Records handlers whose cached form has given way to the uncached one: 0x1 object_id, 0x2
     * equal?, 0x4 to_f, 0x8 to_i, 0x10 assignment, 0x20 read-or-invoke. Bits are only ever or-ed
     * in, never cleared, so once a bit is set executeAndSpecialize skips that cached form for the
     * rest of the node's life.
     */
    @CompilerDirectives.CompilationFinal private volatile int exclude_;
    /**
     * Holds the method name that the first specialization saw. Each specialization writes it only
     * while it is still null, so later ones leave it unchanged. The fast path compares arg1Value
     * with it by reference, so a hit needs the very String instance stored here; an equal but
     * distinct string misses and goes to the slow path.
     */
    @CompilerDirectives.CompilationFinal private String name;
    /**
     * Shared by __send__, both delete forms and the redirect form. Each creates it only when it is
     * still null, so whichever of these is specialized first supplies the one DispatchNode that
     * the others reuse.
     */
    @Node.Child private DispatchNode dispatch;
    /**
     * Filled on first need by executeAndSpecialize, before any handler that takes a RubyContext
     * sets its bit. Because an active bit for such a handler implies the field is set, the fast
     * path calls get() on it without a null check.
     */
    @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
    /**
     * Cached library for the one receiver seen when object_id was first specialized. The fast path
     * uses it only when accepts(arg0Value) holds, so a receiver with a different dispatch misses
     * and ends up with the uncached form.
     */
    @Node.Child private InteropLibrary objectId0_interop_;
    @CompilerDirectives.CompilationFinal private ConditionProfile objectId0_hasIdentityProfile_;
    @Node.Child private TranslateInteropExceptionNode objectId0_translateInteropException_;
    /**
     * The uncached object_id form keeps only its profile and its translation node. Its
     * InteropLibrary is fetched on each call with getUncached(receiver), so this form serves any
     * receiver.
     */
    @CompilerDirectives.CompilationFinal private ConditionProfile objectId1_hasIdentityProfile_;
    @Node.Child private TranslateInteropExceptionNode objectId1_translateInteropException_;
    /**
     * Each handler from here on keeps its own children, named after the handler. They are created
     * once, when the handler's bit is first set, and reused on every later hit. dispatch is the
     * one child that several handlers share.
     */
    @Node.Child private InteropNodes.ReadArrayElementNode readArrayElement_readNode_;
    @Node.Child private InteropNodes.ReadMemberNode readMember_readNode_;
    @Node.Child private InteropNodes.WriteArrayElementNode writeArrayElement_writeNode_;
    @Node.Child private InteropNodes.WriteMemberNode writeMember_writeNode_;
    @Node.Child private InteropNodes.ExecuteNode call_executeNode_;
    @Node.Child private InteropNodes.NewNode newOutgoing_newNode_;
    @Node.Child private NameToJavaStringNode sendOutgoing_nameToJavaString_;
    @Node.Child private InteropNodes.NullNode nil_nullNode_;
    /**
     * Two cached libraries, one for the receiver of equal? and one for its argument. The cached
     * form hits only when both still accept the current values, so a change of dispatch on either
     * side leads to the uncached form.
     */
    @Node.Child private InteropLibrary isEqual0_lhsInterop_;
    @Node.Child private InteropLibrary isEqual0_rhsInterop_;
    @Node.Child private InteropLibrary toF0_interop_;
    @Node.Child private TranslateInteropExceptionNode toF0_translateInteropException_;
    /**
     * BranchProfile for the to_f error path, created in the same step that sets bit 0x4000. The
     * uncached to_f form keeps its own profile in toF1_errorProfile_, so the two forms never share
     * profiling data.
     */
    @CompilerDirectives.CompilationFinal private BranchProfile toF0_errorProfile_;
    @Node.Child private TranslateInteropExceptionNode toF1_translateInteropException_;
    @CompilerDirectives.CompilationFinal private BranchProfile toF1_errorProfile_;
    @Node.Child private InteropLibrary toI0_interop_;
    @Node.Child private TranslateInteropExceptionNode toI0_translateInteropException_;
    @CompilerDirectives.CompilationFinal private BranchProfile toI0_errorProfile_;
    @Node.Child private TranslateInteropExceptionNode toI1_translateInteropException_;
    @CompilerDirectives.CompilationFinal private BranchProfile toI1_errorProfile_;
    /**
     * Arity that expectedArity(name) returned when the bad-arguments form was specialized. On each
     * fast-path hit badArity compares the call's arguments against this value, so expectedArity
     * runs only once per node.
     */
    @CompilerDirectives.CompilationFinal private int withBadArguments_cachedArity_;
    /**
     * Unlike most handlers, the redirect form guards on this field rather than on name. It is
     * written in the same locked step as the cached arity and the interop method name.
     */
    @CompilerDirectives.CompilationFinal private String redirectToTruffleInterop_cachedName_;
    @CompilerDirectives.CompilationFinal private int redirectToTruffleInterop_cachedArity_;
    /**
     * Result of specialToInteropMethod for the cached name. It is computed once, so the fast path
     * hands redirectToTruffleInterop a ready string with no mapping per call.
     */
    @CompilerDirectives.CompilationFinal private String redirectToTruffleInterop_interopMethodName_;
    @CompilerDirectives.CompilationFinal private ConditionProfile redirectToTruffleInterop_errorProfile_;
    /**
     * Child used for operator names. Its class, the nested
     * PrimitiveConversionForOperatorAndReDispatchOutgoingNodeGen below, chooses its own handler by
     * the receiver's interop kind on each call.
     */
    @Node.Child private PrimitiveConversionForOperatorAndReDispatchOutgoingNode operator_node_;
    /**
     * Property name that getPropertyFromName derived from the assignment method name at
     * specialization time. The uncached assignment form keeps its own copy in
     * assignment1_propertyName_.
     */
    @CompilerDirectives.CompilationFinal private String assignment0_propertyName_;
    @Node.Child private InteropLibrary assignment0_receivers_;
    @Node.Child private TranslateInteropExceptionNode assignment0_translateInteropException_;
    @CompilerDirectives.CompilationFinal private String assignment1_propertyName_;
    @Node.Child private TranslateInteropExceptionNode assignment1_translateInteropException_;
    /**
     * The cached read-or-invoke form keeps a symbol converter, an invoke node, a member read node,
     * a profile and a receiver library. The uncached form at bit 0x2000000 keeps the same nodes
     * except the library, which it fetches per call.
     */
    @Node.Child private ToSymbolNode readOrInvoke0_toSymbolNode_;
    @Node.Child private InteropNodes.InvokeNode readOrInvoke0_invokeNode_;
    @Node.Child private InteropNodes.ReadMemberNode readOrInvoke0_readNode_;
    @CompilerDirectives.CompilationFinal private ConditionProfile readOrInvoke0_invocable_;
    @Node.Child private InteropLibrary readOrInvoke0_receivers_;
    @Node.Child private ToSymbolNode readOrInvoke1_toSymbolNode_;
    @Node.Child private InteropNodes.InvokeNode readOrInvoke1_invokeNode_;
    @Node.Child private InteropNodes.ReadMemberNode readOrInvoke1_readNode_;
    @CompilerDirectives.CompilationFinal private ConditionProfile readOrInvoke1_invocable_;
    /**
     * Invoke node for the leftover names, those matched by no other handler, when one or more
     * arguments are present.
     */
    @Node.Child private InteropNodes.InvokeNode notOperatorOrAssignment_invokeNode_;

    /**
     * Private, so nodes are made only through create(). All fields start as null or zero, which
     * executeCall reads as having no active handler.
     */
    private OutgoingForeignCallNodeGen() {
    }

    /**
     * Fast path: tests each active handler's bit and guards in a fixed order, without the lock,
     * and runs the first handler that matches. A failed guard only moves on to the next bit. Only
     * when nothing matches does control leave compiled code for executeAndSpecialize. Order
     * matters where names overlap: for "[]" an integer index is tried before a symbol or string
     * key, and each cached form is tried before its uncached form.
     */
    @Override
    public Object executeCall(Object arg0Value, String arg1Value, Object[] arg2Value) {
        // Read once into a local, so every test below sees one consistent value even if another
        // thread specializes the node in the meantime.
        int state = state_;
        // A state of 0 means nothing has been specialized yet, as on the first call. Every test is
        // then skipped and the call goes straight to executeAndSpecialize.
        if (state != 0 /* is-active */) {
            // The cached library is first asked whether it accepts this receiver. The name test
            // after it is a reference comparison, so both the receiver's dispatch and the exact
            // cached String must match.
            if ((state & 0x1) != 0 /* is-state_0 objectId(Object, String, Object[], String, InteropLibrary, ConditionProfile, TranslateInteropExceptionNode) */ && objectId0_interop_.accepts(arg0Value) && (((arg1Value == name)))) {
                // Assertions run only with -ea. They restate the name condition that
                // executeAndSpecialize checked with equals when it set the bit.
                assert name.equals("object_id") || name.equals("__id__");
                // The argument count is checked inside the block. object_id with one argument, for
                // example, skips this form and continues down the chain to later handlers.
                if ((arg2Value.length == 0)) {
                    return objectId(arg0Value, arg1Value, arg2Value, this.name, this.objectId0_interop_, this.objectId0_hasIdentityProfile_, this.objectId0_translateInteropException_);
                }
            }
            // The uncached object_id form has no accepts test, so it matches any receiver. Its
            // work runs in objectId1Boundary, which keeps the uncached library calls outside
            // compiled code.
            if ((state & 0x2) != 0 /* is-state_0 objectId(Object, String, Object[], String, InteropLibrary, ConditionProfile, TranslateInteropExceptionNode) */ && (((arg1Value == name)))) {
                assert name.equals("object_id") || name.equals("__id__");
                if ((arg2Value.length == 0)) {
                    return objectId1Boundary(state, arg0Value, arg1Value, arg2Value);
                }
            }
            // Both "[]" forms need exactly one argument. An integer index selects readArrayElement
            // here, and a Ruby symbol or string selects readMember below. A key of any other type
            // matches neither of them.
            if ((state & 0x4) != 0 /* is-state_0 readArrayElement(Object, String, Object[], String, InteropNodes.ReadArrayElementNode) */ && (((arg1Value == name)))) {
                assert name.equals("[]");
                if ((arg2Value.length == 1) && (RubyGuards.isBasicInteger(first(arg2Value)))) {
                    return readArrayElement(arg0Value, arg1Value, arg2Value, this.name, this.readArrayElement_readNode_);
                }
            }
            if ((state & 0x8) != 0 /* is-state_0 readMember(Object, String, Object[], String, InteropNodes.ReadMemberNode) */ && (((arg1Value == name)))) {
                assert name.equals("[]");
                if ((arg2Value.length == 1) && (RubyGuards.isRubySymbolOrString(first(arg2Value)))) {
                    return readMember(arg0Value, arg1Value, arg2Value, this.name, this.readMember_readNode_);
                }
            }
            // Element and member writes take two arguments, the index or key and the value. They
            // are told apart by the type of the first argument, just as the reads are.
            if ((state & 0x10) != 0 /* is-state_0 writeArrayElement(Object, String, Object[], String, InteropNodes.WriteArrayElementNode) */ && (((arg1Value == name)))) {
                assert name.equals("[]=");
                if ((arg2Value.length == 2) && (RubyGuards.isBasicInteger(first(arg2Value)))) {
                    return writeArrayElement(arg0Value, arg1Value, arg2Value, this.name, this.writeArrayElement_writeNode_);
                }
            }
            if ((state & 0x20) != 0 /* is-state_0 writeMember(Object, String, Object[], String, InteropNodes.WriteMemberNode) */ && (((arg1Value == name)))) {
                assert name.equals("[]=");
                if ((arg2Value.length == 2) && (RubyGuards.isRubySymbolOrString(first(arg2Value)))) {
                    return writeMember(arg0Value, arg1Value, arg2Value, this.name, this.writeMember_writeNode_);
                }
            }
            // call and new have no argument-count guard. Any number of arguments, including none,
            // is passed through to the handler.
            if ((state & 0x40) != 0 /* is-state_0 call(Object, String, Object[], String, InteropNodes.ExecuteNode) */ && (((arg1Value == name)))) {
                assert name.equals("call");
                return call(arg0Value, arg1Value, arg2Value, this.name, this.call_executeNode_);
            }
            if ((state & 0x80) != 0 /* is-state_0 newOutgoing(Object, String, Object[], String, InteropNodes.NewNode) */ && (((arg1Value == name)))) {
                assert name.equals("new");
                return newOutgoing(arg0Value, arg1Value, arg2Value, this.name, this.newOutgoing_newNode_);
            }
            // __send__ needs at least one argument, which sendOutgoing receives together with the
            // shared dispatch node and a NameToJavaStringNode. With no arguments it does not match
            // here.
            if ((state & 0x100) != 0 /* is-state_0 sendOutgoing(Object, String, Object[], String, DispatchNode, NameToJavaStringNode) */ && (((arg1Value == name)))) {
                assert name.equals("__send__");
                if ((arg2Value.length >= 1)) {
                    return sendOutgoing(arg0Value, arg1Value, arg2Value, this.name, this.dispatch, this.sendOutgoing_nameToJavaString_);
                }
            }
            // nil? matches only with no arguments. Its NullNode child was created when bit 0x200
            // was set.
            if ((state & 0x200) != 0 /* is-state_0 nil(Object, String, Object[], String, InteropNodes.NullNode) */ && (((arg1Value == name)))) {
                assert name.equals("nil?");
                if ((arg2Value.length == 0)) {
                    return nil(arg0Value, arg1Value, arg2Value, this.name, this.nil_nullNode_);
                }
            }
            // The cached form hits only when both cached libraries accept their values, the
            // receiver and the first argument. If either dispatch has changed since
            // specialization, the uncached form at 0x800 is tried next.
            if ((state & 0x400) != 0 /* is-state_0 isEqual(Object, String, Object[], String, InteropLibrary, InteropLibrary) */ && this.isEqual0_lhsInterop_.accepts(arg0Value) && this.isEqual0_rhsInterop_.accepts((first(arg2Value))) && (((arg1Value == name)))) {
                assert name.equals("equal?");
                if ((arg2Value.length == 1)) {
                    return isEqual(arg0Value, arg1Value, arg2Value, this.name, this.isEqual0_lhsInterop_, this.isEqual0_rhsInterop_);
                }
            }
            if ((state & 0x800) != 0 /* is-state_0 isEqual(Object, String, Object[], String, InteropLibrary, InteropLibrary) */ && (((arg1Value == name)))) {
                assert name.equals("equal?");
                if ((arg2Value.length == 1)) {
                    return isEqual1Boundary(state, arg0Value, arg1Value, arg2Value);
                }
            }
            // delete with an integer selects the element form, and delete with a symbol or string
            // selects the member form, mirroring "[]". Both fetch the RubyContext through the
            // reference cached during specialization and share the dispatch node.
            if ((state & 0x1000) != 0 /* is-state_0 deleteArrayElement(Object, String, Object[], String, RubyContext, DispatchNode) */ && (((arg1Value == name)))) {
                assert name.equals("delete");
                if ((arg2Value.length == 1) && (RubyGuards.isBasicInteger(first(arg2Value)))) {
                    // The reference is non-null here because executeAndSpecialize stores it before
                    // it sets bit 0x1000.
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    RubyContext deleteArrayElement_context__ = (RubyContext) rubyLanguageContextReference__.get();
                    return deleteArrayElement(arg0Value, arg1Value, arg2Value, this.name, deleteArrayElement_context__, this.dispatch);
                }
            }
            if ((state & 0x2000) != 0 /* is-state_0 deleteMember(Object, String, Object[], String, RubyContext, DispatchNode) */ && (((arg1Value == name)))) {
                assert name.equals("delete");
                if ((arg2Value.length == 1) && (RubyGuards.isRubySymbolOrString(first(arg2Value)))) {
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                    RubyContext deleteMember_context__ = (RubyContext) rubyLanguageContextReference__1.get();
                    return deleteMember(arg0Value, arg1Value, arg2Value, this.name, deleteMember_context__, this.dispatch);
                }
            }
            // to_f and to_i each have a cached form bound to one receiver library and an uncached
            // form. The cached one is tested first and needs accepts to hold.
            if ((state & 0x4000) != 0 /* is-state_0 toF(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */ && this.toF0_interop_.accepts(arg0Value) && (((arg1Value == name)))) {
                assert name.equals("to_f");
                if ((arg2Value.length == 0)) {
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__2 = this.rubyLanguageContextReference_;
                    RubyContext toF0_context__ = (RubyContext) rubyLanguageContextReference__2.get();
                    return toF(arg0Value, arg1Value, arg2Value, this.name, this.toF0_interop_, this.toF0_translateInteropException_, toF0_context__, this.toF0_errorProfile_);
                }
            }
            if ((state & 0x8000) != 0 /* is-state_0 toF(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */ && (((arg1Value == name)))) {
                assert name.equals("to_f");
                if ((arg2Value.length == 0)) {
                    return toF1Boundary(state, arg0Value, arg1Value, arg2Value);
                }
            }
            if ((state & 0x10000) != 0 /* is-state_0 toI(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */ && this.toI0_interop_.accepts(arg0Value) && (((arg1Value == name)))) {
                assert name.equals("to_i");
                if ((arg2Value.length == 0)) {
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__4 = this.rubyLanguageContextReference_;
                    RubyContext toI0_context__ = (RubyContext) rubyLanguageContextReference__4.get();
                    return toI(arg0Value, arg1Value, arg2Value, this.name, this.toI0_interop_, this.toI0_translateInteropException_, toI0_context__, this.toI0_errorProfile_);
                }
            }
            if ((state & 0x20000) != 0 /* is-state_0 toI(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */ && (((arg1Value == name)))) {
                assert name.equals("to_i");
                if ((arg2Value.length == 0)) {
                    return toI1Boundary(state, arg0Value, arg1Value, arg2Value);
                }
            }
            // Matches only when badArity reports a mismatch between the arguments and the cached
            // arity. Calls with a count that badArity does not reject skip this form and continue
            // to later handlers.
            if ((state & 0x40000) != 0 /* is-state_0 withBadArguments(Object, String, Object[], String, int, RubyContext) */ && (((arg1Value == name)))) {
                assert canHaveBadArguments(name);
                if ((badArity(arg2Value, this.withBadArguments_cachedArity_, this.name))) {
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__6 = this.rubyLanguageContextReference_;
                    RubyContext withBadArguments_context__ = (RubyContext) rubyLanguageContextReference__6.get();
                    return withBadArguments(arg0Value, arg1Value, arg2Value, this.name, this.withBadArguments_cachedArity_, withBadArguments_context__);
                }
            }
            // Matched on the name and on the argument count against the arity cached from
            // expectedArity(name). The name was tested with isRedirectToTruffleInterop when the
            // bit was set.
            if ((state & 0x80000) != 0 /* is-state_0 redirectToTruffleInterop(Object, String, Object[], String, int, String, RubyContext, DispatchNode, ConditionProfile) */ && (((arg1Value == this.redirectToTruffleInterop_cachedName_)))) {
                assert isRedirectToTruffleInterop(this.redirectToTruffleInterop_cachedName_);
                if (arg2Value.length == this.redirectToTruffleInterop_cachedArity_) {
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__7 = this.rubyLanguageContextReference_;
                    RubyContext redirectToTruffleInterop_context__ = (RubyContext) rubyLanguageContextReference__7.get();
                    // The arity and interop method name passed here were fixed at specialization,
                    // so no name mapping is done per call.
                    return redirectToTruffleInterop(arg0Value, arg1Value, arg2Value, this.name, this.redirectToTruffleInterop_cachedArity_, this.redirectToTruffleInterop_interopMethodName_, redirectToTruffleInterop_context__, this.dispatch, this.redirectToTruffleInterop_errorProfile_);
                }
            }
            // Any argument count is accepted for an operator name. operator receives the
            // operator_node_ child, which picks its handler by the receiver's interop kind.
            if ((state & 0x100000) != 0 /* is-state_0 operator(Object, String, Object[], String, PrimitiveConversionForOperatorAndReDispatchOutgoingNode) */ && (((arg1Value == name)))) {
                assert isOperatorMethod(name);
                return operator(arg0Value, arg1Value, arg2Value, this.name, this.operator_node_);
            }
            // An assignment name with anything other than exactly one argument goes to
            // assignmentBadArgs. With exactly one argument it reaches the assignment forms below,
            // so the two are split purely on the count.
            if ((state & 0x200000) != 0 /* is-state_0 assignmentBadArgs(Object, String, Object[], String, RubyContext) */ && (((arg1Value == name)))) {
                assert !isOperatorMethod(name);
                assert isAssignmentMethod(name);
                if ((arg2Value.length != 1)) {
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__8 = this.rubyLanguageContextReference_;
                    RubyContext assignmentBadArgs_context__ = (RubyContext) rubyLanguageContextReference__8.get();
                    return assignmentBadArgs(arg0Value, arg1Value, arg2Value, this.name, assignmentBadArgs_context__);
                }
            }
            // Cached assignment form. It needs the receiver library to accept the receiver, and it
            // uses the property name derived at specialization.
            if ((state & 0x400000) != 0 /* is-state_0 assignment(Object, String, Object[], String, String, InteropLibrary, TranslateInteropExceptionNode) */ && this.assignment0_receivers_.accepts(arg0Value) && (((arg1Value == name)))) {
                assert !isOperatorMethod(name);
                assert isAssignmentMethod(name);
                if ((arg2Value.length == 1)) {
                    return assignment(arg0Value, arg1Value, arg2Value, this.name, this.assignment0_propertyName_, this.assignment0_receivers_, this.assignment0_translateInteropException_);
                }
            }
            if ((state & 0x800000) != 0 /* is-state_0 assignment(Object, String, Object[], String, String, InteropLibrary, TranslateInteropExceptionNode) */ && (((arg1Value == name)))) {
                assert !isOperatorMethod(name);
                assert isAssignmentMethod(name);
                if ((arg2Value.length == 1)) {
                    return assignment1Boundary(state, arg0Value, arg1Value, arg2Value);
                }
            }
            // The ten assertions restate the exclusion list that executeAndSpecialize checked:
            // none of the special names, and no redirect, operator or assignment name.
            // readOrInvoke takes such a name with no arguments and notOperatorOrAssignment takes
            // it with one or more, so between them they cover every remaining name.
            if ((state & 0x1000000) != 0 /* is-state_0 readOrInvoke(Object, String, Object[], String, ToSymbolNode, InteropNodes.InvokeNode, InteropNodes.ReadMemberNode, ConditionProfile, InteropLibrary) */ && this.readOrInvoke0_receivers_.accepts(arg0Value) && (((arg1Value == name)))) {
                assert (!((name.equals("[]"))));
                assert (!((name.equals("[]="))));
                assert (!((name.equals("call"))));
                assert (!((name.equals("new"))));
                assert (!((name.equals("__send__"))));
                assert (!((name.equals("nil?"))));
                assert (!((name.equals("equal?"))));
                assert (!(isRedirectToTruffleInterop(name)));
                assert (!(isOperatorMethod(name)));
                assert (!(isAssignmentMethod(name)));
                if ((arg2Value.length == 0)) {
                    return readOrInvoke(arg0Value, arg1Value, arg2Value, this.name, this.readOrInvoke0_toSymbolNode_, this.readOrInvoke0_invokeNode_, this.readOrInvoke0_readNode_, this.readOrInvoke0_invocable_, this.readOrInvoke0_receivers_);
                }
            }
            if ((state & 0x2000000) != 0 /* is-state_0 readOrInvoke(Object, String, Object[], String, ToSymbolNode, InteropNodes.InvokeNode, InteropNodes.ReadMemberNode, ConditionProfile, InteropLibrary) */ && (((arg1Value == name)))) {
                assert (!((name.equals("[]"))));
                assert (!((name.equals("[]="))));
                assert (!((name.equals("call"))));
                assert (!((name.equals("new"))));
                assert (!((name.equals("__send__"))));
                assert (!((name.equals("nil?"))));
                assert (!((name.equals("equal?"))));
                assert (!(isRedirectToTruffleInterop(name)));
                assert (!(isOperatorMethod(name)));
                assert (!(isAssignmentMethod(name)));
                if ((arg2Value.length == 0)) {
                    return readOrInvoke1Boundary(state, arg0Value, arg1Value, arg2Value);
                }
            }
            if ((state & 0x4000000) != 0 /* is-state_0 notOperatorOrAssignment(Object, String, Object[], String, InteropNodes.InvokeNode) */ && (((arg1Value == name)))) {
                assert (!((name.equals("[]"))));
                assert (!((name.equals("[]="))));
                assert (!((name.equals("call"))));
                assert (!((name.equals("new"))));
                assert (!((name.equals("__send__"))));
                assert (!((name.equals("nil?"))));
                assert (!((name.equals("equal?"))));
                assert (!(isRedirectToTruffleInterop(name)));
                assert (!(isOperatorMethod(name)));
                assert (!(isAssignmentMethod(name)));
                // The complement of the readOrInvoke count test: the same leftover names with at
                // least one argument go to the invoke node.
                if ((arg2Value.length != 0)) {
                    return notOperatorOrAssignment(arg0Value, arg1Value, arg2Value, this.name, this.notOperatorOrAssignment_invokeNode_);
                }
            }
        }
        // Nothing matched, so compiled code built on the current state_ is discarded before the
        // state changes. executeAndSpecialize then runs in the interpreter.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0Value, arg1Value, arg2Value);
    }

    /**
     * Runs the uncached object_id form as a boundary, so partial evaluation does not inline the
     * per-call library lookup or anything objectId does with it.
     */
    @CompilerDirectives.TruffleBoundary
    private Object objectId1Boundary(int state, Object arg0Value, String arg1Value, Object[] arg2Value) {
        // Sets this node as the current encapsulating node for the duration of the call, so
        // uncached library calls made inside see it as their location. The previous value is put
        // back in finally, even if objectId throws.
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
            InteropLibrary objectId1_interop__ = INTEROP_LIBRARY_.getUncached(arg0Value);
            return objectId(arg0Value, arg1Value, arg2Value, this.name, objectId1_interop__, this.objectId1_hasIdentityProfile_, this.objectId1_translateInteropException_);
        } finally {
            encapsulating_.set(prev_);
        }
    }

    /**
     * Follows the same pattern as objectId1Boundary, but with two uncached libraries, one for the
     * receiver and one for the first argument of equal?.
     */
    @CompilerDirectives.TruffleBoundary
    private Object isEqual1Boundary(int state, Object arg0Value, String arg1Value, Object[] arg2Value) {
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
            InteropLibrary isEqual1_lhsInterop__ = INTEROP_LIBRARY_.getUncached(arg0Value);
            InteropLibrary isEqual1_rhsInterop__ = INTEROP_LIBRARY_.getUncached((first(arg2Value)));
            return isEqual(arg0Value, arg1Value, arg2Value, this.name, isEqual1_lhsInterop__, isEqual1_rhsInterop__);
        } finally {
            encapsulating_.set(prev_);
        }
    }

    /**
     * Uncached to_f. The library is fetched per call, while the translation node, context
     * reference and error profile are the ones created when bit 0x8000 was set.
     */
    @CompilerDirectives.TruffleBoundary
    private Object toF1Boundary(int state, Object arg0Value, String arg1Value, Object[] arg2Value) {
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
            InteropLibrary toF1_interop__ = INTEROP_LIBRARY_.getUncached(arg0Value);
            TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__3 = this.rubyLanguageContextReference_;
            RubyContext toF1_context__ = (RubyContext) rubyLanguageContextReference__3.get();
            return toF(arg0Value, arg1Value, arg2Value, this.name, toF1_interop__, this.toF1_translateInteropException_, toF1_context__, this.toF1_errorProfile_);
        } finally {
            encapsulating_.set(prev_);
        }
    }

    /**
     * Uncached to_i, built exactly like toF1Boundary but over the to_i fields.
     */
    @CompilerDirectives.TruffleBoundary
    private Object toI1Boundary(int state, Object arg0Value, String arg1Value, Object[] arg2Value) {
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
            InteropLibrary toI1_interop__ = INTEROP_LIBRARY_.getUncached(arg0Value);
            TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__5 = this.rubyLanguageContextReference_;
            RubyContext toI1_context__ = (RubyContext) rubyLanguageContextReference__5.get();
            return toI(arg0Value, arg1Value, arg2Value, this.name, toI1_interop__, this.toI1_translateInteropException_, toI1_context__, this.toI1_errorProfile_);
        } finally {
            encapsulating_.set(prev_);
        }
    }

    /**
     * Uncached assignment. The property name is still the cached one, since it depends only on the
     * method name, while the library comes from the current receiver.
     */
    @CompilerDirectives.TruffleBoundary
    private Object assignment1Boundary(int state, Object arg0Value, String arg1Value, Object[] arg2Value) {
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
            InteropLibrary assignment1_receivers__ = INTEROP_LIBRARY_.getUncached(arg0Value);
            return assignment(arg0Value, arg1Value, arg2Value, this.name, this.assignment1_propertyName_, assignment1_receivers__, this.assignment1_translateInteropException_);
        } finally {
            encapsulating_.set(prev_);
        }
    }

    /**
     * Uncached read-or-invoke. Only the receiver library is fetched per call; the other four nodes
     * are children created when bit 0x2000000 was set.
     */
    @CompilerDirectives.TruffleBoundary
    private Object readOrInvoke1Boundary(int state, Object arg0Value, String arg1Value, Object[] arg2Value) {
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
            InteropLibrary readOrInvoke1_receivers__ = INTEROP_LIBRARY_.getUncached(arg0Value);
            return readOrInvoke(arg0Value, arg1Value, arg2Value, this.name, this.readOrInvoke1_toSymbolNode_, this.readOrInvoke1_invokeNode_, this.readOrInvoke1_readNode_, this.readOrInvoke1_invocable_, readOrInvoke1_receivers__);
        } finally {
            encapsulating_.set(prev_);
        }
    }

    /**
     * Slow path: walks the handlers in the same order as executeCall while holding the node lock.
     * For each handler it either finds it already active and matching, or checks its guard with
     * equals, creates its children and profiles, sets its bit and runs it. The lock is released
     * before any handler body runs, and hasLock tells the finally block whether it still has to
     * release it. If no handler matches, UnsupportedSpecializationException is thrown with the
     * three argument values.
     */
    private Object executeAndSpecialize(Object arg0Value, String arg1Value, Object[] arg2Value) {
        // getLock returns the lock shared by the node's tree, so specializations of different
        // nodes in one tree are serialized.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        // state_ and exclude_ are reread after the lock is taken, because another thread may have
        // specialized between the fast-path miss and this point. The locals are updated as bits
        // change and written back before each return.
        int state = state_;
        int exclude = exclude_;
        try {
            // The cached object_id form is considered only while exclude bit 0x1 is clear. Once
            // the uncached form has taken over, this whole block is skipped.
            if ((exclude & 0x1) == 0 /* is-not-exclude objectId(Object, String, Object[], String, InteropLibrary, ConditionProfile, TranslateInteropExceptionNode) */) {
                // The duplicate check repeats the fast-path test under the lock. If another thread
                // already activated a matching form, that form is reused rather than created a
                // second time.
                boolean ObjectId0_duplicateFound_ = false;
                if ((state & 0x1) != 0 /* is-state_0 objectId(Object, String, Object[], String, InteropLibrary, ConditionProfile, TranslateInteropExceptionNode) */ && this.objectId0_interop_.accepts(arg0Value) && (((arg1Value == name)))) {
                    assert name.equals("object_id") || name.equals("__id__");
                    if ((arg2Value.length == 0)) {
                        ObjectId0_duplicateFound_ = true;
                    }
                }
                if (!(ObjectId0_duplicateFound_)) {
                    String objectId0_cachedName__ = arg1Value;
                    // A cached form is created only while its bit is clear, so it holds a single
                    // receiver library. Example: a first call on receiver A sets 0x1. A later call
                    // on B, whose library A's does not accept, fails the duplicate check, and this
                    // add is refused because 0x1 is set, so control moves on to the uncached form
                    // below.
                    if ((objectId0_cachedName__.equals("object_id") || objectId0_cachedName__.equals("__id__")) && arg2Value.length == 0 && (state & 0x1) == 0 /* only-active is-not-state_0 objectId(Object, String, Object[], String, InteropLibrary, ConditionProfile, TranslateInteropExceptionNode) */) {
                        // This is the only place where a specialization may set name, and only
                        // while it is empty, which keeps the first cached name for the node's
                        // life.
                        if (name == null) {
                            this.name = objectId0_cachedName__;
                        }
                        // insert adopts the new library into this node's tree before the field is
                        // assigned, so it is a child when the fast path first uses it.
                        this.objectId0_interop_ = super.insert((INTEROP_LIBRARY_.create(arg0Value)));
                        this.objectId0_hasIdentityProfile_ = ConditionProfile.create();
                        this.objectId0_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                        state |= 0x1 /* add-state_0 objectId(Object, String, Object[], String, InteropLibrary, ConditionProfile, TranslateInteropExceptionNode) */;
                        // state_ is written after the children and profiles it guards. A thread
                        // that reads the volatile field and sees the bit therefore also sees those
                        // fields.
                        state_ = state;
                        ObjectId0_duplicateFound_ = true;
                    }
                }
                if (ObjectId0_duplicateFound_) {
                    // The lock is released before objectId runs. hasLock is cleared so that the
                    // outer finally does not unlock a second time.
                    lock.unlock();
                    hasLock = false;
                    return objectId(arg0Value, arg1Value, arg2Value, this.name, this.objectId0_interop_, this.objectId0_hasIdentityProfile_, this.objectId0_translateInteropException_);
                }
            }

            // Uncached object_id form. The library is fetched with getUncached inside the
            // encapsulating-node scope, as objectId1Boundary does on the fast path.
            InteropLibrary objectId1_interop__ = null;
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(this);
            try {
                boolean ObjectId1_duplicateFound_ = false;
                if ((state & 0x2) != 0 /* is-state_0 objectId(Object, String, Object[], String, InteropLibrary, ConditionProfile, TranslateInteropExceptionNode) */ && (((arg1Value == name)))) {
                    assert name.equals("object_id") || name.equals("__id__");
                    if ((arg2Value.length == 0)) {
                        ObjectId1_duplicateFound_ = true;
                        objectId1_interop__ = INTEROP_LIBRARY_.getUncached(arg0Value);
                    }
                }
                if (!(ObjectId1_duplicateFound_)) {
                    String objectId1_cachedName__ = arg1Value;
                    if ((objectId1_cachedName__.equals("object_id") || objectId1_cachedName__.equals("__id__")) && arg2Value.length == 0 && (state & 0x2) == 0 /* only-active is-not-state_0 objectId(Object, String, Object[], String, InteropLibrary, ConditionProfile, TranslateInteropExceptionNode) */) {
                        if (name == null) {
                            this.name = objectId1_cachedName__;
                        }
                        objectId1_interop__ = INTEROP_LIBRARY_.getUncached(arg0Value);
                        this.objectId1_hasIdentityProfile_ = ConditionProfile.create();
                        this.objectId1_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                        // Switching to the uncached form sets exclude bit 0x1, then clears state
                        // bit 0x1 with mask 0xfffffffe before setting 0x2. Example: a state of 0x1
                        // becomes 0x0 and then 0x2, so from then on the fast path never tests the
                        // cached library and the cached block above is skipped.
                        exclude |= 0x1 /* add-exclude objectId(Object, String, Object[], String, InteropLibrary, ConditionProfile, TranslateInteropExceptionNode) */;
                        exclude_ = exclude;
                        state = (state & 0xfffffffe) /* remove-state_0 objectId(Object, String, Object[], String, InteropLibrary, ConditionProfile, TranslateInteropExceptionNode) */;
                        state |= 0x2 /* add-state_0 objectId(Object, String, Object[], String, InteropLibrary, ConditionProfile, TranslateInteropExceptionNode) */;
                        state_ = state;
                        ObjectId1_duplicateFound_ = true;
                    }
                }
                if (ObjectId1_duplicateFound_) {
                    lock.unlock();
                    hasLock = false;
                    return objectId(arg0Value, arg1Value, arg2Value, this.name, objectId1_interop__, this.objectId1_hasIdentityProfile_, this.objectId1_translateInteropException_);
                }
            } finally {
                encapsulating_.set(prev_);
            }

            // Element read has no cached library, only a ReadArrayElementNode child. Its guard is
            // the name "[]", exactly one argument and an integer index.
            boolean ReadArrayElement_duplicateFound_ = false;
            if ((state & 0x4) != 0 /* is-state_0 readArrayElement(Object, String, Object[], String, InteropNodes.ReadArrayElementNode) */ && (((arg1Value == name)))) {
                assert name.equals("[]");
                if ((arg2Value.length == 1) && (RubyGuards.isBasicInteger(first(arg2Value)))) {
                    ReadArrayElement_duplicateFound_ = true;
                }
            }
            if (!(ReadArrayElement_duplicateFound_)) {
                String readArrayElement_cachedName__ = arg1Value;
                if (readArrayElement_cachedName__.equals("[]") && arg2Value.length == 1 && (RubyGuards.isBasicInteger(first(arg2Value))) && (state & 0x4) == 0 /* only-active is-not-state_0 readArrayElement(Object, String, Object[], String, InteropNodes.ReadArrayElementNode) */) {
                    if (name == null) {
                        this.name = readArrayElement_cachedName__;
                    }
                    // The read node is not tied to a receiver, so one insert serves every later
                    // call. For the same reason this handler has no uncached counterpart and no
                    // exclude bit.
                    this.readArrayElement_readNode_ = super.insert((InteropNodes.ReadArrayElementNode.create()));
                    state |= 0x4 /* add-state_0 readArrayElement(Object, String, Object[], String, InteropNodes.ReadArrayElementNode) */;
                    state_ = state;
                    ReadArrayElement_duplicateFound_ = true;
                }
            }
            if (ReadArrayElement_duplicateFound_) {
                lock.unlock();
                hasLock = false;
                return readArrayElement(arg0Value, arg1Value, arg2Value, this.name, this.readArrayElement_readNode_);
            }

            boolean ReadMember_duplicateFound_ = false;
            if ((state & 0x8) != 0 /* is-state_0 readMember(Object, String, Object[], String, InteropNodes.ReadMemberNode) */ && (((arg1Value == name)))) {
                assert name.equals("[]");
                if ((arg2Value.length == 1) && (RubyGuards.isRubySymbolOrString(first(arg2Value)))) {
                    ReadMember_duplicateFound_ = true;
                }
            }
            if (!(ReadMember_duplicateFound_)) {
                String readMember_cachedName__ = arg1Value;
                if (readMember_cachedName__.equals("[]") && arg2Value.length == 1 && (RubyGuards.isRubySymbolOrString(first(arg2Value))) && (state & 0x8) == 0 /* only-active is-not-state_0 readMember(Object, String, Object[], String, InteropNodes.ReadMemberNode) */) {
                    if (name == null) {
                        this.name = readMember_cachedName__;
                    }
                    this.readMember_readNode_ = super.insert((InteropNodes.ReadMemberNode.create()));
                    state |= 0x8 /* add-state_0 readMember(Object, String, Object[], String, InteropNodes.ReadMemberNode) */;
                    state_ = state;
                    ReadMember_duplicateFound_ = true;
                }
            }
            if (ReadMember_duplicateFound_) {
                lock.unlock();
                hasLock = false;
                return readMember(arg0Value, arg1Value, arg2Value, this.name, this.readMember_readNode_);
            }

            boolean WriteArrayElement_duplicateFound_ = false;
            if ((state & 0x10) != 0 /* is-state_0 writeArrayElement(Object, String, Object[], String, InteropNodes.WriteArrayElementNode) */ && (((arg1Value == name)))) {
                assert name.equals("[]=");
                if ((arg2Value.length == 2) && (RubyGuards.isBasicInteger(first(arg2Value)))) {
                    WriteArrayElement_duplicateFound_ = true;
                }
            }
            if (!(WriteArrayElement_duplicateFound_)) {
                String writeArrayElement_cachedName__ = arg1Value;
                if (writeArrayElement_cachedName__.equals("[]=") && arg2Value.length == 2 && (RubyGuards.isBasicInteger(first(arg2Value))) && (state & 0x10) == 0 /* only-active is-not-state_0 writeArrayElement(Object, String, Object[], String, InteropNodes.WriteArrayElementNode) */) {
                    if (name == null) {
                        this.name = writeArrayElement_cachedName__;
                    }
                    this.writeArrayElement_writeNode_ = super.insert((InteropNodes.WriteArrayElementNode.create()));
                    state |= 0x10 /* add-state_0 writeArrayElement(Object, String, Object[], String, InteropNodes.WriteArrayElementNode) */;
                    state_ = state;
                    WriteArrayElement_duplicateFound_ = true;
                }
            }
            if (WriteArrayElement_duplicateFound_) {
                lock.unlock();
                hasLock = false;
                return writeArrayElement(arg0Value, arg1Value, arg2Value, this.name, this.writeArrayElement_writeNode_);
            }

            boolean WriteMember_duplicateFound_ = false;
            if ((state & 0x20) != 0 /* is-state_0 writeMember(Object, String, Object[], String, InteropNodes.WriteMemberNode) */ && (((arg1Value == name)))) {
                assert name.equals("[]=");
                if ((arg2Value.length == 2) && (RubyGuards.isRubySymbolOrString(first(arg2Value)))) {
                    WriteMember_duplicateFound_ = true;
                }
            }
            if (!(WriteMember_duplicateFound_)) {
                String writeMember_cachedName__ = arg1Value;
                if (writeMember_cachedName__.equals("[]=") && arg2Value.length == 2 && (RubyGuards.isRubySymbolOrString(first(arg2Value))) && (state & 0x20) == 0 /* only-active is-not-state_0 writeMember(Object, String, Object[], String, InteropNodes.WriteMemberNode) */) {
                    if (name == null) {
                        this.name = writeMember_cachedName__;
                    }
                    this.writeMember_writeNode_ = super.insert((InteropNodes.WriteMemberNode.create()));
                    state |= 0x20 /* add-state_0 writeMember(Object, String, Object[], String, InteropNodes.WriteMemberNode) */;
                    state_ = state;
                    WriteMember_duplicateFound_ = true;
                }
            }
            if (WriteMember_duplicateFound_) {
                lock.unlock();
                hasLock = false;
                return writeMember(arg0Value, arg1Value, arg2Value, this.name, this.writeMember_writeNode_);
            }

            boolean Call_duplicateFound_ = false;
            if ((state & 0x40) != 0 /* is-state_0 call(Object, String, Object[], String, InteropNodes.ExecuteNode) */ && (((arg1Value == name)))) {
                assert name.equals("call");
                Call_duplicateFound_ = true;
            }
            if (!(Call_duplicateFound_)) {
                String call_cachedName__ = arg1Value;
                // call needs only its name to match. It is specialized on the first call with that
                // name, whatever the receiver or the arguments; new below follows the same rule.
                if (call_cachedName__.equals("call") && (state & 0x40) == 0 /* only-active is-not-state_0 call(Object, String, Object[], String, InteropNodes.ExecuteNode) */) {
                    if (name == null) {
                        this.name = call_cachedName__;
                    }
                    this.call_executeNode_ = super.insert((InteropNodes.ExecuteNode.create()));
                    state |= 0x40 /* add-state_0 call(Object, String, Object[], String, InteropNodes.ExecuteNode) */;
                    state_ = state;
                    Call_duplicateFound_ = true;
                }
            }
            if (Call_duplicateFound_) {
                lock.unlock();
                hasLock = false;
                return call(arg0Value, arg1Value, arg2Value, this.name, this.call_executeNode_);
            }

            boolean NewOutgoing_duplicateFound_ = false;
            if ((state & 0x80) != 0 /* is-state_0 newOutgoing(Object, String, Object[], String, InteropNodes.NewNode) */ && (((arg1Value == name)))) {
                assert name.equals("new");
                NewOutgoing_duplicateFound_ = true;
            }
            if (!(NewOutgoing_duplicateFound_)) {
                String newOutgoing_cachedName__ = arg1Value;
                if (newOutgoing_cachedName__.equals("new") && (state & 0x80) == 0 /* only-active is-not-state_0 newOutgoing(Object, String, Object[], String, InteropNodes.NewNode) */) {
                    if (name == null) {
                        this.name = newOutgoing_cachedName__;
                    }
                    this.newOutgoing_newNode_ = super.insert((InteropNodes.NewNode.create()));
                    state |= 0x80 /* add-state_0 newOutgoing(Object, String, Object[], String, InteropNodes.NewNode) */;
                    state_ = state;
                    NewOutgoing_duplicateFound_ = true;
                }
            }
            if (NewOutgoing_duplicateFound_) {
                lock.unlock();
                hasLock = false;
                return newOutgoing(arg0Value, arg1Value, arg2Value, this.name, this.newOutgoing_newNode_);
            }

            boolean SendOutgoing_duplicateFound_ = false;
            if ((state & 0x100) != 0 /* is-state_0 sendOutgoing(Object, String, Object[], String, DispatchNode, NameToJavaStringNode) */ && (((arg1Value == name)))) {
                assert name.equals("__send__");
                if ((arg2Value.length >= 1)) {
                    SendOutgoing_duplicateFound_ = true;
                }
            }
            if (!(SendOutgoing_duplicateFound_)) {
                String sendOutgoing_cachedName__ = arg1Value;
                // __send__ needs at least one argument. dispatch is created here only if no delete
                // or redirect form has already created it.
                if (sendOutgoing_cachedName__.equals("__send__") && arg2Value.length >= 1 && (state & 0x100) == 0 /* only-active is-not-state_0 sendOutgoing(Object, String, Object[], String, DispatchNode, NameToJavaStringNode) */) {
                    if (name == null) {
                        this.name = sendOutgoing_cachedName__;
                    }
                    if (dispatch == null) {
                        this.dispatch = super.insert((DispatchNode.create()));
                    }
                    this.sendOutgoing_nameToJavaString_ = super.insert((NameToJavaStringNode.create()));
                    state |= 0x100 /* add-state_0 sendOutgoing(Object, String, Object[], String, DispatchNode, NameToJavaStringNode) */;
                    state_ = state;
                    SendOutgoing_duplicateFound_ = true;
                }
            }
            if (SendOutgoing_duplicateFound_) {
                lock.unlock();
                hasLock = false;
                return sendOutgoing(arg0Value, arg1Value, arg2Value, this.name, this.dispatch, this.sendOutgoing_nameToJavaString_);
            }

            boolean Nil_duplicateFound_ = false;
            if ((state & 0x200) != 0 /* is-state_0 nil(Object, String, Object[], String, InteropNodes.NullNode) */ && (((arg1Value == name)))) {
                assert name.equals("nil?");
                if ((arg2Value.length == 0)) {
                    Nil_duplicateFound_ = true;
                }
            }
            if (!(Nil_duplicateFound_)) {
                String nil_cachedName__ = arg1Value;
                if (nil_cachedName__.equals("nil?") && arg2Value.length == 0 && (state & 0x200) == 0 /* only-active is-not-state_0 nil(Object, String, Object[], String, InteropNodes.NullNode) */) {
                    if (name == null) {
                        this.name = nil_cachedName__;
                    }
                    this.nil_nullNode_ = super.insert((InteropNodes.NullNode.create()));
                    state |= 0x200 /* add-state_0 nil(Object, String, Object[], String, InteropNodes.NullNode) */;
                    state_ = state;
                    Nil_duplicateFound_ = true;
                }
            }
            if (Nil_duplicateFound_) {
                lock.unlock();
                hasLock = false;
                return nil(arg0Value, arg1Value, arg2Value, this.name, this.nil_nullNode_);
            }

            // equal? keeps two cached libraries, so its cached form is bound to one pair of
            // dispatches. A second pair falls through to the uncached form below.
            if ((exclude & 0x2) == 0 /* is-not-exclude isEqual(Object, String, Object[], String, InteropLibrary, InteropLibrary) */) {
                boolean IsEqual0_duplicateFound_ = false;
                if ((state & 0x400) != 0 /* is-state_0 isEqual(Object, String, Object[], String, InteropLibrary, InteropLibrary) */ && this.isEqual0_lhsInterop_.accepts(arg0Value) && this.isEqual0_rhsInterop_.accepts((first(arg2Value))) && (((arg1Value == name)))) {
                    assert name.equals("equal?");
                    if ((arg2Value.length == 1)) {
                        IsEqual0_duplicateFound_ = true;
                    }
                }
                if (!(IsEqual0_duplicateFound_)) {
                    String isEqual0_cachedName__ = arg1Value;
                    if (isEqual0_cachedName__.equals("equal?") && arg2Value.length == 1 && (state & 0x400) == 0 /* only-active is-not-state_0 isEqual(Object, String, Object[], String, InteropLibrary, InteropLibrary) */) {
                        if (name == null) {
                            this.name = isEqual0_cachedName__;
                        }
                        // The argument library is created from the first argument, whose existence
                        // the guard has just ensured by requiring exactly one argument.
                        this.isEqual0_lhsInterop_ = super.insert((INTEROP_LIBRARY_.create(arg0Value)));
                        this.isEqual0_rhsInterop_ = super.insert((INTEROP_LIBRARY_.create((first(arg2Value)))));
                        state |= 0x400 /* add-state_0 isEqual(Object, String, Object[], String, InteropLibrary, InteropLibrary) */;
                        state_ = state;
                        IsEqual0_duplicateFound_ = true;
                    }
                }
                if (IsEqual0_duplicateFound_) {
                    lock.unlock();
                    hasLock = false;
                    return isEqual(arg0Value, arg1Value, arg2Value, this.name, this.isEqual0_lhsInterop_, this.isEqual0_rhsInterop_);
                }
            }

            InteropLibrary isEqual1_rhsInterop__ = null;
            InteropLibrary isEqual1_lhsInterop__ = null;
            EncapsulatingNodeReference encapsulating_1 = EncapsulatingNodeReference.getCurrent();
            Node prev_1 = encapsulating_1.set(this);
            try {
                boolean IsEqual1_duplicateFound_ = false;
                if ((state & 0x800) != 0 /* is-state_0 isEqual(Object, String, Object[], String, InteropLibrary, InteropLibrary) */ && (((arg1Value == name)))) {
                    assert name.equals("equal?");
                    if ((arg2Value.length == 1)) {
                        IsEqual1_duplicateFound_ = true;
                        isEqual1_lhsInterop__ = INTEROP_LIBRARY_.getUncached(arg0Value);
                        isEqual1_rhsInterop__ = INTEROP_LIBRARY_.getUncached((first(arg2Value)));
                    }
                }
                if (!(IsEqual1_duplicateFound_)) {
                    String isEqual1_cachedName__ = arg1Value;
                    if (isEqual1_cachedName__.equals("equal?") && arg2Value.length == 1 && (state & 0x800) == 0 /* only-active is-not-state_0 isEqual(Object, String, Object[], String, InteropLibrary, InteropLibrary) */) {
                        if (name == null) {
                            this.name = isEqual1_cachedName__;
                        }
                        isEqual1_lhsInterop__ = INTEROP_LIBRARY_.getUncached(arg0Value);
                        isEqual1_rhsInterop__ = INTEROP_LIBRARY_.getUncached((first(arg2Value)));
                        // Mask 0xfffffbff clears 0x400 before 0x800 is set, so a state of 0x400
                        // becomes 0x800. The two-library cached form is dropped for good, and
                        // exclude bit 0x2 keeps it from being built again.
                        exclude |= 0x2 /* add-exclude isEqual(Object, String, Object[], String, InteropLibrary, InteropLibrary) */;
                        exclude_ = exclude;
                        state = (state & 0xfffffbff) /* remove-state_0 isEqual(Object, String, Object[], String, InteropLibrary, InteropLibrary) */;
                        state |= 0x800 /* add-state_0 isEqual(Object, String, Object[], String, InteropLibrary, InteropLibrary) */;
                        state_ = state;
                        IsEqual1_duplicateFound_ = true;
                    }
                }
                if (IsEqual1_duplicateFound_) {
                    lock.unlock();
                    hasLock = false;
                    return isEqual(arg0Value, arg1Value, arg2Value, this.name, isEqual1_lhsInterop__, isEqual1_rhsInterop__);
                }
            } finally {
                encapsulating_1.set(prev_1);
            }

            // The context is kept in a local because it is fetched here, under the lock, and
            // handed to deleteArrayElement after the lock is released.
            RubyContext deleteArrayElement_context__ = null;
            boolean DeleteArrayElement_duplicateFound_ = false;
            if ((state & 0x1000) != 0 /* is-state_0 deleteArrayElement(Object, String, Object[], String, RubyContext, DispatchNode) */ && (((arg1Value == name)))) {
                assert name.equals("delete");
                if ((arg2Value.length == 1) && (RubyGuards.isBasicInteger(first(arg2Value)))) {
                    DeleteArrayElement_duplicateFound_ = true;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__9 = this.rubyLanguageContextReference_;
                    // The context reference is looked up on first need and stored in the field.
                    // Every handler that uses a context repeats this null check, so the order in
                    // which they are specialized does not matter.
                    if (rubyLanguageContextReference__9 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__9 = super.lookupContextReference(RubyLanguage.class);
                    }
                    deleteArrayElement_context__ = (RubyContext) rubyLanguageContextReference__9.get();
                }
            }
            if (!(DeleteArrayElement_duplicateFound_)) {
                String deleteArrayElement_cachedName__ = arg1Value;
                if (deleteArrayElement_cachedName__.equals("delete") && arg2Value.length == 1 && (RubyGuards.isBasicInteger(first(arg2Value))) && (state & 0x1000) == 0 /* only-active is-not-state_0 deleteArrayElement(Object, String, Object[], String, RubyContext, DispatchNode) */) {
                    if (name == null) {
                        this.name = deleteArrayElement_cachedName__;
                    }
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__10 = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__10 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__10 = super.lookupContextReference(RubyLanguage.class);
                    }
                    deleteArrayElement_context__ = (RubyContext) rubyLanguageContextReference__10.get();
                    if (dispatch == null) {
                        this.dispatch = super.insert((DispatchNode.create()));
                    }
                    state |= 0x1000 /* add-state_0 deleteArrayElement(Object, String, Object[], String, RubyContext, DispatchNode) */;
                    state_ = state;
                    DeleteArrayElement_duplicateFound_ = true;
                }
            }
            if (DeleteArrayElement_duplicateFound_) {
                lock.unlock();
                hasLock = false;
                return deleteArrayElement(arg0Value, arg1Value, arg2Value, this.name, deleteArrayElement_context__, this.dispatch);
            }

            RubyContext deleteMember_context__ = null;
            boolean DeleteMember_duplicateFound_ = false;
            if ((state & 0x2000) != 0 /* is-state_0 deleteMember(Object, String, Object[], String, RubyContext, DispatchNode) */ && (((arg1Value == name)))) {
                assert name.equals("delete");
                if ((arg2Value.length == 1) && (RubyGuards.isRubySymbolOrString(first(arg2Value)))) {
                    DeleteMember_duplicateFound_ = true;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__11 = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__11 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__11 = super.lookupContextReference(RubyLanguage.class);
                    }
                    deleteMember_context__ = (RubyContext) rubyLanguageContextReference__11.get();
                }
            }
            if (!(DeleteMember_duplicateFound_)) {
                String deleteMember_cachedName__ = arg1Value;
                // The member form differs from the element form only in requiring a symbol or
                // string, which keeps the two guards for "delete" disjoint.
                if (deleteMember_cachedName__.equals("delete") && arg2Value.length == 1 && (RubyGuards.isRubySymbolOrString(first(arg2Value))) && (state & 0x2000) == 0 /* only-active is-not-state_0 deleteMember(Object, String, Object[], String, RubyContext, DispatchNode) */) {
                    if (name == null) {
                        this.name = deleteMember_cachedName__;
                    }
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__12 = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__12 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__12 = super.lookupContextReference(RubyLanguage.class);
                    }
                    deleteMember_context__ = (RubyContext) rubyLanguageContextReference__12.get();
                    if (dispatch == null) {
                        this.dispatch = super.insert((DispatchNode.create()));
                    }
                    state |= 0x2000 /* add-state_0 deleteMember(Object, String, Object[], String, RubyContext, DispatchNode) */;
                    state_ = state;
                    DeleteMember_duplicateFound_ = true;
                }
            }
            if (DeleteMember_duplicateFound_) {
                lock.unlock();
                hasLock = false;
                return deleteMember(arg0Value, arg1Value, arg2Value, this.name, deleteMember_context__, this.dispatch);
            }

            RubyContext toF0_context__ = null;
            // to_f follows the object_id pattern: one cached library until a receiver with another
            // dispatch appears, then the uncached form with exclude bit 0x4.
            if ((exclude & 0x4) == 0 /* is-not-exclude toF(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */) {
                boolean ToF0_duplicateFound_ = false;
                if ((state & 0x4000) != 0 /* is-state_0 toF(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */ && this.toF0_interop_.accepts(arg0Value) && (((arg1Value == name)))) {
                    assert name.equals("to_f");
                    if ((arg2Value.length == 0)) {
                        ToF0_duplicateFound_ = true;
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__13 = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__13 == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__13 = super.lookupContextReference(RubyLanguage.class);
                        }
                        toF0_context__ = (RubyContext) rubyLanguageContextReference__13.get();
                    }
                }
                if (!(ToF0_duplicateFound_)) {
                    String toF0_cachedName__ = arg1Value;
                    if (toF0_cachedName__.equals("to_f") && arg2Value.length == 0 && (state & 0x4000) == 0 /* only-active is-not-state_0 toF(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */) {
                        if (name == null) {
                            this.name = toF0_cachedName__;
                        }
                        // The receiver library, translation node, context and error profile are
                        // all prepared before bit 0x4000 is set, so the fast path can pass them
                        // along without checks.
                        this.toF0_interop_ = super.insert((INTEROP_LIBRARY_.create(arg0Value)));
                        this.toF0_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__14 = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__14 == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__14 = super.lookupContextReference(RubyLanguage.class);
                        }
                        toF0_context__ = (RubyContext) rubyLanguageContextReference__14.get();
                        this.toF0_errorProfile_ = BranchProfile.create();
                        state |= 0x4000 /* add-state_0 toF(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */;
                        state_ = state;
                        ToF0_duplicateFound_ = true;
                    }
                }
                if (ToF0_duplicateFound_) {
                    lock.unlock();
                    hasLock = false;
                    return toF(arg0Value, arg1Value, arg2Value, this.name, this.toF0_interop_, this.toF0_translateInteropException_, toF0_context__, this.toF0_errorProfile_);
                }
            }

            RubyContext toF1_context__ = null;
            InteropLibrary toF1_interop__ = null;
            EncapsulatingNodeReference encapsulating_2 = EncapsulatingNodeReference.getCurrent();
            Node prev_2 = encapsulating_2.set(this);
            try {
                boolean ToF1_duplicateFound_ = false;
                if ((state & 0x8000) != 0 /* is-state_0 toF(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */ && (((arg1Value == name)))) {
                    assert name.equals("to_f");
                    if ((arg2Value.length == 0)) {
                        ToF1_duplicateFound_ = true;
                        toF1_interop__ = INTEROP_LIBRARY_.getUncached(arg0Value);
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__15 = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__15 == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__15 = super.lookupContextReference(RubyLanguage.class);
                        }
                        toF1_context__ = (RubyContext) rubyLanguageContextReference__15.get();
                    }
                }
                if (!(ToF1_duplicateFound_)) {
                    String toF1_cachedName__ = arg1Value;
                    if (toF1_cachedName__.equals("to_f") && arg2Value.length == 0 && (state & 0x8000) == 0 /* only-active is-not-state_0 toF(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */) {
                        if (name == null) {
                            this.name = toF1_cachedName__;
                        }
                        toF1_interop__ = INTEROP_LIBRARY_.getUncached(arg0Value);
                        this.toF1_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__16 = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__16 == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__16 = super.lookupContextReference(RubyLanguage.class);
                        }
                        toF1_context__ = (RubyContext) rubyLanguageContextReference__16.get();
                        this.toF1_errorProfile_ = BranchProfile.create();
                        // Mask 0xffffbfff clears 0x4000. For example, a state of 0x4000 becomes
                        // 0x8000 after this step, so only the uncached to_f form stays active.
                        exclude |= 0x4 /* add-exclude toF(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */;
                        exclude_ = exclude;
                        state = (state & 0xffffbfff) /* remove-state_0 toF(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */;
                        state |= 0x8000 /* add-state_0 toF(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */;
                        state_ = state;
                        ToF1_duplicateFound_ = true;
                    }
                }
                if (ToF1_duplicateFound_) {
                    lock.unlock();
                    hasLock = false;
                    return toF(arg0Value, arg1Value, arg2Value, this.name, toF1_interop__, this.toF1_translateInteropException_, toF1_context__, this.toF1_errorProfile_);
                }
            } finally {
                encapsulating_2.set(prev_2);
            }

            RubyContext toI0_context__ = null;
            // to_i mirrors to_f, using bits 0x10000 and 0x20000 and exclude bit 0x8.
            if ((exclude & 0x8) == 0 /* is-not-exclude toI(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */) {
                boolean ToI0_duplicateFound_ = false;
                if ((state & 0x10000) != 0 /* is-state_0 toI(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */ && this.toI0_interop_.accepts(arg0Value) && (((arg1Value == name)))) {
                    assert name.equals("to_i");
                    if ((arg2Value.length == 0)) {
                        ToI0_duplicateFound_ = true;
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__17 = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__17 == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__17 = super.lookupContextReference(RubyLanguage.class);
                        }
                        toI0_context__ = (RubyContext) rubyLanguageContextReference__17.get();
                    }
                }
                if (!(ToI0_duplicateFound_)) {
                    String toI0_cachedName__ = arg1Value;
                    if (toI0_cachedName__.equals("to_i") && arg2Value.length == 0 && (state & 0x10000) == 0 /* only-active is-not-state_0 toI(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */) {
                        if (name == null) {
                            this.name = toI0_cachedName__;
                        }
                        this.toI0_interop_ = super.insert((INTEROP_LIBRARY_.create(arg0Value)));
                        this.toI0_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__18 = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__18 == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__18 = super.lookupContextReference(RubyLanguage.class);
                        }
                        toI0_context__ = (RubyContext) rubyLanguageContextReference__18.get();
                        this.toI0_errorProfile_ = BranchProfile.create();
                        state |= 0x10000 /* add-state_0 toI(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */;
                        state_ = state;
                        ToI0_duplicateFound_ = true;
                    }
                }
                if (ToI0_duplicateFound_) {
                    lock.unlock();
                    hasLock = false;
                    return toI(arg0Value, arg1Value, arg2Value, this.name, this.toI0_interop_, this.toI0_translateInteropException_, toI0_context__, this.toI0_errorProfile_);
                }
            }

            RubyContext toI1_context__ = null;
            InteropLibrary toI1_interop__ = null;
            EncapsulatingNodeReference encapsulating_3 = EncapsulatingNodeReference.getCurrent();
            Node prev_3 = encapsulating_3.set(this);
            try {
                boolean ToI1_duplicateFound_ = false;
                if ((state & 0x20000) != 0 /* is-state_0 toI(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */ && (((arg1Value == name)))) {
                    assert name.equals("to_i");
                    if ((arg2Value.length == 0)) {
                        ToI1_duplicateFound_ = true;
                        toI1_interop__ = INTEROP_LIBRARY_.getUncached(arg0Value);
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__19 = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__19 == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__19 = super.lookupContextReference(RubyLanguage.class);
                        }
                        toI1_context__ = (RubyContext) rubyLanguageContextReference__19.get();
                    }
                }
                if (!(ToI1_duplicateFound_)) {
                    String toI1_cachedName__ = arg1Value;
                    if (toI1_cachedName__.equals("to_i") && arg2Value.length == 0 && (state & 0x20000) == 0 /* only-active is-not-state_0 toI(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */) {
                        if (name == null) {
                            this.name = toI1_cachedName__;
                        }
                        toI1_interop__ = INTEROP_LIBRARY_.getUncached(arg0Value);
                        this.toI1_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__20 = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__20 == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__20 = super.lookupContextReference(RubyLanguage.class);
                        }
                        toI1_context__ = (RubyContext) rubyLanguageContextReference__20.get();
                        this.toI1_errorProfile_ = BranchProfile.create();
                        exclude |= 0x8 /* add-exclude toI(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */;
                        exclude_ = exclude;
                        // Mask 0xfffeffff clears 0x10000, so at most one to_i form is active at a
                        // time.
                        state = (state & 0xfffeffff) /* remove-state_0 toI(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */;
                        state |= 0x20000 /* add-state_0 toI(Object, String, Object[], String, InteropLibrary, TranslateInteropExceptionNode, RubyContext, BranchProfile) */;
                        state_ = state;
                        ToI1_duplicateFound_ = true;
                    }
                }
                if (ToI1_duplicateFound_) {
                    lock.unlock();
                    hasLock = false;
                    return toI(arg0Value, arg1Value, arg2Value, this.name, toI1_interop__, this.toI1_translateInteropException_, toI1_context__, this.toI1_errorProfile_);
                }
            } finally {
                encapsulating_3.set(prev_3);
            }

            // Bad-arity handling: for a name that canHaveBadArguments accepts, expectedArity gives
            // the arity to compare against, and badArity decides whether this call's arguments
            // fall outside it.
            RubyContext withBadArguments_context__ = null;
            boolean WithBadArguments_duplicateFound_ = false;
            if ((state & 0x40000) != 0 /* is-state_0 withBadArguments(Object, String, Object[], String, int, RubyContext) */ && (((arg1Value == name)))) {
                assert canHaveBadArguments(name);
                if ((badArity(arg2Value, this.withBadArguments_cachedArity_, this.name))) {
                    WithBadArguments_duplicateFound_ = true;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__21 = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__21 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__21 = super.lookupContextReference(RubyLanguage.class);
                    }
                    withBadArguments_context__ = (RubyContext) rubyLanguageContextReference__21.get();
                }
            }
            if (!(WithBadArguments_duplicateFound_)) {
                String withBadArguments_cachedName__ = arg1Value;
                // expectedArity runs only after canHaveBadArguments accepts the name. Its result
                // is kept for the fast path only if this call really is reported as a bad arity
                // and the bit is still clear.
                if ((canHaveBadArguments(withBadArguments_cachedName__))) {
                    int withBadArguments_cachedArity__ = expectedArity(withBadArguments_cachedName__);
                    if ((badArity(arg2Value, withBadArguments_cachedArity__, withBadArguments_cachedName__)) && (state & 0x40000) == 0 /* only-active is-not-state_0 withBadArguments(Object, String, Object[], String, int, RubyContext) */) {
                        if (name == null) {
                            this.name = withBadArguments_cachedName__;
                        }
                        this.withBadArguments_cachedArity_ = withBadArguments_cachedArity__;
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__22 = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__22 == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__22 = super.lookupContextReference(RubyLanguage.class);
                        }
                        withBadArguments_context__ = (RubyContext) rubyLanguageContextReference__22.get();
                        state |= 0x40000 /* add-state_0 withBadArguments(Object, String, Object[], String, int, RubyContext) */;
                        state_ = state;
                        WithBadArguments_duplicateFound_ = true;
                    }
                }
            }
            if (WithBadArguments_duplicateFound_) {
                lock.unlock();
                hasLock = false;
                return withBadArguments(arg0Value, arg1Value, arg2Value, this.name, this.withBadArguments_cachedArity_, withBadArguments_context__);
            }

            // Redirect form: the name must satisfy isRedirectToTruffleInterop, and the argument
            // count must equal expectedArity(name) exactly. A call that canHaveBadArguments and
            // badArity flag has already been taken by the bad-arity form above.
            RubyContext redirectToTruffleInterop_context__ = null;
            boolean RedirectToTruffleInterop_duplicateFound_ = false;
            if ((state & 0x80000) != 0 /* is-state_0 redirectToTruffleInterop(Object, String, Object[], String, int, String, RubyContext, DispatchNode, ConditionProfile) */ && (((arg1Value == this.redirectToTruffleInterop_cachedName_)))) {
                assert isRedirectToTruffleInterop(this.redirectToTruffleInterop_cachedName_);
                // The duplicate check, like the fast path, compares the name and the argument
                // count against the cached arity.
                if (arg2Value.length == this.redirectToTruffleInterop_cachedArity_) {
                    RedirectToTruffleInterop_duplicateFound_ = true;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__23 = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__23 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__23 = super.lookupContextReference(RubyLanguage.class);
                    }
                    redirectToTruffleInterop_context__ = (RubyContext) rubyLanguageContextReference__23.get();
                }
            }
            if (!(RedirectToTruffleInterop_duplicateFound_)) {
                String redirectToTruffleInterop_cachedName__ = arg1Value;
                if (isRedirectToTruffleInterop(redirectToTruffleInterop_cachedName__)) {
                    int redirectToTruffleInterop_cachedArity__ = expectedArity(redirectToTruffleInterop_cachedName__);
                    if (arg2Value.length == redirectToTruffleInterop_cachedArity__ && (state & 0x80000) == 0 /* only-active is-not-state_0 redirectToTruffleInterop(Object, String, Object[], String, int, String, RubyContext, DispatchNode, ConditionProfile) */) {
                        if (name == null) {
                            this.name = redirectToTruffleInterop_cachedName__;
                        }
                        // The cached name, arity and interop method name are stored together. The
                        // fast path guards on the first two and passes the third.
                        this.redirectToTruffleInterop_cachedName_ = redirectToTruffleInterop_cachedName__;
                        this.redirectToTruffleInterop_cachedArity_ = redirectToTruffleInterop_cachedArity__;
                        this.redirectToTruffleInterop_interopMethodName_ = specialToInteropMethod(redirectToTruffleInterop_cachedName__);
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__24 = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__24 == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__24 = super.lookupContextReference(RubyLanguage.class);
                        }
                        redirectToTruffleInterop_context__ = (RubyContext) rubyLanguageContextReference__24.get();
                        if (dispatch == null) {
                            this.dispatch = super.insert((DispatchNode.create()));
                        }
                        this.redirectToTruffleInterop_errorProfile_ = ConditionProfile.create();
                        state |= 0x80000 /* add-state_0 redirectToTruffleInterop(Object, String, Object[], String, int, String, RubyContext, DispatchNode, ConditionProfile) */;
                        state_ = state;
                        RedirectToTruffleInterop_duplicateFound_ = true;
                    }
                }
            }
            if (RedirectToTruffleInterop_duplicateFound_) {
                lock.unlock();
                hasLock = false;
                return redirectToTruffleInterop(arg0Value, arg1Value, arg2Value, this.name, this.redirectToTruffleInterop_cachedArity_, this.redirectToTruffleInterop_interopMethodName_, redirectToTruffleInterop_context__, this.dispatch, this.redirectToTruffleInterop_errorProfile_);
            }

            // Operator names need only isOperatorMethod to hold. The child created here is an
            // instance of the nested operator node class, which makes its own choice per receiver.
            boolean Operator_duplicateFound_ = false;
            if ((state & 0x100000) != 0 /* is-state_0 operator(Object, String, Object[], String, PrimitiveConversionForOperatorAndReDispatchOutgoingNode) */ && (((arg1Value == name)))) {
                assert isOperatorMethod(name);
                Operator_duplicateFound_ = true;
            }
            if (!(Operator_duplicateFound_)) {
                String operator_cachedName__ = arg1Value;
                if (isOperatorMethod(operator_cachedName__) && (state & 0x100000) == 0 /* only-active is-not-state_0 operator(Object, String, Object[], String, PrimitiveConversionForOperatorAndReDispatchOutgoingNode) */) {
                    if (name == null) {
                        this.name = operator_cachedName__;
                    }
                    this.operator_node_ = super.insert((PrimitiveConversionForOperatorAndReDispatchOutgoingNodeGen.create()));
                    state |= 0x100000 /* add-state_0 operator(Object, String, Object[], String, PrimitiveConversionForOperatorAndReDispatchOutgoingNode) */;
                    state_ = state;
                    Operator_duplicateFound_ = true;
                }
            }
            if (Operator_duplicateFound_) {
                lock.unlock();
                hasLock = false;
                return operator(arg0Value, arg1Value, arg2Value, this.name, this.operator_node_);
            }

            // Assignment names are split on the argument count: any count other than one goes
            // here, and exactly one goes to the assignment forms. Both guards also require that
            // the name is not an operator name, so a name for which isOperatorMethod holds is
            // never handled as an assignment.
            RubyContext assignmentBadArgs_context__ = null;
            boolean AssignmentBadArgs_duplicateFound_ = false;
            if ((state & 0x200000) != 0 /* is-state_0 assignmentBadArgs(Object, String, Object[], String, RubyContext) */ && (((arg1Value == name)))) {
                assert !isOperatorMethod(name);
                assert isAssignmentMethod(name);
                if ((arg2Value.length != 1)) {
                    AssignmentBadArgs_duplicateFound_ = true;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__25 = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__25 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__25 = super.lookupContextReference(RubyLanguage.class);
                    }
                    assignmentBadArgs_context__ = (RubyContext) rubyLanguageContextReference__25.get();
                }
            }
            if (!(AssignmentBadArgs_duplicateFound_)) {
                String assignmentBadArgs_cachedName__ = arg1Value;
                // Besides the count, this add requires that the bit is still clear. A second
                // bad-arity assignment on this node therefore reuses the existing form through the
                // duplicate check.
                if (!(isOperatorMethod(assignmentBadArgs_cachedName__)) && isAssignmentMethod(assignmentBadArgs_cachedName__) && arg2Value.length != 1 && (state & 0x200000) == 0 /* only-active is-not-state_0 assignmentBadArgs(Object, String, Object[], String, RubyContext) */) {
                    if (name == null) {
                        this.name = assignmentBadArgs_cachedName__;
                    }
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__26 = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__26 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__26 = super.lookupContextReference(RubyLanguage.class);
                    }
                    assignmentBadArgs_context__ = (RubyContext) rubyLanguageContextReference__26.get();
                    state |= 0x200000 /* add-state_0 assignmentBadArgs(Object, String, Object[], String, RubyContext) */;
                    state_ = state;
                    AssignmentBadArgs_duplicateFound_ = true;
                }
            }
            if (AssignmentBadArgs_duplicateFound_) {
                lock.unlock();
                hasLock = false;
                return assignmentBadArgs(arg0Value, arg1Value, arg2Value, this.name, assignmentBadArgs_context__);
            }

            // Cached assignment: one receiver library, then the uncached form with exclude bit
            // 0x10.
            if ((exclude & 0x10) == 0 /* is-not-exclude assignment(Object, String, Object[], String, String, InteropLibrary, TranslateInteropExceptionNode) */) {
                boolean Assignment0_duplicateFound_ = false;
                if ((state & 0x400000) != 0 /* is-state_0 assignment(Object, String, Object[], String, String, InteropLibrary, TranslateInteropExceptionNode) */ && this.assignment0_receivers_.accepts(arg0Value) && (((arg1Value == name)))) {
                    assert !isOperatorMethod(name);
                    assert isAssignmentMethod(name);
                    if ((arg2Value.length == 1)) {
                        Assignment0_duplicateFound_ = true;
                    }
                }
                if (!(Assignment0_duplicateFound_)) {
                    String assignment0_cachedName__ = arg1Value;
                    if (!(isOperatorMethod(assignment0_cachedName__)) && isAssignmentMethod(assignment0_cachedName__) && arg2Value.length == 1 && (state & 0x400000) == 0 /* only-active is-not-state_0 assignment(Object, String, Object[], String, String, InteropLibrary, TranslateInteropExceptionNode) */) {
                        if (name == null) {
                            this.name = assignment0_cachedName__;
                        }
                        // getPropertyFromName runs once here on the method name. Its result is
                        // then passed on every call, so no name parsing happens per call.
                        this.assignment0_propertyName_ = getPropertyFromName(arg1Value);
                        this.assignment0_receivers_ = super.insert((INTEROP_LIBRARY_.create(arg0Value)));
                        this.assignment0_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                        state |= 0x400000 /* add-state_0 assignment(Object, String, Object[], String, String, InteropLibrary, TranslateInteropExceptionNode) */;
                        state_ = state;
                        Assignment0_duplicateFound_ = true;
                    }
                }
                if (Assignment0_duplicateFound_) {
                    lock.unlock();
                    hasLock = false;
                    return assignment(arg0Value, arg1Value, arg2Value, this.name, this.assignment0_propertyName_, this.assignment0_receivers_, this.assignment0_translateInteropException_);
                }
            }

            InteropLibrary assignment1_receivers__ = null;
            EncapsulatingNodeReference encapsulating_4 = EncapsulatingNodeReference.getCurrent();
            Node prev_4 = encapsulating_4.set(this);
            try {
                boolean Assignment1_duplicateFound_ = false;
                if ((state & 0x800000) != 0 /* is-state_0 assignment(Object, String, Object[], String, String, InteropLibrary, TranslateInteropExceptionNode) */ && (((arg1Value == name)))) {
                    assert !isOperatorMethod(name);
                    assert isAssignmentMethod(name);
                    if ((arg2Value.length == 1)) {
                        Assignment1_duplicateFound_ = true;
                        assignment1_receivers__ = INTEROP_LIBRARY_.getUncached(arg0Value);
                    }
                }
                if (!(Assignment1_duplicateFound_)) {
                    String assignment1_cachedName__ = arg1Value;
                    if (!(isOperatorMethod(assignment1_cachedName__)) && isAssignmentMethod(assignment1_cachedName__) && arg2Value.length == 1 && (state & 0x800000) == 0 /* only-active is-not-state_0 assignment(Object, String, Object[], String, String, InteropLibrary, TranslateInteropExceptionNode) */) {
                        if (name == null) {
                            this.name = assignment1_cachedName__;
                        }
                        this.assignment1_propertyName_ = getPropertyFromName(arg1Value);
                        assignment1_receivers__ = INTEROP_LIBRARY_.getUncached(arg0Value);
                        this.assignment1_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                        exclude |= 0x10 /* add-exclude assignment(Object, String, Object[], String, String, InteropLibrary, TranslateInteropExceptionNode) */;
                        exclude_ = exclude;
                        // Mask 0xffbfffff clears 0x400000 before 0x800000 is set, leaving only the
                        // uncached assignment form active.
                        state = (state & 0xffbfffff) /* remove-state_0 assignment(Object, String, Object[], String, String, InteropLibrary, TranslateInteropExceptionNode) */;
                        state |= 0x800000 /* add-state_0 assignment(Object, String, Object[], String, String, InteropLibrary, TranslateInteropExceptionNode) */;
                        state_ = state;
                        Assignment1_duplicateFound_ = true;
                    }
                }
                if (Assignment1_duplicateFound_) {
                    lock.unlock();
                    hasLock = false;
                    return assignment(arg0Value, arg1Value, arg2Value, this.name, this.assignment1_propertyName_, assignment1_receivers__, this.assignment1_translateInteropException_);
                }
            } finally {
                encapsulating_4.set(prev_4);
            }

            // Names that reach this point with no arguments, and are none of the special,
            // redirect, operator or assignment names, go to readOrInvoke. The guard repeats every
            // exclusion with equals because it has to hold on its own here, while the fast path
            // relies on the reference test and the assertions.
            if ((exclude & 0x20) == 0 /* is-not-exclude readOrInvoke(Object, String, Object[], String, ToSymbolNode, InteropNodes.InvokeNode, InteropNodes.ReadMemberNode, ConditionProfile, InteropLibrary) */) {
                boolean ReadOrInvoke0_duplicateFound_ = false;
                if ((state & 0x1000000) != 0 /* is-state_0 readOrInvoke(Object, String, Object[], String, ToSymbolNode, InteropNodes.InvokeNode, InteropNodes.ReadMemberNode, ConditionProfile, InteropLibrary) */ && this.readOrInvoke0_receivers_.accepts(arg0Value) && (((arg1Value == name)))) {
                    assert (!((name.equals("[]"))));
                    assert (!((name.equals("[]="))));
                    assert (!((name.equals("call"))));
                    assert (!((name.equals("new"))));
                    assert (!((name.equals("__send__"))));
                    assert (!((name.equals("nil?"))));
                    assert (!((name.equals("equal?"))));
                    assert (!(isRedirectToTruffleInterop(name)));
                    assert (!(isOperatorMethod(name)));
                    assert (!(isAssignmentMethod(name)));
                    if ((arg2Value.length == 0)) {
                        ReadOrInvoke0_duplicateFound_ = true;
                    }
                }
                if (!(ReadOrInvoke0_duplicateFound_)) {
                    String readOrInvoke0_cachedName__ = arg1Value;
                    if (!(readOrInvoke0_cachedName__.equals("[]")) && !(readOrInvoke0_cachedName__.equals("[]=")) && !(readOrInvoke0_cachedName__.equals("call")) && !(readOrInvoke0_cachedName__.equals("new")) && !(readOrInvoke0_cachedName__.equals("__send__")) && !(readOrInvoke0_cachedName__.equals("nil?")) && !(readOrInvoke0_cachedName__.equals("equal?")) && !(isRedirectToTruffleInterop(readOrInvoke0_cachedName__)) && !(isOperatorMethod(readOrInvoke0_cachedName__)) && !(isAssignmentMethod(readOrInvoke0_cachedName__)) && arg2Value.length == 0 && (state & 0x1000000) == 0 /* only-active is-not-state_0 readOrInvoke(Object, String, Object[], String, ToSymbolNode, InteropNodes.InvokeNode, InteropNodes.ReadMemberNode, ConditionProfile, InteropLibrary) */) {
                        if (name == null) {
                            this.name = readOrInvoke0_cachedName__;
                        }
                        this.readOrInvoke0_toSymbolNode_ = super.insert((ToSymbolNode.create()));
                        this.readOrInvoke0_invokeNode_ = super.insert((InteropNodes.InvokeNode.create()));
                        this.readOrInvoke0_readNode_ = super.insert((InteropNodes.ReadMemberNode.create()));
                        this.readOrInvoke0_invocable_ = ConditionProfile.create();
                        // The receiver library is created last, after the other four children. It
                        // is the only one that the fast path checks with accepts.
                        this.readOrInvoke0_receivers_ = super.insert((INTEROP_LIBRARY_.create(arg0Value)));
                        state |= 0x1000000 /* add-state_0 readOrInvoke(Object, String, Object[], String, ToSymbolNode, InteropNodes.InvokeNode, InteropNodes.ReadMemberNode, ConditionProfile, InteropLibrary) */;
                        state_ = state;
                        ReadOrInvoke0_duplicateFound_ = true;
                    }
                }
                if (ReadOrInvoke0_duplicateFound_) {
                    lock.unlock();
                    hasLock = false;
                    return readOrInvoke(arg0Value, arg1Value, arg2Value, this.name, this.readOrInvoke0_toSymbolNode_, this.readOrInvoke0_invokeNode_, this.readOrInvoke0_readNode_, this.readOrInvoke0_invocable_, this.readOrInvoke0_receivers_);
                }
            }

            InteropLibrary readOrInvoke1_receivers__ = null;
            EncapsulatingNodeReference encapsulating_5 = EncapsulatingNodeReference.getCurrent();
            Node prev_5 = encapsulating_5.set(this);
            try {
                boolean ReadOrInvoke1_duplicateFound_ = false;
                if ((state & 0x2000000) != 0 /* is-state_0 readOrInvoke(Object, String, Object[], String, ToSymbolNode, InteropNodes.InvokeNode, InteropNodes.ReadMemberNode, ConditionProfile, InteropLibrary) */ && (((arg1Value == name)))) {
                    assert (!((name.equals("[]"))));
                    assert (!((name.equals("[]="))));
                    assert (!((name.equals("call"))));
                    assert (!((name.equals("new"))));
                    assert (!((name.equals("__send__"))));
                    assert (!((name.equals("nil?"))));
                    assert (!((name.equals("equal?"))));
                    assert (!(isRedirectToTruffleInterop(name)));
                    assert (!(isOperatorMethod(name)));
                    assert (!(isAssignmentMethod(name)));
                    if ((arg2Value.length == 0)) {
                        ReadOrInvoke1_duplicateFound_ = true;
                        readOrInvoke1_receivers__ = INTEROP_LIBRARY_.getUncached(arg0Value);
                    }
                }
                if (!(ReadOrInvoke1_duplicateFound_)) {
                    String readOrInvoke1_cachedName__ = arg1Value;
                    if (!(readOrInvoke1_cachedName__.equals("[]")) && !(readOrInvoke1_cachedName__.equals("[]=")) && !(readOrInvoke1_cachedName__.equals("call")) && !(readOrInvoke1_cachedName__.equals("new")) && !(readOrInvoke1_cachedName__.equals("__send__")) && !(readOrInvoke1_cachedName__.equals("nil?")) && !(readOrInvoke1_cachedName__.equals("equal?")) && !(isRedirectToTruffleInterop(readOrInvoke1_cachedName__)) && !(isOperatorMethod(readOrInvoke1_cachedName__)) && !(isAssignmentMethod(readOrInvoke1_cachedName__)) && arg2Value.length == 0 && (state & 0x2000000) == 0 /* only-active is-not-state_0 readOrInvoke(Object, String, Object[], String, ToSymbolNode, InteropNodes.InvokeNode, InteropNodes.ReadMemberNode, ConditionProfile, InteropLibrary) */) {
                        if (name == null) {
                            this.name = readOrInvoke1_cachedName__;
                        }
                        this.readOrInvoke1_toSymbolNode_ = super.insert((ToSymbolNode.create()));
                        this.readOrInvoke1_invokeNode_ = super.insert((InteropNodes.InvokeNode.create()));
                        this.readOrInvoke1_readNode_ = super.insert((InteropNodes.ReadMemberNode.create()));
                        this.readOrInvoke1_invocable_ = ConditionProfile.create();
                        readOrInvoke1_receivers__ = INTEROP_LIBRARY_.getUncached(arg0Value);
                        exclude |= 0x20 /* add-exclude readOrInvoke(Object, String, Object[], String, ToSymbolNode, InteropNodes.InvokeNode, InteropNodes.ReadMemberNode, ConditionProfile, InteropLibrary) */;
                        exclude_ = exclude;
                        // Mask 0xfeffffff clears 0x1000000 as the uncached read-or-invoke form
                        // takes over.
                        state = (state & 0xfeffffff) /* remove-state_0 readOrInvoke(Object, String, Object[], String, ToSymbolNode, InteropNodes.InvokeNode, InteropNodes.ReadMemberNode, ConditionProfile, InteropLibrary) */;
                        state |= 0x2000000 /* add-state_0 readOrInvoke(Object, String, Object[], String, ToSymbolNode, InteropNodes.InvokeNode, InteropNodes.ReadMemberNode, ConditionProfile, InteropLibrary) */;
                        state_ = state;
                        ReadOrInvoke1_duplicateFound_ = true;
                    }
                }
                if (ReadOrInvoke1_duplicateFound_) {
                    lock.unlock();
                    hasLock = false;
                    return readOrInvoke(arg0Value, arg1Value, arg2Value, this.name, this.readOrInvoke1_toSymbolNode_, this.readOrInvoke1_invokeNode_, this.readOrInvoke1_readNode_, this.readOrInvoke1_invocable_, readOrInvoke1_receivers__);
                }
            } finally {
                encapsulating_5.set(prev_5);
            }

            // Last handler: the leftover names with one or more arguments. It has no cached
            // library, so it needs no exclude bit.
            boolean NotOperatorOrAssignment_duplicateFound_ = false;
            if ((state & 0x4000000) != 0 /* is-state_0 notOperatorOrAssignment(Object, String, Object[], String, InteropNodes.InvokeNode) */ && (((arg1Value == name)))) {
                assert (!((name.equals("[]"))));
                assert (!((name.equals("[]="))));
                assert (!((name.equals("call"))));
                assert (!((name.equals("new"))));
                assert (!((name.equals("__send__"))));
                assert (!((name.equals("nil?"))));
                assert (!((name.equals("equal?"))));
                assert (!(isRedirectToTruffleInterop(name)));
                assert (!(isOperatorMethod(name)));
                assert (!(isAssignmentMethod(name)));
                if ((arg2Value.length != 0)) {
                    NotOperatorOrAssignment_duplicateFound_ = true;
                }
            }
            if (!(NotOperatorOrAssignment_duplicateFound_)) {
                String notOperatorOrAssignment_cachedName__ = arg1Value;
                if (!(notOperatorOrAssignment_cachedName__.equals("[]")) && !(notOperatorOrAssignment_cachedName__.equals("[]=")) && !(notOperatorOrAssignment_cachedName__.equals("call")) && !(notOperatorOrAssignment_cachedName__.equals("new")) && !(notOperatorOrAssignment_cachedName__.equals("__send__")) && !(notOperatorOrAssignment_cachedName__.equals("nil?")) && !(notOperatorOrAssignment_cachedName__.equals("equal?")) && !(isRedirectToTruffleInterop(notOperatorOrAssignment_cachedName__)) && !(isOperatorMethod(notOperatorOrAssignment_cachedName__)) && !(isAssignmentMethod(notOperatorOrAssignment_cachedName__)) && arg2Value.length != 0 && (state & 0x4000000) == 0 /* only-active is-not-state_0 notOperatorOrAssignment(Object, String, Object[], String, InteropNodes.InvokeNode) */) {
                    if (name == null) {
                        this.name = notOperatorOrAssignment_cachedName__;
                    }
                    this.notOperatorOrAssignment_invokeNode_ = super.insert((InteropNodes.InvokeNode.create()));
                    state |= 0x4000000 /* add-state_0 notOperatorOrAssignment(Object, String, Object[], String, InteropNodes.InvokeNode) */;
                    state_ = state;
                    NotOperatorOrAssignment_duplicateFound_ = true;
                }
            }
            // Reaching this point means that no handler's guard held for this call. The exception
            // carries the node and the three argument values.
            if (!(NotOperatorOrAssignment_duplicateFound_)) {
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0Value, arg1Value, arg2Value);
            }
            // This handler is reached by falling out of the if rather than from inside it, so the
            // unlock comes after the exception check.
            lock.unlock();
            hasLock = false;
            return notOperatorOrAssignment(arg0Value, arg1Value, arg2Value, this.name, this.notOperatorOrAssignment_invokeNode_);
        } finally {
            // Releases the lock only if no return path already did. This covers the exception
            // above and any exception thrown by guard code or node creation.
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Reports UNINITIALIZED when no bit is set, MONOMORPHIC when exactly one bit is set, and
     * POLYMORPHIC when more are set.
     */
    @Override
    public NodeCost getCost() {
        int state = state_;
        if (state == 0b0 /* is-uninitialized */) {
            return NodeCost.UNINITIALIZED;
        } else {
            // state & (state - 1) clears the lowest set bit, so the result is 0 only when a single
            // bit is set. Example: 0x4 & 0x3 is 0, so the node is monomorphic; 0xC & 0xB is 0x8,
            // so it is polymorphic.
            if ((state & (state - 0b1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    /**
     * Each call returns a new node with state 0, so its first executeCall specializes.
     */
    public static OutgoingForeignCallNode create() {
        return new OutgoingForeignCallNodeGen();
    }

    /**
     * Returns the shared Uncached singleton, which decides afresh on every call and caches
     * nothing.
     */
    public static OutgoingForeignCallNode getUncached() {
        return UNCACHED;
    }

    /**
     * Applies the same handler selection as the cached node, written as one if-else chain
     * evaluated on every call. It compares names with equals and uses uncached libraries and nodes
     * for every child. Since it keeps no state bits, the order of the chain alone decides which
     * handler runs.
     */
    @GeneratedBy(OutgoingForeignCallNode.class)
    private static final class Uncached extends OutgoingForeignCallNode {

        /**
         * Looked up once when the singleton is constructed. It is then used by the handlers that
         * need a RubyContext.
         */
        private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

        /**
         * Marked as a boundary, so the whole chain runs outside compiled code. The name passed to
         * each handler is arg1Value itself, because there is no cached name.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        public Object executeCall(Object arg0Value, String arg1Value, Object[] arg2Value) {
            // object_id and __id__ with no arguments are tested first and handled at the end of
            // the method; every other call enters the chain. Example: "object_id" with one
            // argument is not treated as an object_id call here and goes through the chain like
            // any other name.
            if (!(((arg1Value.equals("object_id") || arg1Value.equals("__id__")))) || ((arg2Value.length != 0))) {
                // The branches keep the cached node's order: element before member for "[]", "[]="
                // and delete; then call, new, __send__, nil?, equal?, to_f, to_i, bad arity,
                // redirect, operator, assignment, read-or-invoke and invoke.
                if ((arg1Value.equals("[]")) && ((arg2Value.length == 1) && (RubyGuards.isBasicInteger(first(arg2Value))))) {
                    return readArrayElement(arg0Value, arg1Value, arg2Value, arg1Value, InteropNodesFactory.ReadArrayElementNodeFactory.getUncached());
                } else {
                    if ((arg1Value.equals("[]")) && ((arg2Value.length == 1) && (RubyGuards.isRubySymbolOrString(first(arg2Value))))) {
                        return readMember(arg0Value, arg1Value, arg2Value, arg1Value, InteropNodesFactory.ReadMemberNodeFactory.getUncached());
                    } else {
                        if ((arg1Value.equals("[]=")) && ((arg2Value.length == 2) && (RubyGuards.isBasicInteger(first(arg2Value))))) {
                            return writeArrayElement(arg0Value, arg1Value, arg2Value, arg1Value, InteropNodesFactory.WriteArrayElementNodeFactory.getUncached());
                        } else {
                            if ((arg1Value.equals("[]=")) && ((arg2Value.length == 2) && (RubyGuards.isRubySymbolOrString(first(arg2Value))))) {
                                return writeMember(arg0Value, arg1Value, arg2Value, arg1Value, InteropNodesFactory.WriteMemberNodeFactory.getUncached());
                            } else {
                                // call and new again accept any argument count.
                                if ((arg1Value.equals("call"))) {
                                    return call(arg0Value, arg1Value, arg2Value, arg1Value, InteropNodesFactory.ExecuteNodeFactory.getUncached());
                                } else {
                                    if ((arg1Value.equals("new"))) {
                                        return newOutgoing(arg0Value, arg1Value, arg2Value, arg1Value, InteropNodesFactory.NewNodeFactory.getUncached());
                                    } else {
                                        if ((arg1Value.equals("__send__")) && ((arg2Value.length >= 1))) {
                                            return sendOutgoing(arg0Value, arg1Value, arg2Value, arg1Value, DispatchNode.getUncached(), NameToJavaStringNode.getUncached());
                                        } else {
                                            if ((arg1Value.equals("nil?")) && ((arg2Value.length == 0))) {
                                                return nil(arg0Value, arg1Value, arg2Value, arg1Value, InteropNodesFactory.NullNodeFactory.getUncached());
                                            } else {
                                                // equal? needs exactly one argument, and the
                                                // uncached library for that argument is fetched only
                                                // after the count check has passed.
                                                if ((arg1Value.equals("equal?")) && ((arg2Value.length == 1))) {
                                                    return isEqual(arg0Value, arg1Value, arg2Value, arg1Value, INTEROP_LIBRARY_.getUncached(arg0Value), INTEROP_LIBRARY_.getUncached((first(arg2Value))));
                                                } else {
                                                    if ((arg1Value.equals("delete")) && ((arg2Value.length == 1) && (RubyGuards.isBasicInteger(first(arg2Value))))) {
                                                        return deleteArrayElement(arg0Value, arg1Value, arg2Value, arg1Value, rubyLanguageContextReference_.get(), DispatchNode.getUncached());
                                                    } else {
                                                        if ((arg1Value.equals("delete")) && ((arg2Value.length == 1) && (RubyGuards.isRubySymbolOrString(first(arg2Value))))) {
                                                            return deleteMember(arg0Value, arg1Value, arg2Value, arg1Value, rubyLanguageContextReference_.get(), DispatchNode.getUncached());
                                                        } else {
                                                            if ((arg1Value.equals("to_f")) && ((arg2Value.length == 0))) {
                                                                return toF(arg0Value, arg1Value, arg2Value, arg1Value, INTEROP_LIBRARY_.getUncached(arg0Value), TranslateInteropExceptionNode.getUncached(), rubyLanguageContextReference_.get(), BranchProfile.getUncached());
                                                            } else {
                                                                if ((arg1Value.equals("to_i")) && ((arg2Value.length == 0))) {
                                                                    return toI(arg0Value, arg1Value, arg2Value, arg1Value, INTEROP_LIBRARY_.getUncached(arg0Value), TranslateInteropExceptionNode.getUncached(), rubyLanguageContextReference_.get(), BranchProfile.getUncached());
                                                                } else {
                                                                    // expectedArity is evaluated in the guard and again
                                                                    // in the argument list. With nothing cached, it is
                                                                    // recomputed on every call.
                                                                    if (canHaveBadArguments(arg1Value) && (badArity(arg2Value, expectedArity(arg1Value), arg1Value))) {
                                                                        return withBadArguments(arg0Value, arg1Value, arg2Value, arg1Value, expectedArity(arg1Value), rubyLanguageContextReference_.get());
                                                                    } else {
                                                                        // The redirect branch calls specialToInteropMethod
                                                                        // on every call, where the cached node computes it
                                                                        // once.
                                                                        if (isRedirectToTruffleInterop(arg1Value) && (arg2Value.length == expectedArity(arg1Value))) {
                                                                            return redirectToTruffleInterop(arg0Value, arg1Value, arg2Value, arg1Value, expectedArity(arg1Value), specialToInteropMethod(arg1Value), rubyLanguageContextReference_.get(), DispatchNode.getUncached(), ConditionProfile.getUncached());
                                                                        } else {
                                                                            if (isOperatorMethod(arg1Value)) {
                                                                                return operator(arg0Value, arg1Value, arg2Value, arg1Value, PrimitiveConversionForOperatorAndReDispatchOutgoingNodeGen.getUncached());
                                                                            } else {
                                                                                // An assignment name with a count other than one
                                                                                // goes to assignmentBadArgs. With exactly one
                                                                                // argument it goes to assignment, with
                                                                                // getPropertyFromName computed per call.
                                                                                if ((!(isOperatorMethod(arg1Value)) && isAssignmentMethod(arg1Value)) && (arg2Value.length != 1)) {
                                                                                    return assignmentBadArgs(arg0Value, arg1Value, arg2Value, arg1Value, rubyLanguageContextReference_.get());
                                                                                } else {
                                                                                    if ((!(isOperatorMethod(arg1Value)) && isAssignmentMethod(arg1Value)) && (arg2Value.length == 1)) {
                                                                                        return assignment(arg0Value, arg1Value, arg2Value, arg1Value, getPropertyFromName(arg1Value), INTEROP_LIBRARY_.getUncached(arg0Value), TranslateInteropExceptionNode.getUncached());
                                                                                    } else {
                                                                                        // The two final branches split the leftover names on
                                                                                        // whether any argument is present, so for those
                                                                                        // names one of the two always matches.
                                                                                        if (!(arg1Value.equals("[]")) && !(arg1Value.equals("[]=")) && !(arg1Value.equals("call")) && !(arg1Value.equals("new")) && !(arg1Value.equals("__send__")) && !(arg1Value.equals("nil?")) && !(arg1Value.equals("equal?")) && !(isRedirectToTruffleInterop(arg1Value)) && !(isOperatorMethod(arg1Value)) && !(isAssignmentMethod(arg1Value)) && arg2Value.length == 0) {
                                                                                            return readOrInvoke(arg0Value, arg1Value, arg2Value, arg1Value, ToSymbolNode.getUncached(), InteropNodesFactory.InvokeNodeFactory.getUncached(), InteropNodesFactory.ReadMemberNodeFactory.getUncached(), ConditionProfile.getUncached(), INTEROP_LIBRARY_.getUncached(arg0Value));
                                                                                        } else {
                                                                                            if (!(arg1Value.equals("[]")) && !(arg1Value.equals("[]=")) && !(arg1Value.equals("call")) && !(arg1Value.equals("new")) && !(arg1Value.equals("__send__")) && !(arg1Value.equals("nil?")) && !(arg1Value.equals("equal?")) && !(isRedirectToTruffleInterop(arg1Value)) && !(isOperatorMethod(arg1Value)) && !(isAssignmentMethod(arg1Value)) && arg2Value.length != 0) {
                                                                                                return notOperatorOrAssignment(arg0Value, arg1Value, arg2Value, arg1Value, InteropNodesFactory.InvokeNodeFactory.getUncached());
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when the chain ends with no branch taken. The exception carries the
                // three argument values.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0Value, arg1Value, arg2Value);
            }
            // object_id or __id__ with no arguments, served with an uncached library, profile and
            // translation node.
            return objectId(arg0Value, arg1Value, arg2Value, arg1Value, INTEROP_LIBRARY_.getUncached(arg0Value), ConditionProfile.getUncached(), TranslateInteropExceptionNode.getUncached());
        }

        /**
         * MEGAMORPHIC reports that this instance handles every call without specializing.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * Returning false keeps the shared singleton from being adopted as a child, so it is never
         * given a parent.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }
    }
    /**
     * Handles an operator call by the receiver's interop kind: a boolean, a string, a number that
     * fits in int, one that fits in long but not int, one that fits in double but not long, or
     * anything that is none of boolean, string or number. Each kind has a cached form, a linked
     * list of per-receiver entries up to getCacheLimit(), and an uncached form that replaces the
     * list once it is full.
     */
    @GeneratedBy(OutgoingForeignCallNode.PrimitiveConversionForOperatorAndReDispatchOutgoingNode.class)
    protected static final class PrimitiveConversionForOperatorAndReDispatchOutgoingNodeGen extends OutgoingForeignCallNode.PrimitiveConversionForOperatorAndReDispatchOutgoingNode {

        /**
         * Shared by this class's getUncached(). It is a separate singleton from the outer class's
         * UNCACHED.
         */
        private static final Uncached UNCACHED = new Uncached();

        /**
         * Two bits per kind, cached then uncached: 0b1 and 0b10 for boolean, 0b100 and 0b1000 for
         * string, 0b10000 and 0b100000 for int, then long and double, and 0b10000000000 and
         * 0b100000000000 for the catch-all.
         */
        @CompilerDirectives.CompilationFinal private volatile int state_;
        /**
         * One exclude bit per kind, from 0b1 for boolean to 0b100000 for the catch-all. A set bit
         * means that kind's list was dropped for the uncached form and will not be rebuilt.
         */
        @CompilerDirectives.CompilationFinal private volatile int exclude_;
        /**
         * Head of the boolean list. Each entry holds its own receiver library, translation node
         * and dispatch node, and new entries go in at the head.
         */
        @Node.Child private CallBoolean0Data callBoolean0_cache;
        /**
         * Children of the uncached boolean form. The library itself is fetched per call.
         */
        @Node.Child private TranslateInteropExceptionNode callBoolean1_translateInteropException_;
        @Node.Child private DispatchNode callBoolean1_dispatch_;
        @Node.Child private CallString0Data callString0_cache;
        /**
         * The uncached string form keeps its three children in one holder object rather than in
         * fields. The fast path checks that the holder is non-null before using it.
         */
        @Node.Child private CallString1Data callString1_cache;
        @Node.Child private CallInt0Data callInt0_cache;
        @Node.Child private TranslateInteropExceptionNode callInt1_translateInteropException_;
        @Node.Child private DispatchNode callInt1_dispatch_;
        @Node.Child private CallLong0Data callLong0_cache;
        @Node.Child private TranslateInteropExceptionNode callLong1_translateInteropException_;
        @Node.Child private DispatchNode callLong1_dispatch_;
        @Node.Child private CallDouble0Data callDouble0_cache;
        @Node.Child private TranslateInteropExceptionNode callDouble1_translateInteropException_;
        @Node.Child private DispatchNode callDouble1_dispatch_;
        /**
         * Head of the catch-all list. Its entries carry a library and an invoke node, but no
         * translation or dispatch node.
         */
        @Node.Child private Call0Data call0_cache;
        @Node.Child private InteropNodes.InvokeNode call1_invokeNode_;

        private PrimitiveConversionForOperatorAndReDispatchOutgoingNodeGen() {
        }

        /**
         * ExplodeLoop lets compiled code unroll the walks over the cache lists, whose lengths are
         * bounded by getCacheLimit().
         */
        @ExplodeLoop
        @Override
        protected Object executeCall(Object arg0Value, String arg1Value, Object[] arg2Value) {
            int state = state_;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-state_0 callBoolean(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                    // Walks the boolean entries starting from the newest. The first entry whose
                    // library accepts the receiver and reports it as a boolean wins.
                    for (CallBoolean0Data s1_ = this.callBoolean0_cache; s1_ != null; s1_ = s1_.next_) {
                        if (s1_.receivers_.accepts(arg0Value) && s1_.receivers_.isBoolean(arg0Value)) {
                            return callBoolean(arg0Value, arg1Value, arg2Value, s1_.receivers_, s1_.translateInteropException_, s1_.dispatch_);
                        }
                    }
                }
                // The uncached boolean form asks the generic uncached library, fetched without a
                // receiver, whether the value is a boolean. It does so inside the
                // encapsulating-node scope and only then enters callBoolean1Boundary.
                if ((state & 0b10) != 0 /* is-state_0 callBoolean(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        InteropLibrary callBoolean1_receivers__ = INTEROP_LIBRARY_.getUncached();
                        if (callBoolean1_receivers__.isBoolean(arg0Value)) {
                            return callBoolean1Boundary(state, arg0Value, arg1Value, arg2Value);
                        }
                    } finally {
                        encapsulating_.set(prev_);
                    }
                }
                if ((state & 0b100) != 0 /* is-state_0 callString(Object, String, Object[], ForeignToRubyNode, InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                    for (CallString0Data s3_ = this.callString0_cache; s3_ != null; s3_ = s3_.next_) {
                        if (s3_.receivers_.accepts(arg0Value) && s3_.receivers_.isString(arg0Value)) {
                            return callString(arg0Value, arg1Value, arg2Value, s3_.foreignToRubyNode_, s3_.receivers_, s3_.translateInteropException_, s3_.dispatch_);
                        }
                    }
                }
                // Besides the state bit, the holder must exist. It is stored in the same locked
                // step that sets 0b1000.
                if ((state & 0b1000) != 0 /* is-state_0 callString(Object, String, Object[], ForeignToRubyNode, InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                    CallString1Data s4_ = this.callString1_cache;
                    if (s4_ != null) {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            InteropLibrary receivers__ = INTEROP_LIBRARY_.getUncached();
                            if (receivers__.isString(arg0Value)) {
                                return callString1Boundary(state, s4_, arg0Value, arg1Value, arg2Value);
                            }
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                }
                // int is tested before long, and long requires !fitsInInt, so each whole number
                // goes to exactly one of the two. Example: 5 fits in int and goes to callInt;
                // 3000000000 does not fit in int but fits in long, so it goes to callLong.
                if ((state & 0b10000) != 0 /* is-state_0 callInt(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                    for (CallInt0Data s5_ = this.callInt0_cache; s5_ != null; s5_ = s5_.next_) {
                        if (s5_.receivers_.accepts(arg0Value) && s5_.receivers_.isNumber(arg0Value) && s5_.receivers_.fitsInInt(arg0Value)) {
                            return callInt(arg0Value, arg1Value, arg2Value, s5_.receivers_, s5_.translateInteropException_, s5_.dispatch_);
                        }
                    }
                }
                if ((state & 0b100000) != 0 /* is-state_0 callInt(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        InteropLibrary callInt1_receivers__ = INTEROP_LIBRARY_.getUncached();
                        if (callInt1_receivers__.isNumber(arg0Value) && callInt1_receivers__.fitsInInt(arg0Value)) {
                            return callInt1Boundary(state, arg0Value, arg1Value, arg2Value);
                        }
                    } finally {
                        encapsulating_.set(prev_);
                    }
                }
                if ((state & 0b1000000) != 0 /* is-state_0 callLong(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                    for (CallLong0Data s7_ = this.callLong0_cache; s7_ != null; s7_ = s7_.next_) {
                        if (s7_.receivers_.accepts(arg0Value) && s7_.receivers_.isNumber(arg0Value) && !s7_.receivers_.fitsInInt(arg0Value) && s7_.receivers_.fitsInLong(arg0Value)) {
                            return callLong(arg0Value, arg1Value, arg2Value, s7_.receivers_, s7_.translateInteropException_, s7_.dispatch_);
                        }
                    }
                }
                if ((state & 0b10000000) != 0 /* is-state_0 callLong(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        InteropLibrary callLong1_receivers__ = INTEROP_LIBRARY_.getUncached();
                        if (callLong1_receivers__.isNumber(arg0Value) && !callLong1_receivers__.fitsInInt(arg0Value) && callLong1_receivers__.fitsInLong(arg0Value)) {
                            return callLong1Boundary(state, arg0Value, arg1Value, arg2Value);
                        }
                    } finally {
                        encapsulating_.set(prev_);
                    }
                }
                // double requires !fitsInLong. A double holding a whole value such as 2.0, which
                // the interop library reports as fitting in int, is therefore handled by callInt,
                // while 1.5 reaches callDouble.
                if ((state & 0b100000000) != 0 /* is-state_0 callDouble(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                    for (CallDouble0Data s9_ = this.callDouble0_cache; s9_ != null; s9_ = s9_.next_) {
                        if (s9_.receivers_.accepts(arg0Value) && s9_.receivers_.isNumber(arg0Value) && !s9_.receivers_.fitsInLong(arg0Value) && s9_.receivers_.fitsInDouble(arg0Value)) {
                            return callDouble(arg0Value, arg1Value, arg2Value, s9_.receivers_, s9_.translateInteropException_, s9_.dispatch_);
                        }
                    }
                }
                if ((state & 0b1000000000) != 0 /* is-state_0 callDouble(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        InteropLibrary callDouble1_receivers__ = INTEROP_LIBRARY_.getUncached();
                        if (callDouble1_receivers__.isNumber(arg0Value) && !callDouble1_receivers__.fitsInLong(arg0Value) && callDouble1_receivers__.fitsInDouble(arg0Value)) {
                            return callDouble1Boundary(state, arg0Value, arg1Value, arg2Value);
                        }
                    } finally {
                        encapsulating_.set(prev_);
                    }
                }
                // The catch-all covers everything that is none of boolean, string or number. A
                // number that fits in none of int, long or double matches none of the six kinds.
                if ((state & 0b10000000000) != 0 /* is-state_0 call(Object, String, Object[], InteropLibrary, InteropNodes.InvokeNode) */) {
                    for (Call0Data s11_ = this.call0_cache; s11_ != null; s11_ = s11_.next_) {
                        if (s11_.receivers_.accepts(arg0Value) && !(s11_.receivers_.isBoolean(arg0Value)) && !(s11_.receivers_.isString(arg0Value)) && !(s11_.receivers_.isNumber(arg0Value))) {
                            return call(arg0Value, arg1Value, arg2Value, s11_.receivers_, s11_.invokeNode_);
                        }
                    }
                }
                if ((state & 0b100000000000) != 0 /* is-state_0 call(Object, String, Object[], InteropLibrary, InteropNodes.InvokeNode) */) {
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        InteropLibrary call1_receivers__ = INTEROP_LIBRARY_.getUncached();
                        if (!(call1_receivers__.isBoolean(arg0Value)) && !(call1_receivers__.isString(arg0Value)) && !(call1_receivers__.isNumber(arg0Value))) {
                            return call1Boundary(state, arg0Value, arg1Value, arg2Value);
                        }
                    } finally {
                        encapsulating_.set(prev_);
                    }
                }
            }
            // No active form matched. Compiled code is invalidated and the slow path runs in the
            // interpreter.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value, arg1Value, arg2Value);
        }

        /**
         * Each boundary method runs an uncached form outside compiled code, using the generic
         * uncached library and the children stored when that form's bit was set.
         */
        @CompilerDirectives.TruffleBoundary
        private Object callBoolean1Boundary(int state, Object arg0Value, String arg1Value, Object[] arg2Value) {
            InteropLibrary callBoolean1_receivers__ = INTEROP_LIBRARY_.getUncached();
            return callBoolean(arg0Value, arg1Value, arg2Value, callBoolean1_receivers__, this.callBoolean1_translateInteropException_, this.callBoolean1_dispatch_);
        }

        /**
         * s4_ is passed in because the string form's children live in the CallString1Data holder,
         * which the fast path has already read once.
         */
        @CompilerDirectives.TruffleBoundary
        private Object callString1Boundary(int state, CallString1Data s4_, Object arg0Value, String arg1Value, Object[] arg2Value) {
            InteropLibrary receivers__ = INTEROP_LIBRARY_.getUncached();
            return callString(arg0Value, arg1Value, arg2Value, s4_.foreignToRubyNode_, receivers__, s4_.translateInteropException_, s4_.dispatch_);
        }

        /**
         * callInt1Boundary, callLong1Boundary and callDouble1Boundary follow the boolean pattern,
         * each over its own translation and dispatch children.
         */
        @CompilerDirectives.TruffleBoundary
        private Object callInt1Boundary(int state, Object arg0Value, String arg1Value, Object[] arg2Value) {
            InteropLibrary callInt1_receivers__ = INTEROP_LIBRARY_.getUncached();
            return callInt(arg0Value, arg1Value, arg2Value, callInt1_receivers__, this.callInt1_translateInteropException_, this.callInt1_dispatch_);
        }

        @CompilerDirectives.TruffleBoundary
        private Object callLong1Boundary(int state, Object arg0Value, String arg1Value, Object[] arg2Value) {
            InteropLibrary callLong1_receivers__ = INTEROP_LIBRARY_.getUncached();
            return callLong(arg0Value, arg1Value, arg2Value, callLong1_receivers__, this.callLong1_translateInteropException_, this.callLong1_dispatch_);
        }

        @CompilerDirectives.TruffleBoundary
        private Object callDouble1Boundary(int state, Object arg0Value, String arg1Value, Object[] arg2Value) {
            InteropLibrary callDouble1_receivers__ = INTEROP_LIBRARY_.getUncached();
            return callDouble(arg0Value, arg1Value, arg2Value, callDouble1_receivers__, this.callDouble1_translateInteropException_, this.callDouble1_dispatch_);
        }

        /**
         * The catch-all uncached form needs only its invoke node child besides the library.
         */
        @CompilerDirectives.TruffleBoundary
        private Object call1Boundary(int state, Object arg0Value, String arg1Value, Object[] arg2Value) {
            InteropLibrary call1_receivers__ = INTEROP_LIBRARY_.getUncached();
            return call(arg0Value, arg1Value, arg2Value, call1_receivers__, this.call1_invokeNode_);
        }

        /**
         * Slow path for operator calls. For each kind in turn, it tries the cached list unless
         * that kind is excluded, adding an entry for a new receiver while the list is shorter than
         * getCacheLimit(). If the list is full, it switches that kind to its uncached form. A kind
         * whose guard fails falls through to the next, and if no kind accepts the receiver,
         * UnsupportedSpecializationException is thrown.
         */
        private Object executeAndSpecialize(Object arg0Value, String arg1Value, Object[] arg2Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            // The lock is taken before the state is read, so two threads cannot both add entries
            // to the same list.
            lock.lock();
            int state = state_;
            int exclude = exclude_;
            try {
                if ((exclude & 0b1) == 0 /* is-not-exclude callBoolean(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                    // count1_ counts the entries walked past. When no entry matched, it equals the
                    // list length, which decides whether another entry may be added.
                    int count1_ = 0;
                    CallBoolean0Data s1_ = this.callBoolean0_cache;
                    if ((state & 0b1) != 0 /* is-state_0 callBoolean(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                        while (s1_ != null && (!s1_.receivers_.accepts(arg0Value) || !s1_.receivers_.isBoolean(arg0Value))) {
                            s1_ = s1_.next_;
                            count1_++;
                        }
                    }
                    if (s1_ == null) {
                        // A cached library is made for this receiver before the guard is checked,
                        // because the guard is asked of that same library.
                        InteropLibrary receivers__1 = super.insert((INTEROP_LIBRARY_.create(arg0Value)));
                        // Example, assuming getCacheLimit() returned 2: with two boolean entries
                        // present and a receiver of a third dispatch, count1_ is 2, so no entry is
                        // added. s1_ stays null, and the code below switches booleans to the
                        // uncached form.
                        if (receivers__1.isBoolean(arg0Value) && count1_ < getCacheLimit()) {
                            // The new entry takes the current head as its next_ and becomes the
                            // head, so newer receivers are checked first.
                            s1_ = super.insert(new CallBoolean0Data(this.callBoolean0_cache));
                            s1_.receivers_ = s1_.insertAccessor((receivers__1));
                            s1_.translateInteropException_ = s1_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            s1_.dispatch_ = s1_.insertAccessor((DispatchNode.create()));
                            // The head field is assigned only after the entry's children are
                            // inserted, so a reader never finds a half-built entry at the head.
                            this.callBoolean0_cache = s1_;
                            state = state | 0b1 /* add-state_0 callBoolean(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                            state_ = state;
                        }
                    }
                    if (s1_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return callBoolean(arg0Value, arg1Value, arg2Value, s1_.receivers_, s1_.translateInteropException_, s1_.dispatch_);
                    }
                }

                InteropLibrary callBoolean1_receivers__ = null;
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    // Reached when no cached entry matched and none was added, or when exclude bit
                    // 0b1 is already set. If the value is a boolean, the list is dropped, exclude
                    // bit 0b1 is set and state bit 0b1 is replaced by 0b10.
                    callBoolean1_receivers__ = INTEROP_LIBRARY_.getUncached();
                    if (callBoolean1_receivers__.isBoolean(arg0Value)) {
                        this.callBoolean1_translateInteropException_ = super.insert((TranslateInteropExceptionNodeGen.create()));
                        this.callBoolean1_dispatch_ = super.insert((DispatchNode.create()));
                        exclude |= 0b1 /* add-exclude callBoolean(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                        exclude_ = exclude;
                        // Nulling the head releases every cached boolean entry. The state bit for
                        // them is cleared next, and the exclude bit stops the list from being
                        // rebuilt.
                        this.callBoolean0_cache = null;
                        state = (state & 0xfffffffe) /* remove-state_0 callBoolean(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                        state |= 0b10 /* add-state_0 callBoolean(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return callBoolean(arg0Value, arg1Value, arg2Value, callBoolean1_receivers__, this.callBoolean1_translateInteropException_, this.callBoolean1_dispatch_);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
                if ((exclude & 0b10) == 0 /* is-not-exclude callString(Object, String, Object[], ForeignToRubyNode, InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                    int count3_ = 0;
                    CallString0Data s3_ = this.callString0_cache;
                    if ((state & 0b100) != 0 /* is-state_0 callString(Object, String, Object[], ForeignToRubyNode, InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                        while (s3_ != null && (!s3_.receivers_.accepts(arg0Value) || !s3_.receivers_.isString(arg0Value))) {
                            s3_ = s3_.next_;
                            count3_++;
                        }
                    }
                    if (s3_ == null) {
                        InteropLibrary receivers__ = super.insert((INTEROP_LIBRARY_.create(arg0Value)));
                        if (receivers__.isString(arg0Value) && count3_ < getCacheLimit()) {
                            s3_ = super.insert(new CallString0Data(this.callString0_cache));
                            s3_.foreignToRubyNode_ = s3_.insertAccessor((ForeignToRubyNode.create()));
                            s3_.receivers_ = s3_.insertAccessor((receivers__));
                            s3_.translateInteropException_ = s3_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            s3_.dispatch_ = s3_.insertAccessor((DispatchNode.create()));
                            this.callString0_cache = s3_;
                            state = state | 0b100 /* add-state_0 callString(Object, String, Object[], ForeignToRubyNode, InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                            state_ = state;
                        }
                    }
                    if (s3_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return callString(arg0Value, arg1Value, arg2Value, s3_.foreignToRubyNode_, s3_.receivers_, s3_.translateInteropException_, s3_.dispatch_);
                    }
                }

                InteropLibrary receivers__ = null;
                EncapsulatingNodeReference encapsulating_1 = EncapsulatingNodeReference.getCurrent();
                Node prev_1 = encapsulating_1.set(this);
                try {
                    receivers__ = INTEROP_LIBRARY_.getUncached();
                    if (receivers__.isString(arg0Value)) {
                        // The uncached string form's children are created in a fresh holder, which
                        // is stored before the state bit changes.
                        CallString1Data s4_ = super.insert(new CallString1Data());
                        s4_.foreignToRubyNode_ = s4_.insertAccessor((ForeignToRubyNode.create()));
                        s4_.translateInteropException_ = s4_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                        s4_.dispatch_ = s4_.insertAccessor((DispatchNode.create()));
                        this.callString1_cache = s4_;
                        exclude |= 0b10 /* add-exclude callString(Object, String, Object[], ForeignToRubyNode, InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                        exclude_ = exclude;
                        this.callString0_cache = null;
                        state = (state & 0xfffffffb) /* remove-state_0 callString(Object, String, Object[], ForeignToRubyNode, InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                        state |= 0b1000 /* add-state_0 callString(Object, String, Object[], ForeignToRubyNode, InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return callString(arg0Value, arg1Value, arg2Value, s4_.foreignToRubyNode_, receivers__, s4_.translateInteropException_, s4_.dispatch_);
                    }
                } finally {
                    encapsulating_1.set(prev_1);
                }
                if ((exclude & 0b100) == 0 /* is-not-exclude callInt(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                    int count5_ = 0;
                    CallInt0Data s5_ = this.callInt0_cache;
                    if ((state & 0b10000) != 0 /* is-state_0 callInt(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                        while (s5_ != null && (!s5_.receivers_.accepts(arg0Value) || !s5_.receivers_.isNumber(arg0Value) || !s5_.receivers_.fitsInInt(arg0Value))) {
                            s5_ = s5_.next_;
                            count5_++;
                        }
                    }
                    if (s5_ == null) {
                        InteropLibrary receivers__2 = super.insert((INTEROP_LIBRARY_.create(arg0Value)));
                        // An int entry is added only for a value whose new library reports both
                        // isNumber and fitsInInt, and only while the list has room.
                        if (receivers__2.isNumber(arg0Value) && receivers__2.fitsInInt(arg0Value) && count5_ < getCacheLimit()) {
                            s5_ = super.insert(new CallInt0Data(this.callInt0_cache));
                            s5_.receivers_ = s5_.insertAccessor((receivers__2));
                            s5_.translateInteropException_ = s5_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            s5_.dispatch_ = s5_.insertAccessor((DispatchNode.create()));
                            this.callInt0_cache = s5_;
                            state = state | 0b10000 /* add-state_0 callInt(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                            state_ = state;
                        }
                    }
                    if (s5_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return callInt(arg0Value, arg1Value, arg2Value, s5_.receivers_, s5_.translateInteropException_, s5_.dispatch_);
                    }
                }

                InteropLibrary callInt1_receivers__ = null;
                EncapsulatingNodeReference encapsulating_2 = EncapsulatingNodeReference.getCurrent();
                Node prev_2 = encapsulating_2.set(this);
                try {
                    callInt1_receivers__ = INTEROP_LIBRARY_.getUncached();
                    if (callInt1_receivers__.isNumber(arg0Value) && callInt1_receivers__.fitsInInt(arg0Value)) {
                        this.callInt1_translateInteropException_ = super.insert((TranslateInteropExceptionNodeGen.create()));
                        this.callInt1_dispatch_ = super.insert((DispatchNode.create()));
                        exclude |= 0b100 /* add-exclude callInt(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                        exclude_ = exclude;
                        this.callInt0_cache = null;
                        state = (state & 0xffffffef) /* remove-state_0 callInt(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                        state |= 0b100000 /* add-state_0 callInt(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return callInt(arg0Value, arg1Value, arg2Value, callInt1_receivers__, this.callInt1_translateInteropException_, this.callInt1_dispatch_);
                    }
                } finally {
                    encapsulating_2.set(prev_2);
                }
                if ((exclude & 0b1000) == 0 /* is-not-exclude callLong(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                    int count7_ = 0;
                    CallLong0Data s7_ = this.callLong0_cache;
                    if ((state & 0b1000000) != 0 /* is-state_0 callLong(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                        // The walk skips any entry whose library reports that the value fits in
                        // int, so long entries serve only values beyond int range.
                        while (s7_ != null && (!s7_.receivers_.accepts(arg0Value) || !s7_.receivers_.isNumber(arg0Value) || s7_.receivers_.fitsInInt(arg0Value) || !s7_.receivers_.fitsInLong(arg0Value))) {
                            s7_ = s7_.next_;
                            count7_++;
                        }
                    }
                    if (s7_ == null) {
                        InteropLibrary receivers__3 = super.insert((INTEROP_LIBRARY_.create(arg0Value)));
                        if (receivers__3.isNumber(arg0Value) && !(receivers__3.fitsInInt(arg0Value)) && receivers__3.fitsInLong(arg0Value) && count7_ < getCacheLimit()) {
                            s7_ = super.insert(new CallLong0Data(this.callLong0_cache));
                            s7_.receivers_ = s7_.insertAccessor((receivers__3));
                            s7_.translateInteropException_ = s7_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            s7_.dispatch_ = s7_.insertAccessor((DispatchNode.create()));
                            this.callLong0_cache = s7_;
                            state = state | 0b1000000 /* add-state_0 callLong(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                            state_ = state;
                        }
                    }
                    if (s7_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return callLong(arg0Value, arg1Value, arg2Value, s7_.receivers_, s7_.translateInteropException_, s7_.dispatch_);
                    }
                }

                InteropLibrary callLong1_receivers__ = null;
                EncapsulatingNodeReference encapsulating_3 = EncapsulatingNodeReference.getCurrent();
                Node prev_3 = encapsulating_3.set(this);
                try {
                    callLong1_receivers__ = INTEROP_LIBRARY_.getUncached();
                    if (callLong1_receivers__.isNumber(arg0Value) && !(callLong1_receivers__.fitsInInt(arg0Value)) && callLong1_receivers__.fitsInLong(arg0Value)) {
                        this.callLong1_translateInteropException_ = super.insert((TranslateInteropExceptionNodeGen.create()));
                        this.callLong1_dispatch_ = super.insert((DispatchNode.create()));
                        exclude |= 0b1000 /* add-exclude callLong(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                        exclude_ = exclude;
                        this.callLong0_cache = null;
                        state = (state & 0xffffffbf) /* remove-state_0 callLong(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                        state |= 0b10000000 /* add-state_0 callLong(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return callLong(arg0Value, arg1Value, arg2Value, callLong1_receivers__, this.callLong1_translateInteropException_, this.callLong1_dispatch_);
                    }
                } finally {
                    encapsulating_3.set(prev_3);
                }
                if ((exclude & 0b10000) == 0 /* is-not-exclude callDouble(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                    int count9_ = 0;
                    CallDouble0Data s9_ = this.callDouble0_cache;
                    if ((state & 0b100000000) != 0 /* is-state_0 callDouble(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */) {
                        // The double walk likewise skips values that fit in long, which the int or
                        // long kinds have already handled.
                        while (s9_ != null && (!s9_.receivers_.accepts(arg0Value) || !s9_.receivers_.isNumber(arg0Value) || s9_.receivers_.fitsInLong(arg0Value) || !s9_.receivers_.fitsInDouble(arg0Value))) {
                            s9_ = s9_.next_;
                            count9_++;
                        }
                    }
                    if (s9_ == null) {
                        InteropLibrary receivers__4 = super.insert((INTEROP_LIBRARY_.create(arg0Value)));
                        if (receivers__4.isNumber(arg0Value) && !(receivers__4.fitsInLong(arg0Value)) && receivers__4.fitsInDouble(arg0Value) && count9_ < getCacheLimit()) {
                            s9_ = super.insert(new CallDouble0Data(this.callDouble0_cache));
                            s9_.receivers_ = s9_.insertAccessor((receivers__4));
                            s9_.translateInteropException_ = s9_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            s9_.dispatch_ = s9_.insertAccessor((DispatchNode.create()));
                            this.callDouble0_cache = s9_;
                            state = state | 0b100000000 /* add-state_0 callDouble(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                            state_ = state;
                        }
                    }
                    if (s9_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return callDouble(arg0Value, arg1Value, arg2Value, s9_.receivers_, s9_.translateInteropException_, s9_.dispatch_);
                    }
                }

                InteropLibrary callDouble1_receivers__ = null;
                EncapsulatingNodeReference encapsulating_4 = EncapsulatingNodeReference.getCurrent();
                Node prev_4 = encapsulating_4.set(this);
                try {
                    callDouble1_receivers__ = INTEROP_LIBRARY_.getUncached();
                    if (callDouble1_receivers__.isNumber(arg0Value) && !(callDouble1_receivers__.fitsInLong(arg0Value)) && callDouble1_receivers__.fitsInDouble(arg0Value)) {
                        this.callDouble1_translateInteropException_ = super.insert((TranslateInteropExceptionNodeGen.create()));
                        this.callDouble1_dispatch_ = super.insert((DispatchNode.create()));
                        exclude |= 0b10000 /* add-exclude callDouble(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                        exclude_ = exclude;
                        this.callDouble0_cache = null;
                        state = (state & 0xfffffeff) /* remove-state_0 callDouble(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                        state |= 0b1000000000 /* add-state_0 callDouble(Object, String, Object[], InteropLibrary, TranslateInteropExceptionNode, DispatchNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return callDouble(arg0Value, arg1Value, arg2Value, callDouble1_receivers__, this.callDouble1_translateInteropException_, this.callDouble1_dispatch_);
                    }
                } finally {
                    encapsulating_4.set(prev_4);
                }
                // The catch-all guard is the negation of the three earlier kinds, so any receiver
                // that is not a boolean, string or number is cached here.
                if ((exclude & 0b100000) == 0 /* is-not-exclude call(Object, String, Object[], InteropLibrary, InteropNodes.InvokeNode) */) {
                    int count11_ = 0;
                    Call0Data s11_ = this.call0_cache;
                    if ((state & 0b10000000000) != 0 /* is-state_0 call(Object, String, Object[], InteropLibrary, InteropNodes.InvokeNode) */) {
                        while (s11_ != null && (!s11_.receivers_.accepts(arg0Value) || s11_.receivers_.isBoolean(arg0Value) || s11_.receivers_.isString(arg0Value) || s11_.receivers_.isNumber(arg0Value))) {
                            s11_ = s11_.next_;
                            count11_++;
                        }
                    }
                    if (s11_ == null) {
                        InteropLibrary receivers__5 = super.insert((INTEROP_LIBRARY_.create(arg0Value)));
                        // Unlike the other kinds, catch-all entries need only the receiver library
                        // and an invoke node.
                        if (!(receivers__5.isBoolean(arg0Value)) && !(receivers__5.isString(arg0Value)) && !(receivers__5.isNumber(arg0Value)) && count11_ < getCacheLimit()) {
                            s11_ = super.insert(new Call0Data(this.call0_cache));
                            s11_.receivers_ = s11_.insertAccessor((receivers__5));
                            s11_.invokeNode_ = s11_.insertAccessor((InteropNodes.InvokeNode.create()));
                            this.call0_cache = s11_;
                            state = state | 0b10000000000 /* add-state_0 call(Object, String, Object[], InteropLibrary, InteropNodes.InvokeNode) */;
                            state_ = state;
                        }
                    }
                    if (s11_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return call(arg0Value, arg1Value, arg2Value, s11_.receivers_, s11_.invokeNode_);
                    }
                }

                InteropLibrary call1_receivers__ = null;
                EncapsulatingNodeReference encapsulating_5 = EncapsulatingNodeReference.getCurrent();
                Node prev_5 = encapsulating_5.set(this);
                try {
                    call1_receivers__ = INTEROP_LIBRARY_.getUncached();
                    if (!(call1_receivers__.isBoolean(arg0Value)) && !(call1_receivers__.isString(arg0Value)) && !(call1_receivers__.isNumber(arg0Value))) {
                        this.call1_invokeNode_ = super.insert((InteropNodes.InvokeNode.create()));
                        exclude |= 0b100000 /* add-exclude call(Object, String, Object[], InteropLibrary, InteropNodes.InvokeNode) */;
                        exclude_ = exclude;
                        this.call0_cache = null;
                        state = (state & 0xfffffbff) /* remove-state_0 call(Object, String, Object[], InteropLibrary, InteropNodes.InvokeNode) */;
                        state |= 0b100000000000 /* add-state_0 call(Object, String, Object[], InteropLibrary, InteropNodes.InvokeNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return call(arg0Value, arg1Value, arg2Value, call1_receivers__, this.call1_invokeNode_);
                    }
                } finally {
                    encapsulating_5.set(prev_5);
                }
                // Reached only for a number that fits in none of int, long or double, since every
                // other receiver meets the cached or uncached test of some earlier kind.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0Value, arg1Value, arg2Value);
            } finally {
                // Unlocks only when no return path has already done so.
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * MONOMORPHIC needs both a single state bit and at most one entry in every list; otherwise
         * the node reports POLYMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state = state_;
            if (state == 0b0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state & (state - 0b1)) == 0 /* is-single-active */) {
                    CallBoolean0Data s1_ = this.callBoolean0_cache;
                    CallString0Data s3_ = this.callString0_cache;
                    CallInt0Data s5_ = this.callInt0_cache;
                    CallLong0Data s7_ = this.callLong0_cache;
                    CallDouble0Data s9_ = this.callDouble0_cache;
                    Call0Data s11_ = this.call0_cache;
                    // Example: state 0b10000 with two entries in callInt0_cache has one bit set
                    // but covers two receivers, so the node reports POLYMORPHIC.
                    if ((s1_ == null || s1_.next_ == null) && (s3_ == null || s3_.next_ == null) && (s5_ == null || s5_.next_ == null) && (s7_ == null || s7_.next_ == null) && (s9_ == null || s9_.next_ == null) && (s11_ == null || s11_.next_ == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * Each call returns a new node with state 0 and empty lists.
         */
        public static OutgoingForeignCallNode.PrimitiveConversionForOperatorAndReDispatchOutgoingNode create() {
            return new PrimitiveConversionForOperatorAndReDispatchOutgoingNodeGen();
        }

        /**
         * Returns this class's shared uncached instance, which is not adoptable.
         */
        public static OutgoingForeignCallNode.PrimitiveConversionForOperatorAndReDispatchOutgoingNode getUncached() {
            return UNCACHED;
        }

        /**
         * One entry of the boolean cache list. As a Node, it adopts its children through
         * insertAccessor, and next_ is itself a child, so the whole list hangs in the tree.
         */
        @GeneratedBy(OutgoingForeignCallNode.PrimitiveConversionForOperatorAndReDispatchOutgoingNode.class)
        private static final class CallBoolean0Data extends Node {

            /**
             * Older entry, or null at the end of the list.
             */
            @Node.Child CallBoolean0Data next_;
            @Node.Child InteropLibrary receivers_;
            @Node.Child TranslateInteropExceptionNode translateInteropException_;
            @Node.Child DispatchNode dispatch_;

            CallBoolean0Data(CallBoolean0Data next_) {
                this.next_ = next_;
            }

            /**
             * NONE keeps this holder out of the node's cost reporting.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                // Exposes Node.insert, which is protected, so the enclosing node can adopt
                // children into this entry.
                return super.insert(node);
            }

        }
        /**
         * String entry: the same children as a boolean entry plus a ForeignToRubyNode.
         */
        @GeneratedBy(OutgoingForeignCallNode.PrimitiveConversionForOperatorAndReDispatchOutgoingNode.class)
        private static final class CallString0Data extends Node {

            @Node.Child CallString0Data next_;
            @Node.Child ForeignToRubyNode foreignToRubyNode_;
            @Node.Child InteropLibrary receivers_;
            @Node.Child TranslateInteropExceptionNode translateInteropException_;
            @Node.Child DispatchNode dispatch_;

            CallString0Data(CallString0Data next_) {
                this.next_ = next_;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }

        }
        /**
         * Holder for the uncached string form. It has no next_ and no library, since there is only
         * one holder and the library is fetched per call.
         */
        @GeneratedBy(OutgoingForeignCallNode.PrimitiveConversionForOperatorAndReDispatchOutgoingNode.class)
        private static final class CallString1Data extends Node {

            @Node.Child ForeignToRubyNode foreignToRubyNode_;
            @Node.Child TranslateInteropExceptionNode translateInteropException_;
            @Node.Child DispatchNode dispatch_;

            CallString1Data() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }

        }
        /**
         * Int entry, the same shape as the boolean entry.
         */
        @GeneratedBy(OutgoingForeignCallNode.PrimitiveConversionForOperatorAndReDispatchOutgoingNode.class)
        private static final class CallInt0Data extends Node {

            @Node.Child CallInt0Data next_;
            @Node.Child InteropLibrary receivers_;
            @Node.Child TranslateInteropExceptionNode translateInteropException_;
            @Node.Child DispatchNode dispatch_;

            CallInt0Data(CallInt0Data next_) {
                this.next_ = next_;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }

        }
        /**
         * Long entry, the same shape as the int entry, used only under the long guard.
         */
        @GeneratedBy(OutgoingForeignCallNode.PrimitiveConversionForOperatorAndReDispatchOutgoingNode.class)
        private static final class CallLong0Data extends Node {

            @Node.Child CallLong0Data next_;
            @Node.Child InteropLibrary receivers_;
            @Node.Child TranslateInteropExceptionNode translateInteropException_;
            @Node.Child DispatchNode dispatch_;

            CallLong0Data(CallLong0Data next_) {
                this.next_ = next_;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }

        }
        /**
         * Double entry, the same shape again, used only under the double guard.
         */
        @GeneratedBy(OutgoingForeignCallNode.PrimitiveConversionForOperatorAndReDispatchOutgoingNode.class)
        private static final class CallDouble0Data extends Node {

            @Node.Child CallDouble0Data next_;
            @Node.Child InteropLibrary receivers_;
            @Node.Child TranslateInteropExceptionNode translateInteropException_;
            @Node.Child DispatchNode dispatch_;

            CallDouble0Data(CallDouble0Data next_) {
                this.next_ = next_;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }

        }
        /**
         * Catch-all entry, holding a library and an invoke node.
         */
        @GeneratedBy(OutgoingForeignCallNode.PrimitiveConversionForOperatorAndReDispatchOutgoingNode.class)
        private static final class Call0Data extends Node {

            @Node.Child Call0Data next_;
            @Node.Child InteropLibrary receivers_;
            @Node.Child InteropNodes.InvokeNode invokeNode_;

            Call0Data(Call0Data next_) {
                this.next_ = next_;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }

        }
        /**
         * Uncached operator node: tests the six kinds in the same order as the cached node on
         * every call, using uncached libraries and nodes, and throws when none applies.
         */
        @GeneratedBy(OutgoingForeignCallNode.PrimitiveConversionForOperatorAndReDispatchOutgoingNode.class)
        private static final class Uncached extends OutgoingForeignCallNode.PrimitiveConversionForOperatorAndReDispatchOutgoingNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            protected Object executeCall(Object arg0Value, String arg1Value, Object[] arg2Value) {
                // getUncached(arg0Value) is called again for each test and each argument. The
                // kinds are tried as boolean, string, int, long, double and then the catch-all.
                if (INTEROP_LIBRARY_.getUncached(arg0Value).isBoolean(arg0Value))
                {
                    return callBoolean(arg0Value, arg1Value, arg2Value, INTEROP_LIBRARY_.getUncached(arg0Value), TranslateInteropExceptionNode.getUncached(), DispatchNode.getUncached());
                } else {
                    if (INTEROP_LIBRARY_.getUncached(arg0Value).isString(arg0Value))
                    {
                        return callString(arg0Value, arg1Value, arg2Value, ForeignToRubyNodeGen.getUncached(), INTEROP_LIBRARY_.getUncached(arg0Value), TranslateInteropExceptionNode.getUncached(), DispatchNode.getUncached());
                    } else {
                        if (INTEROP_LIBRARY_.getUncached(arg0Value).isNumber(arg0Value) && INTEROP_LIBRARY_.getUncached(arg0Value).fitsInInt(arg0Value))
                        {
                            return callInt(arg0Value, arg1Value, arg2Value, INTEROP_LIBRARY_.getUncached(arg0Value), TranslateInteropExceptionNode.getUncached(), DispatchNode.getUncached());
                        } else {
                            if (INTEROP_LIBRARY_.getUncached(arg0Value).isNumber(arg0Value) && !(INTEROP_LIBRARY_.getUncached(arg0Value).fitsInInt(arg0Value)) && INTEROP_LIBRARY_.getUncached(arg0Value).fitsInLong(arg0Value))
                            {
                                return callLong(arg0Value, arg1Value, arg2Value, INTEROP_LIBRARY_.getUncached(arg0Value), TranslateInteropExceptionNode.getUncached(), DispatchNode.getUncached());
                            } else {
                                if (INTEROP_LIBRARY_.getUncached(arg0Value).isNumber(arg0Value) && !(INTEROP_LIBRARY_.getUncached(arg0Value).fitsInLong(arg0Value)) && INTEROP_LIBRARY_.getUncached(arg0Value).fitsInDouble(arg0Value))
                                {
                                    return callDouble(arg0Value, arg1Value, arg2Value, INTEROP_LIBRARY_.getUncached(arg0Value), TranslateInteropExceptionNode.getUncached(), DispatchNode.getUncached());
                                } else {
                                    // The catch-all test repeats the negation of the first three
                                    // kinds.
                                    if (!(INTEROP_LIBRARY_.getUncached(arg0Value).isBoolean(arg0Value)) && !(INTEROP_LIBRARY_.getUncached(arg0Value).isString(arg0Value)) && !(INTEROP_LIBRARY_.getUncached(arg0Value).isNumber(arg0Value)))
                                    {
                                        return call(arg0Value, arg1Value, arg2Value, INTEROP_LIBRARY_.getUncached(arg0Value), InteropNodesFactory.InvokeNodeFactory.getUncached());
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only for a number that fits in none of int, long or double, since every
                // other value meets one of the earlier tests.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0Value, arg1Value, arg2Value);
            }

            /**
             * MEGAMORPHIC, because this instance caches nothing.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Not adoptable, so the singleton is never given a parent.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }
}
