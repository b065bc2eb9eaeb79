/*
 * Implements the Truffle::KernelOperations core methods and the kernel primitives that Ruby-level
 * library code calls. They register at_exit procs, load a file by path, and read, write or hook
 * global variables named by a symbol. The rest locate the SpecialVariableStorage that holds $~ and
 * $_, or read and write the last match and last line in it. A caller first obtains a storage
 * through GetSpecialVariableStorage, caller_special_variables or proc_special_variables, then
 * passes it as the first argument to the four get/set primitives. The getters report an unset slot
 * as nil.
 */
package org.renvitia.core.kernel;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CreateCast;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.cast.BooleanCastWithDefaultNodeGen;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.arguments.ReadCallerStorageNode;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.globals.GlobalVariableStorage;
import org.renvitia.language.globals.ReadSimpleGlobalVariableNode;
import org.renvitia.language.globals.WriteSimpleGlobalVariableNode;
import org.renvitia.language.threadlocal.SpecialVariableStorage;

@CoreModule("Truffle::KernelOperations")
public abstract class TruffleKernelNodes {

    @CoreMethod(names = "at_exit", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class AtExitSystemNode extends CoreMethodArrayArgumentsNode {

        /**
         * The flag comes first and the proc second, and both are handed to the context's
         * AtExitManager. Arguments of other types match no specialization.
         */
        @Specialization
        protected Object atExit(boolean always, RubyProc block) {
            AtExitManager.get(getContext()).add(block, always);
            return nil;
        }

    }

    /**
     * load(file, wrap = false): runs the file.
     */
    @CoreMethod(names = "load", onSingleton = true, needsSelf = false, required = 1, optional = 1)
    @NodeChild(value = "file", type = RubyNode.class)
    @NodeChild(value = "wrap", type = RubyNode.class)
    public abstract static class LoadNode extends CoreMethodNode {

        /**
         * Casting wrap before specialization means an omitted second argument arrives as false, so
         * the single specialization always sees a boolean.
         */
        @CreateCast("wrap")
        protected RubyNode coerceToBoolean(RubyNode wrap) {
            return BooleanCastWithDefaultNodeGen.create(false, wrap);
        }

        /**
         * The path search and file loading run behind a boundary, outside partial evaluation.
         */
        @TruffleBoundary
        @Specialization
        protected boolean load(RubyString file, boolean wrap,
                @Cached IndirectCallNode callNode) {
            final String path = file.getJavaString();
            // A null result means no candidate file was found, which becomes a LoadError naming
            // the path as given rather than the expanded one.
            final String expandedPath = getContext().getFeatureLoader().findLoadFile(path);
            if (expandedPath == null) {
                throw new RaiseException(getContext(),
                        coreExceptions().loadErrorCannotLoad(path, this));
            }
            // The cached IndirectCallNode is passed through so the loader can call the loaded
            // file's top-level code. Reaching the return means the load completed, so the method
            // always returns true.
            getContext().getFeatureLoader().loadFile(expandedPath, wrap, callNode, this);
            return true;
        }

    }

    @Primitive(name = "global_variable_set")
    public abstract static class WriteGlobalVariableNode extends PrimitiveArrayArgumentsNode {

        /**
         * With limit 1, each call site caches the first symbol it sees and a write node built for
         * that name. The guard compares symbols by identity, and a later call with another symbol
         * matches no specialization.
         */
        @Specialization(guards = "name == cachedName", limit = "1")
        protected Object write(RubySymbol name, Object value,
                @Cached("name") RubySymbol cachedName,
                @Cached("create(cachedName.getString())") WriteSimpleGlobalVariableNode writeNode) {
            // The primitive returns whatever the write node returns for the value.
            return writeNode.execute(value);
        }

    }

    @Primitive(name = "global_variable_get")
    public abstract static class ReadGlobalVariableNode extends PrimitiveArrayArgumentsNode {

        /**
         * This uses the same one-symbol-per-call-site caching as global_variable_set, with a read
         * node built once from the symbol's string.
         */
        @Specialization(guards = "name == cachedName", limit = "1")
        protected Object read(RubySymbol name,
                @Cached("name") RubySymbol cachedName,
                @Cached("create(cachedName.getString())") ReadSimpleGlobalVariableNode readNode) {
            return readNode.execute();
        }

    }

    /**
     * A global variable whose reads, writes and defined? call the procs.
     */
    @CoreMethod(names = "define_hooked_variable_inner", isModuleFunction = true, needsSelf = false, required = 4)
    public abstract static class DefineHookedVariableInnerNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object defineHookedVariableInnerNode(RubySymbol name, RubyProc getter, RubyProc setter,
                RubyProc isDefined) {
            // The storage is looked up by the symbol's Java string, and all three hooks are
            // installed on it in one call.
            final GlobalVariableStorage storage = getContext().getGlobalVariables().getStorage(name.getString());
            storage.setHooks(getter, setter, isDefined);
            return nil;
        }

    }

    /**
     * The $~/$_ storage of the method frame around the current frame.
     */
    public abstract static class GetSpecialVariableStorage extends RubyContextSourceNode {

        public static GetSpecialVariableStorage create() {
            return TruffleKernelNodesFactory.GetSpecialVariableStorageNodeGen.create();
        }

        @Override
        public abstract SpecialVariableStorage execute(VirtualFrame frame);

        /**
         * The descriptor of the first frame seen and everything derived from it are cached. The
         * cached values are the hop count to the outermost declaration frame, that frame's
         * descriptor, the slot for the storage, and that descriptor's version assumption. Cached
         * values are computed in order, so the assumption is taken after declarationSlot may have
         * added the slot. A descriptor change after that point invalidates this case.
         */
        @Specialization(
                guards = "frame.getFrameDescriptor() == descriptor",
                assumptions = "frameAssumption",
                limit = "1")
        protected SpecialVariableStorage getFromKnownFrameDescriptor(VirtualFrame frame,
                @Cached("frame.getFrameDescriptor()") FrameDescriptor descriptor,
                @Cached("declarationDepth(frame)") int declarationFrameDepth,
                @Cached("declarationDescriptor(frame, declarationFrameDepth)") FrameDescriptor declarationFrameDescriptor,
                @Cached("declarationSlot(declarationFrameDescriptor)") FrameSlot declarationFrameSlot,
                @Cached("declarationFrameDescriptor.getVersion()") Assumption frameAssumption) {
            // The storage lives in the outermost declaration frame, so a block nested in blocks
            // still shares $~ and $_ with its method.
            return SpecialVariableStorage.getOrCreate(
                    RubyArguments.getDeclarationFrame(frame, declarationFrameDepth), declarationFrameSlot);
        }

        /**
         * Once used, this case replaces the cached one for this node. From then on, every call
         * materializes the frame and lets getOrCreate find the storage itself.
         */
        @Specialization(replaces = "getFromKnownFrameDescriptor")
        protected SpecialVariableStorage slowPath(VirtualFrame frame) {
            return SpecialVariableStorage.getOrCreate(frame.materialize());
        }

        /**
         * Counts declaration-frame hops until none is left. For a block inside a block inside a
         * method, the hops go from the inner block frame to the outer block frame, then to the
         * method frame, then stop, giving 2. A frame with no declaration frame gives 0.
         */
        protected static int declarationDepth(VirtualFrame frame) {
            int depth = 0;
            Frame current = RubyArguments.getDeclarationFrame(frame);
            while (current != null) {
                depth++;
                current = RubyArguments.getDeclarationFrame(current);
            }
            return depth;
        }

        /**
         * This is the descriptor of the frame reached after depth hops, the one whose slot holds
         * the storage.
         */
        protected static FrameDescriptor declarationDescriptor(VirtualFrame frame, int depth) {
            return RubyArguments.getDeclarationFrame(frame, depth).getFrameDescriptor();
        }

        /**
         * findOrAddFrameSlot can add the slot to the descriptor, which changes it, so this runs
         * behind a boundary.
         */
        @TruffleBoundary
        protected static FrameSlot declarationSlot(FrameDescriptor descriptor) {
            return descriptor.findOrAddFrameSlot(SpecialVariableStorage.SLOT_IDENTIFIER);
        }

    }

    /**
     * The $~/$_ storage of the code that called the Ruby method this primitive is in.
     */
    @Primitive(name = "caller_special_variables")
    public abstract static class GetCallerSpecialVariableStorage extends PrimitiveArrayArgumentsNode {

        /**
         * Finding the storage of the Ruby caller, rather than of this primitive's own frame, is
         * left entirely to this child node.
         */
        @Child private ReadCallerStorageNode callerStorageNode = ReadCallerStorageNode.create();

        @Specialization
        protected Object storage(VirtualFrame frame) {
            return callerStorageNode.execute(frame);
        }

    }

    /**
     * The $~/$_ storage of the frame the Proc was declared in.
     */
    @Primitive(name = "proc_special_variables")
    public abstract static class GetProcSpecialVariableStorage extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object storage(VirtualFrame frame, RubyProc proc) {
            // The storage comes from the frame the proc was created in, so $~ and $_ set through
            // it are seen by that frame's code.
            return SpecialVariableStorage.getOrCreate(proc.declarationFrame);
        }

    }

    @Primitive(name = "regexp_last_match_set")
    public abstract static class SetRegexpMatch extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object executeSetRegexpMatch(SpecialVariableStorage storage, Object lastMatch,
                @Cached ConditionProfile unsetProfile,
                @Cached ConditionProfile sameThreadProfile) {
            // The value is stored as given and then returned, so an assignment through this
            // primitive evaluates to the value assigned.
            storage.setLastMatch(lastMatch);
            return lastMatch;
        }

    }

    @Primitive(name = "regexp_last_match_get")
    public abstract static class GetRegexpMatch extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object executeSetRegexpMatch(SpecialVariableStorage storage,
                @Cached ConditionProfile unsetProfile,
                @Cached ConditionProfile sameThreadProfile) {
            final Object lastMatch = storage.getLastMatch();
            // A null slot means no match was ever stored in this storage, and it is reported as
            // nil.
            return unsetProfile.profile(lastMatch == null) ? nil : lastMatch;
        }

    }

    @Primitive(name = "io_last_line_set")
    public abstract static class SetLastIO extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object executeSetRegexpMatch(SpecialVariableStorage storage, Object lastIO,
                @Cached ConditionProfile unsetProfile,
                @Cached ConditionProfile sameThreadProfile) {
            // This mirrors regexp_last_match_set, but for the last-line slot behind $_. It returns
            // the stored value.
            storage.setLastLine(lastIO);
            return lastIO;
        }

    }

    @Primitive(name = "io_last_line_get")
    public abstract static class GetLastIO extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object executeSetRegexpMatch(SpecialVariableStorage storage,
                @Cached ConditionProfile unsetProfile,
                @Cached ConditionProfile sameThreadProfile) {
            final Object lastLine = storage.getLastLine();
            // A last line that was never set is null in the storage and is returned as nil.
            return unsetProfile.profile(lastLine == null) ? nil : lastLine;
        }

    }

}
