/*
 * Hands a feature and the path found for it to the context's feature loader, which does the
 * loading and answers the result.
 */
package org.renvitia.language.loader;

import com.oracle.truffle.api.nodes.IndirectCallNode;

import org.renvitia.language.RubyContextNode;

/**
 * Loads the file of a feature once (the load_feature primitive): answers whether it loaded it now.
 * (RequireNodeGen is of a later framework version; this node does its work.)
 */
public class RequireNode extends RubyContextNode {

    /**
     * Created once per node and given to the loader on every require, as a call site the loader
     * can use.
     */
    @Child private IndirectCallNode callNode = IndirectCallNode.create();

    public static RequireNode create() {
        return new RequireNode();
    }

    /**
     * expandedPath: what the find_file primitive answered for the feature.
     */
    public boolean executeRequire(String feature, String expandedPath) {
        return getContext().getFeatureLoader().require(feature, expandedPath, callNode, this);
    }

}
