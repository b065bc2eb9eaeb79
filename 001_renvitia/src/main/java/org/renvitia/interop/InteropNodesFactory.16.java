package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

  private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

  @GeneratedBy(InteropNodes.ReadArrayElementWithoutConversionNode.class)
  public static final class ReadArrayElementWithoutConversionNodeFactory implements NodeFactory<InteropNodes.ReadArrayElementWithoutConversionNode> {

    private static final ReadArrayElementWithoutConversionNodeFactory READ_ARRAY_ELEMENT_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE = new ReadArrayElementWithoutConversionNodeFactory();

    private ReadArrayElementWithoutConversionNodeFactory() {
    }

    @Override
    public Class<InteropNodes.ReadArrayElementWithoutConversionNode> getNodeClass() {
      return InteropNodes.ReadArrayElementWithoutConversionNode.class;
    }

    @Override
    public List<Class<? extends Node>> getExecutionSignature() {
      return Arrays.asList(RubyNode.class,
          RubyNode.class);
    }

    @Override
    public List<List<Class<?>>> getNodeSignatures() {
      return Arrays.asList(
          Arrays.asList(
            RubyNode[].class));
    }

    @Override
    public InteropNodes.ReadArrayElementWithoutConversionNode createNode(Object... arguments) {
      // Only a single argument is accepted, either null or a RubyNode array. Anything else is
      // rejected here and never reaches create.
      if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
        return create((RubyNode[]) arguments[0]);
      } else {
        throw new IllegalArgumentException("Invalid create signature.");
      }
    }

    @Override
    public InteropNodes.ReadArrayElementWithoutConversionNode getUncachedInstance() {
      return ReadArrayElementWithoutConversionNodeGen.UNCACHED;
    }

    public static NodeFactory<InteropNodes.ReadArrayElementWithoutConversionNode> getInstance() {
      return READ_ARRAY_ELEMENT_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE;
    }

    public static InteropNodes.ReadArrayElementWithoutConversionNode create(RubyNode[] arguments) {
      return new ReadArrayElementWithoutConversionNodeGen(arguments);
    }

    public static InteropNodes.ReadArrayElementWithoutConversionNode getUncached() {
      return ReadArrayElementWithoutConversionNodeGen.UNCACHED;
    }

    @GeneratedBy(InteropNodes.ReadArrayElementWithoutConversionNode.class)
    @SuppressWarnings("unused")
    public static final class ReadArrayElementWithoutConversionNodeGen extends InteropNodes.ReadArrayElementWithoutConversionNode {

      private static final Uncached UNCACHED = new Uncached();

      private int sourceCharIndex;
      private int sourceLength;
      private byte flags;
      @CompilerDirectives.CompilationFinal private volatile int state_;
      @CompilerDirectives.CompilationFinal private volatile int exclude_;
      @Node.Child private ReadArrayElement0Data readArrayElement0_cache;
      @Node.Child private RubyNode arguments0_;
      @Node.Child private RubyNode arguments1_;
      @Node.Child private TranslateInteropExceptionNode readArrayElement1_translateInteropException_;

      private ReadArrayElementWithoutConversionNodeGen(RubyNode[] arguments) {
        // A null or short array leaves the missing children null. execute(VirtualFrame) then fails
        // when it calls them.
        this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
      }

      @Override
      protected int getSourceCharIndex() {
        return sourceCharIndex;
      }

      @Override
      protected void setSourceCharIndex(int value) {
        this.sourceCharIndex = value;
      }

      @Override
      protected int getSourceLength() {
        return sourceLength;
      }

      @Override
      protected void setSourceLength(int value) {
        this.sourceLength = value;
      }

      @Override
      protected byte getFlags() {
        return flags;
      }

      @Override
      protected void setFlags(byte value) {
        this.flags = (byte) value;
      }

      @Override
      @ExplodeLoop
      Object execute(Object arguments0Value_, Object arguments1Value_) {
        // state_ is volatile and read once, so every check in this call uses the same snapshot
        // even if another thread respecializes meanwhile.
        int state = state_;
        // Bits 0 and 1 of the state mark the cached and the generic variant, and bits 2 to 5
        // record which implicit long conversions the second argument has been seen with. A value
        // of any other type goes to respecialization.
        if ((state & 0b11) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, arguments1Value_)) {
          long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value_);
          if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
            ReadArrayElement0Data s1_ = readArrayElement0_cache;
            while (s1_ != null) {
              if ((s1_.receivers_.accepts(arguments0Value_))) {
                return readArrayElement(arguments0Value_, arguments1Value__, s1_.receivers_, s1_.translateInteropException_);
              }
              s1_ = s1_.next_;
            }
          }
          if ((state & 0b10) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
            return readArrayElement1Boundary(state, arguments0Value_, arguments1Value__);
          }
        }
        // Nothing matched: no variant is active, the index type is new, or no cache entry accepts
        // the receiver. Compiled code is invalidated before the specialization state changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arguments0Value_, arguments1Value_);
      }

      @CompilerDirectives.TruffleBoundary
      private Object readArrayElement1Boundary(int state, Object arguments0Value_, long arguments1Value__) {
        // The uncached library has no parent node, so this node is made the encapsulating node for
        // the call. The previous one is put back in finally, even when the read throws.
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
          InteropLibrary readArrayElement1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
          return readArrayElement(arguments0Value_, arguments1Value__, readArrayElement1_receivers__, readArrayElement1_translateInteropException_);
        } finally {
          encapsulating_.set(prev_);
        }
      }

      @Override
      @ExplodeLoop
      public Object execute(VirtualFrame frameValue) {
        int state = state_;
        Object arguments0Value_ = this.arguments0_.execute(frameValue);
        Object arguments1Value_ = this.arguments1_.execute(frameValue);
        if ((state & 0b11) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, arguments1Value_)) {
          long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value_);
          if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
            ReadArrayElement0Data s1_ = readArrayElement0_cache;
            while (s1_ != null) {
              if ((s1_.receivers_.accepts(arguments0Value_))) {
                return readArrayElement(arguments0Value_, arguments1Value__, s1_.receivers_, s1_.translateInteropException_);
              }
              s1_ = s1_.next_;
            }
          }
          if ((state & 0b10) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
            return readArrayElement1Boundary0(state, arguments0Value_, arguments1Value__);
          }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arguments0Value_, arguments1Value_);
      }

      @CompilerDirectives.TruffleBoundary
      private Object readArrayElement1Boundary0(int state, Object arguments0Value_, long arguments1Value__) {
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
          InteropLibrary readArrayElement1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
          return readArrayElement(arguments0Value_, arguments1Value__, readArrayElement1_receivers__, readArrayElement1_translateInteropException_);
        } finally {
          encapsulating_.set(prev_);
        }
      }

      /**
       * Every rewrite of state_, exclude_ and the cache happens under the node lock. The lock is
       * released before readArrayElement runs, so the read itself never holds it, and hasLock
       * keeps the finally block from unlocking a second time.
       */
      private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
          int state = state_;
          int exclude = exclude_;
          int longCast1;
          if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) /* Accept IntConversionGuard of readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */
          {
            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
            // exclude bit 0 is set once the generic variant takes over. After that the cached list
            // is never searched or grown again.
            if (exclude == 0 /* is-not-exclude readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */)  {
              {
                // count1_ counts the entries passed, so it equals the cache size only when no
                // entry accepts the receiver.
                int count1_ = 0;
                ReadArrayElement0Data s1_ = readArrayElement0_cache;
                if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
                  while (s1_ != null) {
                    if ((s1_.receivers_.accepts(arguments0Value))) {
                      break;
                    }
                    s1_ = s1_.next_;
                    count1_++;
                  }
                }
                if (s1_ == null) {
                  // With a limit of 3 and three entries that all reject the receiver, count1_ is
                  // 3, no entry is added, and control falls through to the generic variant below.
                  if (count1_ < (InteropNodes.ReadArrayElementWithoutConversionNode.getCacheLimit())) {
                    // The new entry is put at the head and links to the old head, so the most
                    // recently added receiver type is checked first.
                    s1_ = super.insert(new ReadArrayElement0Data(readArrayElement0_cache));
                    s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                    s1_.translateInteropException_ = s1_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                    readArrayElement0_cache = s1_;
                    // The new conversion bits are ORed into the old ones, so an index seen first
                    // as one implicit type and later as another is accepted in both forms.
                    state = state | (longCast1 << 2) /* add-active-state readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                    state = state | 0b1 /* add-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                    this.state_ = state;
                  }
                } else {
                  // The receiver already has an entry here; only the index conversion may be new,
                  // so its bits and the cached bit are set again.
                  state = state | (longCast1 << 2) /* add-active-state readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                  this.state_ = state = state | 0b1 /* add-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                }
                if (s1_ != null) {
                  lock.unlock();
                  hasLock = false;
                  return readArrayElement(arguments0Value, arguments1Value_, s1_.receivers_, s1_.translateInteropException_);
                }
              }
            }
            {
              InteropLibrary readArrayElement1_receivers__ = null;
              EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
              Node prev_ = encapsulating_.set(this);
              try {
                readArrayElement1_receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value));
                // The generic variant replaces the cached one. The exclude bit is set, the list is
                // dropped, and bit 0 is cleared in favour of bit 1, so the fast path never walks a
                // stale cache.
                this.readArrayElement1_translateInteropException_ = super.insert((TranslateInteropExceptionNodeGen.create()));
                this.exclude_ = exclude = exclude | 0b1 /* add-exclude readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                this.readArrayElement0_cache = null;
                state = (state & 0xfffffffe) /* remove-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                state = state | (longCast1 << 2) /* add-active-state readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                state = state | 0b10 /* add-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                state_ = state;
                lock.unlock();
                hasLock = false;
                return readArrayElement(arguments0Value, arguments1Value_, readArrayElement1_receivers__, this.readArrayElement1_translateInteropException_);
              } finally {
                encapsulating_.set(prev_);
              }
            }
          }
          // Reached only when the second argument has no implicit long form. The receiver alone
          // never causes this failure, since the generic variant accepts any receiver.
          throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        } finally {
          if (hasLock) {
            lock.unlock();
          }
        }
      }

      public NodeCost getCost() {
        int state = state_;
        if ((state & 0b11) == 0b0) {
          return NodeCost.UNINITIALIZED;
        } else {
          // x & (x - 1) is zero only when at most one bit is set. For example, 0b01 & 0b00 is 0,
          // while 0b11 & 0b10 is 0b10.
          if ((state & 0b11 & (state & 0b11) - 1) == 0) /* is-single-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */ {
            ReadArrayElement0Data s1_ = readArrayElement0_cache;
            // With one cache entry or none, the node counts as monomorphic. A longer list makes it
            // polymorphic.
            if (s1_ == null || s1_.next_ == null) {
              return NodeCost.MONOMORPHIC;
            }
          }
          return NodeCost.POLYMORPHIC;
        }
      }

      @GeneratedBy(InteropNodes.ReadArrayElementWithoutConversionNode.class)
      private static final class ReadArrayElement0Data extends Node {

        @Node.Child ReadArrayElement0Data next_;
        @Node.Child InteropLibrary receivers_;
        @Node.Child TranslateInteropExceptionNode translateInteropException_;

        ReadArrayElement0Data(ReadArrayElement0Data next_) {
          this.next_ = next_;
        }

        public NodeCost getCost() {
          return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
          return super.insert(node);
        }

      }
      @GeneratedBy(InteropNodes.ReadArrayElementWithoutConversionNode.class)
      private static final class Uncached extends InteropNodes.ReadArrayElementWithoutConversionNode {

        protected int getSourceCharIndex() {
          throw new UnsupportedOperationException();
        }

        protected void setSourceCharIndex(int index) {
          throw new UnsupportedOperationException();
        }

        protected int getSourceLength() {
          throw new UnsupportedOperationException();
        }

        protected void setSourceLength(int length) {
          throw new UnsupportedOperationException();
        }

        protected byte getFlags() {
          throw new UnsupportedOperationException();
        }

        protected void setFlags(byte value) {
          throw new UnsupportedOperationException();
        }

        @CompilerDirectives.TruffleBoundary
        Object execute(Object arguments0Value_, Object arguments1Value_) {
          // The implicit long check here takes no recorded state, so any accepted index form works
          // without specialization.
          if (RubyTypesGen.isImplicitLong(arguments1Value_)) {
            long arguments1Value__ = RubyTypesGen.asImplicitLong(arguments1Value_);
            return readArrayElement(arguments0Value_, arguments1Value__, (INTEROP_LIBRARY_.getUncached(arguments0Value_)), TranslateInteropExceptionNode.getUncached());
          } else {
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arguments0Value_, arguments1Value_);
          }
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
          throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
        }

        @Override
        public NodeCost getCost() {
          return NodeCost.MEGAMORPHIC;
        }

        /**
         * Returns false so this shared instance is never inserted into a tree, because a node can
         * have only one parent.
         */
        @Override
        public boolean isAdoptable() {
          return false;
        }

      }
    }

  }

}
