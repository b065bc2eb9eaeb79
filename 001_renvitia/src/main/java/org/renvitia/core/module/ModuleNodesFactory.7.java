package org.renvitia.core.module;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ValueProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

@GeneratedBy(ModuleNodes.class)
public final class ModuleNodesFactory {

    @GeneratedBy(ModuleNodes.InitializeCopyNode.class)
    public static final class InitializeCopyNodeFactory implements NodeFactory<ModuleNodes.InitializeCopyNode> {

        private InitializeCopyNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.InitializeCopyNode> getNodeClass() {
            return ModuleNodes.InitializeCopyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The execution signature lists the two child values, receiver and original. The node
            // signature below is the single array taken by create.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    ));
        }

        @Override
        public ModuleNodes.InitializeCopyNode createNode(Object... arguments) {
            // This accepts exactly one argument, which must be null or a RubyNode[]. Any other
            // shape is rejected, not coerced.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * A single shared factory instance; the private constructor prevents others.
         */
        public static NodeFactory<ModuleNodes.InitializeCopyNode> getInstance() {
        	return InitializeCopyNodeFactory.INITIALIZE_COPY_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ModuleNodes.InitializeCopyNode.class)
        public static final class InitializeCopyNodeGen extends ModuleNodes.InitializeCopyNode {
        
        	@Child private RubyNode receiverNode_;
        	@Child private RubyNode originalNode_;
        	/**
        	 * volatile, because the fast path reads it without the lock while executeAndSpecialize
        	 * writes it under the lock.
        	 */
        	@CompilerDirectives.CompilationFinal private volatile int state;
        	@CompilerDirectives.CompilationFinal private BranchProfile classErrorProfile;
        
        	private InitializeCopyNodeGen(RubyNode[] arguments) {
        		// A null or short array leaves the missing children null, and elements past index
        		// 1 are ignored.
        		this.receiverNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        		this.originalNode_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
        	}
        
        	@Override
        	public Object execute(VirtualFrame frameValue) {
        		int state_ = state;
        		Object receiverValue_ = this.receiverNode_.execute(frameValue);
        		Object originalValue_ = this.originalNode_.execute(frameValue);
        		// Bit 0b1 marks initializeCopyModule as active and bit 0b10 marks
        		// initializeCopyClass. With neither bit set, every call goes to the slow path
        		// below.
        		if ((state_ & 0b11) != 0 /* is-active initializeCopyModule(RubyModule, RubyModule) || initializeCopyClass(RubyClass, RubyClass) */) {
        			if ((state_ & 0b1) != 0 /* is-active initializeCopyModule(RubyModule, RubyModule) */ && receiverValue_ instanceof RubyModule) {
        				RubyModule receiverValue__ = (RubyModule) receiverValue_;
        				if (originalValue_ instanceof RubyModule) {
        					RubyModule originalValue__ = (RubyModule) originalValue_;
        					// The module specialization only takes pairs in which neither side is
        					// a class. Pairs of classes must fall through to the class branch
        					// below, even though they also pass the RubyModule check.
        					if ((!RubyGuards.isRubyClass(receiverValue__)) && (!RubyGuards.isRubyClass(originalValue__))) {
        						return initializeCopyModule(receiverValue__, originalValue__);
        					}
        				}
        			}
        			if ((state_ & 0b10) != 0 /* is-active initializeCopyClass(RubyClass, RubyClass) */ && receiverValue_ instanceof RubyClass) {
        				RubyClass receiverValue__ = (RubyClass) receiverValue_;
        				if (originalValue_ instanceof RubyClass) {
        					RubyClass originalValue__ = (RubyClass) originalValue_;
        					return initializeCopyClass(receiverValue__, originalValue__, this.classErrorProfile);
        				}
        			}
        		}
        		// A miss means the compiled code assumed a smaller state, which is
        		// compilation-final. That code is invalidated before the state can change, so the
        		// next compilation includes the new bit.
        		CompilerDirectives.transferToInterpreterAndInvalidate();
        		// The child values were already evaluated above and are passed on. Each child
        		// executes exactly once per call, even on this slow path.
        		return executeAndSpecialize(receiverValue_, originalValue_);
        	}
        
        	private Object executeAndSpecialize(Object receiverValue, Object originalValue) {
        		// The lock serializes changes to the state bits and the profile field. Concurrent
        		// first calls cannot both create a profile and publish different ones.
        		Lock lock = getLock();
        		boolean hasLock_ = true;
        		lock.lock();
        		int state_ = state;
        		try {
        			if (receiverValue instanceof RubyModule) {
        				RubyModule receiverValue_ = (RubyModule) receiverValue;
        				if (originalValue instanceof RubyModule) {
        					RubyModule originalValue_ = (RubyModule) originalValue;
        					if ((!RubyGuards.isRubyClass(receiverValue_)) && (!RubyGuards.isRubyClass(originalValue_))) {
        						// The bit is ORed onto the state read under the lock, not onto the
        						// fast path's copy. This keeps a bit set by another thread in the
        						// meantime.
        						this.state = state_ = state_ | 0b1 /* add-active initializeCopyModule(RubyModule, RubyModule) */;
        						// The lock is released before the specialization runs, so it is
        						// never held during initializeCopyModule. hasLock_ is cleared so
        						// the finally block does not unlock a second time.
        						lock.unlock();
        						hasLock_ = false;
        						return initializeCopyModule(receiverValue_, originalValue_);
        					}
        				}
        			}
        			if (receiverValue instanceof RubyClass) {
        				RubyClass receiverValue_1 = (RubyClass) receiverValue;
        				if (originalValue instanceof RubyClass) {
        					RubyClass originalValue_1 = (RubyClass) originalValue;
        					// The profile is stored before the state bit is written to the
        					// volatile field. A fast path that sees bit 0b10 therefore also sees a
        					// non-null classErrorProfile.
        					this.classErrorProfile = BranchProfile.create();
        					this.state = state_ = state_ | 0b10 /* add-active initializeCopyClass(RubyClass, RubyClass) */;
        					lock.unlock();
        					hasLock_ = false;
        					return initializeCopyClass(receiverValue_1, originalValue_1, this.classErrorProfile);
        				}
        			}
        			// This is reached when either value is not a module, or when only one of the
        			// two is a class. Such a mixed pair matches neither specialization and gets no
        			// state bit.
        			throw new UnsupportedSpecializationException(this, new Node[] { this.receiverNode_, this.originalNode_ }, receiverValue, originalValue);
        		} finally {
        			if (hasLock_) {
        				lock.unlock();
        			}
        		}
        	}
        
        	@Override
        	public NodeCost getCost() {
        		int state_ = state;
        		if (state_ == 0) {
        			return NodeCost.UNINITIALIZED;
        		} else {
        			// state_ is non-zero here, so clearing its lowest set bit leaves zero only
        			// when exactly one bit is set. For example, 0b10 & 0b01 == 0 is MONOMORPHIC,
        			// while 0b11 & 0b10 == 0b10 is POLYMORPHIC.
        			if ((state_ & (state_ - 1)) == 0 /* is-single-active  */) {
        				return NodeCost.MONOMORPHIC;
        			}
        			return NodeCost.POLYMORPHIC;
        		}
        	}
        }private static final InitializeCopyNodeFactory INITIALIZE_COPY_NODE_FACTORY_INSTANCE = new InitializeCopyNodeFactory();

        public static ModuleNodes.InitializeCopyNode create(RubyNode[] arguments) {
            return new InitializeCopyNodeGen(arguments);
        }

    }

    @GeneratedBy(ModuleNodes.IncludedNode.class)
    public static final class IncludedNodeFactory implements NodeFactory<ModuleNodes.IncludedNode> {

        private IncludedNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.IncludedNode> getNodeClass() {
            return ModuleNodes.IncludedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    ));
        }

        @Override
        public ModuleNodes.IncludedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.IncludedNode> getInstance() {
        	return IncludedNodeFactory.INCLUDED_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ModuleNodes.IncludedNode.class)
        public static final class IncludedNodeGen extends ModuleNodes.IncludedNode {
        
        	@Child private RubyNode moduleNode_;
        
        	private IncludedNodeGen(RubyNode[] arguments) {
        		this.moduleNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        	}
        
        	@Override
        	public Object execute(VirtualFrame frameValue) {
        		Object moduleValue = this.moduleNode_.execute(frameValue);
        		return included(moduleValue);
        	}
        
        	@Override
        	public NodeCost getCost() {
        		return NodeCost.MONOMORPHIC;
        	}
        }private static final IncludedNodeFactory INCLUDED_NODE_FACTORY_INSTANCE = new IncludedNodeFactory();

        public static ModuleNodes.IncludedNode create(RubyNode[] arguments) {
            return new IncludedNodeGen(arguments);
        }

    }

    @GeneratedBy(ModuleNodes.IncludedModulesNode.class)
    public static final class IncludedModulesNodeFactory implements NodeFactory<ModuleNodes.IncludedModulesNode> {

        private IncludedModulesNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.IncludedModulesNode> getNodeClass() {
            return ModuleNodes.IncludedModulesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    ));
        }

        @Override
        public ModuleNodes.IncludedModulesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.IncludedModulesNode> getInstance() {
        	return IncludedModulesNodeFactory.INCLUDED_MODULES_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ModuleNodes.IncludedModulesNode.class)
        public static final class IncludedModulesNodeGen extends ModuleNodes.IncludedModulesNode {
        
        	@Child private RubyNode moduleNode_;
        	@CompilerDirectives.CompilationFinal private int state;
        
        	private IncludedModulesNodeGen(RubyNode[] arguments) {
        		this.moduleNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        	}
        
        	@Override
        	public Object execute(VirtualFrame frameValue) {
        		int state_ = state;
        		Object moduleValue = this.moduleNode_.execute(frameValue);
        		// Any non-zero state means the single specialization is active. A value that is
        		// not a RubyModule still falls through to the slow path.
        		if (state_ != 0 /* is-active includedModules(RubyModule) */ && moduleValue instanceof RubyModule) {
        			RubyModule moduleValue_ = (RubyModule) moduleValue;
        			return includedModules(moduleValue_);
        		}
        		CompilerDirectives.transferToInterpreterAndInvalidate();
        		return executeAndSpecialize(moduleValue);
        	}
        
        	private RubyArray executeAndSpecialize(Object moduleValue) {
        		int state_ = state;
        		if (moduleValue instanceof RubyModule) {
        			RubyModule moduleValue_ = (RubyModule) moduleValue;
        			this.state = state_ = state_ | 0b1 /* add-active includedModules(RubyModule) */;
        			return includedModules(moduleValue_);
        		}
        		// A value that is not a RubyModule leaves the state unchanged, so every such call
        		// keeps taking the slow path and throwing.
        		throw new UnsupportedSpecializationException(this, new Node[] { this.moduleNode_ }, moduleValue);
        	}
        
        	@Override
        	public NodeCost getCost() {
        		int state_ = state;
        		if (state_ == 0) {
        			return NodeCost.UNINITIALIZED;
        		} else {
        			return NodeCost.MONOMORPHIC;
        		}
        	}
        }private static final IncludedModulesNodeFactory INCLUDED_MODULES_NODE_FACTORY_INSTANCE = new IncludedModulesNodeFactory();

        public static ModuleNodes.IncludedModulesNode create(RubyNode[] arguments) {
            return new IncludedModulesNodeGen(arguments);
        }

    }

    @GeneratedBy(ModuleNodes.MethodDefinedNode.class)
    public static final class MethodDefinedNodeFactory implements NodeFactory<ModuleNodes.MethodDefinedNode> {

        private MethodDefinedNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.MethodDefinedNode> getNodeClass() {
            return ModuleNodes.MethodDefinedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode.class,
                            RubyNode.class,
                            RubyNode.class
                    ));
        }

        @Override
        public ModuleNodes.MethodDefinedNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.MethodDefinedNode> getInstance() {
        	return MethodDefinedNodeFactory.METHOD_DEFINED_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ModuleNodes.MethodDefinedNode.class)
        public static final class MethodDefinedNodeGen extends ModuleNodes.MethodDefinedNode {
        
        	@Child private RubyNode moduleNode_;
        	@Child private RubyNode nameNode_;
        	@Child private RubyNode inheritNode_;
        	@CompilerDirectives.CompilationFinal private int state;
        
        	/**
        	 * The name and inherit children stored here are the nodes returned by coerceToString
        	 * and coerceToBoolean, not the nodes passed in.
        	 */
        	private MethodDefinedNodeGen(RubyNode module, RubyNode name, RubyNode inherit) {
        		this.moduleNode_ = module;
        		this.nameNode_ = coerceToString(name);
        		this.inheritNode_ = coerceToBoolean(inherit);
        	}
        
        	@Override
        	public Object execute(VirtualFrame frameValue) {
        		int state_ = state;
        		Object moduleValue = this.moduleNode_.execute(frameValue);
        		Object nameValue = this.nameNode_.execute(frameValue);
        		Object inheritValue = this.inheritNode_.execute(frameValue);
        		if (state_ != 0 /* is-active isMethodDefined(RubyModule, String, boolean) */ && moduleValue instanceof RubyModule) {
        			RubyModule moduleValue_ = (RubyModule) moduleValue;
        			if (nameValue instanceof String) {
        				String nameValue_ = (String) nameValue;
        				// All three value types must match for the fast path. A miss on any one of
        				// them deoptimizes, even when the module matches.
        				if (inheritValue instanceof Boolean) {
        					boolean inheritValue_ = (boolean) inheritValue;
        					return isMethodDefined(moduleValue_, nameValue_, inheritValue_);
        				}
        			}
        		}
        		CompilerDirectives.transferToInterpreterAndInvalidate();
        		return executeAndSpecialize(moduleValue, nameValue, inheritValue);
        	}
        
        	private boolean executeAndSpecialize(Object moduleValue, Object nameValue, Object inheritValue) {
        		int state_ = state;
        		if (moduleValue instanceof RubyModule) {
        			RubyModule moduleValue_ = (RubyModule) moduleValue;
        			if (nameValue instanceof String) {
        				String nameValue_ = (String) nameValue;
        				if (inheritValue instanceof Boolean) {
        					boolean inheritValue_ = (boolean) inheritValue;
        					// As with the other single-specialization nodes, nothing is cached
        					// besides the bit. The unlocked write is repeatable without harm.
        					this.state = state_ = state_ | 0b1 /* add-active isMethodDefined(RubyModule, String, boolean) */;
        					return isMethodDefined(moduleValue_, nameValue_, inheritValue_);
        				}
        			}
        		}
        		throw new UnsupportedSpecializationException(this, new Node[] { this.moduleNode_, this.nameNode_, this.inheritNode_ }, moduleValue, nameValue, inheritValue);
        	}
        
        	@Override
        	public NodeCost getCost() {
        		int state_ = state;
        		if (state_ == 0) {
        			return NodeCost.UNINITIALIZED;
        		} else {
        			return NodeCost.MONOMORPHIC;
        		}
        	}
        }private static final MethodDefinedNodeFactory METHOD_DEFINED_NODE_FACTORY_INSTANCE = new MethodDefinedNodeFactory();

        public static ModuleNodes.MethodDefinedNode create(RubyNode module, RubyNode name, RubyNode inherit) {
            return new MethodDefinedNodeGen(module, name, inherit);
        }

    }

    @GeneratedBy(ModuleNodes.ModuleFunctionNode.class)
    public static final class ModuleFunctionNodeFactory implements NodeFactory<ModuleNodes.ModuleFunctionNode> {

        private ModuleFunctionNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ModuleFunctionNode> getNodeClass() {
            return ModuleNodes.ModuleFunctionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    ));
        }

        @Override
        public ModuleNodes.ModuleFunctionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ModuleFunctionNode> getInstance() {
        	return ModuleFunctionNodeFactory.MODULE_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ModuleNodes.ModuleFunctionNode.class)
        public static final class ModuleFunctionNodeGen extends ModuleNodes.ModuleFunctionNode {
        
        	@Child private RubyNode moduleNode_;
        	@Child private RubyNode methodsNode_;
        	@CompilerDirectives.CompilationFinal private volatile int state;
        	@CompilerDirectives.CompilationFinal private BranchProfile errorProfile;
        
        	private ModuleFunctionNodeGen(RubyNode[] arguments) {
        		this.moduleNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        		this.methodsNode_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
        	}
        
        	@Override
        	public Object execute(VirtualFrame frameValue) {
        		int state_ = state;
        		Object moduleValue = this.moduleNode_.execute(frameValue);
        		Object methodsValue = this.methodsNode_.execute(frameValue);
        		if ((state_ & 0b1) != 0 /* is-active moduleFunction(VirtualFrame, RubyModule, Object[], BranchProfile) */ && moduleValue instanceof RubyModule) {
        			RubyModule moduleValue_ = (RubyModule) moduleValue;
        			if (methodsValue instanceof Object[]) {
        				Object[] methodsValue_ = (Object[]) methodsValue;
        				return moduleFunction(frameValue, moduleValue_, methodsValue_, this.errorProfile);
        			}
        		}
        		CompilerDirectives.transferToInterpreterAndInvalidate();
        		return executeAndSpecialize(frameValue, moduleValue, methodsValue);
        	}
        
        	private RubyModule executeAndSpecialize(VirtualFrame frameValue, Object moduleValue, Object methodsValue) {
        		Lock lock = getLock();
        		boolean hasLock_ = true;
        		lock.lock();
        		int state_ = state;
        		try {
        			if (moduleValue instanceof RubyModule) {
        				RubyModule moduleValue_ = (RubyModule) moduleValue;
        				if (methodsValue instanceof Object[]) {
        					Object[] methodsValue_ = (Object[]) methodsValue;
        					// The profile is created before the state bit is set, so the fast path
        					// never passes a null errorProfile once it sees the bit.
        					this.errorProfile = BranchProfile.create();
        					this.state = state_ = state_ | 0b1 /* add-active moduleFunction(VirtualFrame, RubyModule, Object[], BranchProfile) */;
        					// The lock is released before moduleFunction runs, and hasLock_ is
        					// cleared so the finally block skips the second unlock.
        					lock.unlock();
        					hasLock_ = false;
        					return moduleFunction(frameValue, moduleValue_, methodsValue_, this.errorProfile);
        				}
        			}
        			// On this path the lock is still held. The finally block releases it after the
        			// exception is created.
        			throw new UnsupportedSpecializationException(this, new Node[] { this.moduleNode_, this.methodsNode_ }, moduleValue, methodsValue);
        		} finally {
        			if (hasLock_) {
        				lock.unlock();
        			}
        		}
        	}
        
        	@Override
        	public NodeCost getCost() {
        		int state_ = state;
        		if (state_ == 0) {
        			return NodeCost.UNINITIALIZED;
        		} else {
        			return NodeCost.MONOMORPHIC;
        		}
        	}
        }private static final ModuleFunctionNodeFactory MODULE_FUNCTION_NODE_FACTORY_INSTANCE = new ModuleFunctionNodeFactory();

        public static ModuleNodes.ModuleFunctionNode create(RubyNode[] arguments) {
            return new ModuleFunctionNodeGen(arguments);
        }

    }

    @GeneratedBy(ModuleNodes.NameNode.class)
    public static final class NameNodeFactory implements NodeFactory<ModuleNodes.NameNode> {

        private NameNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.NameNode> getNodeClass() {
            return ModuleNodes.NameNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    ));
        }

        @Override
        public ModuleNodes.NameNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.NameNode> getInstance() {
        	return NameNodeFactory.NAME_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ModuleNodes.NameNode.class)
        public static final class NameNodeGen extends ModuleNodes.NameNode {
        
        	@Child private RubyNode moduleNode_;
        	@CompilerDirectives.CompilationFinal private volatile int state;
        	/**
        	 * This field is only written in executeAndSpecialize, under the lock, and stays null
        	 * until the first RubyModule arrives.
        	 */
        	@CompilerDirectives.CompilationFinal private ValueProfile fieldsProfile;
        
        	private NameNodeGen(RubyNode[] arguments) {
        		this.moduleNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        	}
        
        	@Override
        	public Object execute(VirtualFrame frameValue) {
        		int state_ = state;
        		Object moduleValue = this.moduleNode_.execute(frameValue);
        		if (state_ != 0 /* is-active name(RubyModule, ValueProfile) */ && moduleValue instanceof RubyModule) {
        			RubyModule moduleValue_ = (RubyModule) moduleValue;
        			return name(moduleValue_, this.fieldsProfile);
        		}
        		CompilerDirectives.transferToInterpreterAndInvalidate();
        		return executeAndSpecialize(moduleValue);
        	}
        
        	private Object executeAndSpecialize(Object moduleValue) {
        		Lock lock = getLock();
        		boolean hasLock_ = true;
        		lock.lock();
        		int state_ = state;
        		try {
        			if (moduleValue instanceof RubyModule) {
        				RubyModule moduleValue_ = (RubyModule) moduleValue;
        				// The profile is assigned under the lock and before the volatile state
        				// write. A thread that reads state != 0 therefore also reads the profile.
        				this.fieldsProfile = ValueProfile.createIdentityProfile();
        				this.state = state_ = state_ | 0b1 /* add-active name(RubyModule, ValueProfile) */;
        				lock.unlock();
        				hasLock_ = false;
        				return name(moduleValue_, this.fieldsProfile);
        			}
        			throw new UnsupportedSpecializationException(this, new Node[] { this.moduleNode_ }, moduleValue);
        		} finally {
        			if (hasLock_) {
        				lock.unlock();
        			}
        		}
        	}
        
        	@Override
        	public NodeCost getCost() {
        		int state_ = state;
        		if (state_ == 0) {
        			return NodeCost.UNINITIALIZED;
        		} else {
        			return NodeCost.MONOMORPHIC;
        		}
        	}
        }private static final NameNodeFactory NAME_NODE_FACTORY_INSTANCE = new NameNodeFactory();

        public static ModuleNodes.NameNode create(RubyNode[] arguments) {
            return new NameNodeGen(arguments);
        }

    }

}
