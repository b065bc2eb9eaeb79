/*
 * Models one frame under translation and links it to the frames around it through parent, so
 * variable lookups walk outward by depth. The constructor fixes the frame's identity: descriptor,
 * method name, block depth, and return and break targets. The public mutable fields are set later
 * by the translators for methods, `for` bodies and lambdas. A depth from findVariableDepth is
 * meant to be passed back to findVariableSlot on the same environment.
 */
package org.renvitia.parser;

import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.FrameSlot;

import org.jruby.ast.ArgsNode;
import org.renvitia.language.Nil;
import org.renvitia.language.control.BreakID;
import org.renvitia.language.control.ReturnID;

/**
 * The frame being translated: a method, a block, a module body or a program. Blocks see the
 * variables of the frames around them.
 */
public final class TranslatorEnvironment {

    public final ParseEnvironment parseEnvironment;
    public final TranslatorEnvironment parent;
    public final FrameDescriptor frameDescriptor;
    /**
     * The name of the method the frame belongs to (for a block, the method around it), or null.
     */
    public final String methodName;
    /**
     * 0 for methods, programs and module bodies; each nested block adds 1, so isBlock is true only
     * for positive depths.
     */
    public final int blockDepth;
    /**
     * What `return` returns from: the method, or the lambda.
     */
    public final ReturnID returnID;
    /**
     * What `break` leaves, for a block; else BreakID.INVALID.
     */
    public final BreakID breakID;
    /**
     * Whether this frame is a module body or the top level, where `def` uses the frame's definee.
     */
    public final boolean isModuleBody;
    /**
     * For a method, its parameters (what `super` without arguments passes on); else null.
     */
    public ArgsNode methodArgs;
    /**
     * For a method, the hidden variable of its FrameOnStackMarker; else null.
     */
    public FrameSlot frameOnStackMarkerSlot;
    /**
     * For the body of a `for` loop: its new variables belong to the frame around it.
     */
    public boolean declaresInParent;
    /**
     * For the body of a block run as a lambda: `break` returns from it.
     */
    public boolean isLambda;

    public TranslatorEnvironment(ParseEnvironment parseEnvironment, TranslatorEnvironment parent,
            FrameDescriptor frameDescriptor, String methodName, int blockDepth, ReturnID returnID, BreakID breakID,
            boolean isModuleBody) {
        this.parseEnvironment = parseEnvironment;
        this.parent = parent;
        this.frameDescriptor = frameDescriptor;
        this.methodName = methodName;
        this.blockDepth = blockDepth;
        this.returnID = returnID;
        this.breakID = breakID;
        this.isModuleBody = isModuleBody;
    }

    public static FrameDescriptor newFrameDescriptor() {
        // Slots start as nil, so a local read before it is assigned gives nil.
        return new FrameDescriptor(Nil.INSTANCE);
    }

    public boolean isBlock() {
        return blockDepth > 0;
    }

    public FrameSlot declareVariable(String name) {
        // A name that is already declared gets its existing slot, so a repeated name reuses one
        // slot.
        return frameDescriptor.findOrAddFrameSlot(name);
    }

    /**
     * Declares a variable first assigned here: in this frame, or the one around a `for` body.
     */
    public void declareNewVariable(String name) {
        // Passes through a chain of `for` bodies until it reaches a frame that declares for
        // itself; with no parent the variable stays in this frame.
        if (declaresInParent && parent != null) {
            parent.declareNewVariable(name);
        } else {
            declareVariable(name);
        }
    }

    /**
     * The environment of the method (or program, or module body) that the blocks around are in.
     */
    public TranslatorEnvironment getMethodEnvironment() {
        TranslatorEnvironment environment = this;
        // Climbs while the frame is a block, and stops at a block whose parent is null, returning
        // that block.
        while (environment.isBlock() && environment.parent != null) {
            environment = environment.parent;
        }
        return environment;
    }

    /**
     * A new hidden variable, whose name the program cannot spell.
     */
    public FrameSlot declareTemporary(String prefix) {
        // The identifier is a new anonymous object, never equal to a String name, so lookups by
        // name never find it and every call adds a new slot; toString gives only the prefix.
        return frameDescriptor.addFrameSlot(new Object() {
            @Override
            public String toString() {
                return prefix;
            }
        });
    }

    /**
     * The depth of the frame that holds the variable (0 for this one), or -1.
     */
    public int findVariableDepth(String name) {
        // Example: a name found only in the grandparent frame gives 2; -1 when no frame in the
        // chain has it.
        int depth = 0;
        for (TranslatorEnvironment environment = this; environment != null; environment = environment.parent) {
            if (environment.frameDescriptor.findFrameSlot(name) != null) {
                return depth;
            }
            depth++;
        }
        return -1;
    }

    public FrameSlot findVariableSlot(String name, int depth) {
        TranslatorEnvironment environment = this;
        // The depth must not exceed the length of the chain, as a depth from findVariableDepth
        // never does.
        for (int n = 0; n < depth; n++) {
            environment = environment.parent;
        }
        return environment.frameDescriptor.findFrameSlot(name);
    }

}
