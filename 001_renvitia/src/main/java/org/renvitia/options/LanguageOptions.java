/*
 * Holds the inline-cache sizes that every context of the language shares, read once from the Env
 * when the object is built and final afterwards. All but three fields copy the default-cache
 * option, so setting it (default 8 in OptionsCatalog) resizes those caches together.
 * CallBlockNode, for one, reads YIELD_CACHE as its cache limit.
 */
package org.renvitia.options;

import com.oracle.truffle.api.TruffleLanguage.Env;

/**
 * The options that are the same for every context of the language: the sizes of inline caches.
 */
public final class LanguageOptions {

    public final int DEFAULT_CACHE;
    public final int DISPATCH_CACHE;
    public final int METHOD_LOOKUP_CACHE;
    public final int IDENTITY_CACHE;
    public final int CLASS_CACHE;
    public final int CONSTANT_CACHE;
    public final int YIELD_CACHE;
    public final int INSTANCE_VARIABLE_CACHE;
    public final int ARRAY_STRATEGY_CACHE;
    public final int ARRAY_UNINITIALIZED_SIZE;
    public final int HASH_PACKED_ARRAY_MAX;
    public final int EVAL_CACHE;
    public final int INTEROP_CONVERT_CACHE;
    public final int INTEROP_EXECUTE_CACHE;
    public final int INTEROP_INVOKE_CACHE;
    public final int INTEROP_NEW_CACHE;
    public final int THREAD_CACHE;
    public final int BIND_CACHE;
    public final int RUBY_LIBRARY_CACHE;

    public LanguageOptions(Env env) {
        DEFAULT_CACHE = env.getOptions().get(OptionsCatalog.DEFAULT_CACHE);
        // Copying one value keeps the caches in step: `--ruby.default-cache=4` makes
        // DISPATCH_CACHE, YIELD_CACHE and the other copies 4.
        DISPATCH_CACHE = DEFAULT_CACHE;
        METHOD_LOOKUP_CACHE = DEFAULT_CACHE;
        IDENTITY_CACHE = DEFAULT_CACHE;
        CLASS_CACHE = DEFAULT_CACHE;
        CONSTANT_CACHE = DEFAULT_CACHE;
        YIELD_CACHE = DEFAULT_CACHE;
        INSTANCE_VARIABLE_CACHE = DEFAULT_CACHE;
        ARRAY_STRATEGY_CACHE = DEFAULT_CACHE;
        // These three do not follow the option; they keep the fixed values written here whatever
        // default-cache is.
        ARRAY_UNINITIALIZED_SIZE = 16;
        HASH_PACKED_ARRAY_MAX = 3;
        EVAL_CACHE = DEFAULT_CACHE;
        INTEROP_CONVERT_CACHE = DEFAULT_CACHE;
        INTEROP_EXECUTE_CACHE = DEFAULT_CACHE;
        INTEROP_INVOKE_CACHE = DEFAULT_CACHE;
        INTEROP_NEW_CACHE = DEFAULT_CACHE;
        THREAD_CACHE = 1;
        BIND_CACHE = DEFAULT_CACHE;
        RUBY_LIBRARY_CACHE = DEFAULT_CACHE;
    }

}
