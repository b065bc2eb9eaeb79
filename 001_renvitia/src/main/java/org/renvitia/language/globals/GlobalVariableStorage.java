package org.renvitia.language.globals;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.utilities.CyclicAssumption;

import org.renvitia.language.Nil;

/** The value of one global variable, or the procs a hooked variable reads and writes it with. */
public final class GlobalVariableStorage {

    private static final Object UNSET_VALUE = new Object();

    private volatile Object value = UNSET_VALUE;
    /** Valid while the variable is a plain one, not an alias or a hooked one. */
    private final Assumption validAssumption = Truffle.getRuntime().createAssumption("global variable valid");
    /** Valid while the value has not changed since it was first written. */
    private final CyclicAssumption unchangedAssumption = new CyclicAssumption("global variable unchanged");
    private int changes = 0;
    private Object getter;
    private Object setter;
    private Object isDefined;

    public Object getValue() {
        final Object currentValue = value;
        return currentValue == UNSET_VALUE ? Nil.INSTANCE : currentValue;
    }

    public boolean isDefined() {
        return value != UNSET_VALUE;
    }

    @TruffleBoundary
    public void setValue(Object value) {
        if (this.value != UNSET_VALUE) {
            changes++;
            unchangedAssumption.invalidate();
        }
        this.value = value;
    }

    /** Whether compiled code may treat the value as a constant: it was written once only. */
    public boolean isAssumeConstant() {
        return changes <= 1;
    }

    public Assumption getValidAssumption() {
        return validAssumption;
    }

    public Assumption getUnchangedAssumption() {
        return unchangedAssumption.getAssumption();
    }

    /** A variable without hooks, read and written as a plain value. */
    public boolean isSimple() {
        return !hasHooks();
    }

    public boolean hasHooks() {
        return getter != null;
    }

    @TruffleBoundary
    public void setHooks(Object getter, Object setter, Object isDefined) {
        this.getter = getter;
        this.setter = setter;
        this.isDefined = isDefined;
        validAssumption.invalidate();
    }

    public Object getGetter() {
        return getter;
    }

    public Object getSetter() {
        return setter;
    }

    public Object getIsDefined() {
        return isDefined;
    }

}
