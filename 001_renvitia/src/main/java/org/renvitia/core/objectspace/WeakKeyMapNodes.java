/*
 * Implements the ObjectSpace::WeakKeyMap methods as thin nodes over RubyWeakKeyMap, each making
 * locked calls such as getEntry, put, remove or clear. Every read goes through getEntry, so it
 * also drains the keys the collector has queued. delete looks up and then removes in two separate
 * locked calls. It picks its specialization by whether a block was given.
 */
package org.renvitia.core.objectspace;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.yield.CallBlockNode;
import org.renvitia.language.yield.YieldNode;

/**
 * ObjectSpace::WeakKeyMap. Its factory comes from a later framework version (mended to build: the
 * delete node's profile and block-call node are plain instances instead of inlined ones).
 */
@CoreModule(value = "ObjectSpace::WeakKeyMap", isClass = true)
public abstract class WeakKeyMapNodes {

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true,
            visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyWeakKeyMap allocate(RubyClass rubyClass) {
            // The map takes the instance shape of the class it is allocated for.
            final RubyWeakKeyMap weakKeyMap = new RubyWeakKeyMap(rubyClass, rubyClass.instanceShape);
            return weakKeyMap;
        }

    }

    @CoreMethod(names = { "size", "length" })
    public abstract static class SizeNode extends CoreMethodArrayArgumentsNode {

        /**
         * The later generated node answers its children here.
         */
        public abstract RubyNode[] getArgumentNodes();

        @Specialization
        protected int size(RubyWeakKeyMap map) {
            // Counts only entries whose keys are still alive.
            return map.size();
        }

    }

    @CoreMethod(names = "[]", required = 1)
    public abstract static class GetIndexNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object get(RubyWeakKeyMap map, Object key) {
            final RubyWeakKeyMap.Entry entry = map.getEntry(key);
            // An absent key answers nil, the same as a key mapped to nil.
            return entry == null ? nil : entry.value;
        }

    }

    /**
     * The key held by the map that is eql? to the given one.
     */
    @CoreMethod(names = "getkey", required = 1)
    public abstract static class GetKeyNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object getKey(RubyWeakKeyMap map, Object key) {
            final RubyWeakKeyMap.Entry entry = map.getEntry(key);
            // The stored key may be a different object that is eql? to the argument. It is read
            // through the entry and tested again, because it may have been cleared after the
            // lookup.
            final Object storedKey = entry == null ? null : entry.get();
            return storedKey == null ? nil : storedKey;
        }

    }

    @CoreMethod(names = "key?", required = 1)
    public abstract static class MemberNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean containsKey(RubyWeakKeyMap map, Object key) {
            // True only when a live entry exists for the key.
            return map.getEntry(key) != null;
        }

    }

    @CoreMethod(names = "[]=", required = 2)
    public abstract static class SetIndexNode extends CoreMethodArrayArgumentsNode {

        /**
         * The guard sends every value that is not a Ruby heap object to the error specialization.
         */
        @Specialization(guards = "isGarbageCollectable(key)")
        protected Object set(RubyWeakKeyMap map, Object key, Object value) {
            map.put(key, value);
            // Answers the assigned value, not the map.
            return value;
        }

        @Specialization(guards = "!isGarbageCollectable(key)")
        protected void setWithInvalidKey(RubyWeakKeyMap map, Object key, Object value) {
            throw new RaiseException(getContext(),
                    coreExceptions().argumentError("WeakKeyMap keys must be garbage collectable", this));
        }

        /**
         * Immediates, Symbols and other immutable values live for ever, so they cannot be weak keys.
         */
        protected static boolean isGarbageCollectable(Object key) {
            return key instanceof RubyDynamicObject;
        }

    }

    @CoreMethod(names = "clear")
    public abstract static class ClearNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyWeakKeyMap clear(RubyWeakKeyMap map) {
            // Answers the map itself.
            map.clear();
            return map;
        }

    }

    /**
     * Answers the value of the removed entry; with no entry, nil, or what the block gives for the key.
     */
    @CoreMethod(names = "delete", required = 1, needsBlock = true, blockNilIfAbsent = true)
    public abstract static class DeleteNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object delete(RubyWeakKeyMap map, Object key, RubyProc block,
                @Cached ConditionProfile isContainedProfile,
                @Cached CallBlockNode yieldNode) {
            final RubyWeakKeyMap.Entry entry = map.getEntry(key);
            // The entry still holds its value after removal, so the value can be answered.
            if (isContainedProfile.profile(entry != null)) {
                map.remove(entry);
                return entry.value;
            } else {
                // The block gets the key as its one argument, its own self, and nil as its block
                // argument.
                return yieldNode.executeCallBlock(block.declarationContext, block, YieldNode.getSelf(block), nil,
                        new Object[]{ key });
            }
        }

        @Specialization
        protected Object delete(RubyWeakKeyMap map, Object key, Nil block,
                @Cached ConditionProfile isContainedProfile) {
            final RubyWeakKeyMap.Entry entry = map.getEntry(key);
            if (isContainedProfile.profile(entry != null)) {
                map.remove(entry);
                return entry.value;
            } else {
                // Without a block, a missing key answers nil.
                return nil;
            }
        }

    }

}
