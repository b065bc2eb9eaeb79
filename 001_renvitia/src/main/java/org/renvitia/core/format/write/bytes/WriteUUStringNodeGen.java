/*
 * Writes a value in a form chosen by its type. A value convertible to long goes to write(long),
 * and a byte[] goes to writeEmpty or write depending on isEmpty; length and ignoreStar go to the
 * superclass. In stateBits, bit 0 marks the long case, bit 1 the empty-array case, bit 2 the
 * non-empty-array case, and bits 3-6 keep the implicit long type codes seen. execute tests the
 * long case before the array cases, the same order executeAndSpecialize uses.
 */
package org.renvitia.core.format.write.bytes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.FormatNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(WriteUUStringNode.class)
public final class WriteUUStringNodeGen extends WriteUUStringNode {

    @Node.Child private FormatNode valueNode;

    @CompilerDirectives.CompilationFinal private int stateBits;

    private WriteUUStringNodeGen(int length, boolean ignoreStar, FormatNode value) {
        super(length, ignoreStar);
        this.valueNode = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        Object value = valueNode.execute(frameValue);
        // The type code is read with mask 0b1111000 and >>> 3, matching the shift by 3 used when
        // it is stored.
        if ((state & 0b1) != 0 /* is-active write(long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000) >>> 3, value)) {
            long valueCasted = RubyTypesGen.asImplicitLong((state & 0b1111000) >>> 3, value);
            return write(valueCasted);
        }
        // Testing bits 1 and 2 together lets one instanceof check serve both array cases before
        // isEmpty picks between them.
        if ((state & 0b110) != 0 /* is-active writeEmpty(VirtualFrame, byte[]) || write(VirtualFrame, byte[]) */ && value instanceof byte[]) {
            byte[] valueCasted = (byte[]) value;
            // Example: with only bit 2 set, an empty array fails both inner tests. The call then
            // deoptimizes, and the slow path adds bit 1.
            if ((state & 0b10) != 0 /* is-active writeEmpty(VirtualFrame, byte[]) */ && isEmpty(valueCasted)) {
                return writeEmpty(frameValue, valueCasted);
            }
            if ((state & 0b100) != 0 /* is-active write(VirtualFrame, byte[]) */ && !isEmpty(valueCasted)) {
                return write(frameValue, valueCasted);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, value);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object value) {
        int state = stateBits;
        int longType;
        // A nonzero type code means the value converts to long. The code is OR'ed into bits 3-6 so
        // that execute can repeat the same conversion.
        if ((longType = RubyTypesGen.specializeImplicitLong(value)) != 0) {
            long valueCasted = RubyTypesGen.asImplicitLong(longType, value);
            this.stateBits = state = state | (longType << 3) /* set-implicit-state 1:value */ | 0b1 /* add-active write(long) */;
            return write(valueCasted);
        }
        if (value instanceof byte[]) {
            byte[] valueCasted = (byte[]) value;
            if (isEmpty(valueCasted)) {
                this.stateBits = state = state | 0b10 /* add-active writeEmpty(VirtualFrame, byte[]) */;
                return writeEmpty(frameValue, valueCasted);
            }
            if (!isEmpty(valueCasted)) {
                this.stateBits = state = state | 0b100 /* add-active write(VirtualFrame, byte[]) */;
                return write(frameValue, valueCasted);
            }
        }
        throw new UnsupportedSpecializationException(this, new Node[] {
                this.valueNode
        }, value);
    }

    @Override
    public NodeCost getCost() {
        int state = stateBits;
        // Only bits 0-2 count toward the cost. For example, 0b110 (both array cases) gives 0b110 &
        // 0b101 = 0b100, which is nonzero, so the node reports POLYMORPHIC.
        if ((state & 0b111) == 0b0 /* no-active */) {
            return NodeCost.UNINITIALIZED;
        } else if ((state & 0b111 & ((state & 0b111) - 1)) == 0 /* is-single-active */) {
            return NodeCost.MONOMORPHIC;
        } else {
            return NodeCost.POLYMORPHIC;
        }
    }

    public static WriteUUStringNode create(int length, boolean ignoreStar, FormatNode value) {
        return new WriteUUStringNodeGen(length, ignoreStar, value);
    }

}
