/*
 * Binds the IO nodes to their Ruby names: setup adds the allocator to IO under both of its names,
 * and setupPrimitives maps each primitive name to its generated node factory, named by a
 * class-name string. The strings must match the @CoreMethod and @Primitive declarations in IONodes
 * and the names of the generated IONodesFactory classes, so renaming a node class or a primitive
 * means changing the string here too.
 */
package org.renvitia.core.support;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class IONodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The arguments mirror the @CoreMethod annotation on AllocateNode: a private singleton
        // method with two names.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.support.IONodesFactory$AllocateNodeFactory", "IO", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("io_fd", "org.renvitia.core.support.IONodesFactory$IOFDNodeFactory");
        primitiveManager.addLazyPrimitive("io_set_fd", "org.renvitia.core.support.IONodesFactory$IOSetFDNodeFactory");
        primitiveManager.addLazyPrimitive("file_fnmatch", "org.renvitia.core.support.IONodesFactory$FileFNMatchPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("io_ensure_open", "org.renvitia.core.support.IONodesFactory$IOEnsureOpenPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("io_read_polyglot", "org.renvitia.core.support.IONodesFactory$IOReadPolyglotNodeFactory");
        primitiveManager.addLazyPrimitive("io_write_polyglot", "org.renvitia.core.support.IONodesFactory$IOWritePolyglotNodeFactory");
        primitiveManager.addLazyPrimitive("io_thread_buffer_allocate", "org.renvitia.core.support.IONodesFactory$IOThreadBufferAllocateNodeFactory");
        primitiveManager.addLazyPrimitive("io_thread_buffer_free", "org.renvitia.core.support.IONodesFactory$IOThreadBufferFreeNodeFactory");
    }

}
