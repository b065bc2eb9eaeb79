package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.RubyNode;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.ReverseBangNode.class)
    public static final class ReverseBangNodeFactory implements NodeFactory<StringNodes.ReverseBangNode> {

        private static final ReverseBangNodeFactory REVERSE_BANG_NODE_FACTORY_INSTANCE = new ReverseBangNodeFactory();

        @GeneratedBy(StringNodes.ReverseBangNode.class)
        public static final class ReverseBangNodeGen extends StringNodes.ReverseBangNode {

            /**
             * Bit set of active cases: 0b1 no-op, 0b10 single-byte reverse, 0b100 general reverse.
             * It is volatile because executeAndSpecialize writes it under a lock while execute
             * reads it without one.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private RubyNode arguments0_;
            @Child private ReverseData reverse_cache;
            @Child private ReverseSingleByteOptimizableData reverseSingleByteOptimizable_cache;

            private ReverseBangNodeGen(RubyNode[] arguments) {
                // Only the first element is used. A null or empty array leaves the child null.
                this.arguments0_ = ((arguments != null) && (0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The argument is evaluated once, before any guard, so both the cached path and
                // the specializing path work on the same value.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyString) {
                  RubyString arguments0Value__ = (RubyString) arguments0Value_;
                  // The no-op case is checked first. The next two cases require the opposite
                  // guard, so for a given string at most one of them can apply.
                  if ((state & 0b1) != 0 /* is-active reverseNoOp(RubyString) */ && reverseIsEqualToSelf(arguments0Value__, this.characterLengthNode)) {
                    return reverseNoOp(arguments0Value__);
                  }
                  if ((state & 0b10) != 0 /* is-active reverseSingleByteOptimizable(RubyString, BytesNode, CodeRangeNode, SingleByteOptimizableNode) */ && !reverseIsEqualToSelf(arguments0Value__, this.characterLengthNode)) {
                    ReverseSingleByteOptimizableData s2_ = this.reverseSingleByteOptimizable_cache;
                    while (s2_ != null) {
                      // Entries are tried from the head. The first entry whose guard holds handles
                      // the call.
                      if (StringGuards.isSingleByteOptimizable(arguments0Value__, s2_.singleByteOptimizableNode_)) {
                        return reverseSingleByteOptimizable(arguments0Value__, s2_.bytesNode_, s2_.codeRangeNode_, s2_.singleByteOptimizableNode_);
                      }
                      s2_ = s2_.next_;
                    }
                  }
                  if ((state & 0b100) != 0 /* is-active reverse(RubyString, BytesNode, CodeRangeNode, SingleByteOptimizableNode) */ && !reverseIsEqualToSelf(arguments0Value__, this.characterLengthNode)) {
                    ReverseData s3_ = this.reverse_cache;
                    while (s3_ != null) {
                      // This list keeps only entries whose guard found the string not single-byte
                      // optimizable, the reverse of the list above.
                      if (!StringGuards.isSingleByteOptimizable(arguments0Value__, s3_.singleByteOptimizableNode_)) {
                        return reverse(arguments0Value__, s3_.bytesNode_, s3_.codeRangeNode_, s3_.singleByteOptimizableNode_);
                      }
                      s3_ = s3_.next_;
                    }
                  }
                }
                // Any mismatch drops compiled code before the state changes, so the next
                // compilation sees the new bits and cache entries.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The already evaluated argument is passed on, so the child is not executed twice
                // for one call.
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                  int state = state_;
                  if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    if (reverseIsEqualToSelf(arguments0Value_, this.characterLengthNode)) {
                      this.state_ = state = state | 0b1 /* add-active reverseNoOp(RubyString) */;
                      // The lock is released before the specialization runs, and hasLock is
                      // cleared so the finally block does not unlock a second time. The state bit
                      // is already written, so other threads see this case as active.
                      lock.unlock();
                      hasLock = false;
                      return reverseNoOp(arguments0Value_);
                    }
                    if (!reverseIsEqualToSelf(arguments0Value_, this.characterLengthNode)) {
                      {
                        ReverseSingleByteOptimizableData s2_ = this.reverseSingleByteOptimizable_cache;
                        int count2_ = 0;
                        if ((state & 0b10) != 0 /* is-active reverseSingleByteOptimizable(RubyString, BytesNode, CodeRangeNode, SingleByteOptimizableNode) */) {
                          while (s2_ != null) {
                            if (StringGuards.isSingleByteOptimizable(arguments0Value_, s2_.singleByteOptimizableNode_)) {
                              break;
                            }
                            s2_ = s2_.next_;
                            count2_++;
                          }
                        }
                        if (s2_ == null) {
                          {
                            // This probe node is inserted before its guard runs because the guard
                            // needs an adopted node. If the guard passes, the same node is kept as
                            // the entry's singleByteOptimizableNode_.
                            RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__ = super.insert(RopeNodes.SingleByteOptimizableNode.create());
                            // A new entry is added only while the list holds fewer than 3 entries.
                            // With 3 entries whose guards all fail, s2_ stays null and the value
                            // falls through to the reverse specialization below.
                            if (StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode__) && count2_ < (3)) {
                              // New entries are put at the head, with the old head as next_, so
                              // the most recent entry is checked first. A fourth insert is refused
                              // by the count check above.
                              s2_ = super.insert(new ReverseSingleByteOptimizableData(this.reverseSingleByteOptimizable_cache));
                              s2_.bytesNode_ = s2_.insertAccessor(RopeNodes.BytesNode.create());
                              s2_.codeRangeNode_ = s2_.insertAccessor(RopeNodes.CodeRangeNode.create());
                              s2_.singleByteOptimizableNode_ = s2_.insertAccessor(singleByteOptimizableNode__);
                              this.reverseSingleByteOptimizable_cache = s2_;
                              this.state_ = state = state | 0b10 /* add-active reverseSingleByteOptimizable(RubyString, BytesNode, CodeRangeNode, SingleByteOptimizableNode) */;
                            }
                          }
                        }
                        if (s2_ != null) {
                          lock.unlock();
                          hasLock = false;
                          return reverseSingleByteOptimizable(arguments0Value_, s2_.bytesNode_, s2_.codeRangeNode_, s2_.singleByteOptimizableNode_);
                        }
                      }
                    }
                    if (!reverseIsEqualToSelf(arguments0Value_, this.characterLengthNode)) {
                      {
                        ReverseData s3_ = this.reverse_cache;
                        int count3_ = 0;
                        if ((state & 0b100) != 0 /* is-active reverse(RubyString, BytesNode, CodeRangeNode, SingleByteOptimizableNode) */) {
                          while (s3_ != null) {
                            if (!StringGuards.isSingleByteOptimizable(arguments0Value_, s3_.singleByteOptimizableNode_)) {
                              break;
                            }
                            s3_ = s3_.next_;
                            count3_++;
                          }
                        }
                        if (s3_ == null) {
                          {
                            RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__1 = super.insert(RopeNodes.SingleByteOptimizableNode.create());
                            // Same cap of 3 as the other list. If this list is full too and no
                            // entry matches, control reaches the
                            // UnsupportedSpecializationException below even though the value is a
                            // RubyString.
                            if (!StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode__1) && count3_ < (3)) {
                              s3_ = super.insert(new ReverseData(this.reverse_cache));
                              s3_.bytesNode_ = s3_.insertAccessor(RopeNodes.BytesNode.create());
                              s3_.codeRangeNode_ = s3_.insertAccessor(RopeNodes.CodeRangeNode.create());
                              s3_.singleByteOptimizableNode_ = s3_.insertAccessor(singleByteOptimizableNode__1);
                              this.reverse_cache = s3_;
                              this.state_ = state = state | 0b100 /* add-active reverse(RubyString, BytesNode, CodeRangeNode, SingleByteOptimizableNode) */;
                            }
                          }
                        }
                        if (s3_ != null) {
                          lock.unlock();
                          hasLock = false;
                          return reverse(arguments0Value_, s3_.bytesNode_, s3_.codeRangeNode_, s3_.singleByteOptimizableNode_);
                        }
                      }
                    }
                  }
                  throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                  // Only the throw path, or an exception before a return, still holds the lock
                  // here. Every normal return has already unlocked.
                  if (hasLock) {
                    lock.unlock();
                  }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                  return NodeCost.UNINITIALIZED;
                } else {
                  // Clearing the lowest set bit gives zero only when exactly one bit is set. For
                  // example, 0b100 & 0b011 is 0, while 0b110 & 0b101 is 0b100.
                  if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    ReverseSingleByteOptimizableData s2_ = this.reverseSingleByteOptimizable_cache;
                    ReverseData s3_ = this.reverse_cache;
                    // Even with one active case, a cache list with more than one entry means
                    // several guard variants are in use, so it is reported as polymorphic.
                    if ((s2_ == null || s2_.next_ == null) && (s3_ == null || s3_.next_ == null)) {
                      return NodeCost.MONOMORPHIC;
                    } else {
                      return NodeCost.POLYMORPHIC;
                    }
                  } else {
                    return NodeCost.POLYMORPHIC;
                  }
                }
            }

            /**
             * A cache entry for the single-byte case, holding the helper nodes for one guard
             * variant. Entries are chained through next_.
             */
            @GeneratedBy(StringNodes.ReverseBangNode.class)
            private static final class ReverseSingleByteOptimizableData extends Node {

                @Child ReverseSingleByteOptimizableData next_;
                @Child RopeNodes.BytesNode bytesNode_;
                @Child RopeNodes.CodeRangeNode codeRangeNode_;
                @Child RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;

                ReverseSingleByteOptimizableData(ReverseSingleByteOptimizableData next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }

                /**
                 * Entries report NONE so only the enclosing node's cost counts.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * A cache entry for the general reverse case. It has the same layout as the
             * single-byte entry but its own list.
             */
            @GeneratedBy(StringNodes.ReverseBangNode.class)
            private static final class ReverseData extends Node {

                @Child ReverseData next_;
                @Child RopeNodes.BytesNode bytesNode_;
                @Child RopeNodes.CodeRangeNode codeRangeNode_;
                @Child RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;

                ReverseData(ReverseData next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
        }

        private ReverseBangNodeFactory() {
        }

        @Override
        public Class<StringNodes.ReverseBangNode> getNodeClass() {
            return StringNodes.ReverseBangNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // At execution the node evaluates a single RubyNode child.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Its one creation signature takes the whole argument array.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.ReverseBangNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be null or a RubyNode array. Anything
            // else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * A single shared factory instance, created when the class loads.
         */
        public static NodeFactory<StringNodes.ReverseBangNode> getInstance() {
            return REVERSE_BANG_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.ReverseBangNode create(RubyNode[] arguments) {
            return new ReverseBangNodeGen(arguments);
        }

    }

    @GeneratedBy(StringNodes.TrBangNode.class)
    public static final class TrBangNodeFactory implements NodeFactory<StringNodes.TrBangNode> {

        private static final TrBangNodeFactory TR_BANG_NODE_FACTORY_INSTANCE = new TrBangNodeFactory();

        @GeneratedBy(StringNodes.TrBangNode.class)
        public static final class TrBangNodeGen extends StringNodes.TrBangNode {

            /**
             * Bit set of active cases: 0b1 self empty, 0b10 replacement empty, 0b100 neither
             * empty. It is written without a lock, unlike the reverse node's state.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Child private RubyNode self_;
            @Child private RubyNode fromStr_;
            @Child private RubyNode toStr_;

            private TrBangNodeGen(RubyNode self, RubyNode fromStr, RubyNode toStr) {
                super();
                this.self_ = self;
                // Both string operands are wrapped in coercion nodes here, so execute always runs
                // the coerced children.
                this.fromStr_ = coerceFromStrToString(fromStr);
                this.toStr_ = coerceToStrToString(toStr);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object selfValue_ = this.self_.execute(frameValue);
                Object fromStrValue_ = this.fromStr_.execute(frameValue);
                Object toStrValue_ = this.toStr_.execute(frameValue);
                if (state != 0 /* is-active */ && selfValue_ instanceof RubyString) {
                  RubyString selfValue__ = (RubyString) selfValue_;
                  if (fromStrValue_ instanceof RubyString) {
                    RubyString fromStrValue__ = (RubyString) fromStrValue_;
                    if (toStrValue_ instanceof RubyString) {
                      RubyString toStrValue__ = (RubyString) toStrValue_;
                      // The three guards split all string triples by emptiness: self empty; self
                      // non-empty with empty replacement; both non-empty. A match whose bit is not
                      // yet set falls through to specialization.
                      if ((state & 0b1) != 0 /* is-active trBangSelfEmpty(RubyString, RubyString, RubyString) */ && StringGuards.isEmpty(selfValue__)) {
                        return trBangSelfEmpty(selfValue__, fromStrValue__, toStrValue__);
                      } else if ((state & 0b10) != 0 /* is-active trBangToEmpty(RubyString, RubyString, RubyString) */ && !StringGuards.isEmpty(selfValue__) && StringGuards.isEmpty(toStrValue__)) {
                        return trBangToEmpty(selfValue__, fromStrValue__, toStrValue__);
                      } else if ((state & 0b100) != 0 /* is-active trBangNoEmpty(RubyString, RubyString, RubyString) */ && !StringGuards.isEmpty(selfValue__) && !StringGuards.isEmpty(toStrValue__)) {
                        return trBangNoEmpty(selfValue__, fromStrValue__, toStrValue__);
                      }
                    }
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(selfValue_, fromStrValue_, toStrValue_);
            }

            private Object executeAndSpecialize(Object selfValue, Object fromStrValue, Object toStrValue) {
                int state = state_;
                if (selfValue instanceof RubyString) {
                  RubyString selfValue_ = (RubyString) selfValue;
                  if (fromStrValue instanceof RubyString) {
                    RubyString fromStrValue_ = (RubyString) fromStrValue;
                    if (toStrValue instanceof RubyString) {
                      RubyString toStrValue_ = (RubyString) toStrValue;
                      // When all three values are RubyString, one of these branches always
                      // matches. The exception below is reached only for other types.
                      if (StringGuards.isEmpty(selfValue_)) {
                        this.state_ = state = state | 0b1 /* add-active trBangSelfEmpty(RubyString, RubyString, RubyString) */;
                        return trBangSelfEmpty(selfValue_, fromStrValue_, toStrValue_);
                      } else if (!StringGuards.isEmpty(selfValue_) && StringGuards.isEmpty(toStrValue_)) {
                        this.state_ = state = state | 0b10 /* add-active trBangToEmpty(RubyString, RubyString, RubyString) */;
                        return trBangToEmpty(selfValue_, fromStrValue_, toStrValue_);
                      } else if (!StringGuards.isEmpty(selfValue_) && !StringGuards.isEmpty(toStrValue_)) {
                        this.state_ = state = state | 0b100 /* add-active trBangNoEmpty(RubyString, RubyString, RubyString) */;
                        return trBangNoEmpty(selfValue_, fromStrValue_, toStrValue_);
                      }
                    }
                  }
                }
                // Reached when any operand is not a RubyString after coercion.
                throw new UnsupportedSpecializationException(this, new Node[] {this.self_, this.fromStr_, this.toStr_}, selfValue, fromStrValue, toStrValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                  return NodeCost.UNINITIALIZED;
                } else {
                  // Exactly one bit set means only one emptiness case has been seen.
                  if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                  } else {
                    return NodeCost.POLYMORPHIC;
                  }
                }
            }
        }

        private TrBangNodeFactory() {
        }

        @Override
        public Class<StringNodes.TrBangNode> getNodeClass() {
            return StringNodes.TrBangNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public StringNodes.TrBangNode createNode(Object... arguments) {
            // Exactly three arguments are accepted, each null or a RubyNode, in the order self,
            // from, to.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.TrBangNode> getInstance() {
            return TR_BANG_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.TrBangNode create(RubyNode self, RubyNode fromStr, RubyNode toStr) {
            return new TrBangNodeGen(self, fromStr, toStr);
        }

    }

    @GeneratedBy(StringNodes.TrSBangNode.class)
    public static final class TrSBangNodeFactory implements NodeFactory<StringNodes.TrSBangNode> {

        private static final TrSBangNodeFactory TR_S_BANG_NODE_FACTORY_INSTANCE = new TrSBangNodeFactory();

        @GeneratedBy(StringNodes.TrSBangNode.class)
        public static final class TrSBangNodeGen extends StringNodes.TrSBangNode {

            @CompilerDirectives.CompilationFinal private int state_;
            @Child private RubyNode self_;
            @Child private RubyNode fromStr_;
            @Child private RubyNode toStrNode_;

            private TrSBangNodeGen(RubyNode self, RubyNode fromStr, RubyNode toStrNode) {
                super();
                this.self_ = self;
                // The operands are coerced here, the same way as in the tr! node.
                this.fromStr_ = coerceFromStrToString(fromStr);
                this.toStrNode_ = coerceToStrToString(toStrNode);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object selfValue_ = this.self_.execute(frameValue);
                Object fromStrValue_ = this.fromStr_.execute(frameValue);
                Object toStrNodeValue_ = this.toStrNode_.execute(frameValue);
                if (state != 0 /* is-active */ && selfValue_ instanceof RubyString) {
                  RubyString selfValue__ = (RubyString) selfValue_;
                  if (fromStrValue_ instanceof RubyString) {
                    RubyString fromStrValue__ = (RubyString) fromStrValue_;
                    if (toStrNodeValue_ instanceof RubyString) {
                      RubyString toStrNodeValue__ = (RubyString) toStrNodeValue_;
                      // Only self's emptiness matters here. The replacement string takes no part
                      // in choosing the case.
                      if ((state & 0b1) != 0 /* is-active trSBangEmpty(RubyString, RubyString, RubyString) */ && StringGuards.isEmpty(selfValue__)) {
                        return trSBangEmpty(selfValue__, fromStrValue__, toStrNodeValue__);
                      } else if ((state & 0b10) != 0 /* is-active trSBang(RubyString, RubyString, RubyString) */ && !StringGuards.isEmpty(selfValue__)) {
                        return trSBang(selfValue__, fromStrValue__, toStrNodeValue__);
                      }
                    }
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(selfValue_, fromStrValue_, toStrNodeValue_);
            }

            private Object executeAndSpecialize(Object selfValue, Object fromStrValue, Object toStrNodeValue) {
                int state = state_;
                if (selfValue instanceof RubyString) {
                  RubyString selfValue_ = (RubyString) selfValue;
                  if (fromStrValue instanceof RubyString) {
                    RubyString fromStrValue_ = (RubyString) fromStrValue;
                    if (toStrNodeValue instanceof RubyString) {
                      RubyString toStrNodeValue_ = (RubyString) toStrNodeValue;
                      // The two guards are complements, so any three RubyString values activate
                      // one of the two bits.
                      if (StringGuards.isEmpty(selfValue_)) {
                        this.state_ = state = state | 0b1 /* add-active trSBangEmpty(RubyString, RubyString, RubyString) */;
                        return trSBangEmpty(selfValue_, fromStrValue_, toStrNodeValue_);
                      } else if (!StringGuards.isEmpty(selfValue_)) {
                        this.state_ = state = state | 0b10 /* add-active trSBang(RubyString, RubyString, RubyString) */;
                        return trSBang(selfValue_, fromStrValue_, toStrNodeValue_);
                      }
                    }
                  }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.self_, this.fromStr_, this.toStrNode_}, selfValue, fromStrValue, toStrNodeValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                  return NodeCost.UNINITIALIZED;
                } else {
                  if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                  } else {
                    return NodeCost.POLYMORPHIC;
                  }
                }
            }
        }

        private TrSBangNodeFactory() {
        }

        @Override
        public Class<StringNodes.TrSBangNode> getNodeClass() {
            return StringNodes.TrSBangNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public StringNodes.TrSBangNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.TrSBangNode> getInstance() {
            return TR_S_BANG_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.TrSBangNode create(RubyNode self, RubyNode fromStr, RubyNode toStrNode) {
            return new TrSBangNodeGen(self, fromStr, toStrNode);
        }

    }
}
