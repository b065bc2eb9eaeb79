/*
 * Evaluates the width, precision and value children in that order, then formats with Integer width
 * and precision. It uses formatBytes when the value is a byte[] and formatObject for any other
 * value. Bit 0b1 records the bytes case and 0b10 the object case, and executeAndSpecialize sets
 * whichever bit it runs. If only 0b10 is set, a byte[] value fails the first check and the fast
 * path hands it to formatObject. If only 0b1 is set, a non-byte[] value falls to the slow path,
 * which then adds 0b10.
 */
package org.renvitia.core.format.format;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;

import org.renvitia.core.format.FormatNode;

@GeneratedBy(FormatStringNode.class)
public final class FormatStringNodeGen extends FormatStringNode {

    @Child private FormatNode width;
    @Child private FormatNode precision;
    @Child private FormatNode value;

    @CompilerDirectives.CompilationFinal private int state;

    private FormatStringNodeGen(FormatNode width, FormatNode precision, FormatNode value) {
        this.width = width;
        this.precision = precision;
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_ = state;
        // All three children run before any type check, so their side effects happen even when the
        // call then throws.
        Object widthValue_ = width.execute(frameValue);
        Object precisionValue_ = precision.execute(frameValue);
        Object valueValue_ = value.execute(frameValue);
        if (state_ != 0 && widthValue_ instanceof Integer) {
            int widthValue__ = (int) widthValue_;
            if (precisionValue_ instanceof Integer) {
                int precisionValue__ = (int) precisionValue_;
                if ((state_ & 0b1) != 0 /* is-active-formatBytes(int, int, byte[]) */ && valueValue_ instanceof byte[]) {
                    byte[] valueValue__ = (byte[]) valueValue_;
                    return formatBytes(widthValue__, precisionValue__, valueValue__);
                }
                // This branch has no check on the value's type, so it takes whatever the first
                // branch did not.
                if ((state_ & 0b10) != 0 /* is-active-formatObject(int, int, Object) */) {
                    return formatObject(widthValue__, precisionValue__, valueValue_);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(widthValue_, precisionValue_, valueValue_);
    }

    private Object executeAndSpecialize(Object widthValue, Object precisionValue, Object valueValue) {
        int state_ = state;
        if (widthValue instanceof Integer) {
            int widthValue_ = (int) widthValue;
            if (precisionValue instanceof Integer) {
                int precisionValue_ = (int) precisionValue;
                if (valueValue instanceof byte[]) {
                    byte[] valueValue_ = (byte[]) valueValue;
                    state_ = state_ | 0b1 /* add-active-formatBytes(int, int, byte[]) */;
                    state = state_;
                    return formatBytes(widthValue_, precisionValue_, valueValue_);
                }
                // Reached for every value that is not a byte[], including null, since instanceof
                // is false for null.
                state_ = state_ | 0b10 /* add-active-formatObject(int, int, Object) */;
                state = state_;
                return formatObject(widthValue_, precisionValue_, valueValue);
            }
        }
        // Thrown only when width or precision is not an Integer, for example when a child returns
        // a Long width.
        throw new UnsupportedSpecializationException(this, new Node[] { width, precision, value }, widthValue, precisionValue, valueValue);
    }

    public static FormatStringNode create(FormatNode width, FormatNode precision, FormatNode value) {
        return new FormatStringNodeGen(width, precision, value);
    }

}
