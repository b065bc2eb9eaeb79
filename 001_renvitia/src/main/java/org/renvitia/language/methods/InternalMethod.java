/*
 * Represents one method-table entry: its code, name, visibility and declaring module, plus flags
 * for undefined, unimplemented and built-in entries. Every field except the call target is final.
 * Each with*, undefined and unimplemented call builds a copy through the private constructor and
 * passes the rest of the state along. Built-in methods made with lazy carry a supplier instead of
 * a call target, and getCallTarget fills the call target from that supplier on first use.
 */
package org.renvitia.language.methods;

import java.util.function.Supplier;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;

import org.renvitia.core.module.RubyModule;
import org.renvitia.language.LexicalScope;
import org.renvitia.language.Visibility;

/**
 * A method as it stands in a module: its code and what the module holds about it. A method is
 * never changed: aliasing, changing its visibility or undefining it makes a new one.
 */
public final class InternalMethod {

    private final SharedMethodInfo sharedMethodInfo;
    private final LexicalScope lexicalScope;
    private final DeclarationContext declarationContext;
    private final String name;
    private final RubyModule declaringModule;
    private final Visibility visibility;
    private final boolean undefined;
    private final boolean unimplemented;
    private final boolean builtIn;
    /**
     * For a core method, made on the first call.
     */
    private final Supplier<RootCallTarget> callTargetSupplier;
    /**
     * Volatile for the double-checked fill in getCallTarget; CompilationFinal lets compiled code
     * treat a non-null value as a constant.
     */
    @CompilationFinal private volatile RootCallTarget callTarget;
    /**
     * Set only by withName, and always to the first method in an alias chain, so it is never
     * itself an alias.
     */
    private final InternalMethod originalMethod;

    /**
     * Used for methods defined from source: not undefined, not unimplemented, not built-in, with
     * no supplier and no alias origin.
     */
    public InternalMethod(
            SharedMethodInfo sharedMethodInfo,
            LexicalScope lexicalScope,
            DeclarationContext declarationContext,
            String name,
            RubyModule declaringModule,
            Visibility visibility,
            RootCallTarget callTarget) {
        this(sharedMethodInfo, lexicalScope, declarationContext, name, declaringModule, visibility, false, false,
                false, callTarget, null, null);
    }

    public static InternalMethod lazy(
            SharedMethodInfo sharedMethodInfo,
            String name,
            RubyModule declaringModule,
            Visibility visibility,
            Supplier<RootCallTarget> callTargetSupplier) {
        // Lazy methods have no lexical scope, use DeclarationContext.NONE and are marked built-in.
        return new InternalMethod(sharedMethodInfo, null, DeclarationContext.NONE, name, declaringModule,
                visibility, false, false, true, null, callTargetSupplier, null);
    }

    private InternalMethod(
            SharedMethodInfo sharedMethodInfo,
            LexicalScope lexicalScope,
            DeclarationContext declarationContext,
            String name,
            RubyModule declaringModule,
            Visibility visibility,
            boolean undefined,
            boolean unimplemented,
            boolean builtIn,
            RootCallTarget callTarget,
            Supplier<RootCallTarget> callTargetSupplier,
            InternalMethod originalMethod) {
        // Every entry must belong to a module; CallInternalMethodNode reads its assumption from
        // the declaring module.
        assert declaringModule != null;
        this.sharedMethodInfo = sharedMethodInfo;
        this.lexicalScope = lexicalScope;
        this.declarationContext = declarationContext;
        this.name = name;
        this.declaringModule = declaringModule;
        this.visibility = visibility;
        this.undefined = undefined;
        this.unimplemented = unimplemented;
        this.builtIn = builtIn;
        this.callTarget = callTarget;
        this.callTargetSupplier = callTargetSupplier;
        this.originalMethod = originalMethod;
    }

    public RootCallTarget getCallTarget() {
        // The null check runs again under the lock in makeCallTarget, so when several threads
        // race, only the first calls the supplier. Compiled code that reaches this path is
        // invalidated and continues in the interpreter.
        if (callTarget == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            makeCallTarget();
        }
        return callTarget;
    }

    @TruffleBoundary
    private synchronized void makeCallTarget() {
        if (callTarget == null) {
            callTarget = callTargetSupplier.get();
        }
    }

    public SharedMethodInfo getSharedMethodInfo() {
        return sharedMethodInfo;
    }

    public LexicalScope getLexicalScope() {
        return lexicalScope;
    }

    public DeclarationContext getDeclarationContext() {
        return declarationContext;
    }

    public String getName() {
        return name;
    }

    /**
     * The name it was defined with, before any alias.
     */
    public String getOriginalName() {
        // The recursion goes at most one level, since originalMethod is never itself an alias.
        return originalMethod == null ? name : originalMethod.getOriginalName();
    }

    public RubyModule getDeclaringModule() {
        return declaringModule;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public boolean isUndefined() {
        return undefined;
    }

    public boolean isDefined() {
        return !undefined;
    }

    public boolean isUnimplemented() {
        return unimplemented;
    }

    public boolean isImplemented() {
        return !unimplemented;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public InternalMethod getOriginalMethod() {
        return originalMethod == null ? this : originalMethod;
    }

    public InternalMethod withDeclaringModule(RubyModule newDeclaringModule) {
        if (newDeclaringModule == declaringModule) {
            return this;
        }
        // A copy taken before the first call carries a null call target and the same supplier, so
        // it fills its own field on its own first call.
        return new InternalMethod(sharedMethodInfo, lexicalScope, declarationContext, name, newDeclaringModule,
                visibility, undefined, unimplemented, builtIn, callTarget, callTargetSupplier, originalMethod);
    }

    public InternalMethod withName(String newName) {
        // Renaming to the same name returns this. Aliasing foo as bar and then bar as baz leaves
        // baz pointing at foo, so getOriginalName gives "foo".
        if (newName.equals(name)) {
            return this;
        }
        return new InternalMethod(sharedMethodInfo, lexicalScope, declarationContext, newName, declaringModule,
                visibility, undefined, unimplemented, builtIn, callTarget, callTargetSupplier, getOriginalMethod());
    }

    public InternalMethod withVisibility(Visibility newVisibility) {
        if (newVisibility == visibility) {
            return this;
        }
        return new InternalMethod(sharedMethodInfo, lexicalScope, declarationContext, name, declaringModule,
                newVisibility, undefined, unimplemented, builtIn, callTarget, callTargetSupplier, originalMethod);
    }

    /**
     * The entry that `undef_method` leaves in a module, which hides the method from lookup.
     */
    public InternalMethod undefined() {
        // The entry keeps its code and visibility; LookupMethodNode returns it without visibility
        // checks, leaving the caller to test isUndefined. Like unimplemented, this always
        // allocates.
        return new InternalMethod(sharedMethodInfo, lexicalScope, declarationContext, name, declaringModule,
                visibility, true, unimplemented, builtIn, callTarget, callTargetSupplier, originalMethod);
    }

    public InternalMethod unimplemented() {
        // Only the unimplemented flag changes.
        return new InternalMethod(sharedMethodInfo, lexicalScope, declarationContext, name, declaringModule,
                visibility, undefined, true, builtIn, callTarget, callTargetSupplier, originalMethod);
    }

    @Override
    public String toString() {
        return declaringModule + "#" + name;
    }

}
