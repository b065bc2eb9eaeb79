/*
 * Registers the Truffle::Readline methods and three named primitives, each tied to a node factory
 * given as a fully qualified class-name string. setup binds method names to factories with shared
 * flags and Split.HEURISTIC. setupPrimitives binds primitive names to factories in the same
 * package. Neither method keeps state in this class, so they can be called independently.
 */
package org.renvitia.stdlib.readline;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class ReadlineNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.readline.ReadlineNodesFactory$BasicWordBreakCharactersNodeFactory",
                "Truffle::Readline", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0,0, false, null,
                "basic_word_break_characters");
        // The setter's name ends in = and it passes 1 as its first count, while the matching
        // getter above passes 0.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.readline.ReadlineNodesFactory$SetBasicWordBreakCharactersNodeFactory",
                "Truffle::Readline", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1,0, false, null,
                "basic_word_break_characters=");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.readline.ReadlineNodesFactory$GetScreenSizeNodeFactory",
                "Truffle::Readline", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0,0, false, null,
                "get_screen_size");
        // readline is the only entry here with counts 0,2 and with the two booleans after
        // Visibility.PUBLIC set to true, false instead of false, true.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.readline.ReadlineNodesFactory$ReadlineNodeFactory",
                "Truffle::Readline", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 0,2, false, null,
                "readline");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.readline.ReadlineNodesFactory$PointNodeFactory",
                "Truffle::Readline", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0,0, false, null,
                "point");
        // insert_text passes 1 as its first count; point, delete_text and line_buffer pass 0.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.readline.ReadlineNodesFactory$InsertTextNodeFactory",
                "Truffle::Readline", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1,0, false, null,
                "insert_text");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.readline.ReadlineNodesFactory$DeleteTextNodeFactory",
                "Truffle::Readline", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0,0, false, null,
                "delete_text");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.readline.ReadlineNodesFactory$LineBufferNodeFactory",
                "Truffle::Readline", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0,0, false, null,
                "line_buffer");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        // Primitives take the primitive name first and the factory string second, the reverse of
        // the order used by addLazyCoreMethod in setup.
        primitiveManager.addLazyPrimitive("readline_set_completion_proc",
                "org.renvitia.stdlib.readline.ReadlineNodesFactory$CompletionProcSetNodeFactory");
        primitiveManager.addLazyPrimitive("readline_set_input",
                "org.renvitia.stdlib.readline.ReadlineNodesFactory$SetInputNodeFactory");
        primitiveManager.addLazyPrimitive("readline_set_output",
                "org.renvitia.stdlib.readline.ReadlineNodesFactory$SetOutputNodeFactory");
    }

}
