/*
 * Resolves a constant read by picking one of three strategies and recording it in `stateBits`. A
 * `RubyConstant` that has a value goes to `getConstant`, an autoload constant goes to
 * `autoloadConstant`, and a null or undefined constant goes to `missingConstant`.
 * `executeGetConstant` tries the strategies already enabled and falls back to
 * `executeAndSpecialize` on a miss. The missing-constant path lazily creates one
 * `MissingConstantData` node, which holds the state bits and reference fields for an inlined
 * `ToSymbolNode` and an inlined `LazyDispatchNode`. That same node is passed in as the node those
 * inlined helpers read their fields from.
 */
package org.renvitia.language.constants;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;

import org.renvitia.core.cast.ToSymbolNode;
import org.renvitia.core.cast.ToSymbolNodeGen;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.LexicalScope;
import org.renvitia.language.RubyConstant;
import org.renvitia.language.dispatch.LazyDispatchNode;
import org.renvitia.language.dispatch.LazyDispatchNodeGen;

@GeneratedBy(GetConstantNode.class)
public final class GetConstantNodeGen extends GetConstantNode {

    /**
     * Updates the int field `missingConstant_state_0_` inside `MissingConstantData`; the lookup
     * comes from that class because the field is private there.
     */
    private static final InlineSupport.StateField MISSING_CONSTANT_GET_CONSTANT_NODE_MISSING_CONSTANT_STATE_0_UPDATER = InlineSupport.StateField.create(GetConstantNodeGen.MissingConstantData.lookup(), "missingConstant_state_0_");
    /**
     * `subUpdater(0, 12)` gives this inlined `ToSymbolNode` bits 0 through 11 of that int, plus
     * three reference fields for its own cached data.
     */
    private static final ToSymbolNode INLINED_MISSING_CONSTANT_TO_SYMBOL_NODE_ = ToSymbolNodeGen.inline(InlineSupport.InlineTarget.create(ToSymbolNode.class, GetConstantNodeGen.MISSING_CONSTANT_GET_CONSTANT_NODE_MISSING_CONSTANT_STATE_0_UPDATER.subUpdater(0, 12), InlineSupport.ReferenceField.create(GetConstantNodeGen.MissingConstantData.lookup(), "missingConstant_toSymbolNode__field1_", Object.class), InlineSupport.ReferenceField.create(GetConstantNodeGen.MissingConstantData.lookup(), "missingConstant_toSymbolNode__field2_", Node.class), InlineSupport.ReferenceField.create(GetConstantNodeGen.MissingConstantData.lookup(), "missingConstant_toSymbolNode__field3_", Node.class)));
    /**
     * `subUpdater(12, 1)` gives the inlined dispatch node bit 12, directly above the
     * `ToSymbolNode` bits, so the two helpers never overlap.
     */
    private static final LazyDispatchNode INLINED_MISSING_CONSTANT_CONST_MISSING_NODE_ = LazyDispatchNodeGen.inline(InlineSupport.InlineTarget.create(LazyDispatchNode.class, GetConstantNodeGen.MISSING_CONSTANT_GET_CONSTANT_NODE_MISSING_CONSTANT_STATE_0_UPDATER.subUpdater(12, 1), InlineSupport.ReferenceField.create(GetConstantNodeGen.MissingConstantData.lookup(), "missingConstant_constMissingNode__field1_", Node.class)));
    /**
     * Bit 0b1 enables `getConstant`, 0b10 `autoloadConstant` and 0b100 `missingConstant`; bits are
     * only ever added.
     */
    @CompilerDirectives.CompilationFinal private int stateBits;
    @Child private GetConstantNodeGen.MissingConstantData missingConstant_cache;

    private GetConstantNodeGen() {
    }

    @Override
    protected Object executeGetConstant(LexicalScope lexicalScope, RubyModule module, String name, Object constant, LookupConstantInterface checkName, boolean allowObjectClass) {
        int state_0 = stateBits;
        if (state_0 != 0 /* is-active */) {
            // The instanceof cast is done once, for both strategies that need a `RubyConstant`.
            if ((state_0 & 0b11) != 0 /* is-state_0 getConstant(lexicalScope, module, name, sConstant, checkName, allowObjectClass) || autoloadConstant(lexicalScope, module, name, aConstant, checkName, allowObjectClass) */) {
                if (constant instanceof RubyConstant) {
                    RubyConstant constant_cast = (RubyConstant) constant;
                    // The value check comes before the autoload check, so a constant that has a
                    // value uses `getConstant` even if it is also flagged as autoload.
                    if ((state_0 & 0b1) != 0 /* is-state_0 getConstant(lexicalScope, module, name, sConstant, checkName, allowObjectClass) */ && constant_cast != null && (constant_cast.hasValue())) {
                        return getConstant(lexicalScope, module, name, constant_cast, checkName, allowObjectClass);
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 autoloadConstant(lexicalScope, module, name, aConstant, checkName, allowObjectClass) */ && constant_cast != null && (constant_cast.isAutoload())) {
                        return autoloadConstant(lexicalScope, module, name, constant_cast, checkName, allowObjectClass);
                    }
                }
            }
            if ((state_0 & 0b100) != 0 /* is-state_0 missingConstant(lexicalScope, module, name, constant, checkName, allowObjectClass, toSymbolNode, constMissingNode, sequence_0) */) {
                GetConstantNodeGen.MissingConstantData s5_ = this.missingConstant_cache;
                // The cache is read into a local and checked for null, so a missing entry falls
                // through to specialization.
                if (s5_ != null) {
                    if ((isNullOrUndefined(constant))) {
                        // The data node is passed as the holder whose fields the inlined helpers
                        // read and write.
                        Node sequence_0Node__ = (s5_);
                        return GetConstantNode.missingConstant(lexicalScope, module, name, constant, checkName, allowObjectClass, INLINED_MISSING_CONSTANT_TO_SYMBOL_NODE_, INLINED_MISSING_CONSTANT_CONST_MISSING_NODE_, sequence_0Node__);
                    }
                }
            }
        }
        // No enabled strategy matched, so compiled code is discarded before the state changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(lexicalScope, module, name, constant, checkName, allowObjectClass);
    }

    private Object executeAndSpecialize(LexicalScope lexicalScope, RubyModule module, String name, Object constant, LookupConstantInterface checkName, boolean allowObjectClass) {
        int state_0 = stateBits;
        if (constant instanceof RubyConstant) {
            RubyConstant constant_cast = (RubyConstant) constant;
            // The checks run in the same order as the fast path, so a specialization is enabled
            // only for the case that then handles it.
            if (constant_cast != null && (constant_cast.hasValue())) {
                this.stateBits = state_0 = state_0 | 0b1 /* add-state_0 getConstant(lexicalScope, module, name, sConstant, checkName, allowObjectClass) */;
                return getConstant(lexicalScope, module, name, constant_cast, checkName, allowObjectClass);
            } else if (constant_cast != null && (constant_cast.isAutoload())) {
                this.stateBits = state_0 = state_0 | 0b10 /* add-state_0 autoloadConstant(lexicalScope, module, name, aConstant, checkName, allowObjectClass) */;
                return autoloadConstant(lexicalScope, module, name, constant_cast, checkName, allowObjectClass);
            }
        }
        Node sequence_0Node_ = null;
        if ((isNullOrUndefined(constant))) {
            GetConstantNodeGen.MissingConstantData s5_;
            // Adopted as a child before publication, so the inlined helpers stored in it belong to
            // this node tree.
            s5_ = super.insert(new GetConstantNodeGen.MissingConstantData());
            sequence_0Node_ = s5_;
            // The fence makes sure the new node's initialization is visible before other threads
            // can read it through `missingConstant_cache`.
            VarHandle.storeStoreFence();
            this.missingConstant_cache = s5_;
            // The bit is set only after the cache is stored, so the fast path never sees 0b100
            // without a cache entry.
            this.stateBits = state_0 = state_0 | 0b100 /* add-state_0 missingConstant(lexicalScope, module, name, constant, checkName, allowObjectClass, toSymbolNode, constMissingNode, sequence_0) */;
            return GetConstantNode.missingConstant(lexicalScope, module, name, constant, checkName, allowObjectClass, INLINED_MISSING_CONSTANT_TO_SYMBOL_NODE_, INLINED_MISSING_CONSTANT_CONST_MISSING_NODE_, sequence_0Node_);
        }
        // Raised for a value that is neither a usable `RubyConstant` nor null or undefined, for
        // example a `RubyConstant` that has no value and is not autoload.
        throw new UnsupportedSpecializationException(this, null, lexicalScope, module, name, constant, checkName, allowObjectClass);
    }

    @NeverDefault
    public static GetConstantNode create() {
        return new GetConstantNodeGen();
    }

    @GeneratedBy(GetConstantNode.class)
    @DenyReplace
    private static final class MissingConstantData extends Node implements DSLSupport.SpecializationDataNode {

        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int missingConstant_state_0_;
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object missingConstant_toSymbolNode__field1_;
        @Child @InlineSupport.UnsafeAccessedField private Node missingConstant_toSymbolNode__field2_;
        @Child @InlineSupport.UnsafeAccessedField private Node missingConstant_toSymbolNode__field3_;
        @Child @InlineSupport.UnsafeAccessedField private Node missingConstant_constMissingNode__field1_;

        /**
         * Exposes a lookup with private access, so the updaters above can reach these private
         * fields.
         */
        private static MethodHandles.Lookup lookup() { return MethodHandles.lookup(); }
    }
}
