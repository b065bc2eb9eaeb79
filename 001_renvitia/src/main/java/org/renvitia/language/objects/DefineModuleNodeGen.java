/*
 * Evaluates the lexical parent child node, then defines the module named by the constructor's name
 * argument within that parent. A RubyModule parent goes to defineModule; a value that fails
 * RubyGuards.isRubyModule goes to defineModuleWrongParent. Each path sets its own state bit the
 * first time it is taken. Both bits can end up set, and then getCost reports POLYMORPHIC. Unlike
 * the other nodes here, specialization uses no lock and keeps no cache.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

@GeneratedBy(DefineModuleNode.class)
public final class DefineModuleNodeGen extends DefineModuleNode {

    /**
     * Evaluated once per execute, before dispatch, and its value is handed to executeAndSpecialize
     * so the child never runs twice.
     */
    @Child private RubyNode lexicalParentModule;

    /**
     * Bit 0b1 is defineModule and 0b10 is defineModuleWrongParent; it is a plain field, written
     * without a lock.
     */
    @CompilationFinal private int stateBits;

    private DefineModuleNodeGen(String name, RubyNode lexicalParentModule) {
        super(name);
        this.lexicalParentModule = lexicalParentModule;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_ = stateBits;
        Object lexicalParentModuleValue_ = this.lexicalParentModule.execute(frameValue);
        // The type check is repeated on each call, because the bit only says this path has been
        // taken before.
        if ((state_ & 0b1) != 0 /* is-active defineModule(VirtualFrame, RubyModule) */ && (lexicalParentModuleValue_ instanceof RubyModule)) {
            RubyModule lexicalParentModuleValue__ = (RubyModule) lexicalParentModuleValue_;
            return defineModule(frameValue, lexicalParentModuleValue__);
        }
        if ((state_ & 0b10) != 0 /* is-active defineModuleWrongParent(VirtualFrame, Object) */) {
            if (!RubyGuards.isRubyModule(lexicalParentModuleValue_)) {
                return defineModuleWrongParent(frameValue, lexicalParentModuleValue_);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        // Passes the value already computed rather than evaluating the child again.
        return executeAndSpecialize(frameValue, lexicalParentModuleValue_);
    }

    /**
     * Checks the two guards in the same order as execute, sets the bit of the first that matches,
     * and runs that specialization.
     */
    private RubyModule executeAndSpecialize(VirtualFrame frameValue, Object lexicalParentModuleValue) {
        int state_ = stateBits;
        if (lexicalParentModuleValue instanceof RubyModule) {
            RubyModule lexicalParentModuleValue_ = (RubyModule) lexicalParentModuleValue;
            stateBits = state_ = state_ | 0b1 /* add-active defineModule(VirtualFrame, RubyModule) */;
            return defineModule(frameValue, lexicalParentModuleValue_);
        }
        if (!RubyGuards.isRubyModule(lexicalParentModuleValue)) {
            stateBits = state_ = state_ | 0b10 /* add-active defineModuleWrongParent(VirtualFrame, Object) */;
            return defineModuleWrongParent(frameValue, lexicalParentModuleValue);
        }
        throw new UnsupportedSpecializationException(this, new Node[] {this.lexicalParentModule}, lexicalParentModuleValue);
    }

    @Override
    public NodeCost getCost() {
        int state_ = stateBits;
        if (state_ == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // Exactly one path taken so far means MONOMORPHIC; both bits set means POLYMORPHIC.
            if (Integer.bitCount(state_) == 1 /* is-single-active defineModule(VirtualFrame, RubyModule) || defineModuleWrongParent(VirtualFrame, Object) */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * The name goes to the superclass constructor; the parent node becomes an adopted child.
     */
    public static DefineModuleNode create(String name, RubyNode lexicalParentModule) {
        return new DefineModuleNodeGen(name, lexicalParentModule);
    }
}
