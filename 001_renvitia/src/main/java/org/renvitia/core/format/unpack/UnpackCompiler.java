package org.renvitia.core.format.unpack;

import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.nodes.Node;

import org.renvitia.RubyLanguage;
import org.renvitia.core.format.FormatRootNode;

/** Compiles an unpack format string into a call target that reads bytes into an array. */
public class UnpackCompiler {

    private final RubyLanguage language;
    private final Node currentNode;

    public UnpackCompiler(RubyLanguage language, Node currentNode) {
        this.language = language;
        this.currentNode = currentNode;
    }

    public RootCallTarget compile(String format) {
        final UnpackParser parser = new UnpackParser(format);
        return Truffle.getRuntime().createCallTarget(new FormatRootNode(language, FormatRootNode.Kind.UNPACK,
                parser.parse(), parser.getEncoding()));
    }

}
