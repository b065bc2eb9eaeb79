/*
 * Holds one global's value, or its hook procs, together with two assumptions that reading nodes
 * compile against. setHooks replaces validAssumption, and aliasing a name away invalidates it.
 * Every real write cycles unchangedAssumption. A write counter hands out a never-valid assumption
 * after the second write, so readers stop caching the value.
 */
package org.renvitia.language.globals;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.utilities.CyclicAssumption;
import com.oracle.truffle.api.utilities.NeverValidAssumption;

import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.Nil;

/**
 * The value of one global variable, or the procs a hooked variable reads and writes it with.
 */
public final class GlobalVariableStorage {

    /**
     * A sentinel that tells a never-written variable apart from one written as nil. getValue maps
     * it to nil, and isDefined tests for it.
     */
    private static final Object UNSET_VALUE = new Object();

    private volatile Object value = UNSET_VALUE;
    /**
     * Valid while the variable stays what it is: plain, or hooked with the same procs, and not aliased
     * away.
     */
    private volatile Assumption validAssumption = Truffle.getRuntime().createAssumption("global variable valid");
    /**
     * Valid while the value has not changed; never valid once it changed more than once, so that
     * readers stop caching it.
     */
    private final CyclicAssumption unchangedAssumption = new CyclicAssumption("global variable unchanged");
    private volatile int changes = 0;
    private RubyProc getter;
    private RubyProc setter;
    private RubyProc isDefined;

    public Object getValue() {
        final Object currentValue = value;
        return currentValue == UNSET_VALUE ? Nil.INSTANCE : currentValue;
    }

    public boolean isDefined() {
        return value != UNSET_VALUE;
    }

    @TruffleBoundary
    public void setValue(Object value) {
        // Compared by identity: writing the same object again counts as no change and keeps cached
        // readers valid.
        if (this.value != value) {
            // The first write counts too, so a global set once during initialization reaches 1 and
            // stays cacheable.
            changes++;
            this.value = value;
            unchangedAssumption.invalidate();
        }
    }

    /**
     * Whether readers may cache the value: it was written once only.
     */
    public boolean isAssumeConstant() {
        // After a second write, changes is 2, and getUnchangedAssumption returns
        // NeverValidAssumption from then on.
        return changes <= 1;
    }

    public Assumption getValidAssumption() {
        return validAssumption;
    }

    public Assumption getUnchangedAssumption() {
        return isAssumeConstant() ? unchangedAssumption.getAssumption() : NeverValidAssumption.INSTANCE;
    }

    /**
     * Tells the nodes that cached this storage to look it up again (its name was aliased to another).
     */
    @TruffleBoundary
    public void invalidate() {
        validAssumption.invalidate();
    }

    /**
     * A variable without hooks, read and written as a plain value.
     */
    public boolean isSimple() {
        return !hasHooks();
    }

    public boolean hasHooks() {
        // Being hooked rests on the getter alone; the setter and the is-defined proc are stored as
        // given.
        return getter != null;
    }

    @TruffleBoundary
    public void setHooks(RubyProc getter, RubyProc setter, RubyProc isDefined) {
        this.getter = getter;
        this.setter = setter;
        this.isDefined = isDefined;
        // The fresh assumption is published before the old one is invalidated, so a node that
        // re-specializes on the invalidation reads the new one.
        final Assumption previous = validAssumption;
        validAssumption = Truffle.getRuntime().createAssumption("global variable valid");
        previous.invalidate();
    }

    public RubyProc getGetter() {
        return getter;
    }

    public RubyProc getSetter() {
        return setter;
    }

    public RubyProc getIsDefined() {
        return isDefined;
    }

    /**
     * The number of parameters of a hook proc.
     */
    public static int arity(RubyProc proc) {
        // IsDefinedGlobalVariableNode picks its call form on this number being 0 or 1.
        return proc.sharedMethodInfo.getArity().getProcArityNumber();
    }

}
