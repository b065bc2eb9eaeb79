package org.renvitia.language.methods;

import java.util.function.Supplier;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;

import org.renvitia.core.module.RubyModule;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.LexicalScope;
import org.renvitia.language.Visibility;

/** A method as it stands in a module: its code and what the module holds about it. A method is
 * never changed: aliasing, changing its visibility or undefining it makes a new one. */
public final class InternalMethod {

    private final SharedMethodInfo sharedMethodInfo;
    private final LexicalScope lexicalScope;
    private final DeclarationContext declarationContext;
    private final String name;
    private final RubyModule declaringModule;
    private final RubyModule owner;
    private final Visibility visibility;
    private final boolean undefined;
    private final boolean unimplemented;
    private final boolean builtIn;
    private final RubyProc proc;
    /** For a core method, made on the first call. */
    private final Supplier<RootCallTarget> callTargetSupplier;
    @CompilationFinal private volatile RootCallTarget callTarget;
    private final InternalMethod originalMethod;

    public InternalMethod(
            SharedMethodInfo sharedMethodInfo,
            LexicalScope lexicalScope,
            DeclarationContext declarationContext,
            String name,
            RubyModule declaringModule,
            Visibility visibility,
            RootCallTarget callTarget) {
        this(sharedMethodInfo, lexicalScope, declarationContext, name, declaringModule, declaringModule, visibility,
                false, false, false, null, callTarget, null, null);
    }

    public static InternalMethod fromProc(
            SharedMethodInfo sharedMethodInfo,
            DeclarationContext declarationContext,
            String name,
            RubyModule declaringModule,
            Visibility visibility,
            RubyProc proc,
            RootCallTarget callTarget) {
        return new InternalMethod(sharedMethodInfo, sharedMethodInfo.getLexicalScope(), declarationContext, name,
                declaringModule, declaringModule, visibility, false, false, false, proc, callTarget, null, null);
    }

    public static InternalMethod lazy(
            SharedMethodInfo sharedMethodInfo,
            String name,
            RubyModule declaringModule,
            Visibility visibility,
            Supplier<RootCallTarget> callTargetSupplier) {
        return new InternalMethod(sharedMethodInfo, null, DeclarationContext.NONE, name, declaringModule,
                declaringModule, visibility, false, false, true, null, null, callTargetSupplier, null);
    }

    private InternalMethod(
            SharedMethodInfo sharedMethodInfo,
            LexicalScope lexicalScope,
            DeclarationContext declarationContext,
            String name,
            RubyModule declaringModule,
            RubyModule owner,
            Visibility visibility,
            boolean undefined,
            boolean unimplemented,
            boolean builtIn,
            RubyProc proc,
            RootCallTarget callTarget,
            Supplier<RootCallTarget> callTargetSupplier,
            InternalMethod originalMethod) {
        assert declaringModule != null;
        this.sharedMethodInfo = sharedMethodInfo;
        this.lexicalScope = lexicalScope;
        this.declarationContext = declarationContext;
        this.name = name;
        this.declaringModule = declaringModule;
        this.owner = owner;
        this.visibility = visibility;
        this.undefined = undefined;
        this.unimplemented = unimplemented;
        this.builtIn = builtIn;
        this.proc = proc;
        this.callTarget = callTarget;
        this.callTargetSupplier = callTargetSupplier;
        this.originalMethod = originalMethod;
    }

    public RootCallTarget getCallTarget() {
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

    /** The name it was defined with, before any alias. */
    public String getOriginalName() {
        return originalMethod == null ? name : originalMethod.getOriginalName();
    }

    public RubyModule getDeclaringModule() {
        return declaringModule;
    }

    /** The module the method was first defined in, which Method#owner answers. */
    public RubyModule getOwner() {
        return owner;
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

    public RubyProc getProc() {
        return proc;
    }

    public InternalMethod getOriginalMethod() {
        return originalMethod == null ? this : originalMethod;
    }

    public InternalMethod withDeclaringModule(RubyModule newDeclaringModule) {
        if (newDeclaringModule == declaringModule) {
            return this;
        }
        return new InternalMethod(sharedMethodInfo, lexicalScope, declarationContext, name, newDeclaringModule,
                owner, visibility, undefined, unimplemented, builtIn, proc, callTarget, callTargetSupplier,
                originalMethod);
    }

    public InternalMethod withName(String newName) {
        if (newName.equals(name)) {
            return this;
        }
        return new InternalMethod(sharedMethodInfo, lexicalScope, declarationContext, newName, declaringModule,
                owner, visibility, undefined, unimplemented, builtIn, proc, callTarget, callTargetSupplier,
                getOriginalMethod());
    }

    public InternalMethod withVisibility(Visibility newVisibility) {
        if (newVisibility == visibility) {
            return this;
        }
        return new InternalMethod(sharedMethodInfo, lexicalScope, declarationContext, name, declaringModule,
                owner, newVisibility, undefined, unimplemented, builtIn, proc, callTarget, callTargetSupplier,
                originalMethod);
    }

    public InternalMethod withDeclarationContext(DeclarationContext newDeclarationContext) {
        return new InternalMethod(sharedMethodInfo, lexicalScope, newDeclarationContext, name, declaringModule,
                owner, visibility, undefined, unimplemented, builtIn, proc, callTarget, callTargetSupplier,
                originalMethod);
    }

    /** The entry that `undef_method` leaves in a module, which hides the method from lookup. */
    public InternalMethod undefined() {
        return new InternalMethod(sharedMethodInfo, lexicalScope, declarationContext, name, declaringModule,
                owner, visibility, true, unimplemented, builtIn, proc, callTarget, callTargetSupplier,
                originalMethod);
    }

    public InternalMethod unimplemented() {
        return new InternalMethod(sharedMethodInfo, lexicalScope, declarationContext, name, declaringModule,
                owner, visibility, undefined, true, builtIn, proc, callTarget, callTargetSupplier, originalMethod);
    }

    /** Whether the method can be called with an explicit receiver from code whose self is of the class. */
    @TruffleBoundary
    public boolean isVisibleTo(org.renvitia.core.klass.RubyClass callerClass) {
        switch (visibility) {
            case PUBLIC:
                return true;
            case PROTECTED:
                return org.renvitia.core.module.ModuleOperations.assignableTo(callerClass, declaringModule);
            default:
                return false;
        }
    }

    @Override
    public String toString() {
        return declaringModule + "#" + name;
    }

}
