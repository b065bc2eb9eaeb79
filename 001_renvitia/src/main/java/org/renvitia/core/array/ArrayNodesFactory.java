// CheckStyle: start generated
package org.renvitia.core.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.array.ArrayIndexNodes.ReadNormalizedNode;
import org.renvitia.core.array.ArrayIndexNodes.ReadSliceNormalizedNode;
import org.renvitia.core.array.ArrayNodes.AddNode;
import org.renvitia.core.array.ArrayNodes.AllocateNode;
import org.renvitia.core.array.ArrayNodes.AppendNode;
import org.renvitia.core.array.ArrayNodes.ArrayStorageEqualNode;
import org.renvitia.core.array.ArrayNodes.AtNode;
import org.renvitia.core.array.ArrayNodes.ClearNode;
import org.renvitia.core.array.ArrayNodes.CompactBangNode;
import org.renvitia.core.array.ArrayNodes.CompactNode;
import org.renvitia.core.array.ArrayNodes.ConcatNode;
import org.renvitia.core.array.ArrayNodes.DeleteAtNode;
import org.renvitia.core.array.ArrayNodes.DeleteNode;
import org.renvitia.core.array.ArrayNodes.EachNode;
import org.renvitia.core.array.ArrayNodes.EachWithIndexNode;
import org.renvitia.core.array.ArrayNodes.EqlNode;
import org.renvitia.core.array.ArrayNodes.EqualNode;
import org.renvitia.core.array.ArrayNodes.FillNode;
import org.renvitia.core.array.ArrayNodes.FlattenHelperNode;
import org.renvitia.core.array.ArrayNodes.HashNode;
import org.renvitia.core.array.ArrayNodes.IncludeNode;
import org.renvitia.core.array.ArrayNodes.IndexNode;
import org.renvitia.core.array.ArrayNodes.InitializeCopyNode;
import org.renvitia.core.array.ArrayNodes.InitializeNode;
import org.renvitia.core.array.ArrayNodes.InjectNode;
import org.renvitia.core.array.ArrayNodes.IsStoreNativeNode;
import org.renvitia.core.array.ArrayNodes.MapInPlaceNode;
import org.renvitia.core.array.ArrayNodes.MapNode;
import org.renvitia.core.array.ArrayNodes.MulNode;
import org.renvitia.core.array.ArrayNodes.PackNode;
import org.renvitia.core.array.ArrayNodes.PopNode;
import org.renvitia.core.array.ArrayNodes.PushNode;
import org.renvitia.core.array.ArrayNodes.ReadIndexNode;
import org.renvitia.core.array.ArrayNodes.RejectInPlaceNode;
import org.renvitia.core.array.ArrayNodes.RejectNode;
import org.renvitia.core.array.ArrayNodes.ReplaceNode;
import org.renvitia.core.array.ArrayNodes.RotateInplaceNode;
import org.renvitia.core.array.ArrayNodes.RotateNode;
import org.renvitia.core.array.ArrayNodes.SelectNode;
import org.renvitia.core.array.ArrayNodes.SetIndexNode;
import org.renvitia.core.array.ArrayNodes.ShiftNode;
import org.renvitia.core.array.ArrayNodes.SizeNode;
import org.renvitia.core.array.ArrayNodes.SortNode;
import org.renvitia.core.array.ArrayNodes.StealArrayStorageNode;
import org.renvitia.core.array.ArrayNodes.StoreAddressNode;
import org.renvitia.core.array.ArrayNodes.StoreToNativeNode;
import org.renvitia.core.array.ArrayNodes.ZipNode;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.hash.HashingNodes.ToHashByHashCode;
import org.renvitia.core.kernel.KernelNodes.SameOrEqlNode;
import org.renvitia.core.kernel.KernelNodes.SameOrEqualNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.range.RubyRange;
import org.renvitia.core.range.RangeNodes.NormalizedStartLengthNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.yield.YieldNode;

@GeneratedBy(ArrayNodes.class)
@SuppressWarnings("unused")
public final class ArrayNodesFactory {

    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(AllocateNodeFactory.getInstance(), AddNodeFactory.getInstance(), AtNodeFactory.getInstance(), IndexNodeFactory.getInstance(), SetIndexNodeFactory.getInstance(), ClearNodeFactory.getInstance(), CompactNodeFactory.getInstance(), CompactBangNodeFactory.getInstance(), ConcatNodeFactory.getInstance(), DeleteNodeFactory.getInstance(), DeleteAtNodeFactory.getInstance(), EachNodeFactory.getInstance(), EachWithIndexNodeFactory.getInstance(), FillNodeFactory.getInstance(), HashNodeFactory.getInstance(), IncludeNodeFactory.getInstance(), InitializeNodeFactory.getInstance(), InitializeCopyNodeFactory.getInstance(), ReplaceNodeFactory.getInstance(), MapNodeFactory.getInstance(), MapInPlaceNodeFactory.getInstance(), PackNodeFactory.getInstance(), PopNodeFactory.getInstance(), AppendNodeFactory.getInstance(), PushNodeFactory.getInstance(), RejectNodeFactory.getInstance(), RejectInPlaceNodeFactory.getInstance(), SelectNodeFactory.getInstance(), ShiftNodeFactory.getInstance(), SizeNodeFactory.getInstance(), SortNodeFactory.getInstance(), MulNodeFactory.getInstance(), EqualNodeFactory.getInstance(), EqlNodeFactory.getInstance(), InjectNodeFactory.getInstance(), RotateNodeFactory.getInstance(), RotateInplaceNodeFactory.getInstance(), StealArrayStorageNodeFactory.getInstance(), ArrayStorageEqualNodeFactory.getInstance(), ZipNodeFactory.getInstance(), StoreToNativeNodeFactory.getInstance(), StoreAddressNodeFactory.getInstance(), IsStoreNativeNodeFactory.getInstance(), FlattenHelperNodeFactory.getInstance());
    }

    @GeneratedBy(AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<AllocateNode> {

        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        private AllocateNodeFactory() {
        }

        @Override
        public Class<AllocateNode> getNodeClass() {
            return AllocateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public AllocateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        public static AllocateNode create(RubyNode[] arguments) {
            return new AllocateNodeGen(arguments);
        }

        @GeneratedBy(AllocateNode.class)
        public static final class AllocateNodeGen extends AllocateNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_0_;

            private AllocateNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 allocate(RubyClass) */ && arguments0Value_ instanceof RubyClass) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    return allocate(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value) {
                int state_0 = state_0_;
                if (arguments0Value instanceof RubyClass) {
                    RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 allocate(RubyClass) */;
                    return allocate(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(AddNode.class)
    public static final class AddNodeFactory implements NodeFactory<AddNode> {

        private static final AddNodeFactory ADD_NODE_FACTORY_INSTANCE = new AddNodeFactory();

        private AddNodeFactory() {
        }

        @Override
        public Class<AddNode> getNodeClass() {
            return AddNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public AddNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<AddNode> getInstance() {
            return ADD_NODE_FACTORY_INSTANCE;
        }

        public static AddNode create(RubyNode[] arguments) {
            return new AddNodeGen(arguments);
        }

        @GeneratedBy(AddNode.class)
        public static final class AddNodeGen extends AddNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @CompilationFinal private volatile int exclude_;
            @Child private Add0Data add0_cache;

            private AddNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 add(RubyArray, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) || add(RubyArray, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) || addCoerced(RubyArray, Object) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state_0 & 0b11) != 0 /* is-state_0 add(RubyArray, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) || add(RubyArray, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */ && arguments1Value_ instanceof RubyArray) {
                        RubyArray arguments1Value__ = (RubyArray) arguments1Value_;
                        if ((state_0 & 0b1) != 0 /* is-state_0 add(RubyArray, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                            Add0Data s1_ = this.add0_cache;
                            while (s1_ != null) {
                                if ((s1_.as_.accepts(arguments0Value__.store)) && (s1_.bs_.accepts(arguments1Value__.store))) {
                                    return add(arguments0Value__, arguments1Value__, s1_.as_, s1_.bs_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state_0 & 0b10) != 0 /* is-state_0 add(RubyArray, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                            return this.add1Boundary(state_0, arguments0Value__, arguments1Value__);
                        }
                    }
                    if ((state_0 & 0b100) != 0 /* is-state_0 addCoerced(RubyArray, Object) */) {
                        if ((!(AddNode.isRubyArray(arguments1Value_)))) {
                            return addCoerced(arguments0Value__, arguments1Value_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object add1Boundary(int state_0, RubyArray arguments0Value__, RubyArray arguments1Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    {
                        ArrayStoreLibrary add1_as__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments0Value__.store));
                        ArrayStoreLibrary add1_bs__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments1Value__.store));
                        return add(arguments0Value__, arguments1Value__, add1_as__, add1_bs__);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments1Value instanceof RubyArray) {
                            RubyArray arguments1Value_ = (RubyArray) arguments1Value;
                            if ((exclude) == 0 /* is-not-exclude add(RubyArray, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                                int count1_ = 0;
                                Add0Data s1_ = this.add0_cache;
                                if ((state_0 & 0b1) != 0 /* is-state_0 add(RubyArray, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                                    while (s1_ != null) {
                                        if ((s1_.as_.accepts(arguments0Value_.store)) && (s1_.bs_.accepts(arguments1Value_.store))) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                if (s1_ == null) {
                                    // assert (s1_.as_.accepts(arguments0Value_.store));
                                    // assert (s1_.bs_.accepts(arguments1Value_.store));
                                    if (count1_ < (ArrayGuards.storageStrategyLimit())) {
                                        s1_ = super.insert(new Add0Data(add0_cache));
                                        s1_.as_ = s1_.insertAccessor((ARRAY_STORE_LIBRARY_.create(arguments0Value_.store)));
                                        s1_.bs_ = s1_.insertAccessor((ARRAY_STORE_LIBRARY_.create(arguments1Value_.store)));
                                        this.add0_cache = s1_;
                                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 add(RubyArray, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */;
                                    }
                                }
                                if (s1_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return add(arguments0Value_, arguments1Value_, s1_.as_, s1_.bs_);
                                }
                            }
                            {
                                ArrayStoreLibrary add1_bs__ = null;
                                ArrayStoreLibrary add1_as__ = null;
                                {
                                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                    Node prev_ = encapsulating_.set(this);
                                    try {
                                        add1_as__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments0Value_.store));
                                        add1_bs__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments1Value_.store));
                                        this.exclude_ = exclude = exclude | 0b1 /* add-exclude add(RubyArray, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */;
                                        this.add0_cache = null;
                                        state_0 = state_0 & 0xfffffffe /* remove-state_0 add(RubyArray, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */;
                                        this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 add(RubyArray, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */;
                                        lock.unlock();
                                        hasLock = false;
                                        return add(arguments0Value_, arguments1Value_, add1_as__, add1_bs__);
                                    } finally {
                                        encapsulating_.set(prev_);
                                    }
                                }
                            }
                        }
                        if ((!(AddNode.isRubyArray(arguments1Value)))) {
                            this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 addCoerced(RubyArray, Object) */;
                            lock.unlock();
                            hasLock = false;
                            return addCoerced(arguments0Value_, arguments1Value);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        Add0Data s1_ = this.add0_cache;
                        if ((s1_ == null || s1_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(AddNode.class)
            private static final class Add0Data extends Node {

                @Child Add0Data next_;
                @Child ArrayStoreLibrary as_;
                @Child ArrayStoreLibrary bs_;

                Add0Data(Add0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(ReadIndexNode.class)
    public static final class ReadIndexNodeGen extends ReadIndexNode {

        @CompilationFinal private volatile int state_0_;
        @Child private ReadNormalizedNode read_readNode_;
        @Child private ReadNormalizedNode readCoerced_readNode_;

        private ReadIndexNodeGen() {
        }

        @Override
        public Object executeReadIndex(RubyArray arg0Value, Object arg1Value) {
            int state_0 = state_0_;
            if ((state_0 & 0b111) != 0 /* is-state_0 read(RubyArray, int, ReadNormalizedNode) || readLong(RubyArray, long) || readCoerced(RubyArray, Object, ReadNormalizedNode) */) {
                if ((state_0 & 0b1) != 0 /* is-state_0 read(RubyArray, int, ReadNormalizedNode) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b111000) >>> 3 /* extract-implicit-state_0 1:int */, arg1Value)) {
                    int arg1Value_ = RubyTypesGen.asImplicitInteger((state_0 & 0b111000) >>> 3 /* extract-implicit-state_0 1:int */, arg1Value);
                    return read(arg0Value, arg1Value_, this.read_readNode_);
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 readLong(RubyArray, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0b1111000000) >>> 6 /* extract-implicit-state_0 1:long */, arg1Value)) {
                    long arg1Value_ = RubyTypesGen.asImplicitLong((state_0 & 0b1111000000) >>> 6 /* extract-implicit-state_0 1:long */, arg1Value);
                    return readLong(arg0Value, arg1Value_);
                }
                if ((state_0 & 0b100) != 0 /* is-state_0 readCoerced(RubyArray, Object, ReadNormalizedNode) */) {
                    if ((!(ReadIndexNode.isInteger(arg1Value))) && (!(ReadIndexNode.isLong(arg1Value)))) {
                        return readCoerced(arg0Value, arg1Value, this.readCoerced_readNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value, arg1Value);
        }

        private Object executeAndSpecialize(RubyArray arg0Value, Object arg1Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state_0 = state_0_;
            try {
                {
                    int intCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arg1Value)) != 0) {
                        int arg1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arg1Value);
                        this.read_readNode_ = super.insert((ReadNormalizedNode.create()));
                        state_0 = (state_0 | (intCast1 << 3) /* set-implicit-state_0 1:int */);
                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 read(RubyArray, int, ReadNormalizedNode) */;
                        lock.unlock();
                        hasLock = false;
                        return read(arg0Value, arg1Value_, this.read_readNode_);
                    }
                }
                {
                    int longCast1;
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arg1Value)) != 0) {
                        long arg1Value_ = RubyTypesGen.asImplicitLong(longCast1, arg1Value);
                        state_0 = (state_0 | (longCast1 << 6) /* set-implicit-state_0 1:long */);
                        this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 readLong(RubyArray, long) */;
                        lock.unlock();
                        hasLock = false;
                        return readLong(arg0Value, arg1Value_);
                    }
                }
                if ((!(ReadIndexNode.isInteger(arg1Value))) && (!(ReadIndexNode.isLong(arg1Value)))) {
                    this.readCoerced_readNode_ = super.insert((ReadNormalizedNode.create()));
                    this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 readCoerced(RubyArray, Object, ReadNormalizedNode) */;
                    lock.unlock();
                    hasLock = false;
                    return readCoerced(arg0Value, arg1Value, this.readCoerced_readNode_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value, arg1Value);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if ((state_0 & 0b111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if (((state_0 & 0b111) & ((state_0 & 0b111) - 1)) == 0 /* is-single-state_0  */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        public static ReadIndexNode create() {
            return new ReadIndexNodeGen();
        }

    }
    @GeneratedBy(AtNode.class)
    public static final class AtNodeFactory implements NodeFactory<AtNode> {

        private static final AtNodeFactory AT_NODE_FACTORY_INSTANCE = new AtNodeFactory();

        private AtNodeFactory() {
        }

        @Override
        public Class<AtNode> getNodeClass() {
            return AtNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public AtNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<AtNode> getInstance() {
            return AT_NODE_FACTORY_INSTANCE;
        }

        public static AtNode create(RubyNode[] arguments) {
            return new AtNodeGen(arguments);
        }

        @GeneratedBy(AtNode.class)
        public static final class AtNodeGen extends AtNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @Child private ReadIndexNode readIndexNode_;

            private AtNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 at(RubyArray, Object, ReadIndexNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    return at(arguments0Value__, arguments1Value_, this.readIndexNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        this.readIndexNode_ = super.insert((ReadIndexNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 at(RubyArray, Object, ReadIndexNode) */;
                        lock.unlock();
                        hasLock = false;
                        return at(arguments0Value_, arguments1Value, this.readIndexNode_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(IndexNode.class)
    public static final class IndexNodeFactory implements NodeFactory<IndexNode> {

        private static final IndexNodeFactory INDEX_NODE_FACTORY_INSTANCE = new IndexNodeFactory();

        private IndexNodeFactory() {
        }

        @Override
        public Class<IndexNode> getNodeClass() {
            return IndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public IndexNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IndexNode> getInstance() {
            return INDEX_NODE_FACTORY_INSTANCE;
        }

        public static IndexNode create(RubyNode[] arguments) {
            return new IndexNodeGen(arguments);
        }

        @GeneratedBy(IndexNode.class)
        public static final class IndexNodeGen extends IndexNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @CompilationFinal private volatile int state_0_;
            @Child private ReadIndexNode index_readIndexNode_;
            @Child private NormalizedStartLengthNode indexRange_startLengthNode_;
            @Child private ReadSliceNormalizedNode indexRange_readSliceNode_;
            @Child private ReadSliceNormalizedNode slice_readSliceNode_;

            private IndexNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 index(RubyArray, Object, NotProvided, ReadIndexNode) || indexRange(RubyArray, RubyRange, NotProvided, NormalizedStartLengthNode, ReadSliceNormalizedNode) || slice(RubyArray, Object, Object, ReadSliceNormalizedNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state_0 & 0b11) != 0 /* is-state_0 index(RubyArray, Object, NotProvided, ReadIndexNode) || indexRange(RubyArray, RubyRange, NotProvided, NormalizedStartLengthNode, ReadSliceNormalizedNode) */ && arguments2Value_ instanceof NotProvided) {
                        NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                        if ((state_0 & 0b1) != 0 /* is-state_0 index(RubyArray, Object, NotProvided, ReadIndexNode) */) {
                            if ((!(IndexNode.isRubyRange(arguments1Value_)))) {
                                return index(arguments0Value__, arguments1Value_, arguments2Value__, this.index_readIndexNode_);
                            }
                        }
                        if ((state_0 & 0b10) != 0 /* is-state_0 indexRange(RubyArray, RubyRange, NotProvided, NormalizedStartLengthNode, ReadSliceNormalizedNode) */ && arguments1Value_ instanceof RubyRange) {
                            RubyRange arguments1Value__ = (RubyRange) arguments1Value_;
                            return indexRange(arguments0Value__, arguments1Value__, arguments2Value__, this.indexRange_startLengthNode_, this.indexRange_readSliceNode_);
                        }
                    }
                    if ((state_0 & 0b100) != 0 /* is-state_0 slice(RubyArray, Object, Object, ReadSliceNormalizedNode) */) {
                        if ((IndexNode.wasProvided(arguments2Value_))) {
                            return slice(arguments0Value__, arguments1Value_, arguments2Value_, this.slice_readSliceNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            if ((!(IndexNode.isRubyRange(arguments1Value)))) {
                                this.index_readIndexNode_ = super.insert((ReadIndexNode.create()));
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 index(RubyArray, Object, NotProvided, ReadIndexNode) */;
                                lock.unlock();
                                hasLock = false;
                                return index(arguments0Value_, arguments1Value, arguments2Value_, this.index_readIndexNode_);
                            }
                            if (arguments1Value instanceof RubyRange) {
                                RubyRange arguments1Value_ = (RubyRange) arguments1Value;
                                this.indexRange_startLengthNode_ = super.insert((NormalizedStartLengthNode.create()));
                                this.indexRange_readSliceNode_ = super.insert((ReadSliceNormalizedNode.create()));
                                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 indexRange(RubyArray, RubyRange, NotProvided, NormalizedStartLengthNode, ReadSliceNormalizedNode) */;
                                lock.unlock();
                                hasLock = false;
                                return indexRange(arguments0Value_, arguments1Value_, arguments2Value_, this.indexRange_startLengthNode_, this.indexRange_readSliceNode_);
                            }
                        }
                        if ((IndexNode.wasProvided(arguments2Value))) {
                            this.slice_readSliceNode_ = super.insert((ReadSliceNormalizedNode.create()));
                            this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 slice(RubyArray, Object, Object, ReadSliceNormalizedNode) */;
                            lock.unlock();
                            hasLock = false;
                            return slice(arguments0Value_, arguments1Value, arguments2Value, this.slice_readSliceNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    @GeneratedBy(SetIndexNode.class)
    public static final class SetIndexNodeFactory implements NodeFactory<SetIndexNode> {

        private static final SetIndexNodeFactory SET_INDEX_NODE_FACTORY_INSTANCE = new SetIndexNodeFactory();

        private SetIndexNodeFactory() {
        }

        @Override
        public Class<SetIndexNode> getNodeClass() {
            return SetIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SetIndexNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SetIndexNode> getInstance() {
            return SET_INDEX_NODE_FACTORY_INSTANCE;
        }

        public static SetIndexNode create(RubyNode[] arguments) {
            return new SetIndexNodeGen(arguments);
        }

        @GeneratedBy(SetIndexNode.class)
        public static final class SetIndexNodeGen extends SetIndexNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;
            @CompilationFinal private volatile int state_0_;
            @Child private ArrayWriteNormalizedNode set_writeNode_;
            @CompilationFinal private BranchProfile set_negativeIndexProfile_;
            @Child private NormalizedStartLengthNode setRange_startLengthNode_;
            @Child private ArrayWriteNormalizedNode setCoerced_writeNode_;

            private SetIndexNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                if ((state_0 & 0b1111) != 0 /* is-state_0 set(RubyArray, int, Object, NotProvided, ArrayWriteNormalizedNode, BranchProfile) || setRange(RubyArray, RubyRange, Object, NotProvided, NormalizedStartLengthNode) || setCoerced(RubyArray, Object, Object, NotProvided, ArrayWriteNormalizedNode) || setSlice(RubyArray, Object, Object, Object) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state_0 & 0b111) != 0 /* is-state_0 set(RubyArray, int, Object, NotProvided, ArrayWriteNormalizedNode, BranchProfile) || setRange(RubyArray, RubyRange, Object, NotProvided, NormalizedStartLengthNode) || setCoerced(RubyArray, Object, Object, NotProvided, ArrayWriteNormalizedNode) */ && arguments3Value_ instanceof NotProvided) {
                        NotProvided arguments3Value__ = (NotProvided) arguments3Value_;
                        if ((state_0 & 0b1) != 0 /* is-state_0 set(RubyArray, int, Object, NotProvided, ArrayWriteNormalizedNode, BranchProfile) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b1110000) >>> 4 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                            int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b1110000) >>> 4 /* extract-implicit-state_0 1:int */, arguments1Value_);
                            return set(arguments0Value__, arguments1Value__, arguments2Value_, arguments3Value__, this.set_writeNode_, this.set_negativeIndexProfile_);
                        }
                        if ((state_0 & 0b10) != 0 /* is-state_0 setRange(RubyArray, RubyRange, Object, NotProvided, NormalizedStartLengthNode) */ && arguments1Value_ instanceof RubyRange) {
                            RubyRange arguments1Value__ = (RubyRange) arguments1Value_;
                            return setRange(arguments0Value__, arguments1Value__, arguments2Value_, arguments3Value__, this.setRange_startLengthNode_);
                        }
                        if ((state_0 & 0b100) != 0 /* is-state_0 setCoerced(RubyArray, Object, Object, NotProvided, ArrayWriteNormalizedNode) */) {
                            if ((!(SetIndexNode.isInteger(arguments1Value_))) && (!(SetIndexNode.isRubyRange(arguments1Value_)))) {
                                return setCoerced(arguments0Value__, arguments1Value_, arguments2Value_, arguments3Value__, this.setCoerced_writeNode_);
                            }
                        }
                    }
                    if ((state_0 & 0b1000) != 0 /* is-state_0 setSlice(RubyArray, Object, Object, Object) */) {
                        if ((SetIndexNode.wasProvided(arguments3Value_))) {
                            return setSlice(arguments0Value__, arguments1Value_, arguments2Value_, arguments3Value_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments3Value instanceof NotProvided) {
                            NotProvided arguments3Value_ = (NotProvided) arguments3Value;
                            {
                                int intCast1;
                                if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                    int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                    this.set_writeNode_ = super.insert((ArrayWriteNormalizedNode.create()));
                                    this.set_negativeIndexProfile_ = (BranchProfile.create());
                                    state_0 = (state_0 | (intCast1 << 4) /* set-implicit-state_0 1:int */);
                                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 set(RubyArray, int, Object, NotProvided, ArrayWriteNormalizedNode, BranchProfile) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return set(arguments0Value_, arguments1Value_, arguments2Value, arguments3Value_, this.set_writeNode_, this.set_negativeIndexProfile_);
                                }
                            }
                            if (arguments1Value instanceof RubyRange) {
                                RubyRange arguments1Value_ = (RubyRange) arguments1Value;
                                this.setRange_startLengthNode_ = super.insert((NormalizedStartLengthNode.create()));
                                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 setRange(RubyArray, RubyRange, Object, NotProvided, NormalizedStartLengthNode) */;
                                lock.unlock();
                                hasLock = false;
                                return setRange(arguments0Value_, arguments1Value_, arguments2Value, arguments3Value_, this.setRange_startLengthNode_);
                            }
                            if ((!(SetIndexNode.isInteger(arguments1Value))) && (!(SetIndexNode.isRubyRange(arguments1Value)))) {
                                this.setCoerced_writeNode_ = super.insert((ArrayWriteNormalizedNode.create()));
                                this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 setCoerced(RubyArray, Object, Object, NotProvided, ArrayWriteNormalizedNode) */;
                                lock.unlock();
                                hasLock = false;
                                return setCoerced(arguments0Value_, arguments1Value, arguments2Value, arguments3Value_, this.setCoerced_writeNode_);
                            }
                        }
                        if ((SetIndexNode.wasProvided(arguments3Value))) {
                            this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 setSlice(RubyArray, Object, Object, Object) */;
                            lock.unlock();
                            hasLock = false;
                            return setSlice(arguments0Value_, arguments1Value, arguments2Value, arguments3Value);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b1111) & ((state_0 & 0b1111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    @GeneratedBy(ClearNode.class)
    public static final class ClearNodeFactory implements NodeFactory<ClearNode> {

        private static final ClearNodeFactory CLEAR_NODE_FACTORY_INSTANCE = new ClearNodeFactory();

        private ClearNodeFactory() {
        }

        @Override
        public Class<ClearNode> getNodeClass() {
            return ClearNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ClearNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ClearNode> getInstance() {
            return CLEAR_NODE_FACTORY_INSTANCE;
        }

        public static ClearNode create(RubyNode[] arguments) {
            return new ClearNodeGen(arguments);
        }

        @GeneratedBy(ClearNode.class)
        public static final class ClearNodeGen extends ClearNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_0_;

            private ClearNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 clear(RubyArray) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    return clear(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value) {
                int state_0 = state_0_;
                if (arguments0Value instanceof RubyArray) {
                    RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 clear(RubyArray) */;
                    return clear(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(CompactNode.class)
    public static final class CompactNodeFactory implements NodeFactory<CompactNode> {

        private static final CompactNodeFactory COMPACT_NODE_FACTORY_INSTANCE = new CompactNodeFactory();

        private CompactNodeFactory() {
        }

        @Override
        public Class<CompactNode> getNodeClass() {
            return CompactNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CompactNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CompactNode> getInstance() {
            return COMPACT_NODE_FACTORY_INSTANCE;
        }

        public static CompactNode create(RubyNode[] arguments) {
            return new CompactNodeGen(arguments);
        }

        @GeneratedBy(CompactNode.class)
        public static final class CompactNodeGen extends CompactNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_0_;
            @CompilationFinal private volatile int exclude_;
            @Child private CompactPrimitive0Data compactPrimitive0_cache;
            @Child private CompactObjects0Data compactObjects0_cache;
            @Child private ArrayBuilderNode compactObjects1_builderNode_;

            private CompactNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 compactPrimitive(RubyArray, ArrayStoreLibrary) || compactPrimitive(RubyArray, ArrayStoreLibrary) || compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) || compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-state_0 compactPrimitive(RubyArray, ArrayStoreLibrary) */) {
                        CompactPrimitive0Data s1_ = this.compactPrimitive0_cache;
                        while (s1_ != null) {
                            if ((s1_.stores_.accepts(arguments0Value__.store)) && (s1_.stores_.isPrimitive(arguments0Value__.store))) {
                                return compactPrimitive(arguments0Value__, s1_.stores_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 compactPrimitive(RubyArray, ArrayStoreLibrary) */) {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            {
                                ArrayStoreLibrary compactPrimitive1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                                if ((compactPrimitive1_stores__.isPrimitive(arguments0Value__.store))) {
                                    return this.compactPrimitive1Boundary(state_0, arguments0Value__);
                                }
                            }
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                    if ((state_0 & 0b100) != 0 /* is-state_0 compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */) {
                        CompactObjects0Data s3_ = this.compactObjects0_cache;
                        while (s3_ != null) {
                            if ((s3_.stores_.accepts(arguments0Value__.store)) && (!(s3_.stores_.isPrimitive(arguments0Value__.store)))) {
                                return compactObjects(arguments0Value__, s3_.stores_, s3_.builderNode_);
                            }
                            s3_ = s3_.next_;
                        }
                    }
                    if ((state_0 & 0b1000) != 0 /* is-state_0 compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */) {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            {
                                ArrayStoreLibrary compactObjects1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                                if ((!(compactObjects1_stores__.isPrimitive(arguments0Value__.store)))) {
                                    return this.compactObjects1Boundary(state_0, arguments0Value__);
                                }
                            }
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object compactPrimitive1Boundary(int state_0, RubyArray arguments0Value__) {
                {
                    ArrayStoreLibrary compactPrimitive1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                    return compactPrimitive(arguments0Value__, compactPrimitive1_stores__);
                }
            }

            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object compactObjects1Boundary(int state_0, RubyArray arguments0Value__) {
                {
                    ArrayStoreLibrary compactObjects1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                    return compactObjects(arguments0Value__, compactObjects1_stores__, this.compactObjects1_builderNode_);
                }
            }

            private RubyArray executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (((exclude & 0b1)) == 0 /* is-not-exclude compactPrimitive(RubyArray, ArrayStoreLibrary) */) {
                            int count1_ = 0;
                            CompactPrimitive0Data s1_ = this.compactPrimitive0_cache;
                            if ((state_0 & 0b1) != 0 /* is-state_0 compactPrimitive(RubyArray, ArrayStoreLibrary) */) {
                                while (s1_ != null) {
                                    if ((s1_.stores_.accepts(arguments0Value_.store)) && (s1_.stores_.isPrimitive(arguments0Value_.store))) {
                                        break;
                                    }
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            if (s1_ == null) {
                                {
                                    ArrayStoreLibrary stores__ = super.insert((ARRAY_STORE_LIBRARY_.create(arguments0Value_.store)));
                                    // assert (s1_.stores_.accepts(arguments0Value_.store));
                                    if ((stores__.isPrimitive(arguments0Value_.store)) && count1_ < (ArrayGuards.storageStrategyLimit())) {
                                        s1_ = super.insert(new CompactPrimitive0Data(compactPrimitive0_cache));
                                        s1_.stores_ = s1_.insertAccessor(stores__);
                                        this.compactPrimitive0_cache = s1_;
                                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 compactPrimitive(RubyArray, ArrayStoreLibrary) */;
                                    }
                                }
                            }
                            if (s1_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return compactPrimitive(arguments0Value_, s1_.stores_);
                            }
                        }
                        {
                            ArrayStoreLibrary compactPrimitive1_stores__ = null;
                            {
                                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                Node prev_ = encapsulating_.set(this);
                                try {
                                    {
                                        compactPrimitive1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                                        if ((compactPrimitive1_stores__.isPrimitive(arguments0Value_.store))) {
                                            this.exclude_ = exclude = exclude | 0b1 /* add-exclude compactPrimitive(RubyArray, ArrayStoreLibrary) */;
                                            this.compactPrimitive0_cache = null;
                                            state_0 = state_0 & 0xfffffffe /* remove-state_0 compactPrimitive(RubyArray, ArrayStoreLibrary) */;
                                            this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 compactPrimitive(RubyArray, ArrayStoreLibrary) */;
                                            lock.unlock();
                                            hasLock = false;
                                            return compactPrimitive(arguments0Value_, compactPrimitive1_stores__);
                                        }
                                    }
                                } finally {
                                    encapsulating_.set(prev_);
                                }
                            }
                        }
                        if (((exclude & 0b10)) == 0 /* is-not-exclude compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */) {
                            int count3_ = 0;
                            CompactObjects0Data s3_ = this.compactObjects0_cache;
                            if ((state_0 & 0b100) != 0 /* is-state_0 compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */) {
                                while (s3_ != null) {
                                    if ((s3_.stores_.accepts(arguments0Value_.store)) && (!(s3_.stores_.isPrimitive(arguments0Value_.store)))) {
                                        break;
                                    }
                                    s3_ = s3_.next_;
                                    count3_++;
                                }
                            }
                            if (s3_ == null) {
                                {
                                    ArrayStoreLibrary stores__1 = super.insert((ARRAY_STORE_LIBRARY_.create(arguments0Value_.store)));
                                    // assert (s3_.stores_.accepts(arguments0Value_.store));
                                    if ((!(stores__1.isPrimitive(arguments0Value_.store))) && count3_ < (ArrayGuards.storageStrategyLimit())) {
                                        s3_ = super.insert(new CompactObjects0Data(compactObjects0_cache));
                                        s3_.stores_ = s3_.insertAccessor(stores__1);
                                        s3_.builderNode_ = s3_.insertAccessor((ArrayBuilderNode.create()));
                                        this.compactObjects0_cache = s3_;
                                        this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */;
                                    }
                                }
                            }
                            if (s3_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return compactObjects(arguments0Value_, s3_.stores_, s3_.builderNode_);
                            }
                        }
                        {
                            ArrayStoreLibrary compactObjects1_stores__ = null;
                            {
                                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                Node prev_ = encapsulating_.set(this);
                                try {
                                    {
                                        compactObjects1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                                        if ((!(compactObjects1_stores__.isPrimitive(arguments0Value_.store)))) {
                                            this.compactObjects1_builderNode_ = super.insert((ArrayBuilderNode.create()));
                                            this.exclude_ = exclude = exclude | 0b10 /* add-exclude compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */;
                                            this.compactObjects0_cache = null;
                                            state_0 = state_0 & 0xfffffffb /* remove-state_0 compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */;
                                            this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */;
                                            lock.unlock();
                                            hasLock = false;
                                            return compactObjects(arguments0Value_, compactObjects1_stores__, this.compactObjects1_builderNode_);
                                        }
                                    }
                                } finally {
                                    encapsulating_.set(prev_);
                                }
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        CompactPrimitive0Data s1_ = this.compactPrimitive0_cache;
                        CompactObjects0Data s3_ = this.compactObjects0_cache;
                        if ((s1_ == null || s1_.next_ == null) && (s3_ == null || s3_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(CompactNode.class)
            private static final class CompactPrimitive0Data extends Node {

                @Child CompactPrimitive0Data next_;
                @Child ArrayStoreLibrary stores_;

                CompactPrimitive0Data(CompactPrimitive0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
            @GeneratedBy(CompactNode.class)
            private static final class CompactObjects0Data extends Node {

                @Child CompactObjects0Data next_;
                @Child ArrayStoreLibrary stores_;
                @Child ArrayBuilderNode builderNode_;

                CompactObjects0Data(CompactObjects0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(CompactBangNode.class)
    public static final class CompactBangNodeFactory implements NodeFactory<CompactBangNode> {

        private static final CompactBangNodeFactory COMPACT_BANG_NODE_FACTORY_INSTANCE = new CompactBangNodeFactory();

        private CompactBangNodeFactory() {
        }

        @Override
        public Class<CompactBangNode> getNodeClass() {
            return CompactBangNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CompactBangNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CompactBangNode> getInstance() {
            return COMPACT_BANG_NODE_FACTORY_INSTANCE;
        }

        public static CompactBangNode create(RubyNode[] arguments) {
            return new CompactBangNodeGen(arguments);
        }

        @GeneratedBy(CompactBangNode.class)
        public static final class CompactBangNodeGen extends CompactBangNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_0_;
            @CompilationFinal private volatile int exclude_;
            @Child private CompactPrimitive0Data compactPrimitive0_cache;
            @Child private CompactObjects0Data compactObjects0_cache;
            @Child private ArrayBuilderNode compactObjects1_builderNode_;

            private CompactBangNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 compactPrimitive(RubyArray, ArrayStoreLibrary) || compactPrimitive(RubyArray, ArrayStoreLibrary) || compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) || compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-state_0 compactPrimitive(RubyArray, ArrayStoreLibrary) */) {
                        CompactPrimitive0Data s1_ = this.compactPrimitive0_cache;
                        while (s1_ != null) {
                            if ((s1_.stores_.accepts(arguments0Value__.store)) && (s1_.stores_.isPrimitive(arguments0Value__.store))) {
                                return compactPrimitive(arguments0Value__, s1_.stores_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 compactPrimitive(RubyArray, ArrayStoreLibrary) */) {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            {
                                ArrayStoreLibrary compactPrimitive1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                                if ((compactPrimitive1_stores__.isPrimitive(arguments0Value__.store))) {
                                    return this.compactPrimitive1Boundary(state_0, arguments0Value__);
                                }
                            }
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                    if ((state_0 & 0b100) != 0 /* is-state_0 compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */) {
                        CompactObjects0Data s3_ = this.compactObjects0_cache;
                        while (s3_ != null) {
                            if ((s3_.stores_.accepts(arguments0Value__.store)) && (!(s3_.stores_.isPrimitive(arguments0Value__.store)))) {
                                return compactObjects(arguments0Value__, s3_.stores_, s3_.builderNode_);
                            }
                            s3_ = s3_.next_;
                        }
                    }
                    if ((state_0 & 0b1000) != 0 /* is-state_0 compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */) {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            {
                                ArrayStoreLibrary compactObjects1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                                if ((!(compactObjects1_stores__.isPrimitive(arguments0Value__.store)))) {
                                    return this.compactObjects1Boundary(state_0, arguments0Value__);
                                }
                            }
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object compactPrimitive1Boundary(int state_0, RubyArray arguments0Value__) {
                {
                    ArrayStoreLibrary compactPrimitive1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                    return compactPrimitive(arguments0Value__, compactPrimitive1_stores__);
                }
            }

            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object compactObjects1Boundary(int state_0, RubyArray arguments0Value__) {
                {
                    ArrayStoreLibrary compactObjects1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                    return compactObjects(arguments0Value__, compactObjects1_stores__, this.compactObjects1_builderNode_);
                }
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (((exclude & 0b1)) == 0 /* is-not-exclude compactPrimitive(RubyArray, ArrayStoreLibrary) */) {
                            int count1_ = 0;
                            CompactPrimitive0Data s1_ = this.compactPrimitive0_cache;
                            if ((state_0 & 0b1) != 0 /* is-state_0 compactPrimitive(RubyArray, ArrayStoreLibrary) */) {
                                while (s1_ != null) {
                                    if ((s1_.stores_.accepts(arguments0Value_.store)) && (s1_.stores_.isPrimitive(arguments0Value_.store))) {
                                        break;
                                    }
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            if (s1_ == null) {
                                {
                                    ArrayStoreLibrary stores__ = super.insert((ARRAY_STORE_LIBRARY_.create(arguments0Value_.store)));
                                    // assert (s1_.stores_.accepts(arguments0Value_.store));
                                    if ((stores__.isPrimitive(arguments0Value_.store)) && count1_ < (ArrayGuards.storageStrategyLimit())) {
                                        s1_ = super.insert(new CompactPrimitive0Data(compactPrimitive0_cache));
                                        s1_.stores_ = s1_.insertAccessor(stores__);
                                        this.compactPrimitive0_cache = s1_;
                                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 compactPrimitive(RubyArray, ArrayStoreLibrary) */;
                                    }
                                }
                            }
                            if (s1_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return compactPrimitive(arguments0Value_, s1_.stores_);
                            }
                        }
                        {
                            ArrayStoreLibrary compactPrimitive1_stores__ = null;
                            {
                                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                Node prev_ = encapsulating_.set(this);
                                try {
                                    {
                                        compactPrimitive1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                                        if ((compactPrimitive1_stores__.isPrimitive(arguments0Value_.store))) {
                                            this.exclude_ = exclude = exclude | 0b1 /* add-exclude compactPrimitive(RubyArray, ArrayStoreLibrary) */;
                                            this.compactPrimitive0_cache = null;
                                            state_0 = state_0 & 0xfffffffe /* remove-state_0 compactPrimitive(RubyArray, ArrayStoreLibrary) */;
                                            this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 compactPrimitive(RubyArray, ArrayStoreLibrary) */;
                                            lock.unlock();
                                            hasLock = false;
                                            return compactPrimitive(arguments0Value_, compactPrimitive1_stores__);
                                        }
                                    }
                                } finally {
                                    encapsulating_.set(prev_);
                                }
                            }
                        }
                        if (((exclude & 0b10)) == 0 /* is-not-exclude compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */) {
                            int count3_ = 0;
                            CompactObjects0Data s3_ = this.compactObjects0_cache;
                            if ((state_0 & 0b100) != 0 /* is-state_0 compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */) {
                                while (s3_ != null) {
                                    if ((s3_.stores_.accepts(arguments0Value_.store)) && (!(s3_.stores_.isPrimitive(arguments0Value_.store)))) {
                                        break;
                                    }
                                    s3_ = s3_.next_;
                                    count3_++;
                                }
                            }
                            if (s3_ == null) {
                                {
                                    ArrayStoreLibrary stores__1 = super.insert((ARRAY_STORE_LIBRARY_.create(arguments0Value_.store)));
                                    // assert (s3_.stores_.accepts(arguments0Value_.store));
                                    if ((!(stores__1.isPrimitive(arguments0Value_.store))) && count3_ < (ArrayGuards.storageStrategyLimit())) {
                                        s3_ = super.insert(new CompactObjects0Data(compactObjects0_cache));
                                        s3_.stores_ = s3_.insertAccessor(stores__1);
                                        s3_.builderNode_ = s3_.insertAccessor((ArrayBuilderNode.create()));
                                        this.compactObjects0_cache = s3_;
                                        this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */;
                                    }
                                }
                            }
                            if (s3_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return compactObjects(arguments0Value_, s3_.stores_, s3_.builderNode_);
                            }
                        }
                        {
                            ArrayStoreLibrary compactObjects1_stores__ = null;
                            {
                                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                Node prev_ = encapsulating_.set(this);
                                try {
                                    {
                                        compactObjects1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                                        if ((!(compactObjects1_stores__.isPrimitive(arguments0Value_.store)))) {
                                            this.compactObjects1_builderNode_ = super.insert((ArrayBuilderNode.create()));
                                            this.exclude_ = exclude = exclude | 0b10 /* add-exclude compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */;
                                            this.compactObjects0_cache = null;
                                            state_0 = state_0 & 0xfffffffb /* remove-state_0 compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */;
                                            this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 compactObjects(RubyArray, ArrayStoreLibrary, ArrayBuilderNode) */;
                                            lock.unlock();
                                            hasLock = false;
                                            return compactObjects(arguments0Value_, compactObjects1_stores__, this.compactObjects1_builderNode_);
                                        }
                                    }
                                } finally {
                                    encapsulating_.set(prev_);
                                }
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        CompactPrimitive0Data s1_ = this.compactPrimitive0_cache;
                        CompactObjects0Data s3_ = this.compactObjects0_cache;
                        if ((s1_ == null || s1_.next_ == null) && (s3_ == null || s3_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(CompactBangNode.class)
            private static final class CompactPrimitive0Data extends Node {

                @Child CompactPrimitive0Data next_;
                @Child ArrayStoreLibrary stores_;

                CompactPrimitive0Data(CompactPrimitive0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
            @GeneratedBy(CompactBangNode.class)
            private static final class CompactObjects0Data extends Node {

                @Child CompactObjects0Data next_;
                @Child ArrayStoreLibrary stores_;
                @Child ArrayBuilderNode builderNode_;

                CompactObjects0Data(CompactObjects0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(ConcatNode.class)
    public static final class ConcatNodeFactory implements NodeFactory<ConcatNode> {

        private static final ConcatNodeFactory CONCAT_NODE_FACTORY_INSTANCE = new ConcatNodeFactory();

        private ConcatNodeFactory() {
        }

        @Override
        public Class<ConcatNode> getNodeClass() {
            return ConcatNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ConcatNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ConcatNode> getInstance() {
            return CONCAT_NODE_FACTORY_INSTANCE;
        }

        public static ConcatNode create(RubyNode[] arguments) {
            return new ConcatNodeGen(arguments);
        }

        @GeneratedBy(ConcatNode.class)
        public static final class ConcatNodeGen extends ConcatNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @CompilationFinal private volatile int state_0_;
            @Child private ArrayAppendManyNode appendManyNode_;

            private ConcatNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 concat(RubyArray, Object, Object[], ArrayAppendManyNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if (arguments2Value_ instanceof Object[]) {
                        Object[] arguments2Value__ = (Object[]) arguments2Value_;
                        return concat(arguments0Value__, arguments1Value_, arguments2Value__, this.appendManyNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments2Value instanceof Object[]) {
                            Object[] arguments2Value_ = (Object[]) arguments2Value;
                            this.appendManyNode_ = super.insert((ArrayAppendManyNode.create()));
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 concat(RubyArray, Object, Object[], ArrayAppendManyNode) */;
                            lock.unlock();
                            hasLock = false;
                            return concat(arguments0Value_, arguments1Value, arguments2Value_, this.appendManyNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(DeleteNode.class)
    public static final class DeleteNodeFactory implements NodeFactory<DeleteNode> {

        private static final DeleteNodeFactory DELETE_NODE_FACTORY_INSTANCE = new DeleteNodeFactory();

        private DeleteNodeFactory() {
        }

        @Override
        public Class<DeleteNode> getNodeClass() {
            return DeleteNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public DeleteNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<DeleteNode> getInstance() {
            return DELETE_NODE_FACTORY_INSTANCE;
        }

        public static DeleteNode create(RubyNode[] arguments) {
            return new DeleteNodeGen(arguments);
        }

        @GeneratedBy(DeleteNode.class)
        public static final class DeleteNodeGen extends DeleteNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @CompilationFinal private volatile int state_0_;
            @Child private DeleteData delete_cache;

            private DeleteNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 delete(RubyArray, Object, Object, ArrayStoreLibrary, SameOrEqualNode, ArrayBuilderNode, YieldNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    DeleteData s1_ = this.delete_cache;
                    if (s1_ != null) {
                        return delete(arguments0Value__, arguments1Value_, arguments2Value_, s1_.stores_, s1_.sameOrEqualNode_, s1_.builderNode_, s1_.yieldNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        DeleteData s1_ = super.insert(new DeleteData());
                        s1_.stores_ = s1_.insertAccessor((ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                        s1_.sameOrEqualNode_ = s1_.insertAccessor((ArrayNodes.createSameOrEqualNode()));
                        s1_.builderNode_ = s1_.insertAccessor((ArrayBuilderNode.create()));
                        s1_.yieldNode_ = s1_.insertAccessor((YieldNode.create()));
                        this.delete_cache = s1_;
                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 delete(RubyArray, Object, Object, ArrayStoreLibrary, SameOrEqualNode, ArrayBuilderNode, YieldNode) */;
                        lock.unlock();
                        hasLock = false;
                        return delete(arguments0Value_, arguments1Value, arguments2Value, s1_.stores_, s1_.sameOrEqualNode_, s1_.builderNode_, s1_.yieldNode_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(DeleteNode.class)
            private static final class DeleteData extends Node {

                @Child ArrayStoreLibrary stores_;
                @Child SameOrEqualNode sameOrEqualNode_;
                @Child ArrayBuilderNode builderNode_;
                @Child YieldNode yieldNode_;

                DeleteData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(DeleteAtNode.class)
    public static final class DeleteAtNodeFactory implements NodeFactory<DeleteAtNode> {

        private static final DeleteAtNodeFactory DELETE_AT_NODE_FACTORY_INSTANCE = new DeleteAtNodeFactory();

        private DeleteAtNodeFactory() {
        }

        @Override
        public Class<DeleteAtNode> getNodeClass() {
            return DeleteAtNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public DeleteAtNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<DeleteAtNode> getInstance() {
            return DELETE_AT_NODE_FACTORY_INSTANCE;
        }

        public static DeleteAtNode create(RubyNode[] arguments) {
            return new DeleteAtNodeGen(arguments);
        }

        @GeneratedBy(DeleteAtNode.class)
        public static final class DeleteAtNodeGen extends DeleteAtNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @CompilationFinal private volatile int exclude_;
            @Child private DeleteAt0Data deleteAt0_cache;
            @CompilationFinal private ConditionProfile deleteAt1_notInBoundsProfile_;

            private DeleteAtNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state_0 & 0b111) != 0 /* is-state_0 deleteAt(RubyArray, int, ArrayStoreLibrary, ConditionProfile) || deleteAt(RubyArray, int, ArrayStoreLibrary, ConditionProfile) || deleteAtCoerced(RubyArray, Object) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state_0 & 0b11) != 0 /* is-state_0 deleteAt(RubyArray, int, ArrayStoreLibrary, ConditionProfile) || deleteAt(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b111000) >>> 3 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b111000) >>> 3 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        if ((state_0 & 0b1) != 0 /* is-state_0 deleteAt(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */) {
                            DeleteAt0Data s1_ = this.deleteAt0_cache;
                            while (s1_ != null) {
                                if ((s1_.stores_.accepts(arguments0Value__.store))) {
                                    return deleteAt(arguments0Value__, arguments1Value__, s1_.stores_, s1_.notInBoundsProfile_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state_0 & 0b10) != 0 /* is-state_0 deleteAt(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */) {
                            return this.deleteAt1Boundary(state_0, arguments0Value__, arguments1Value__);
                        }
                    }
                    if ((state_0 & 0b100) != 0 /* is-state_0 deleteAtCoerced(RubyArray, Object) */) {
                        if ((!(DeleteAtNode.isInteger(arguments1Value_)))) {
                            return deleteAtCoerced(arguments0Value__, arguments1Value_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object deleteAt1Boundary(int state_0, RubyArray arguments0Value__, int arguments1Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    {
                        ArrayStoreLibrary deleteAt1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments0Value__.store));
                        return deleteAt(arguments0Value__, arguments1Value__, deleteAt1_stores__, this.deleteAt1_notInBoundsProfile_);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        {
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                if ((exclude) == 0 /* is-not-exclude deleteAt(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */) {
                                    int count1_ = 0;
                                    DeleteAt0Data s1_ = this.deleteAt0_cache;
                                    if ((state_0 & 0b1) != 0 /* is-state_0 deleteAt(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */) {
                                        while (s1_ != null) {
                                            if ((s1_.stores_.accepts(arguments0Value_.store))) {
                                                break;
                                            }
                                            s1_ = s1_.next_;
                                            count1_++;
                                        }
                                    }
                                    if (s1_ == null) {
                                        // assert (s1_.stores_.accepts(arguments0Value_.store));
                                        if (count1_ < (ArrayGuards.storageStrategyLimit())) {
                                            s1_ = super.insert(new DeleteAt0Data(deleteAt0_cache));
                                            s1_.stores_ = s1_.insertAccessor((ARRAY_STORE_LIBRARY_.create(arguments0Value_.store)));
                                            s1_.notInBoundsProfile_ = (ConditionProfile.create());
                                            this.deleteAt0_cache = s1_;
                                            state_0 = (state_0 | (intCast1 << 3) /* set-implicit-state_0 1:int */);
                                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 deleteAt(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */;
                                        }
                                    } else {
                                        state_0 = (state_0 | (intCast1 << 3) /* set-implicit-state_0 1:int */);
                                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 deleteAt(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */;
                                    }
                                    if (s1_ != null) {
                                        lock.unlock();
                                        hasLock = false;
                                        return deleteAt(arguments0Value_, arguments1Value_, s1_.stores_, s1_.notInBoundsProfile_);
                                    }
                                }
                                {
                                    ArrayStoreLibrary deleteAt1_stores__ = null;
                                    {
                                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                        Node prev_ = encapsulating_.set(this);
                                        try {
                                            deleteAt1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments0Value_.store));
                                            this.deleteAt1_notInBoundsProfile_ = (ConditionProfile.create());
                                            this.exclude_ = exclude = exclude | 0b1 /* add-exclude deleteAt(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */;
                                            this.deleteAt0_cache = null;
                                            state_0 = state_0 & 0xfffffffe /* remove-state_0 deleteAt(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */;
                                            state_0 = (state_0 | (intCast1 << 3) /* set-implicit-state_0 1:int */);
                                            this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 deleteAt(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */;
                                            lock.unlock();
                                            hasLock = false;
                                            return deleteAt(arguments0Value_, arguments1Value_, deleteAt1_stores__, this.deleteAt1_notInBoundsProfile_);
                                        } finally {
                                            encapsulating_.set(prev_);
                                        }
                                    }
                                }
                            }
                        }
                        if ((!(DeleteAtNode.isInteger(arguments1Value)))) {
                            this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 deleteAtCoerced(RubyArray, Object) */;
                            lock.unlock();
                            hasLock = false;
                            return deleteAtCoerced(arguments0Value_, arguments1Value);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b111) & ((state_0 & 0b111) - 1)) == 0 /* is-single-state_0  */) {
                        DeleteAt0Data s1_ = this.deleteAt0_cache;
                        if ((s1_ == null || s1_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(DeleteAtNode.class)
            private static final class DeleteAt0Data extends Node {

                @Child DeleteAt0Data next_;
                @Child ArrayStoreLibrary stores_;
                @CompilationFinal ConditionProfile notInBoundsProfile_;

                DeleteAt0Data(DeleteAt0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(EachNode.class)
    public static final class EachNodeFactory implements NodeFactory<EachNode> {

        private static final EachNodeFactory EACH_NODE_FACTORY_INSTANCE = new EachNodeFactory();

        private EachNodeFactory() {
        }

        @Override
        public Class<EachNode> getNodeClass() {
            return EachNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public EachNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EachNode> getInstance() {
            return EACH_NODE_FACTORY_INSTANCE;
        }

        public static EachNode create(RubyNode[] arguments) {
            return new EachNodeGen(arguments);
        }

        @GeneratedBy(EachNode.class)
        public static final class EachNodeGen extends EachNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @Child private ArrayEachIteratorNode iteratorNode_;

            private EachNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 each(RubyArray, RubyProc, ArrayEachIteratorNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        return each(arguments0Value__, arguments1Value__, this.iteratorNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            this.iteratorNode_ = super.insert((ArrayEachIteratorNode.create()));
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 each(RubyArray, RubyProc, ArrayEachIteratorNode) */;
                            lock.unlock();
                            hasLock = false;
                            return each(arguments0Value_, arguments1Value_, this.iteratorNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(EachWithIndexNode.class)
    public static final class EachWithIndexNodeFactory implements NodeFactory<EachWithIndexNode> {

        private static final EachWithIndexNodeFactory EACH_WITH_INDEX_NODE_FACTORY_INSTANCE = new EachWithIndexNodeFactory();

        private EachWithIndexNodeFactory() {
        }

        @Override
        public Class<EachWithIndexNode> getNodeClass() {
            return EachWithIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public EachWithIndexNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EachWithIndexNode> getInstance() {
            return EACH_WITH_INDEX_NODE_FACTORY_INSTANCE;
        }

        public static EachWithIndexNode create(RubyNode[] arguments) {
            return new EachWithIndexNodeGen(arguments);
        }

        @GeneratedBy(EachWithIndexNode.class)
        public static final class EachWithIndexNodeGen extends EachWithIndexNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @Child private ArrayEachIteratorNode iteratorNode_;

            private EachWithIndexNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 eachWithIndex(RubyArray, RubyProc, ArrayEachIteratorNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        return eachWithIndex(arguments0Value__, arguments1Value__, this.iteratorNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            this.iteratorNode_ = super.insert((ArrayEachIteratorNode.create()));
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 eachWithIndex(RubyArray, RubyProc, ArrayEachIteratorNode) */;
                            lock.unlock();
                            hasLock = false;
                            return eachWithIndex(arguments0Value_, arguments1Value_, this.iteratorNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(FillNode.class)
    public static final class FillNodeFactory implements NodeFactory<FillNode> {

        private static final FillNodeFactory FILL_NODE_FACTORY_INSTANCE = new FillNodeFactory();

        private FillNodeFactory() {
        }

        @Override
        public Class<FillNode> getNodeClass() {
            return FillNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public FillNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FillNode> getInstance() {
            return FILL_NODE_FACTORY_INSTANCE;
        }

        public static FillNode create(RubyNode[] arguments) {
            return new FillNodeGen(arguments);
        }

        @GeneratedBy(FillNode.class)
        public static final class FillNodeGen extends FillNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @CompilationFinal private volatile int state_0_;
            @Child private FillData fill_cache;

            private FillNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 fill(RubyArray, Object[], Object, ArrayWriteNormalizedNode, NormalizedStartLengthNode, YieldNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        FillData s1_ = this.fill_cache;
                        if (s1_ != null) {
                            return fill(arguments0Value__, arguments1Value__, arguments2Value_, s1_.writeNode_, s1_.startLengthNode_, s1_.yieldNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments1Value instanceof Object[]) {
                            Object[] arguments1Value_ = (Object[]) arguments1Value;
                            FillData s1_ = super.insert(new FillData());
                            s1_.writeNode_ = s1_.insertAccessor((ArrayWriteNormalizedNode.create()));
                            s1_.startLengthNode_ = s1_.insertAccessor((NormalizedStartLengthNode.create()));
                            s1_.yieldNode_ = s1_.insertAccessor((YieldNode.create()));
                            this.fill_cache = s1_;
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 fill(RubyArray, Object[], Object, ArrayWriteNormalizedNode, NormalizedStartLengthNode, YieldNode) */;
                            lock.unlock();
                            hasLock = false;
                            return fill(arguments0Value_, arguments1Value_, arguments2Value, s1_.writeNode_, s1_.startLengthNode_, s1_.yieldNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(FillNode.class)
            private static final class FillData extends Node {

                @Child ArrayWriteNormalizedNode writeNode_;
                @Child NormalizedStartLengthNode startLengthNode_;
                @Child YieldNode yieldNode_;

                FillData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(HashNode.class)
    public static final class HashNodeFactory implements NodeFactory<HashNode> {

        private static final HashNodeFactory HASH_NODE_FACTORY_INSTANCE = new HashNodeFactory();

        private HashNodeFactory() {
        }

        @Override
        public Class<HashNode> getNodeClass() {
            return HashNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public HashNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<HashNode> getInstance() {
            return HASH_NODE_FACTORY_INSTANCE;
        }

        public static HashNode create(RubyNode[] arguments) {
            return new HashNodeGen(arguments);
        }

        @GeneratedBy(HashNode.class)
        public static final class HashNodeGen extends HashNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_0_;
            @Child private ArrayStoreLibrary stores_;
            @Child private ToHashByHashCode toHashNode_;

            private HashNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 hash(RubyArray, ArrayStoreLibrary, ToHashByHashCode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    return hash(arguments0Value__, this.stores_, this.toHashNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private long executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        this.stores_ = super.insert((ARRAY_STORE_LIBRARY_.createDispatched(HashNode.storageStrategyLimit())));
                        this.toHashNode_ = super.insert((ToHashByHashCode.create()));
                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 hash(RubyArray, ArrayStoreLibrary, ToHashByHashCode) */;
                        lock.unlock();
                        hasLock = false;
                        return hash(arguments0Value_, this.stores_, this.toHashNode_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(IncludeNode.class)
    public static final class IncludeNodeFactory implements NodeFactory<IncludeNode> {

        private static final IncludeNodeFactory INCLUDE_NODE_FACTORY_INSTANCE = new IncludeNodeFactory();

        private IncludeNodeFactory() {
        }

        @Override
        public Class<IncludeNode> getNodeClass() {
            return IncludeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public IncludeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IncludeNode> getInstance() {
            return INCLUDE_NODE_FACTORY_INSTANCE;
        }

        public static IncludeNode create(RubyNode[] arguments) {
            return new IncludeNodeGen(arguments);
        }

        @GeneratedBy(IncludeNode.class)
        public static final class IncludeNodeGen extends IncludeNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @Child private ArrayStoreLibrary stores_;
            @Child private SameOrEqualNode sameOrEqualNode_;

            private IncludeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 include(RubyArray, Object, ArrayStoreLibrary, SameOrEqualNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    return include(arguments0Value__, arguments1Value_, this.stores_, this.sameOrEqualNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        this.stores_ = super.insert((ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                        this.sameOrEqualNode_ = super.insert((ArrayNodes.createSameOrEqualNode()));
                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 include(RubyArray, Object, ArrayStoreLibrary, SameOrEqualNode) */;
                        lock.unlock();
                        hasLock = false;
                        return include(arguments0Value_, arguments1Value, this.stores_, this.sameOrEqualNode_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<InitializeNode> {

        private static final InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new InitializeNodeFactory();

        private InitializeNodeFactory() {
        }

        @Override
        public Class<InitializeNode> getNodeClass() {
            return InitializeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InitializeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InitializeNode> getInstance() {
            return INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        public static InitializeNode create(RubyNode[] arguments) {
            return new InitializeNodeGen(arguments);
        }

        @GeneratedBy(InitializeNode.class)
        public static final class InitializeNodeGen extends InitializeNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;
            @CompilationFinal private volatile int state_0_;
            @Child private ArrayBuilderNode initialize_builderNode_;
            @Child private YieldNode initialize_yieldNode_;

            private InitializeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 initializeNoArgs(RubyArray, NotProvided, NotProvided, Object) || initializeCopy(RubyArray, RubyArray, NotProvided, Object) || initialize(RubyArray, Object, Object, Object, ArrayBuilderNode, YieldNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state_0 & 0b11) != 0 /* is-state_0 initializeNoArgs(RubyArray, NotProvided, NotProvided, Object) || initializeCopy(RubyArray, RubyArray, NotProvided, Object) */ && arguments2Value_ instanceof NotProvided) {
                        NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                        if ((state_0 & 0b1) != 0 /* is-state_0 initializeNoArgs(RubyArray, NotProvided, NotProvided, Object) */ && arguments1Value_ instanceof NotProvided) {
                            NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                            return initializeNoArgs(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value_);
                        }
                        if ((state_0 & 0b10) != 0 /* is-state_0 initializeCopy(RubyArray, RubyArray, NotProvided, Object) */ && arguments1Value_ instanceof RubyArray) {
                            RubyArray arguments1Value__ = (RubyArray) arguments1Value_;
                            if ((InitializeNode.isCopy(arguments1Value__, arguments2Value__))) {
                                return initializeCopy(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value_);
                            }
                        }
                    }
                    if ((state_0 & 0b100) != 0 /* is-state_0 initialize(RubyArray, Object, Object, Object, ArrayBuilderNode, YieldNode) */) {
                        if ((InitializeNode.wasProvided(arguments1Value_)) && (!(InitializeNode.isCopy(arguments1Value_, arguments2Value_)))) {
                            return initialize(arguments0Value__, arguments1Value_, arguments2Value_, arguments3Value_, this.initialize_builderNode_, this.initialize_yieldNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            if (arguments1Value instanceof NotProvided) {
                                NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 initializeNoArgs(RubyArray, NotProvided, NotProvided, Object) */;
                                lock.unlock();
                                hasLock = false;
                                return initializeNoArgs(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value);
                            }
                            if (arguments1Value instanceof RubyArray) {
                                RubyArray arguments1Value_ = (RubyArray) arguments1Value;
                                if ((InitializeNode.isCopy(arguments1Value_, arguments2Value_))) {
                                    this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 initializeCopy(RubyArray, RubyArray, NotProvided, Object) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return initializeCopy(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value);
                                }
                            }
                        }
                        if ((InitializeNode.wasProvided(arguments1Value)) && (!(InitializeNode.isCopy(arguments1Value, arguments2Value)))) {
                            this.initialize_builderNode_ = super.insert((ArrayBuilderNode.create()));
                            this.initialize_yieldNode_ = super.insert((YieldNode.create()));
                            this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 initialize(RubyArray, Object, Object, Object, ArrayBuilderNode, YieldNode) */;
                            lock.unlock();
                            hasLock = false;
                            return initialize(arguments0Value_, arguments1Value, arguments2Value, arguments3Value, this.initialize_builderNode_, this.initialize_yieldNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    @GeneratedBy(InitializeCopyNode.class)
    public static final class InitializeCopyNodeFactory implements NodeFactory<InitializeCopyNode> {

        private static final InitializeCopyNodeFactory INITIALIZE_COPY_NODE_FACTORY_INSTANCE = new InitializeCopyNodeFactory();

        private InitializeCopyNodeFactory() {
        }

        @Override
        public Class<InitializeCopyNode> getNodeClass() {
            return InitializeCopyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InitializeCopyNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InitializeCopyNode> getInstance() {
            return INITIALIZE_COPY_NODE_FACTORY_INSTANCE;
        }

        public static InitializeCopyNode create(RubyNode[] arguments) {
            return new InitializeCopyNodeGen(arguments);
        }

        @GeneratedBy(InitializeCopyNode.class)
        public static final class InitializeCopyNodeGen extends InitializeCopyNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_0_;

            private InitializeCopyNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 initializeCopy(RubyArray, Object) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    return initializeCopy(arguments0Value__, arguments1Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state_0 = state_0_;
                if (arguments0Value instanceof RubyArray) {
                    RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 initializeCopy(RubyArray, Object) */;
                    return initializeCopy(arguments0Value_, arguments1Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(ReplaceNode.class)
    public static final class ReplaceNodeFactory implements NodeFactory<ReplaceNode> {

        private static final ReplaceNodeFactory REPLACE_NODE_FACTORY_INSTANCE = new ReplaceNodeFactory();

        private ReplaceNodeFactory() {
        }

        @Override
        public Class<ReplaceNode> getNodeClass() {
            return ReplaceNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ReplaceNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ReplaceNode> getInstance() {
            return REPLACE_NODE_FACTORY_INSTANCE;
        }

        public static ReplaceNode create(RubyNode[] arguments) {
            return new ReplaceNodeGen(arguments);
        }

        @GeneratedBy(ReplaceNode.class)
        public static final class ReplaceNodeGen extends ReplaceNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_0_;

            private ReplaceNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 replace(RubyArray, Object) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    return replace(arguments0Value__, arguments1Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state_0 = state_0_;
                if (arguments0Value instanceof RubyArray) {
                    RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 replace(RubyArray, Object) */;
                    return replace(arguments0Value_, arguments1Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(MapNode.class)
    public static final class MapNodeFactory implements NodeFactory<MapNode> {

        private static final MapNodeFactory MAP_NODE_FACTORY_INSTANCE = new MapNodeFactory();

        private MapNodeFactory() {
        }

        @Override
        public Class<MapNode> getNodeClass() {
            return MapNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MapNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MapNode> getInstance() {
            return MAP_NODE_FACTORY_INSTANCE;
        }

        public static MapNode create(RubyNode[] arguments) {
            return new MapNodeGen(arguments);
        }

        @GeneratedBy(MapNode.class)
        public static final class MapNodeGen extends MapNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @Child private MapData map_cache;

            private MapNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 map(RubyArray, RubyProc, ArrayStoreLibrary, ArrayBuilderNode, YieldNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        MapData s1_ = this.map_cache;
                        if (s1_ != null) {
                            return map(arguments0Value__, arguments1Value__, s1_.stores_, s1_.builderNode_, s1_.yieldNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            MapData s1_ = super.insert(new MapData());
                            s1_.stores_ = s1_.insertAccessor((ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                            s1_.builderNode_ = s1_.insertAccessor((ArrayBuilderNode.create()));
                            s1_.yieldNode_ = s1_.insertAccessor((YieldNode.create()));
                            this.map_cache = s1_;
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 map(RubyArray, RubyProc, ArrayStoreLibrary, ArrayBuilderNode, YieldNode) */;
                            lock.unlock();
                            hasLock = false;
                            return map(arguments0Value_, arguments1Value_, s1_.stores_, s1_.builderNode_, s1_.yieldNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(MapNode.class)
            private static final class MapData extends Node {

                @Child ArrayStoreLibrary stores_;
                @Child ArrayBuilderNode builderNode_;
                @Child YieldNode yieldNode_;

                MapData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(MapInPlaceNode.class)
    public static final class MapInPlaceNodeFactory implements NodeFactory<MapInPlaceNode> {

        private static final MapInPlaceNodeFactory MAP_IN_PLACE_NODE_FACTORY_INSTANCE = new MapInPlaceNodeFactory();

        private MapInPlaceNodeFactory() {
        }

        @Override
        public Class<MapInPlaceNode> getNodeClass() {
            return MapInPlaceNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MapInPlaceNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MapInPlaceNode> getInstance() {
            return MAP_IN_PLACE_NODE_FACTORY_INSTANCE;
        }

        public static MapInPlaceNode create(RubyNode[] arguments) {
            return new MapInPlaceNodeGen(arguments);
        }

        @GeneratedBy(MapInPlaceNode.class)
        public static final class MapInPlaceNodeGen extends MapInPlaceNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @Child private MapData map_cache;

            private MapInPlaceNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 map(RubyArray, RubyProc, ArrayStoreLibrary, ArrayWriteNormalizedNode, YieldNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        MapData s1_ = this.map_cache;
                        if (s1_ != null) {
                            return map(arguments0Value__, arguments1Value__, s1_.stores_, s1_.writeNode_, s1_.yieldNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            MapData s1_ = super.insert(new MapData());
                            s1_.stores_ = s1_.insertAccessor((ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                            s1_.writeNode_ = s1_.insertAccessor((ArrayWriteNormalizedNode.create()));
                            s1_.yieldNode_ = s1_.insertAccessor((YieldNode.create()));
                            this.map_cache = s1_;
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 map(RubyArray, RubyProc, ArrayStoreLibrary, ArrayWriteNormalizedNode, YieldNode) */;
                            lock.unlock();
                            hasLock = false;
                            return map(arguments0Value_, arguments1Value_, s1_.stores_, s1_.writeNode_, s1_.yieldNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(MapInPlaceNode.class)
            private static final class MapData extends Node {

                @Child ArrayStoreLibrary stores_;
                @Child ArrayWriteNormalizedNode writeNode_;
                @Child YieldNode yieldNode_;

                MapData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(PackNode.class)
    public static final class PackNodeFactory implements NodeFactory<PackNode> {

        private static final PackNodeFactory PACK_NODE_FACTORY_INSTANCE = new PackNodeFactory();

        private PackNodeFactory() {
        }

        @Override
        public Class<PackNode> getNodeClass() {
            return PackNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PackNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PackNode> getInstance() {
            return PACK_NODE_FACTORY_INSTANCE;
        }

        public static PackNode create(RubyNode[] arguments) {
            return new PackNodeGen(arguments);
        }

        @GeneratedBy(PackNode.class)
        public static final class PackNodeGen extends PackNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @Child private IndirectCallNode callPackNode_;
            @Child private MakeStringNode makeStringNode_;

            private PackNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 pack(RubyArray, Object, IndirectCallNode, MakeStringNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    return pack(arguments0Value__, arguments1Value_, this.callPackNode_, this.makeStringNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        this.callPackNode_ = super.insert((IndirectCallNode.create()));
                        this.makeStringNode_ = super.insert((MakeStringNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 pack(RubyArray, Object, IndirectCallNode, MakeStringNode) */;
                        lock.unlock();
                        hasLock = false;
                        return pack(arguments0Value_, arguments1Value, this.callPackNode_, this.makeStringNode_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(PopNode.class)
    public static final class PopNodeFactory implements NodeFactory<PopNode> {

        private static final PopNodeFactory POP_NODE_FACTORY_INSTANCE = new PopNodeFactory();

        private PopNodeFactory() {
        }

        @Override
        public Class<PopNode> getNodeClass() {
            return PopNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PopNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PopNode> getInstance() {
            return POP_NODE_FACTORY_INSTANCE;
        }

        public static PopNode create(RubyNode[] arguments) {
            return new PopNodeGen(arguments);
        }

        @GeneratedBy(PopNode.class)
        public static final class PopNodeGen extends PopNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @Child private ArrayPopOneNode pop_popOneNode_;
            @Child private ArrayStoreLibrary popN_stores_;
            @Child private ArrayTruncateNode popN_truncateNode_;

            private PopNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 pop(RubyArray, NotProvided, ArrayPopOneNode) || popN(RubyArray, Object, ArrayStoreLibrary, ArrayTruncateNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-state_0 pop(RubyArray, NotProvided, ArrayPopOneNode) */ && arguments1Value_ instanceof NotProvided) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                        return pop(arguments0Value__, arguments1Value__, this.pop_popOneNode_);
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 popN(RubyArray, Object, ArrayStoreLibrary, ArrayTruncateNode) */) {
                        if ((PopNode.wasProvided(arguments1Value_))) {
                            return popN(arguments0Value__, arguments1Value_, this.popN_stores_, this.popN_truncateNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments1Value instanceof NotProvided) {
                            NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                            this.pop_popOneNode_ = super.insert((ArrayPopOneNode.create()));
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 pop(RubyArray, NotProvided, ArrayPopOneNode) */;
                            lock.unlock();
                            hasLock = false;
                            return pop(arguments0Value_, arguments1Value_, this.pop_popOneNode_);
                        }
                        if ((PopNode.wasProvided(arguments1Value))) {
                            this.popN_stores_ = super.insert((ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                            this.popN_truncateNode_ = super.insert((ArrayTruncateNode.create()));
                            this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 popN(RubyArray, Object, ArrayStoreLibrary, ArrayTruncateNode) */;
                            lock.unlock();
                            hasLock = false;
                            return popN(arguments0Value_, arguments1Value, this.popN_stores_, this.popN_truncateNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    @GeneratedBy(AppendNode.class)
    public static final class AppendNodeFactory implements NodeFactory<AppendNode> {

        private static final AppendNodeFactory APPEND_NODE_FACTORY_INSTANCE = new AppendNodeFactory();

        private AppendNodeFactory() {
        }

        @Override
        public Class<AppendNode> getNodeClass() {
            return AppendNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public AppendNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<AppendNode> getInstance() {
            return APPEND_NODE_FACTORY_INSTANCE;
        }

        public static AppendNode create(RubyNode[] arguments) {
            return new AppendNodeGen(arguments);
        }

        @GeneratedBy(AppendNode.class)
        public static final class AppendNodeGen extends AppendNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @Child private ArrayAppendOneNode appendOneNode_;

            private AppendNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 append(RubyArray, Object, ArrayAppendOneNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    return append(arguments0Value__, arguments1Value_, this.appendOneNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        this.appendOneNode_ = super.insert((ArrayAppendOneNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 append(RubyArray, Object, ArrayAppendOneNode) */;
                        lock.unlock();
                        hasLock = false;
                        return append(arguments0Value_, arguments1Value, this.appendOneNode_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(PushNode.class)
    public static final class PushNodeFactory implements NodeFactory<PushNode> {

        private static final PushNodeFactory PUSH_NODE_FACTORY_INSTANCE = new PushNodeFactory();

        private PushNodeFactory() {
        }

        @Override
        public Class<PushNode> getNodeClass() {
            return PushNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PushNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PushNode> getInstance() {
            return PUSH_NODE_FACTORY_INSTANCE;
        }

        public static PushNode create(RubyNode[] arguments) {
            return new PushNodeGen(arguments);
        }

        @GeneratedBy(PushNode.class)
        public static final class PushNodeGen extends PushNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @CompilationFinal private volatile int state_0_;
            @Child private ArrayAppendOneNode appendOneNode_;

            private PushNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 push(RubyArray, Object, Object[], ArrayAppendOneNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if (arguments2Value_ instanceof Object[]) {
                        Object[] arguments2Value__ = (Object[]) arguments2Value_;
                        return push(arguments0Value__, arguments1Value_, arguments2Value__, this.appendOneNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments2Value instanceof Object[]) {
                            Object[] arguments2Value_ = (Object[]) arguments2Value;
                            this.appendOneNode_ = super.insert((ArrayAppendOneNode.create()));
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 push(RubyArray, Object, Object[], ArrayAppendOneNode) */;
                            lock.unlock();
                            hasLock = false;
                            return push(arguments0Value_, arguments1Value, arguments2Value_, this.appendOneNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(RejectNode.class)
    public static final class RejectNodeFactory implements NodeFactory<RejectNode> {

        private static final RejectNodeFactory REJECT_NODE_FACTORY_INSTANCE = new RejectNodeFactory();

        private RejectNodeFactory() {
        }

        @Override
        public Class<RejectNode> getNodeClass() {
            return RejectNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public RejectNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RejectNode> getInstance() {
            return REJECT_NODE_FACTORY_INSTANCE;
        }

        public static RejectNode create(RubyNode[] arguments) {
            return new RejectNodeGen(arguments);
        }

        @GeneratedBy(RejectNode.class)
        public static final class RejectNodeGen extends RejectNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @Child private RejectData reject_cache;

            private RejectNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 reject(RubyArray, RubyProc, ArrayStoreLibrary, ArrayBuilderNode, YieldNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        RejectData s1_ = this.reject_cache;
                        if (s1_ != null) {
                            return reject(arguments0Value__, arguments1Value__, s1_.stores_, s1_.builderNode_, s1_.yieldNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            RejectData s1_ = super.insert(new RejectData());
                            s1_.stores_ = s1_.insertAccessor((ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                            s1_.builderNode_ = s1_.insertAccessor((ArrayBuilderNode.create()));
                            s1_.yieldNode_ = s1_.insertAccessor((YieldNode.create()));
                            this.reject_cache = s1_;
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 reject(RubyArray, RubyProc, ArrayStoreLibrary, ArrayBuilderNode, YieldNode) */;
                            lock.unlock();
                            hasLock = false;
                            return reject(arguments0Value_, arguments1Value_, s1_.stores_, s1_.builderNode_, s1_.yieldNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(RejectNode.class)
            private static final class RejectData extends Node {

                @Child ArrayStoreLibrary stores_;
                @Child ArrayBuilderNode builderNode_;
                @Child YieldNode yieldNode_;

                RejectData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(RejectInPlaceNode.class)
    public static final class RejectInPlaceNodeFactory implements NodeFactory<RejectInPlaceNode> {

        private static final RejectInPlaceNodeFactory REJECT_IN_PLACE_NODE_FACTORY_INSTANCE = new RejectInPlaceNodeFactory();

        private RejectInPlaceNodeFactory() {
        }

        @Override
        public Class<RejectInPlaceNode> getNodeClass() {
            return RejectInPlaceNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public RejectInPlaceNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RejectInPlaceNode> getInstance() {
            return REJECT_IN_PLACE_NODE_FACTORY_INSTANCE;
        }

        public static RejectInPlaceNode create(RubyNode[] arguments) {
            return new RejectInPlaceNodeGen(arguments);
        }

        @GeneratedBy(RejectInPlaceNode.class)
        public static final class RejectInPlaceNodeGen extends RejectInPlaceNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @Child private RejectInPlaceData rejectInPlace_cache;

            private RejectInPlaceNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 rejectInPlace(RubyArray, RubyProc, ArrayStoreLibrary, ArrayBuilderNode, YieldNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        RejectInPlaceData s1_ = this.rejectInPlace_cache;
                        if (s1_ != null) {
                            return rejectInPlace(arguments0Value__, arguments1Value__, s1_.stores_, s1_.builderNode_, s1_.yieldNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            RejectInPlaceData s1_ = super.insert(new RejectInPlaceData());
                            s1_.stores_ = s1_.insertAccessor((ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                            s1_.builderNode_ = s1_.insertAccessor((ArrayBuilderNode.create()));
                            s1_.yieldNode_ = s1_.insertAccessor((YieldNode.create()));
                            this.rejectInPlace_cache = s1_;
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 rejectInPlace(RubyArray, RubyProc, ArrayStoreLibrary, ArrayBuilderNode, YieldNode) */;
                            lock.unlock();
                            hasLock = false;
                            return rejectInPlace(arguments0Value_, arguments1Value_, s1_.stores_, s1_.builderNode_, s1_.yieldNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(RejectInPlaceNode.class)
            private static final class RejectInPlaceData extends Node {

                @Child ArrayStoreLibrary stores_;
                @Child ArrayBuilderNode builderNode_;
                @Child YieldNode yieldNode_;

                RejectInPlaceData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(SelectNode.class)
    public static final class SelectNodeFactory implements NodeFactory<SelectNode> {

        private static final SelectNodeFactory SELECT_NODE_FACTORY_INSTANCE = new SelectNodeFactory();

        private SelectNodeFactory() {
        }

        @Override
        public Class<SelectNode> getNodeClass() {
            return SelectNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SelectNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SelectNode> getInstance() {
            return SELECT_NODE_FACTORY_INSTANCE;
        }

        public static SelectNode create(RubyNode[] arguments) {
            return new SelectNodeGen(arguments);
        }

        @GeneratedBy(SelectNode.class)
        public static final class SelectNodeGen extends SelectNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @Child private SelectData select_cache;

            private SelectNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 select(RubyArray, RubyProc, ArrayStoreLibrary, ArrayBuilderNode, YieldNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        SelectData s1_ = this.select_cache;
                        if (s1_ != null) {
                            return select(arguments0Value__, arguments1Value__, s1_.stores_, s1_.builderNode_, s1_.yieldNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            SelectData s1_ = super.insert(new SelectData());
                            s1_.stores_ = s1_.insertAccessor((ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                            s1_.builderNode_ = s1_.insertAccessor((ArrayBuilderNode.create()));
                            s1_.yieldNode_ = s1_.insertAccessor((YieldNode.create()));
                            this.select_cache = s1_;
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 select(RubyArray, RubyProc, ArrayStoreLibrary, ArrayBuilderNode, YieldNode) */;
                            lock.unlock();
                            hasLock = false;
                            return select(arguments0Value_, arguments1Value_, s1_.stores_, s1_.builderNode_, s1_.yieldNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(SelectNode.class)
            private static final class SelectData extends Node {

                @Child ArrayStoreLibrary stores_;
                @Child ArrayBuilderNode builderNode_;
                @Child YieldNode yieldNode_;

                SelectData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(ShiftNode.class)
    public static final class ShiftNodeFactory implements NodeFactory<ShiftNode> {

        private static final ShiftNodeFactory SHIFT_NODE_FACTORY_INSTANCE = new ShiftNodeFactory();

        private ShiftNodeFactory() {
        }

        @Override
        public Class<ShiftNode> getNodeClass() {
            return ShiftNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ShiftNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ShiftNode> getInstance() {
            return SHIFT_NODE_FACTORY_INSTANCE;
        }

        public static ShiftNode create(RubyNode[] arguments) {
            return new ShiftNodeGen(arguments);
        }

        @GeneratedBy(ShiftNode.class)
        public static final class ShiftNodeGen extends ShiftNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @CompilationFinal private volatile int exclude_;
            @Child private Shift0Data shift0_cache;
            @Child private ArrayStoreLibrary shiftN_stores_;

            private ShiftNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 shiftEmpty(RubyArray, NotProvided) || shift(RubyArray, NotProvided, ArrayStoreLibrary) || shift(RubyArray, NotProvided, ArrayStoreLibrary) || shiftN(RubyArray, Object, ArrayStoreLibrary) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state_0 & 0b111) != 0 /* is-state_0 shiftEmpty(RubyArray, NotProvided) || shift(RubyArray, NotProvided, ArrayStoreLibrary) || shift(RubyArray, NotProvided, ArrayStoreLibrary) */ && arguments1Value_ instanceof NotProvided) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                        if ((state_0 & 0b1) != 0 /* is-state_0 shiftEmpty(RubyArray, NotProvided) */) {
                            if ((ArrayGuards.isEmptyArray(arguments0Value__))) {
                                return shiftEmpty(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state_0 & 0b10) != 0 /* is-state_0 shift(RubyArray, NotProvided, ArrayStoreLibrary) */) {
                            Shift0Data s2_ = this.shift0_cache;
                            while (s2_ != null) {
                                if ((s2_.stores_.accepts(arguments0Value__.store)) && (!(ArrayGuards.isEmptyArray(arguments0Value__)))) {
                                    return shift(arguments0Value__, arguments1Value__, s2_.stores_);
                                }
                                s2_ = s2_.next_;
                            }
                        }
                        if ((state_0 & 0b100) != 0 /* is-state_0 shift(RubyArray, NotProvided, ArrayStoreLibrary) */) {
                            if ((!(ArrayGuards.isEmptyArray(arguments0Value__)))) {
                                return this.shift1Boundary(state_0, arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                    if ((state_0 & 0b1000) != 0 /* is-state_0 shiftN(RubyArray, Object, ArrayStoreLibrary) */) {
                        if ((ShiftNode.wasProvided(arguments1Value_))) {
                            return shiftN(arguments0Value__, arguments1Value_, this.shiftN_stores_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object shift1Boundary(int state_0, RubyArray arguments0Value__, NotProvided arguments1Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    {
                        ArrayStoreLibrary shift1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments0Value__.store));
                        return shift(arguments0Value__, arguments1Value__, shift1_stores__);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments1Value instanceof NotProvided) {
                            NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                            if ((ArrayGuards.isEmptyArray(arguments0Value_))) {
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 shiftEmpty(RubyArray, NotProvided) */;
                                lock.unlock();
                                hasLock = false;
                                return shiftEmpty(arguments0Value_, arguments1Value_);
                            }
                            if ((exclude) == 0 /* is-not-exclude shift(RubyArray, NotProvided, ArrayStoreLibrary) */) {
                                int count2_ = 0;
                                Shift0Data s2_ = this.shift0_cache;
                                if ((state_0 & 0b10) != 0 /* is-state_0 shift(RubyArray, NotProvided, ArrayStoreLibrary) */) {
                                    while (s2_ != null) {
                                        if ((s2_.stores_.accepts(arguments0Value_.store)) && (!(ArrayGuards.isEmptyArray(arguments0Value_)))) {
                                            break;
                                        }
                                        s2_ = s2_.next_;
                                        count2_++;
                                    }
                                }
                                if (s2_ == null) {
                                    if ((!(ArrayGuards.isEmptyArray(arguments0Value_))) && count2_ < (ArrayGuards.storageStrategyLimit())) {
                                        // assert (s2_.stores_.accepts(arguments0Value_.store));
                                        s2_ = super.insert(new Shift0Data(shift0_cache));
                                        s2_.stores_ = s2_.insertAccessor((ARRAY_STORE_LIBRARY_.create(arguments0Value_.store)));
                                        this.shift0_cache = s2_;
                                        this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 shift(RubyArray, NotProvided, ArrayStoreLibrary) */;
                                    }
                                }
                                if (s2_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return shift(arguments0Value_, arguments1Value_, s2_.stores_);
                                }
                            }
                            {
                                ArrayStoreLibrary shift1_stores__ = null;
                                {
                                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                    Node prev_ = encapsulating_.set(this);
                                    try {
                                        if ((!(ArrayGuards.isEmptyArray(arguments0Value_)))) {
                                            shift1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments0Value_.store));
                                            this.exclude_ = exclude = exclude | 0b1 /* add-exclude shift(RubyArray, NotProvided, ArrayStoreLibrary) */;
                                            this.shift0_cache = null;
                                            state_0 = state_0 & 0xfffffffd /* remove-state_0 shift(RubyArray, NotProvided, ArrayStoreLibrary) */;
                                            this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 shift(RubyArray, NotProvided, ArrayStoreLibrary) */;
                                            lock.unlock();
                                            hasLock = false;
                                            return shift(arguments0Value_, arguments1Value_, shift1_stores__);
                                        }
                                    } finally {
                                        encapsulating_.set(prev_);
                                    }
                                }
                            }
                        }
                        if ((ShiftNode.wasProvided(arguments1Value))) {
                            this.shiftN_stores_ = super.insert((ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                            this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 shiftN(RubyArray, Object, ArrayStoreLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return shiftN(arguments0Value_, arguments1Value, this.shiftN_stores_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        Shift0Data s2_ = this.shift0_cache;
                        if ((s2_ == null || s2_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(ShiftNode.class)
            private static final class Shift0Data extends Node {

                @Child Shift0Data next_;
                @Child ArrayStoreLibrary stores_;

                Shift0Data(Shift0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(SizeNode.class)
    public static final class SizeNodeFactory implements NodeFactory<SizeNode> {

        private static final SizeNodeFactory SIZE_NODE_FACTORY_INSTANCE = new SizeNodeFactory();

        private SizeNodeFactory() {
        }

        @Override
        public Class<SizeNode> getNodeClass() {
            return SizeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SizeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SizeNode> getInstance() {
            return SIZE_NODE_FACTORY_INSTANCE;
        }

        public static SizeNode create(RubyNode[] arguments) {
            return new SizeNodeGen(arguments);
        }

        @GeneratedBy(SizeNode.class)
        public static final class SizeNodeGen extends SizeNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_0_;

            private SizeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 size(RubyArray) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    return size(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private int executeAndSpecialize(Object arguments0Value) {
                int state_0 = state_0_;
                if (arguments0Value instanceof RubyArray) {
                    RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 size(RubyArray) */;
                    return size(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(SortNode.class)
    public static final class SortNodeFactory implements NodeFactory<SortNode> {

        private static final SortNodeFactory SORT_NODE_FACTORY_INSTANCE = new SortNodeFactory();

        private SortNodeFactory() {
        }

        @Override
        public Class<SortNode> getNodeClass() {
            return SortNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SortNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SortNode> getInstance() {
            return SORT_NODE_FACTORY_INSTANCE;
        }

        public static SortNode create(RubyNode[] arguments) {
            return new SortNodeGen(arguments);
        }

        @GeneratedBy(SortNode.class)
        public static final class SortNodeGen extends SortNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @CompilationFinal private volatile int exclude_;
            @Child private SortPrimitive0Data sortPrimitive0_cache;
            @Child private SortObjects0Data sortObjects0_cache;
            @Child private SortWithBlock0Data sortWithBlock0_cache;

            private SortNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 sortPrimitive(RubyArray, NotProvided, ArrayStoreLibrary) || sortPrimitive(RubyArray, NotProvided, ArrayStoreLibrary) || sortObjects(RubyArray, NotProvided, ArrayStoreLibrary) || sortObjects(RubyArray, NotProvided, ArrayStoreLibrary) || sortWithBlock(RubyArray, RubyProc, ArrayStoreLibrary) || sortWithBlock(RubyArray, RubyProc, ArrayStoreLibrary) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state_0 & 0b1111) != 0 /* is-state_0 sortPrimitive(RubyArray, NotProvided, ArrayStoreLibrary) || sortPrimitive(RubyArray, NotProvided, ArrayStoreLibrary) || sortObjects(RubyArray, NotProvided, ArrayStoreLibrary) || sortObjects(RubyArray, NotProvided, ArrayStoreLibrary) */ && arguments1Value_ instanceof NotProvided) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                        if ((state_0 & 0b1) != 0 /* is-state_0 sortPrimitive(RubyArray, NotProvided, ArrayStoreLibrary) */) {
                            SortPrimitive0Data s1_ = this.sortPrimitive0_cache;
                            while (s1_ != null) {
                                if ((s1_.stores_.accepts(arguments0Value__.store)) && (s1_.stores_.isPrimitive(arguments0Value__.store))) {
                                    return sortPrimitive(arguments0Value__, arguments1Value__, s1_.stores_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state_0 & 0b10) != 0 /* is-state_0 sortPrimitive(RubyArray, NotProvided, ArrayStoreLibrary) */) {
                            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                {
                                    ArrayStoreLibrary sortPrimitive1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                                    if ((sortPrimitive1_stores__.isPrimitive(arguments0Value__.store))) {
                                        return this.sortPrimitive1Boundary(state_0, arguments0Value__, arguments1Value__);
                                    }
                                }
                            } finally {
                                encapsulating_.set(prev_);
                            }
                        }
                        if ((state_0 & 0b100) != 0 /* is-state_0 sortObjects(RubyArray, NotProvided, ArrayStoreLibrary) */) {
                            SortObjects0Data s3_ = this.sortObjects0_cache;
                            while (s3_ != null) {
                                if ((s3_.stores_.accepts(arguments0Value__.store)) && (!(s3_.stores_.isPrimitive(arguments0Value__.store)))) {
                                    return sortObjects(arguments0Value__, arguments1Value__, s3_.stores_);
                                }
                                s3_ = s3_.next_;
                            }
                        }
                        if ((state_0 & 0b1000) != 0 /* is-state_0 sortObjects(RubyArray, NotProvided, ArrayStoreLibrary) */) {
                            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                {
                                    ArrayStoreLibrary sortObjects1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                                    if ((!(sortObjects1_stores__.isPrimitive(arguments0Value__.store)))) {
                                        return this.sortObjects1Boundary(state_0, arguments0Value__, arguments1Value__);
                                    }
                                }
                            } finally {
                                encapsulating_.set(prev_);
                            }
                        }
                    }
                    if ((state_0 & 0b110000) != 0 /* is-state_0 sortWithBlock(RubyArray, RubyProc, ArrayStoreLibrary) || sortWithBlock(RubyArray, RubyProc, ArrayStoreLibrary) */ && arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        if ((state_0 & 0b10000) != 0 /* is-state_0 sortWithBlock(RubyArray, RubyProc, ArrayStoreLibrary) */) {
                            SortWithBlock0Data s5_ = this.sortWithBlock0_cache;
                            while (s5_ != null) {
                                if ((s5_.stores_.accepts(arguments0Value__.store))) {
                                    return sortWithBlock(arguments0Value__, arguments1Value__, s5_.stores_);
                                }
                                s5_ = s5_.next_;
                            }
                        }
                        if ((state_0 & 0b100000) != 0 /* is-state_0 sortWithBlock(RubyArray, RubyProc, ArrayStoreLibrary) */) {
                            return this.sortWithBlock1Boundary(state_0, arguments0Value__, arguments1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object sortPrimitive1Boundary(int state_0, RubyArray arguments0Value__, NotProvided arguments1Value__) {
                {
                    ArrayStoreLibrary sortPrimitive1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                    return sortPrimitive(arguments0Value__, arguments1Value__, sortPrimitive1_stores__);
                }
            }

            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object sortObjects1Boundary(int state_0, RubyArray arguments0Value__, NotProvided arguments1Value__) {
                {
                    ArrayStoreLibrary sortObjects1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                    return sortObjects(arguments0Value__, arguments1Value__, sortObjects1_stores__);
                }
            }

            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object sortWithBlock1Boundary(int state_0, RubyArray arguments0Value__, RubyProc arguments1Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    {
                        ArrayStoreLibrary sortWithBlock1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments0Value__.store));
                        return sortWithBlock(arguments0Value__, arguments1Value__, sortWithBlock1_stores__);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments1Value instanceof NotProvided) {
                            NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                            if (((exclude & 0b1)) == 0 /* is-not-exclude sortPrimitive(RubyArray, NotProvided, ArrayStoreLibrary) */) {
                                int count1_ = 0;
                                SortPrimitive0Data s1_ = this.sortPrimitive0_cache;
                                if ((state_0 & 0b1) != 0 /* is-state_0 sortPrimitive(RubyArray, NotProvided, ArrayStoreLibrary) */) {
                                    while (s1_ != null) {
                                        if ((s1_.stores_.accepts(arguments0Value_.store)) && (s1_.stores_.isPrimitive(arguments0Value_.store))) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                if (s1_ == null) {
                                    {
                                        ArrayStoreLibrary stores__ = super.insert((ARRAY_STORE_LIBRARY_.create(arguments0Value_.store)));
                                        // assert (s1_.stores_.accepts(arguments0Value_.store));
                                        if ((stores__.isPrimitive(arguments0Value_.store)) && count1_ < (ArrayGuards.storageStrategyLimit())) {
                                            s1_ = super.insert(new SortPrimitive0Data(sortPrimitive0_cache));
                                            s1_.stores_ = s1_.insertAccessor(stores__);
                                            this.sortPrimitive0_cache = s1_;
                                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 sortPrimitive(RubyArray, NotProvided, ArrayStoreLibrary) */;
                                        }
                                    }
                                }
                                if (s1_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return sortPrimitive(arguments0Value_, arguments1Value_, s1_.stores_);
                                }
                            }
                            {
                                ArrayStoreLibrary sortPrimitive1_stores__ = null;
                                {
                                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                    Node prev_ = encapsulating_.set(this);
                                    try {
                                        {
                                            sortPrimitive1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                                            if ((sortPrimitive1_stores__.isPrimitive(arguments0Value_.store))) {
                                                this.exclude_ = exclude = exclude | 0b1 /* add-exclude sortPrimitive(RubyArray, NotProvided, ArrayStoreLibrary) */;
                                                this.sortPrimitive0_cache = null;
                                                state_0 = state_0 & 0xfffffffe /* remove-state_0 sortPrimitive(RubyArray, NotProvided, ArrayStoreLibrary) */;
                                                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 sortPrimitive(RubyArray, NotProvided, ArrayStoreLibrary) */;
                                                lock.unlock();
                                                hasLock = false;
                                                return sortPrimitive(arguments0Value_, arguments1Value_, sortPrimitive1_stores__);
                                            }
                                        }
                                    } finally {
                                        encapsulating_.set(prev_);
                                    }
                                }
                            }
                            if (((exclude & 0b10)) == 0 /* is-not-exclude sortObjects(RubyArray, NotProvided, ArrayStoreLibrary) */) {
                                int count3_ = 0;
                                SortObjects0Data s3_ = this.sortObjects0_cache;
                                if ((state_0 & 0b100) != 0 /* is-state_0 sortObjects(RubyArray, NotProvided, ArrayStoreLibrary) */) {
                                    while (s3_ != null) {
                                        if ((s3_.stores_.accepts(arguments0Value_.store)) && (!(s3_.stores_.isPrimitive(arguments0Value_.store)))) {
                                            break;
                                        }
                                        s3_ = s3_.next_;
                                        count3_++;
                                    }
                                }
                                if (s3_ == null) {
                                    {
                                        ArrayStoreLibrary stores__1 = super.insert((ARRAY_STORE_LIBRARY_.create(arguments0Value_.store)));
                                        // assert (s3_.stores_.accepts(arguments0Value_.store));
                                        if ((!(stores__1.isPrimitive(arguments0Value_.store))) && count3_ < (ArrayGuards.storageStrategyLimit())) {
                                            s3_ = super.insert(new SortObjects0Data(sortObjects0_cache));
                                            s3_.stores_ = s3_.insertAccessor(stores__1);
                                            this.sortObjects0_cache = s3_;
                                            this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 sortObjects(RubyArray, NotProvided, ArrayStoreLibrary) */;
                                        }
                                    }
                                }
                                if (s3_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return sortObjects(arguments0Value_, arguments1Value_, s3_.stores_);
                                }
                            }
                            {
                                ArrayStoreLibrary sortObjects1_stores__ = null;
                                {
                                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                    Node prev_ = encapsulating_.set(this);
                                    try {
                                        {
                                            sortObjects1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                                            if ((!(sortObjects1_stores__.isPrimitive(arguments0Value_.store)))) {
                                                this.exclude_ = exclude = exclude | 0b10 /* add-exclude sortObjects(RubyArray, NotProvided, ArrayStoreLibrary) */;
                                                this.sortObjects0_cache = null;
                                                state_0 = state_0 & 0xfffffffb /* remove-state_0 sortObjects(RubyArray, NotProvided, ArrayStoreLibrary) */;
                                                this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 sortObjects(RubyArray, NotProvided, ArrayStoreLibrary) */;
                                                lock.unlock();
                                                hasLock = false;
                                                return sortObjects(arguments0Value_, arguments1Value_, sortObjects1_stores__);
                                            }
                                        }
                                    } finally {
                                        encapsulating_.set(prev_);
                                    }
                                }
                            }
                        }
                        if (arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            if (((exclude & 0b100)) == 0 /* is-not-exclude sortWithBlock(RubyArray, RubyProc, ArrayStoreLibrary) */) {
                                int count5_ = 0;
                                SortWithBlock0Data s5_ = this.sortWithBlock0_cache;
                                if ((state_0 & 0b10000) != 0 /* is-state_0 sortWithBlock(RubyArray, RubyProc, ArrayStoreLibrary) */) {
                                    while (s5_ != null) {
                                        if ((s5_.stores_.accepts(arguments0Value_.store))) {
                                            break;
                                        }
                                        s5_ = s5_.next_;
                                        count5_++;
                                    }
                                }
                                if (s5_ == null) {
                                    // assert (s5_.stores_.accepts(arguments0Value_.store));
                                    if (count5_ < (ArrayGuards.storageStrategyLimit())) {
                                        s5_ = super.insert(new SortWithBlock0Data(sortWithBlock0_cache));
                                        s5_.stores_ = s5_.insertAccessor((ARRAY_STORE_LIBRARY_.create(arguments0Value_.store)));
                                        this.sortWithBlock0_cache = s5_;
                                        this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 sortWithBlock(RubyArray, RubyProc, ArrayStoreLibrary) */;
                                    }
                                }
                                if (s5_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return sortWithBlock(arguments0Value_, arguments1Value_, s5_.stores_);
                                }
                            }
                            {
                                ArrayStoreLibrary sortWithBlock1_stores__ = null;
                                {
                                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                    Node prev_ = encapsulating_.set(this);
                                    try {
                                        sortWithBlock1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments0Value_.store));
                                        this.exclude_ = exclude = exclude | 0b100 /* add-exclude sortWithBlock(RubyArray, RubyProc, ArrayStoreLibrary) */;
                                        this.sortWithBlock0_cache = null;
                                        state_0 = state_0 & 0xffffffef /* remove-state_0 sortWithBlock(RubyArray, RubyProc, ArrayStoreLibrary) */;
                                        this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 sortWithBlock(RubyArray, RubyProc, ArrayStoreLibrary) */;
                                        lock.unlock();
                                        hasLock = false;
                                        return sortWithBlock(arguments0Value_, arguments1Value_, sortWithBlock1_stores__);
                                    } finally {
                                        encapsulating_.set(prev_);
                                    }
                                }
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        SortPrimitive0Data s1_ = this.sortPrimitive0_cache;
                        SortObjects0Data s3_ = this.sortObjects0_cache;
                        SortWithBlock0Data s5_ = this.sortWithBlock0_cache;
                        if ((s1_ == null || s1_.next_ == null) && (s3_ == null || s3_.next_ == null) && (s5_ == null || s5_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(SortNode.class)
            private static final class SortPrimitive0Data extends Node {

                @Child SortPrimitive0Data next_;
                @Child ArrayStoreLibrary stores_;

                SortPrimitive0Data(SortPrimitive0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
            @GeneratedBy(SortNode.class)
            private static final class SortObjects0Data extends Node {

                @Child SortObjects0Data next_;
                @Child ArrayStoreLibrary stores_;

                SortObjects0Data(SortObjects0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
            @GeneratedBy(SortNode.class)
            private static final class SortWithBlock0Data extends Node {

                @Child SortWithBlock0Data next_;
                @Child ArrayStoreLibrary stores_;

                SortWithBlock0Data(SortWithBlock0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(MulNode.class)
    public static final class MulNodeFactory implements NodeFactory<MulNode> {

        private static final MulNodeFactory MUL_NODE_FACTORY_INSTANCE = new MulNodeFactory();

        private MulNodeFactory() {
        }

        @Override
        public Class<MulNode> getNodeClass() {
            return MulNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MulNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MulNode> getInstance() {
            return MUL_NODE_FACTORY_INSTANCE;
        }

        public static MulNode create(RubyNode[] arguments) {
            return new MulNodeGen(arguments);
        }

        @GeneratedBy(MulNode.class)
        public static final class MulNodeGen extends MulNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @CompilationFinal private volatile int exclude_;
            @Child private Mul0Data mul0_cache;

            private MulNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state_0 & 0b11) != 0 /* is-state_0 mul(RubyArray, int, ArrayStoreLibrary) || mul(RubyArray, int, ArrayStoreLibrary) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b11100) >>> 2 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100) >>> 2 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        if ((state_0 & 0b1) != 0 /* is-state_0 mul(RubyArray, int, ArrayStoreLibrary) */) {
                            Mul0Data s1_ = this.mul0_cache;
                            while (s1_ != null) {
                                if ((s1_.stores_.accepts(arguments0Value__.store))) {
                                    return mul(arguments0Value__, arguments1Value__, s1_.stores_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state_0 & 0b10) != 0 /* is-state_0 mul(RubyArray, int, ArrayStoreLibrary) */) {
                            return this.mul1Boundary(state_0, arguments0Value__, arguments1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object mul1Boundary(int state_0, RubyArray arguments0Value__, int arguments1Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    {
                        ArrayStoreLibrary mul1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments0Value__.store));
                        return mul(arguments0Value__, arguments1Value__, mul1_stores__);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            if ((exclude) == 0 /* is-not-exclude mul(RubyArray, int, ArrayStoreLibrary) */) {
                                int count1_ = 0;
                                Mul0Data s1_ = this.mul0_cache;
                                if ((state_0 & 0b1) != 0 /* is-state_0 mul(RubyArray, int, ArrayStoreLibrary) */) {
                                    while (s1_ != null) {
                                        if ((s1_.stores_.accepts(arguments0Value_.store))) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                if (s1_ == null) {
                                    // assert (s1_.stores_.accepts(arguments0Value_.store));
                                    if (count1_ < (ArrayGuards.storageStrategyLimit())) {
                                        s1_ = super.insert(new Mul0Data(mul0_cache));
                                        s1_.stores_ = s1_.insertAccessor((ARRAY_STORE_LIBRARY_.create(arguments0Value_.store)));
                                        this.mul0_cache = s1_;
                                        state_0 = (state_0 | (intCast1 << 2) /* set-implicit-state_0 1:int */);
                                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 mul(RubyArray, int, ArrayStoreLibrary) */;
                                    }
                                } else {
                                    state_0 = (state_0 | (intCast1 << 2) /* set-implicit-state_0 1:int */);
                                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 mul(RubyArray, int, ArrayStoreLibrary) */;
                                }
                                if (s1_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return mul(arguments0Value_, arguments1Value_, s1_.stores_);
                                }
                            }
                            {
                                ArrayStoreLibrary mul1_stores__ = null;
                                {
                                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                    Node prev_ = encapsulating_.set(this);
                                    try {
                                        mul1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments0Value_.store));
                                        this.exclude_ = exclude = exclude | 0b1 /* add-exclude mul(RubyArray, int, ArrayStoreLibrary) */;
                                        this.mul0_cache = null;
                                        state_0 = state_0 & 0xfffffffe /* remove-state_0 mul(RubyArray, int, ArrayStoreLibrary) */;
                                        state_0 = (state_0 | (intCast1 << 2) /* set-implicit-state_0 1:int */);
                                        this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 mul(RubyArray, int, ArrayStoreLibrary) */;
                                        lock.unlock();
                                        hasLock = false;
                                        return mul(arguments0Value_, arguments1Value_, mul1_stores__);
                                    } finally {
                                        encapsulating_.set(prev_);
                                    }
                                }
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b11) & ((state_0 & 0b11) - 1)) == 0 /* is-single-state_0  */) {
                        Mul0Data s1_ = this.mul0_cache;
                        if ((s1_ == null || s1_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(MulNode.class)
            private static final class Mul0Data extends Node {

                @Child Mul0Data next_;
                @Child ArrayStoreLibrary stores_;

                Mul0Data(Mul0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(EqualNode.class)
    public static final class EqualNodeFactory implements NodeFactory<EqualNode> {

        private static final EqualNodeFactory EQUAL_NODE_FACTORY_INSTANCE = new EqualNodeFactory();

        private EqualNodeFactory() {
        }

        @Override
        public Class<EqualNode> getNodeClass() {
            return EqualNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public EqualNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EqualNode> getInstance() {
            return EQUAL_NODE_FACTORY_INSTANCE;
        }

        public static EqualNode create(RubyNode[] arguments) {
            return new EqualNodeGen(arguments);
        }

        @GeneratedBy(EqualNode.class)
        public static final class EqualNodeGen extends EqualNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @Child private ArrayStoreLibrary equal_stores_;
            @Child private SameOrEqualNode equal_sameOrEqualNode_;

            private EqualNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 equal(RubyArray, RubyArray, ArrayStoreLibrary, SameOrEqualNode) || notArray(RubyArray, Object) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-state_0 equal(RubyArray, RubyArray, ArrayStoreLibrary, SameOrEqualNode) */ && arguments1Value_ instanceof RubyArray) {
                        RubyArray arguments1Value__ = (RubyArray) arguments1Value_;
                        return equal(arguments0Value__, arguments1Value__, this.equal_stores_, this.equal_sameOrEqualNode_);
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 notArray(RubyArray, Object) */) {
                        if ((!(EqualNode.isRubyArray(arguments1Value_)))) {
                            return notArray(arguments0Value__, arguments1Value_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments1Value instanceof RubyArray) {
                            RubyArray arguments1Value_ = (RubyArray) arguments1Value;
                            this.equal_stores_ = super.insert((ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                            this.equal_sameOrEqualNode_ = super.insert((ArrayNodes.createSameOrEqualNode()));
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 equal(RubyArray, RubyArray, ArrayStoreLibrary, SameOrEqualNode) */;
                            lock.unlock();
                            hasLock = false;
                            return equal(arguments0Value_, arguments1Value_, this.equal_stores_, this.equal_sameOrEqualNode_);
                        }
                        if ((!(EqualNode.isRubyArray(arguments1Value)))) {
                            this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 notArray(RubyArray, Object) */;
                            lock.unlock();
                            hasLock = false;
                            return notArray(arguments0Value_, arguments1Value);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    @GeneratedBy(EqlNode.class)
    public static final class EqlNodeFactory implements NodeFactory<EqlNode> {

        private static final EqlNodeFactory EQL_NODE_FACTORY_INSTANCE = new EqlNodeFactory();

        private EqlNodeFactory() {
        }

        @Override
        public Class<EqlNode> getNodeClass() {
            return EqlNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public EqlNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EqlNode> getInstance() {
            return EQL_NODE_FACTORY_INSTANCE;
        }

        public static EqlNode create(RubyNode[] arguments) {
            return new EqlNodeGen(arguments);
        }

        @GeneratedBy(EqlNode.class)
        public static final class EqlNodeGen extends EqlNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @Child private ArrayStoreLibrary eql_stores_;
            @Child private SameOrEqlNode eql_sameOrEqlNode_;

            private EqlNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 eql(RubyArray, RubyArray, ArrayStoreLibrary, SameOrEqlNode) || notArray(RubyArray, Object) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-state_0 eql(RubyArray, RubyArray, ArrayStoreLibrary, SameOrEqlNode) */ && arguments1Value_ instanceof RubyArray) {
                        RubyArray arguments1Value__ = (RubyArray) arguments1Value_;
                        return eql(arguments0Value__, arguments1Value__, this.eql_stores_, this.eql_sameOrEqlNode_);
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 notArray(RubyArray, Object) */) {
                        if ((!(EqlNode.isRubyArray(arguments1Value_)))) {
                            return notArray(arguments0Value__, arguments1Value_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments1Value instanceof RubyArray) {
                            RubyArray arguments1Value_ = (RubyArray) arguments1Value;
                            this.eql_stores_ = super.insert((ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                            this.eql_sameOrEqlNode_ = super.insert((ArrayNodes.createSameOrEqlNode()));
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 eql(RubyArray, RubyArray, ArrayStoreLibrary, SameOrEqlNode) */;
                            lock.unlock();
                            hasLock = false;
                            return eql(arguments0Value_, arguments1Value_, this.eql_stores_, this.eql_sameOrEqlNode_);
                        }
                        if ((!(EqlNode.isRubyArray(arguments1Value)))) {
                            this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 notArray(RubyArray, Object) */;
                            lock.unlock();
                            hasLock = false;
                            return notArray(arguments0Value_, arguments1Value);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    @GeneratedBy(InjectNode.class)
    public static final class InjectNodeFactory implements NodeFactory<InjectNode> {

        private static final InjectNodeFactory INJECT_NODE_FACTORY_INSTANCE = new InjectNodeFactory();

        private InjectNodeFactory() {
        }

        @Override
        public Class<InjectNode> getNodeClass() {
            return InjectNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InjectNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InjectNode> getInstance() {
            return INJECT_NODE_FACTORY_INSTANCE;
        }

        public static InjectNode create(RubyNode[] arguments) {
            return new InjectNodeGen(arguments);
        }

        @GeneratedBy(InjectNode.class)
        public static final class InjectNodeGen extends InjectNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @CompilationFinal private volatile int state_0_;
            @Child private ArrayStoreLibrary injectWithBlock_stores_;
            @Child private YieldNode injectWithBlock_yieldNode_;
            @Child private ArrayStoreLibrary injectWithSymbol_stores_;
            @Child private DispatchNode injectWithSymbol_dispatch_;

            private InjectNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 injectWithBlock(RubyArray, Object, RubyProc, ArrayStoreLibrary, YieldNode) || injectWithSymbol(RubyArray, Object, RubySymbol, ArrayStoreLibrary, DispatchNode) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-state_0 injectWithBlock(RubyArray, Object, RubyProc, ArrayStoreLibrary, YieldNode) */ && arguments2Value_ instanceof RubyProc) {
                        RubyProc arguments2Value__ = (RubyProc) arguments2Value_;
                        return injectWithBlock(arguments0Value__, arguments1Value_, arguments2Value__, this.injectWithBlock_stores_, this.injectWithBlock_yieldNode_);
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 injectWithSymbol(RubyArray, Object, RubySymbol, ArrayStoreLibrary, DispatchNode) */ && arguments2Value_ instanceof RubySymbol) {
                        RubySymbol arguments2Value__ = (RubySymbol) arguments2Value_;
                        return injectWithSymbol(arguments0Value__, arguments1Value_, arguments2Value__, this.injectWithSymbol_stores_, this.injectWithSymbol_dispatch_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments2Value instanceof RubyProc) {
                            RubyProc arguments2Value_ = (RubyProc) arguments2Value;
                            this.injectWithBlock_stores_ = super.insert((ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                            this.injectWithBlock_yieldNode_ = super.insert((YieldNode.create()));
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 injectWithBlock(RubyArray, Object, RubyProc, ArrayStoreLibrary, YieldNode) */;
                            lock.unlock();
                            hasLock = false;
                            return injectWithBlock(arguments0Value_, arguments1Value, arguments2Value_, this.injectWithBlock_stores_, this.injectWithBlock_yieldNode_);
                        }
                        if (arguments2Value instanceof RubySymbol) {
                            RubySymbol arguments2Value_ = (RubySymbol) arguments2Value;
                            this.injectWithSymbol_stores_ = super.insert((ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                            this.injectWithSymbol_dispatch_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE)));
                            this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 injectWithSymbol(RubyArray, Object, RubySymbol, ArrayStoreLibrary, DispatchNode) */;
                            lock.unlock();
                            hasLock = false;
                            return injectWithSymbol(arguments0Value_, arguments1Value, arguments2Value_, this.injectWithSymbol_stores_, this.injectWithSymbol_dispatch_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    @GeneratedBy(RotateNode.class)
    public static final class RotateNodeFactory implements NodeFactory<RotateNode> {

        private static final RotateNodeFactory ROTATE_NODE_FACTORY_INSTANCE = new RotateNodeFactory();

        private RotateNodeFactory() {
        }

        @Override
        public Class<RotateNode> getNodeClass() {
            return RotateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public RotateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RotateNode> getInstance() {
            return ROTATE_NODE_FACTORY_INSTANCE;
        }

        public static RotateNode create(RubyNode[] arguments) {
            return new RotateNodeGen(arguments);
        }

        @GeneratedBy(RotateNode.class)
        public static final class RotateNodeGen extends RotateNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @CompilationFinal private volatile int exclude_;
            @Child private Rotate0Data rotate0_cache;

            private RotateNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state_0 & 0b11) != 0 /* is-state_0 rotate(RubyArray, int, ArrayStoreLibrary) || rotate(RubyArray, int, ArrayStoreLibrary) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b11100) >>> 2 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100) >>> 2 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        if ((state_0 & 0b1) != 0 /* is-state_0 rotate(RubyArray, int, ArrayStoreLibrary) */) {
                            Rotate0Data s1_ = this.rotate0_cache;
                            while (s1_ != null) {
                                if ((s1_.stores_.accepts(arguments0Value__.store))) {
                                    return rotate(arguments0Value__, arguments1Value__, s1_.stores_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state_0 & 0b10) != 0 /* is-state_0 rotate(RubyArray, int, ArrayStoreLibrary) */) {
                            return this.rotate1Boundary(state_0, arguments0Value__, arguments1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object rotate1Boundary(int state_0, RubyArray arguments0Value__, int arguments1Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    {
                        ArrayStoreLibrary rotate1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments0Value__.store));
                        return rotate(arguments0Value__, arguments1Value__, rotate1_stores__);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            if ((exclude) == 0 /* is-not-exclude rotate(RubyArray, int, ArrayStoreLibrary) */) {
                                int count1_ = 0;
                                Rotate0Data s1_ = this.rotate0_cache;
                                if ((state_0 & 0b1) != 0 /* is-state_0 rotate(RubyArray, int, ArrayStoreLibrary) */) {
                                    while (s1_ != null) {
                                        if ((s1_.stores_.accepts(arguments0Value_.store))) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                if (s1_ == null) {
                                    // assert (s1_.stores_.accepts(arguments0Value_.store));
                                    if (count1_ < (ArrayGuards.storageStrategyLimit())) {
                                        s1_ = super.insert(new Rotate0Data(rotate0_cache));
                                        s1_.stores_ = s1_.insertAccessor((ARRAY_STORE_LIBRARY_.create(arguments0Value_.store)));
                                        this.rotate0_cache = s1_;
                                        state_0 = (state_0 | (intCast1 << 2) /* set-implicit-state_0 1:int */);
                                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 rotate(RubyArray, int, ArrayStoreLibrary) */;
                                    }
                                } else {
                                    state_0 = (state_0 | (intCast1 << 2) /* set-implicit-state_0 1:int */);
                                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 rotate(RubyArray, int, ArrayStoreLibrary) */;
                                }
                                if (s1_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return rotate(arguments0Value_, arguments1Value_, s1_.stores_);
                                }
                            }
                            {
                                ArrayStoreLibrary rotate1_stores__ = null;
                                {
                                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                    Node prev_ = encapsulating_.set(this);
                                    try {
                                        rotate1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments0Value_.store));
                                        this.exclude_ = exclude = exclude | 0b1 /* add-exclude rotate(RubyArray, int, ArrayStoreLibrary) */;
                                        this.rotate0_cache = null;
                                        state_0 = state_0 & 0xfffffffe /* remove-state_0 rotate(RubyArray, int, ArrayStoreLibrary) */;
                                        state_0 = (state_0 | (intCast1 << 2) /* set-implicit-state_0 1:int */);
                                        this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 rotate(RubyArray, int, ArrayStoreLibrary) */;
                                        lock.unlock();
                                        hasLock = false;
                                        return rotate(arguments0Value_, arguments1Value_, rotate1_stores__);
                                    } finally {
                                        encapsulating_.set(prev_);
                                    }
                                }
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b11) & ((state_0 & 0b11) - 1)) == 0 /* is-single-state_0  */) {
                        Rotate0Data s1_ = this.rotate0_cache;
                        if ((s1_ == null || s1_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(RotateNode.class)
            private static final class Rotate0Data extends Node {

                @Child Rotate0Data next_;
                @Child ArrayStoreLibrary stores_;

                Rotate0Data(Rotate0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(RotateInplaceNode.class)
    public static final class RotateInplaceNodeFactory implements NodeFactory<RotateInplaceNode> {

        private static final RotateInplaceNodeFactory ROTATE_INPLACE_NODE_FACTORY_INSTANCE = new RotateInplaceNodeFactory();

        private RotateInplaceNodeFactory() {
        }

        @Override
        public Class<RotateInplaceNode> getNodeClass() {
            return RotateInplaceNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public RotateInplaceNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RotateInplaceNode> getInstance() {
            return ROTATE_INPLACE_NODE_FACTORY_INSTANCE;
        }

        public static RotateInplaceNode create(RubyNode[] arguments) {
            return new RotateInplaceNodeGen(arguments);
        }

        @GeneratedBy(RotateInplaceNode.class)
        public static final class RotateInplaceNodeGen extends RotateInplaceNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @CompilationFinal private volatile int exclude_;
            @Child private Rotate0Data rotate0_cache;

            private RotateInplaceNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state_0 & 0b11) != 0 /* is-state_0 rotate(RubyArray, int, ArrayStoreLibrary) || rotate(RubyArray, int, ArrayStoreLibrary) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b11100) >>> 2 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100) >>> 2 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        if ((state_0 & 0b1) != 0 /* is-state_0 rotate(RubyArray, int, ArrayStoreLibrary) */) {
                            Rotate0Data s1_ = this.rotate0_cache;
                            while (s1_ != null) {
                                if ((s1_.stores_.accepts(arguments0Value__.store))) {
                                    return rotate(arguments0Value__, arguments1Value__, s1_.stores_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state_0 & 0b10) != 0 /* is-state_0 rotate(RubyArray, int, ArrayStoreLibrary) */) {
                            return this.rotate1Boundary(state_0, arguments0Value__, arguments1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object rotate1Boundary(int state_0, RubyArray arguments0Value__, int arguments1Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    {
                        ArrayStoreLibrary rotate1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments0Value__.store));
                        return rotate(arguments0Value__, arguments1Value__, rotate1_stores__);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            if ((exclude) == 0 /* is-not-exclude rotate(RubyArray, int, ArrayStoreLibrary) */) {
                                int count1_ = 0;
                                Rotate0Data s1_ = this.rotate0_cache;
                                if ((state_0 & 0b1) != 0 /* is-state_0 rotate(RubyArray, int, ArrayStoreLibrary) */) {
                                    while (s1_ != null) {
                                        if ((s1_.stores_.accepts(arguments0Value_.store))) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                if (s1_ == null) {
                                    // assert (s1_.stores_.accepts(arguments0Value_.store));
                                    if (count1_ < (ArrayGuards.storageStrategyLimit())) {
                                        s1_ = super.insert(new Rotate0Data(rotate0_cache));
                                        s1_.stores_ = s1_.insertAccessor((ARRAY_STORE_LIBRARY_.create(arguments0Value_.store)));
                                        this.rotate0_cache = s1_;
                                        state_0 = (state_0 | (intCast1 << 2) /* set-implicit-state_0 1:int */);
                                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 rotate(RubyArray, int, ArrayStoreLibrary) */;
                                    }
                                } else {
                                    state_0 = (state_0 | (intCast1 << 2) /* set-implicit-state_0 1:int */);
                                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 rotate(RubyArray, int, ArrayStoreLibrary) */;
                                }
                                if (s1_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return rotate(arguments0Value_, arguments1Value_, s1_.stores_);
                                }
                            }
                            {
                                ArrayStoreLibrary rotate1_stores__ = null;
                                {
                                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                    Node prev_ = encapsulating_.set(this);
                                    try {
                                        rotate1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments0Value_.store));
                                        this.exclude_ = exclude = exclude | 0b1 /* add-exclude rotate(RubyArray, int, ArrayStoreLibrary) */;
                                        this.rotate0_cache = null;
                                        state_0 = state_0 & 0xfffffffe /* remove-state_0 rotate(RubyArray, int, ArrayStoreLibrary) */;
                                        state_0 = (state_0 | (intCast1 << 2) /* set-implicit-state_0 1:int */);
                                        this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 rotate(RubyArray, int, ArrayStoreLibrary) */;
                                        lock.unlock();
                                        hasLock = false;
                                        return rotate(arguments0Value_, arguments1Value_, rotate1_stores__);
                                    } finally {
                                        encapsulating_.set(prev_);
                                    }
                                }
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b11) & ((state_0 & 0b11) - 1)) == 0 /* is-single-state_0  */) {
                        Rotate0Data s1_ = this.rotate0_cache;
                        if ((s1_ == null || s1_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(RotateInplaceNode.class)
            private static final class Rotate0Data extends Node {

                @Child Rotate0Data next_;
                @Child ArrayStoreLibrary stores_;

                Rotate0Data(Rotate0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(StealArrayStorageNode.class)
    public static final class StealArrayStorageNodeFactory implements NodeFactory<StealArrayStorageNode> {

        private static final StealArrayStorageNodeFactory STEAL_ARRAY_STORAGE_NODE_FACTORY_INSTANCE = new StealArrayStorageNodeFactory();

        private StealArrayStorageNodeFactory() {
        }

        @Override
        public Class<StealArrayStorageNode> getNodeClass() {
            return StealArrayStorageNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StealArrayStorageNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StealArrayStorageNode> getInstance() {
            return STEAL_ARRAY_STORAGE_NODE_FACTORY_INSTANCE;
        }

        public static StealArrayStorageNode create(RubyNode[] arguments) {
            return new StealArrayStorageNodeGen(arguments);
        }

        @GeneratedBy(StealArrayStorageNode.class)
        public static final class StealArrayStorageNodeGen extends StealArrayStorageNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_0_;

            private StealArrayStorageNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 stealStorageNoOp(RubyArray, RubyArray) || stealStorage(RubyArray, RubyArray) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if (arguments1Value_ instanceof RubyArray) {
                        RubyArray arguments1Value__ = (RubyArray) arguments1Value_;
                        if ((state_0 & 0b1) != 0 /* is-state_0 stealStorageNoOp(RubyArray, RubyArray) */) {
                            if ((arguments0Value__ == arguments1Value__)) {
                                return stealStorageNoOp(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state_0 & 0b10) != 0 /* is-state_0 stealStorage(RubyArray, RubyArray) */) {
                            if ((arguments0Value__ != arguments1Value__)) {
                                return stealStorage(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state_0 = state_0_;
                if (arguments0Value instanceof RubyArray) {
                    RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                    if (arguments1Value instanceof RubyArray) {
                        RubyArray arguments1Value_ = (RubyArray) arguments1Value;
                        if ((arguments0Value_ == arguments1Value_)) {
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 stealStorageNoOp(RubyArray, RubyArray) */;
                            return stealStorageNoOp(arguments0Value_, arguments1Value_);
                        }
                        if ((arguments0Value_ != arguments1Value_)) {
                            this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 stealStorage(RubyArray, RubyArray) */;
                            return stealStorage(arguments0Value_, arguments1Value_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    @GeneratedBy(ArrayStorageEqualNode.class)
    public static final class ArrayStorageEqualNodeFactory implements NodeFactory<ArrayStorageEqualNode> {

        private static final ArrayStorageEqualNodeFactory ARRAY_STORAGE_EQUAL_NODE_FACTORY_INSTANCE = new ArrayStorageEqualNodeFactory();

        private ArrayStorageEqualNodeFactory() {
        }

        @Override
        public Class<ArrayStorageEqualNode> getNodeClass() {
            return ArrayStorageEqualNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ArrayStorageEqualNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ArrayStorageEqualNode> getInstance() {
            return ARRAY_STORAGE_EQUAL_NODE_FACTORY_INSTANCE;
        }

        public static ArrayStorageEqualNode create(RubyNode[] arguments) {
            return new ArrayStorageEqualNodeGen(arguments);
        }

        @GeneratedBy(ArrayStorageEqualNode.class)
        public static final class ArrayStorageEqualNodeGen extends ArrayStorageEqualNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_0_;

            private ArrayStorageEqualNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 storageEqual(RubyArray, RubyArray) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if (arguments1Value_ instanceof RubyArray) {
                        RubyArray arguments1Value__ = (RubyArray) arguments1Value_;
                        return storageEqual(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state_0 = state_0_;
                if (arguments0Value instanceof RubyArray) {
                    RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                    if (arguments1Value instanceof RubyArray) {
                        RubyArray arguments1Value_ = (RubyArray) arguments1Value;
                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 storageEqual(RubyArray, RubyArray) */;
                        return storageEqual(arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(ZipNode.class)
    public static final class ZipNodeFactory implements NodeFactory<ZipNode> {

        private static final ZipNodeFactory ZIP_NODE_FACTORY_INSTANCE = new ZipNodeFactory();

        private ZipNodeFactory() {
        }

        @Override
        public Class<ZipNode> getNodeClass() {
            return ZipNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ZipNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ZipNode> getInstance() {
            return ZIP_NODE_FACTORY_INSTANCE;
        }

        public static ZipNode create(RubyNode[] arguments) {
            return new ZipNodeGen(arguments);
        }

        @GeneratedBy(ZipNode.class)
        public static final class ZipNodeGen extends ZipNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @Child private ArrayStoreLibrary stores_;
            @Child private ArrayStoreLibrary otherStores_;

            private ZipNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 zip(RubyArray, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if (arguments1Value_ instanceof RubyArray) {
                        RubyArray arguments1Value__ = (RubyArray) arguments1Value_;
                        return zip(arguments0Value__, arguments1Value__, this.stores_, this.otherStores_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (arguments1Value instanceof RubyArray) {
                            RubyArray arguments1Value_ = (RubyArray) arguments1Value;
                            this.stores_ = super.insert((ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                            this.otherStores_ = super.insert((ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 zip(RubyArray, RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return zip(arguments0Value_, arguments1Value_, this.stores_, this.otherStores_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(StoreToNativeNode.class)
    public static final class StoreToNativeNodeFactory implements NodeFactory<StoreToNativeNode> {

        private static final StoreToNativeNodeFactory STORE_TO_NATIVE_NODE_FACTORY_INSTANCE = new StoreToNativeNodeFactory();

        private StoreToNativeNodeFactory() {
        }

        @Override
        public Class<StoreToNativeNode> getNodeClass() {
            return StoreToNativeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StoreToNativeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StoreToNativeNode> getInstance() {
            return STORE_TO_NATIVE_NODE_FACTORY_INSTANCE;
        }

        public static StoreToNativeNode create(RubyNode[] arguments) {
            return new StoreToNativeNodeGen(arguments);
        }

        @GeneratedBy(StoreToNativeNode.class)
        public static final class StoreToNativeNodeGen extends StoreToNativeNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_0_;
            @CompilationFinal private volatile int exclude_;
            @Child private StoreIsNative0Data storeIsNative0_cache;
            @Child private StoreToNative0Data storeToNative0_cache;
            @Child private ArrayStoreLibrary storeToNative1_newStores_;

            private StoreToNativeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 storeIsNative(RubyArray, ArrayStoreLibrary) || storeIsNative(RubyArray, ArrayStoreLibrary) || storeToNative(RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) || storeToNative(RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-state_0 storeIsNative(RubyArray, ArrayStoreLibrary) */) {
                        StoreIsNative0Data s1_ = this.storeIsNative0_cache;
                        while (s1_ != null) {
                            if ((s1_.stores_.accepts(arguments0Value__.store)) && (s1_.stores_.isNative(arguments0Value__.store))) {
                                return storeIsNative(arguments0Value__, s1_.stores_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 storeIsNative(RubyArray, ArrayStoreLibrary) */) {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            {
                                ArrayStoreLibrary storeIsNative1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                                if ((storeIsNative1_stores__.isNative(arguments0Value__.store))) {
                                    return this.storeIsNative1Boundary(state_0, arguments0Value__);
                                }
                            }
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                    if ((state_0 & 0b100) != 0 /* is-state_0 storeToNative(RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                        StoreToNative0Data s3_ = this.storeToNative0_cache;
                        while (s3_ != null) {
                            if ((s3_.stores_.accepts(arguments0Value__.store)) && (!(s3_.stores_.isNative(arguments0Value__.store)))) {
                                return storeToNative(arguments0Value__, s3_.stores_, s3_.newStores_);
                            }
                            s3_ = s3_.next_;
                        }
                    }
                    if ((state_0 & 0b1000) != 0 /* is-state_0 storeToNative(RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            {
                                ArrayStoreLibrary storeToNative1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                                if ((!(storeToNative1_stores__.isNative(arguments0Value__.store)))) {
                                    return this.storeToNative1Boundary(state_0, arguments0Value__);
                                }
                            }
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object storeIsNative1Boundary(int state_0, RubyArray arguments0Value__) {
                {
                    ArrayStoreLibrary storeIsNative1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                    return storeIsNative(arguments0Value__, storeIsNative1_stores__);
                }
            }

            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object storeToNative1Boundary(int state_0, RubyArray arguments0Value__) {
                {
                    ArrayStoreLibrary storeToNative1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                    return storeToNative(arguments0Value__, storeToNative1_stores__, this.storeToNative1_newStores_);
                }
            }

            private RubyArray executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if (((exclude & 0b1)) == 0 /* is-not-exclude storeIsNative(RubyArray, ArrayStoreLibrary) */) {
                            int count1_ = 0;
                            StoreIsNative0Data s1_ = this.storeIsNative0_cache;
                            if ((state_0 & 0b1) != 0 /* is-state_0 storeIsNative(RubyArray, ArrayStoreLibrary) */) {
                                while (s1_ != null) {
                                    if ((s1_.stores_.accepts(arguments0Value_.store)) && (s1_.stores_.isNative(arguments0Value_.store))) {
                                        break;
                                    }
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            if (s1_ == null) {
                                {
                                    ArrayStoreLibrary stores__ = super.insert((ARRAY_STORE_LIBRARY_.create(arguments0Value_.store)));
                                    // assert (s1_.stores_.accepts(arguments0Value_.store));
                                    if ((stores__.isNative(arguments0Value_.store)) && count1_ < (ArrayGuards.storageStrategyLimit())) {
                                        s1_ = super.insert(new StoreIsNative0Data(storeIsNative0_cache));
                                        s1_.stores_ = s1_.insertAccessor(stores__);
                                        this.storeIsNative0_cache = s1_;
                                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 storeIsNative(RubyArray, ArrayStoreLibrary) */;
                                    }
                                }
                            }
                            if (s1_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return storeIsNative(arguments0Value_, s1_.stores_);
                            }
                        }
                        {
                            ArrayStoreLibrary storeIsNative1_stores__ = null;
                            {
                                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                Node prev_ = encapsulating_.set(this);
                                try {
                                    {
                                        storeIsNative1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                                        if ((storeIsNative1_stores__.isNative(arguments0Value_.store))) {
                                            this.exclude_ = exclude = exclude | 0b1 /* add-exclude storeIsNative(RubyArray, ArrayStoreLibrary) */;
                                            this.storeIsNative0_cache = null;
                                            state_0 = state_0 & 0xfffffffe /* remove-state_0 storeIsNative(RubyArray, ArrayStoreLibrary) */;
                                            this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 storeIsNative(RubyArray, ArrayStoreLibrary) */;
                                            lock.unlock();
                                            hasLock = false;
                                            return storeIsNative(arguments0Value_, storeIsNative1_stores__);
                                        }
                                    }
                                } finally {
                                    encapsulating_.set(prev_);
                                }
                            }
                        }
                        if (((exclude & 0b10)) == 0 /* is-not-exclude storeToNative(RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                            int count3_ = 0;
                            StoreToNative0Data s3_ = this.storeToNative0_cache;
                            if ((state_0 & 0b100) != 0 /* is-state_0 storeToNative(RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                                while (s3_ != null) {
                                    if ((s3_.stores_.accepts(arguments0Value_.store)) && (!(s3_.stores_.isNative(arguments0Value_.store)))) {
                                        break;
                                    }
                                    s3_ = s3_.next_;
                                    count3_++;
                                }
                            }
                            if (s3_ == null) {
                                {
                                    ArrayStoreLibrary stores__1 = super.insert((ARRAY_STORE_LIBRARY_.create(arguments0Value_.store)));
                                    // assert (s3_.stores_.accepts(arguments0Value_.store));
                                    if ((!(stores__1.isNative(arguments0Value_.store))) && count3_ < (ArrayGuards.storageStrategyLimit())) {
                                        s3_ = super.insert(new StoreToNative0Data(storeToNative0_cache));
                                        s3_.stores_ = s3_.insertAccessor(stores__1);
                                        s3_.newStores_ = s3_.insertAccessor((ARRAY_STORE_LIBRARY_.createDispatched(1)));
                                        this.storeToNative0_cache = s3_;
                                        this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 storeToNative(RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */;
                                    }
                                }
                            }
                            if (s3_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return storeToNative(arguments0Value_, s3_.stores_, s3_.newStores_);
                            }
                        }
                        {
                            ArrayStoreLibrary storeToNative1_stores__ = null;
                            {
                                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                Node prev_ = encapsulating_.set(this);
                                try {
                                    {
                                        storeToNative1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                                        if ((!(storeToNative1_stores__.isNative(arguments0Value_.store)))) {
                                            this.storeToNative1_newStores_ = super.insert((ARRAY_STORE_LIBRARY_.createDispatched(1)));
                                            this.exclude_ = exclude = exclude | 0b10 /* add-exclude storeToNative(RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */;
                                            this.storeToNative0_cache = null;
                                            state_0 = state_0 & 0xfffffffb /* remove-state_0 storeToNative(RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */;
                                            this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 storeToNative(RubyArray, ArrayStoreLibrary, ArrayStoreLibrary) */;
                                            lock.unlock();
                                            hasLock = false;
                                            return storeToNative(arguments0Value_, storeToNative1_stores__, this.storeToNative1_newStores_);
                                        }
                                    }
                                } finally {
                                    encapsulating_.set(prev_);
                                }
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        StoreIsNative0Data s1_ = this.storeIsNative0_cache;
                        StoreToNative0Data s3_ = this.storeToNative0_cache;
                        if ((s1_ == null || s1_.next_ == null) && (s3_ == null || s3_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(StoreToNativeNode.class)
            private static final class StoreIsNative0Data extends Node {

                @Child StoreIsNative0Data next_;
                @Child ArrayStoreLibrary stores_;

                StoreIsNative0Data(StoreIsNative0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
            @GeneratedBy(StoreToNativeNode.class)
            private static final class StoreToNative0Data extends Node {

                @Child StoreToNative0Data next_;
                @Child ArrayStoreLibrary stores_;
                @Child ArrayStoreLibrary newStores_;

                StoreToNative0Data(StoreToNative0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(StoreAddressNode.class)
    public static final class StoreAddressNodeFactory implements NodeFactory<StoreAddressNode> {

        private static final StoreAddressNodeFactory STORE_ADDRESS_NODE_FACTORY_INSTANCE = new StoreAddressNodeFactory();

        private StoreAddressNodeFactory() {
        }

        @Override
        public Class<StoreAddressNode> getNodeClass() {
            return StoreAddressNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StoreAddressNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StoreAddressNode> getInstance() {
            return STORE_ADDRESS_NODE_FACTORY_INSTANCE;
        }

        public static StoreAddressNode create(RubyNode[] arguments) {
            return new StoreAddressNodeGen(arguments);
        }

        @GeneratedBy(StoreAddressNode.class)
        public static final class StoreAddressNodeGen extends StoreAddressNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_0_;

            private StoreAddressNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 storeAddress(RubyArray) || notNative(RubyArray) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-state_0 storeAddress(RubyArray) */) {
                        if ((StoreAddressNode.isNativeStore(arguments0Value__))) {
                            return storeAddress(arguments0Value__);
                        }
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 notNative(RubyArray) */) {
                        if ((!(StoreAddressNode.isNativeStore(arguments0Value__)))) {
                            return notNative(arguments0Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private long executeAndSpecialize(Object arguments0Value) {
                int state_0 = state_0_;
                if (arguments0Value instanceof RubyArray) {
                    RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                    if ((StoreAddressNode.isNativeStore(arguments0Value_))) {
                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 storeAddress(RubyArray) */;
                        return storeAddress(arguments0Value_);
                    }
                    if ((!(StoreAddressNode.isNativeStore(arguments0Value_)))) {
                        this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 notNative(RubyArray) */;
                        return notNative(arguments0Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    @GeneratedBy(IsStoreNativeNode.class)
    public static final class IsStoreNativeNodeFactory implements NodeFactory<IsStoreNativeNode> {

        private static final IsStoreNativeNodeFactory IS_STORE_NATIVE_NODE_FACTORY_INSTANCE = new IsStoreNativeNodeFactory();

        private IsStoreNativeNodeFactory() {
        }

        @Override
        public Class<IsStoreNativeNode> getNodeClass() {
            return IsStoreNativeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public IsStoreNativeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IsStoreNativeNode> getInstance() {
            return IS_STORE_NATIVE_NODE_FACTORY_INSTANCE;
        }

        public static IsStoreNativeNode create(RubyNode[] arguments) {
            return new IsStoreNativeNodeGen(arguments);
        }

        @GeneratedBy(IsStoreNativeNode.class)
        public static final class IsStoreNativeNodeGen extends IsStoreNativeNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_0_;
            @CompilationFinal private volatile int exclude_;
            @Child private IsStoreNative0Data isStoreNative0_cache;

            private IsStoreNativeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 isStoreNative(RubyArray, ArrayStoreLibrary) || isStoreNative(RubyArray, ArrayStoreLibrary) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-state_0 isStoreNative(RubyArray, ArrayStoreLibrary) */) {
                        IsStoreNative0Data s1_ = this.isStoreNative0_cache;
                        while (s1_ != null) {
                            if ((s1_.stores_.accepts(arguments0Value__.store))) {
                                return isStoreNative(arguments0Value__, s1_.stores_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 isStoreNative(RubyArray, ArrayStoreLibrary) */) {
                        return this.isStoreNative1Boundary(state_0, arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object isStoreNative1Boundary(int state_0, RubyArray arguments0Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    {
                        ArrayStoreLibrary isStoreNative1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments0Value__.store));
                        return isStoreNative(arguments0Value__, isStoreNative1_stores__);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        if ((exclude) == 0 /* is-not-exclude isStoreNative(RubyArray, ArrayStoreLibrary) */) {
                            int count1_ = 0;
                            IsStoreNative0Data s1_ = this.isStoreNative0_cache;
                            if ((state_0 & 0b1) != 0 /* is-state_0 isStoreNative(RubyArray, ArrayStoreLibrary) */) {
                                while (s1_ != null) {
                                    if ((s1_.stores_.accepts(arguments0Value_.store))) {
                                        break;
                                    }
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            if (s1_ == null) {
                                // assert (s1_.stores_.accepts(arguments0Value_.store));
                                if (count1_ < (ArrayGuards.storageStrategyLimit())) {
                                    s1_ = super.insert(new IsStoreNative0Data(isStoreNative0_cache));
                                    s1_.stores_ = s1_.insertAccessor((ARRAY_STORE_LIBRARY_.create(arguments0Value_.store)));
                                    this.isStoreNative0_cache = s1_;
                                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 isStoreNative(RubyArray, ArrayStoreLibrary) */;
                                }
                            }
                            if (s1_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return isStoreNative(arguments0Value_, s1_.stores_);
                            }
                        }
                        {
                            ArrayStoreLibrary isStoreNative1_stores__ = null;
                            {
                                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                Node prev_ = encapsulating_.set(this);
                                try {
                                    isStoreNative1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached(arguments0Value_.store));
                                    this.exclude_ = exclude = exclude | 0b1 /* add-exclude isStoreNative(RubyArray, ArrayStoreLibrary) */;
                                    this.isStoreNative0_cache = null;
                                    state_0 = state_0 & 0xfffffffe /* remove-state_0 isStoreNative(RubyArray, ArrayStoreLibrary) */;
                                    this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 isStoreNative(RubyArray, ArrayStoreLibrary) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return isStoreNative(arguments0Value_, isStoreNative1_stores__);
                                } finally {
                                    encapsulating_.set(prev_);
                                }
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        IsStoreNative0Data s1_ = this.isStoreNative0_cache;
                        if ((s1_ == null || s1_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(IsStoreNativeNode.class)
            private static final class IsStoreNative0Data extends Node {

                @Child IsStoreNative0Data next_;
                @Child ArrayStoreLibrary stores_;

                IsStoreNative0Data(IsStoreNative0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
    @GeneratedBy(FlattenHelperNode.class)
    public static final class FlattenHelperNodeFactory implements NodeFactory<FlattenHelperNode> {

        private static final FlattenHelperNodeFactory FLATTEN_HELPER_NODE_FACTORY_INSTANCE = new FlattenHelperNodeFactory();

        private FlattenHelperNodeFactory() {
        }

        @Override
        public Class<FlattenHelperNode> getNodeClass() {
            return FlattenHelperNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public FlattenHelperNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FlattenHelperNode> getInstance() {
            return FLATTEN_HELPER_NODE_FACTORY_INSTANCE;
        }

        public static FlattenHelperNode create(RubyNode[] arguments) {
            return new FlattenHelperNodeGen(arguments);
        }

        @GeneratedBy(FlattenHelperNode.class)
        public static final class FlattenHelperNodeGen extends FlattenHelperNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @CompilationFinal private int state_0_;

            private FlattenHelperNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if ((state_0 & 0b1) != 0 /* is-state_0 flatten(RubyArray, RubyArray, int) */ && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if (arguments1Value_ instanceof RubyArray) {
                        RubyArray arguments1Value__ = (RubyArray) arguments1Value_;
                        if (RubyTypesGen.isImplicitInteger((state_0 & 0b1110) >>> 1 /* extract-implicit-state_0 2:int */, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b1110) >>> 1 /* extract-implicit-state_0 2:int */, arguments2Value_);
                            return flatten(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state_0 = state_0_;
                if (arguments0Value instanceof RubyArray) {
                    RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                    if (arguments1Value instanceof RubyArray) {
                        RubyArray arguments1Value_ = (RubyArray) arguments1Value;
                        int intCast2;
                        if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                            int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                            state_0 = (state_0 | (intCast2 << 1) /* set-implicit-state_0 2:int */);
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 flatten(RubyArray, RubyArray, int) */;
                            return flatten(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
}
