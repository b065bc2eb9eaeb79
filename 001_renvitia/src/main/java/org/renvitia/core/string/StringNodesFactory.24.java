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
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

  @GeneratedBy(StringNodes.StringByteCharacterIndexNode.class)
  public static final class StringByteCharacterIndexNodeFactory implements NodeFactory<StringNodes.StringByteCharacterIndexNode> {

    /**
     * A single shared factory instance is used, since the factory holds no state.
     */
    private static final StringByteCharacterIndexNodeFactory STRING_BYTE_CHARACTER_INDEX_NODE_FACTORY_INSTANCE = new StringByteCharacterIndexNodeFactory();

    private StringByteCharacterIndexNodeFactory() {
    }

    @Override
    public Class<StringNodes.StringByteCharacterIndexNode> getNodeClass() {
      return StringNodes.StringByteCharacterIndexNode.class;
    }

    @Override
    public List<Class<? extends Node>> getExecutionSignature() {
      // There are two child nodes: the string and the integer argument.
      return Arrays.asList(RubyNode.class, RubyNode.class);
    }

    @Override
    public List<List<Class<?>>> getNodeSignatures() {
      return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
    }

    @Override
    public StringNodes.StringByteCharacterIndexNode createNode(Object... arguments) {
      // Exactly one argument is accepted, either a RubyNode array or null. A null array yields a
      // node whose children are all null.
      if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
        return create((RubyNode[]) arguments[0]);
      }
      throw new IllegalArgumentException("Invalid create signature.");
    }

    public static NodeFactory<StringNodes.StringByteCharacterIndexNode> getInstance() {
      return STRING_BYTE_CHARACTER_INDEX_NODE_FACTORY_INSTANCE;
    }

    public static StringNodes.StringByteCharacterIndexNode create(RubyNode[] arguments) {
      return new StringByteCharacterIndexNodeGen(arguments);
    }

    @GeneratedBy(StringNodes.StringByteCharacterIndexNode.class)
    public static final class StringByteCharacterIndexNodeGen extends StringNodes.StringByteCharacterIndexNode {

      @Node.Child
      private RubyNode arguments0_;
      @Node.Child
      private RubyNode arguments1_;
      // bits 0-3: active specializations, bits 4-6: implicit integer cast of the second argument
      @CompilerDirectives.CompilationFinal
      private volatile int state_;

      @Node.Child
      private ValidUtf8Data validUtf8_cache;
      @Node.Child
      private NotValidUtf8Data notValidUtf8_cache;

      private StringByteCharacterIndexNodeGen(RubyNode[] arguments) {
        // Missing array elements leave the matching child null instead of throwing.
        this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
      }

      @Override
      @ExplodeLoop
      public int executeStringByteCharacterIndex(RubyString arguments0Value, int arguments1Value) {
        int state = state_;
        // The guard first checks that any specialization is active, then extracts the cast bits.
        // For example, a state of 0b0100101 gives cast 0b010 with singleByte and validUtf8 active.
        if ((state & 0b1111) != 0 && RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, arguments1Value)) {
          int arguments1Value_ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, arguments1Value);
          if ((state & 0b1) != 0 && StringGuards.isSingleByteOptimizable(arguments0Value, singleByteOptimizableNode)) {
            return singleByte(arguments0Value, arguments1Value_);
          }
          if ((state & 0b10) != 0 && (!StringGuards.isSingleByteOptimizable(arguments0Value, singleByteOptimizableNode)) && StringGuards.isFixedWidthEncoding(arguments0Value)) {
            return fixedWidth(arguments0Value, arguments1Value_);
          }
          if ((state & 0b100) != 0 && (!StringGuards.isSingleByteOptimizable(arguments0Value, singleByteOptimizableNode)) && (!StringGuards.isFixedWidthEncoding(arguments0Value))) {
            for (ValidUtf8Data s3_ = this.validUtf8_cache; s3_ != null; s3_ = s3_.next_) {
              if (StringGuards.isValidUtf8(arguments0Value, s3_.codeRangeNode_)) {
                return validUtf8(arguments0Value, arguments1Value_, s3_.codeRangeNode_);
              }
            }
          }
          if ((state & 0b1000) != 0 && (!StringGuards.isSingleByteOptimizable(arguments0Value, singleByteOptimizableNode)) && (!StringGuards.isFixedWidthEncoding(arguments0Value))) {
            for (NotValidUtf8Data s4_ = this.notValidUtf8_cache; s4_ != null; s4_ = s4_.next_) {
              if (!StringGuards.isValidUtf8(arguments0Value, s4_.codeRangeNode_)) {
                return notValidUtf8(arguments0Value, arguments1Value_, s4_.codeRangeNode_);
              }
            }
          }
        }
        // The state word is compilation-final, so compiled code must be dropped before
        // specializing; otherwise it would keep running with the old bits and never reach the new
        // specialization.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arguments0Value, arguments1Value);
      }

      @Override
      @ExplodeLoop
      public Object execute(VirtualFrame frameValue) {
        int state = state_;
        // Both children are evaluated before any type check, so each is executed exactly once. The
        // same values are then passed on to specialization on a miss.
        Object arguments0Value_ = this.arguments0_.execute(frameValue);
        Object arguments1Value_ = this.arguments1_.execute(frameValue);
        if ((state & 0b1111) != 0 && arguments0Value_ instanceof RubyString) {
          RubyString arguments0Value__ = (RubyString) arguments0Value_;
          if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, arguments1Value_)) {
            int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, arguments1Value_);
            if ((state & 0b1) != 0 && StringGuards.isSingleByteOptimizable(arguments0Value__, singleByteOptimizableNode)) {
              return singleByte(arguments0Value__, arguments1Value__);
            }
            if ((state & 0b10) != 0 && (!StringGuards.isSingleByteOptimizable(arguments0Value__, singleByteOptimizableNode)) && StringGuards.isFixedWidthEncoding(arguments0Value__)) {
              return fixedWidth(arguments0Value__, arguments1Value__);
            }
            if ((state & 0b100) != 0 && (!StringGuards.isSingleByteOptimizable(arguments0Value__, singleByteOptimizableNode)) && (!StringGuards.isFixedWidthEncoding(arguments0Value__))) {
              for (ValidUtf8Data s3_ = this.validUtf8_cache; s3_ != null; s3_ = s3_.next_) {
                if (StringGuards.isValidUtf8(arguments0Value__, s3_.codeRangeNode_)) {
                  return validUtf8(arguments0Value__, arguments1Value__, s3_.codeRangeNode_);
                }
              }
            }
            if ((state & 0b1000) != 0 && (!StringGuards.isSingleByteOptimizable(arguments0Value__, singleByteOptimizableNode)) && (!StringGuards.isFixedWidthEncoding(arguments0Value__))) {
              for (NotValidUtf8Data s4_ = this.notValidUtf8_cache; s4_ != null; s4_ = s4_.next_) {
                if (!StringGuards.isValidUtf8(arguments0Value__, s4_.codeRangeNode_)) {
                  return notValidUtf8(arguments0Value__, arguments1Value__, s4_.codeRangeNode_);
                }
              }
            }
          }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arguments0Value_, arguments1Value_);
      }

      /**
       * Specializing runs under the node lock so two threads cannot race on state_ and the caches.
       * The lock is released before calling the chosen specialization, and hasLock tells the
       * finally block whether it still has to unlock when an exception escapes.
       */
      private int executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        // The state is re-read after locking, so bits set by another thread that specialized first
        // are kept rather than overwritten.
        int state = state_;
        try {
          if (arguments0Value instanceof RubyString) {
            RubyString arguments0Value_ = (RubyString) arguments0Value;
            int intCast1;
            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
              int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
              if (StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode)) {
                // The cast code is ORed into bits 4-6 and never cleared. For example, a cast of
                // 0b010 gives 0b0100000, and a later cast of 0b001 widens this to 0b0110000.
                state |= (intCast1 << 4);
                state_ = state |= 0b1;
                lock.unlock();
                hasLock = false;
                return singleByte(arguments0Value_, arguments1Value_);
              } else if ((!StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode)) && StringGuards.isFixedWidthEncoding(arguments0Value_)) {
                state |= (intCast1 << 4);
                state_ = state |= 0b10;
                lock.unlock();
                hasLock = false;
                return fixedWidth(arguments0Value_, arguments1Value_);
              } else if ((!StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode)) && (!StringGuards.isFixedWidthEncoding(arguments0Value_))) {
              {
                int count3_ = 0;
                ValidUtf8Data s3_ = this.validUtf8_cache;
                if ((state & 0b100) != 0 /* is-active validUtf8(RubyString, int, CodeRangeNode) */) {
                  while (s3_ != null) {
                    if (!StringGuards.isValidUtf8(arguments0Value_, s3_.codeRangeNode_)) {
                      break;
                    }
                    s3_ = s3_.next_;
                    count3_++;
                  }
                }
                // A null here means the whole list was walked, or the specialization was not
                // active yet. Only then is a new entry considered.
                if (s3_ == null) {
                  {
                    RopeNodes.CodeRangeNode codeRangeNode__ = super.insert((RopeNodes.CodeRangeNode) RopeNodes.CodeRangeNode.create());
                    // Each validUtf8 entry carries its own CodeRangeNode, and there are at most 3
                    // entries. Once three exist, a string that needs a new entry falls through to
                    // the notValidUtf8 attempt, and from there to the exception.
                    if (StringGuards.isValidUtf8(arguments0Value_, codeRangeNode__) && count3_ < (3)) {
                      // The new entry is prepended: its next_ is the old head. The entry gets its
                      // code range node before it becomes the head, and the state bit is written
                      // last. A fast-path reader that sees the bit therefore also sees a complete
                      // entry.
                      s3_ = super.insert(new ValidUtf8Data(this.validUtf8_cache));
                      s3_.codeRangeNode_ = s3_.insertAccessor(codeRangeNode__);
                      this.validUtf8_cache = s3_;
                      state |= (intCast1 << 4);
                      state_ = state |= 0b100;
                    }
                  }
                } else {
                  // An existing entry was found, so only the cast and active bits are recorded,
                  // and no entry is added.
                  state |= (intCast1 << 4);
                  state_ = state |= 0b100;
                }
                if (s3_ != null) {
                  lock.unlock();
                  hasLock = false;
                  return validUtf8(arguments0Value_, arguments1Value_, s3_.codeRangeNode_);
                }
              }
              }
              // This is reached when the validUtf8 attempt did not return, either because its
              // guard failed for a fresh node or because the cache was full.
              if ((!StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode)) && (!StringGuards.isFixedWidthEncoding(arguments0Value_))) {
              {
                int count4_ = 0;
                NotValidUtf8Data s4_ = this.notValidUtf8_cache;
                if ((state & 0b1000) != 0 /* is-active notValidUtf8(RubyString, int, CodeRangeNode) */) {
                  while (s4_ != null) {
                    if (StringGuards.isValidUtf8(arguments0Value_, s4_.codeRangeNode_)) {
                      break;
                    }
                    s4_ = s4_.next_;
                    count4_++;
                  }
                }
                if (s4_ == null) {
                  {
                    RopeNodes.CodeRangeNode codeRangeNode__1 = super.insert((RopeNodes.CodeRangeNode) RopeNodes.CodeRangeNode.create());
                    // The limit is 3 entries, the same as for validUtf8.
                    if ((!StringGuards.isValidUtf8(arguments0Value_, codeRangeNode__1)) && count4_ < (3)) {
                      s4_ = super.insert(new NotValidUtf8Data(this.notValidUtf8_cache));
                      s4_.codeRangeNode_ = s4_.insertAccessor(codeRangeNode__1);
                      this.notValidUtf8_cache = s4_;
                      state |= (intCast1 << 4);
                      state_ = state |= 0b1000;
                    }
                  }
                } else {
                  state |= (intCast1 << 4);
                  state_ = state |= 0b1000;
                }
                if (s4_ != null) {
                  lock.unlock();
                  hasLock = false;
                  return notValidUtf8(arguments0Value_, arguments1Value_, s4_.codeRangeNode_);
                }
              }
              }
            }
          }
          // No specialization fits. This happens when the first value is not a RubyString, when
          // the second value has no implicit integer cast, or when both caches are full.
          throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        } finally {
          if (hasLock) {
            lock.unlock();
          }
        }
      }

      public NodeCost getCost() {
        int state = state_;
        if ((state & 0b1111) == 0) {
          return NodeCost.UNINITIALIZED;
        } else {
          // Clearing the lowest set bit with x & (x - 1) leaves zero only when one bit is set. For
          // example, 0b0100 gives 0, while 0b0101 gives 0b0100.
          if (((state & 0b1111) & ((state & 0b1111) - 1)) == 0 /* is-single */) {
            ValidUtf8Data s3_ = this.validUtf8_cache;
            NotValidUtf8Data s4_ = this.notValidUtf8_cache;
            // Monomorphic also requires that each cache holds at most one entry.
            if ((s3_ == null || s3_.next_ == null) && (s4_ == null || s4_.next_ == null)) {
              return NodeCost.MONOMORPHIC;
            }
          }
          return NodeCost.POLYMORPHIC;
        }
      }

      /**
       * This is one link in the validUtf8 cache list. As a Node, it adopts its code range child
       * into the tree. It reports NodeCost.NONE so that it does not add to the cost of the owning
       * node.
       */
      @GeneratedBy(StringNodes.StringByteCharacterIndexNode.class)
      private static final class ValidUtf8Data extends Node {

        @Node.Child
        ValidUtf8Data next_;
        @Node.Child
        RopeNodes.CodeRangeNode codeRangeNode_;

        ValidUtf8Data(ValidUtf8Data next_) {
          this.next_ = next_;
        }

        public NodeCost getCost() {
          return NodeCost.NONE;
        }

        /**
         * This exposes insert to the enclosing node, so the child is adopted by this entry rather
         * than by the outer node.
         */
        final <T extends Node> T insertAccessor(T node) {
          return super.insert(node);
        }
      }

      @GeneratedBy(StringNodes.StringByteCharacterIndexNode.class)
      private static final class NotValidUtf8Data extends Node {

        @Node.Child
        NotValidUtf8Data next_;
        @Node.Child
        RopeNodes.CodeRangeNode codeRangeNode_;

        NotValidUtf8Data(NotValidUtf8Data next_) {
          this.next_ = next_;
        }

        public NodeCost getCost() {
          return NodeCost.NONE;
        }

        final <T extends Node> T insertAccessor(T node) {
          return super.insert(node);
        }
      }
    }
  }

  @GeneratedBy(StringNodes.StringCharacterIndexPrimitiveNode.class)
  public static final class StringCharacterIndexPrimitiveNodeFactory implements NodeFactory<StringNodes.StringCharacterIndexPrimitiveNode> {

    private static final StringCharacterIndexPrimitiveNodeFactory STRING_CHARACTER_INDEX_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringCharacterIndexPrimitiveNodeFactory();

    private StringCharacterIndexPrimitiveNodeFactory() {
    }

    @Override
    public Class<StringNodes.StringCharacterIndexPrimitiveNode> getNodeClass() {
      return StringNodes.StringCharacterIndexPrimitiveNode.class;
    }

    @Override
    public List<Class<? extends Node>> getExecutionSignature() {
      // There are three child nodes: two strings and the integer argument.
      return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
    }

    @Override
    public List<List<Class<?>>> getNodeSignatures() {
      return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
    }

    @Override
    public StringNodes.StringCharacterIndexPrimitiveNode createNode(Object... arguments) {
      if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
        return create((RubyNode[]) arguments[0]);
      }
      throw new IllegalArgumentException("Invalid create signature.");
    }

    public static NodeFactory<StringNodes.StringCharacterIndexPrimitiveNode> getInstance() {
      return STRING_CHARACTER_INDEX_PRIMITIVE_NODE_FACTORY_INSTANCE;
    }

    public static StringNodes.StringCharacterIndexPrimitiveNode create(RubyNode[] arguments) {
      return new StringCharacterIndexPrimitiveNodeGen(arguments);
    }

    @GeneratedBy(StringNodes.StringCharacterIndexPrimitiveNode.class)
    public static final class StringCharacterIndexPrimitiveNodeGen extends StringNodes.StringCharacterIndexPrimitiveNode {

      @Node.Child
      private RubyNode arguments0_;
      @Node.Child
      private RubyNode arguments1_;
      @Node.Child
      private RubyNode arguments2_;
      // bit 0: specialization active, bits 1-3: implicit integer cast of the third argument
      @CompilerDirectives.CompilationFinal
      private volatile int state_;

      @Node.Child
      private RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode_;

      private StringCharacterIndexPrimitiveNodeGen(RubyNode[] arguments) {
        this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
        this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
      }

      @Override
      public Object execute(VirtualFrame frameValue) {
        int state = state_;
        Object arguments0Value_ = this.arguments0_.execute(frameValue);
        Object arguments1Value_ = this.arguments1_.execute(frameValue);
        Object arguments2Value_ = this.arguments2_.execute(frameValue);
        if ((state & 0b1) != 0 && arguments0Value_ instanceof RubyString) {
          RubyString arguments0Value__ = (RubyString) arguments0Value_;
          if (arguments1Value_ instanceof RubyString) {
            RubyString arguments1Value__ = (RubyString) arguments1Value_;
            // The cast code sits in bits 1-3. For example, a state of 0b0101 gives cast 0b010.
            if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments2Value_)) {
              int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments2Value_);
              return stringCharacterIndex(arguments0Value__, arguments1Value__, arguments2Value__, this.calculateCharacterLengthNode_);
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
        int state = state_;
        try {
          if (arguments0Value instanceof RubyString) {
            RubyString arguments0Value_ = (RubyString) arguments0Value;
            if (arguments1Value instanceof RubyString) {
              RubyString arguments1Value_ = (RubyString) arguments1Value;
              int intCast2;
              if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                // The character length node is created and adopted each time this path
                // specializes, and is then passed to every fast-path call.
                calculateCharacterLengthNode_ = super.insert((RopeNodes.CalculateCharacterLengthNode) RopeNodes.CalculateCharacterLengthNode.create());
                state |= (intCast2 << 1);
                state_ = state |= 0b1;
                // The lock is released before the specialization body runs, so the body executes
                // without holding it.
                lock.unlock();
                hasLock = false;
                return stringCharacterIndex(arguments0Value_, arguments1Value_, arguments2Value_, this.calculateCharacterLengthNode_);
              }
            }
          }
          throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
        } finally {
          if (hasLock) {
            lock.unlock();
          }
        }
      }

      /**
       * There is only one specialization, so any set active bit means monomorphic.
       */
      public NodeCost getCost() {
        int state = state_;
        if ((state & 0b1) == 0) {
          return NodeCost.UNINITIALIZED;
        } else {
          return NodeCost.MONOMORPHIC;
        }
      }
    }
  }
}
