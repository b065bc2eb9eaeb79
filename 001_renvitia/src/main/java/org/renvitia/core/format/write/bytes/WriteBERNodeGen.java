/*
 * Writes the child's value through one of three doWrite overloads: int, long or RubyBignum. They
 * are tried in that order on first sight. The low three bits of stateBits record which overloads
 * are active. Bits 3–5 store the implicit-cast code for the int path and bits 6–9 the code for the
 * long path. execute reuses those codes to test and convert values again, and unknown types fall
 * to executeAndSpecialize.
 */
package org.renvitia.core.format.write.bytes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(WriteBERNode.class)
public final class WriteBERNodeGen extends WriteBERNode {

    @Child private FormatNode value;
    /**
     * Bits 0–2 are the active overloads, bits 3–5 the int cast code and bits 6–9 the long cast
     * code. A cast code is only stored when it is nonzero.
     */
    @CompilerDirectives.CompilationFinal private int stateBits;

    private WriteBERNodeGen(FormatNode value) {
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        Object valueValue = this.value.execute(frameValue);
        // The shift recovers the int cast code. For example, a state of 0b011001 gives (0b011000
        // >>> 3) = 3, which is then handed to RubyTypesGen to test the value.
        if ((state & 0b1) != 0 /* is-active doWrite(VirtualFrame, int) */ && ((RubyTypesGen.isImplicitInteger(((state & 0b111000) >>> 3 /* extract-active doWrite(VirtualFrame, int) */), valueValue)))) {
            int valueValue_ = RubyTypesGen.asImplicitInteger(((state & 0b111000) >>> 3 /* extract-active doWrite(VirtualFrame, int) */), valueValue);
            return doWrite(frameValue, valueValue_);
        }
        if ((state & 0b10) != 0 /* is-active doWrite(VirtualFrame, long) */ && ((RubyTypesGen.isImplicitLong(((state & 0b1111000000) >>> 6 /* extract-active doWrite(VirtualFrame, long) */), valueValue)))) {
            long valueValue_ = RubyTypesGen.asImplicitLong(((state & 0b1111000000) >>> 6 /* extract-active doWrite(VirtualFrame, long) */), valueValue);
            return doWrite(frameValue, valueValue_);
        }
        if ((state & 0b100) != 0 /* is-active doWrite(VirtualFrame, RubyBignum) */ && (valueValue instanceof RubyBignum)) {
            RubyBignum valueValue_ = (RubyBignum) valueValue;
            return doWrite(frameValue, valueValue_);
        }
        // No active overload matched, so compiled code is dropped before a new overload or cast
        // code is added.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, valueValue);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object valueValue) {
        int state = stateBits;
        {
            int valueInt;
            // A return of zero means the value cannot be treated as an int. Any nonzero code is
            // ORed into bits 3–5, so codes learned on earlier calls build up there.
            if ((valueInt = RubyTypesGen.specializeImplicitInteger(valueValue)) != 0) {
                int valueValue_ = RubyTypesGen.asImplicitInteger(valueInt, valueValue);
                this.stateBits = state = state | (valueInt << 3 /* update-active doWrite(VirtualFrame, int) */) | 0b1 /* add-active doWrite(VirtualFrame, int) */;
                return doWrite(frameValue, valueValue_);
            }
        }
        {
            int valueLong;
            // This is reached only when the int test fails. A value that fits both int and long
            // therefore goes to the int overload.
            if ((valueLong = RubyTypesGen.specializeImplicitLong(valueValue)) != 0) {
                long valueValue_ = RubyTypesGen.asImplicitLong(valueLong, valueValue);
                this.stateBits = state = state | (valueLong << 6 /* update-active doWrite(VirtualFrame, long) */) | 0b10 /* add-active doWrite(VirtualFrame, long) */;
                return doWrite(frameValue, valueValue_);
            }
        }
        {
            if ((valueValue instanceof RubyBignum)) {
                RubyBignum valueValue_ = (RubyBignum) valueValue;
                this.stateBits = state = state | 0b100 /* add-active doWrite(VirtualFrame, RubyBignum) */;
                return doWrite(frameValue, valueValue_);
            }
        }
        // This is thrown for any value that is not an implicit int, an implicit long or a
        // RubyBignum.
        throw new UnsupportedSpecializationException(this, new Node[] {
                    this.value}, valueValue);
    }

    @Override
    public NodeCost getCost() {
        int state = this.stateBits;
        // Only the three low bits count here, so stored cast codes never make the node look
        // initialized or polymorphic.
        if ((state & 0b111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((Integer.bitCount((state & 0b111)) == 1) /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static WriteBERNode create(FormatNode value) {
        return new WriteBERNodeGen(value);
    }

}
