/*
 * Reads one context's option values from its Env into final fields at construction. It keeps the
 * Env so that fromDescriptor can read any other option later. Only load-paths is reshaped, from
 * one comma-separated string into an array. ARGV comes from the application arguments, not from an
 * option.
 */
package org.renvitia.options;

import com.oracle.truffle.api.TruffleLanguage.Env;

import org.graalvm.options.OptionDescriptor;

/**
 * The option values of one context.
 */
public final class Options {

    public final String HOME;
    public final boolean SYNTAX_CHECK;
    public final boolean WARN_NOT_OPTIMIZED;
    public final boolean VERBOSE;
    public final boolean SINGLE_THREADED;
    public final String[] LOAD_PATHS;
    public final int TIME_FORMAT_CACHE;
    /**
     * The arguments of the program, for ARGV.
     */
    public final String[] ARGV;

    /**
     * Used only by fromDescriptor, to read options that have no field here.
     */
    private final Env env;

    public Options(Env env) {
        this.env = env;
        HOME = env.getOptions().get(OptionsCatalog.HOME);
        SYNTAX_CHECK = env.getOptions().get(OptionsCatalog.SYNTAX_CHECK);
        WARN_NOT_OPTIMIZED = env.getOptions().get(OptionsCatalog.WARN_NOT_OPTIMIZED);
        VERBOSE = env.getOptions().get(OptionsCatalog.VERBOSE);
        SINGLE_THREADED = env.getOptions().get(OptionsCatalog.SINGLE_THREADED);
        final String loadPaths = env.getOptions().get(OptionsCatalog.LOAD_PATHS);
        // String.split on an empty string answers one empty element, so the empty default becomes
        // a zero-length array instead; "a,b" gives {"a", "b"}.
        LOAD_PATHS = loadPaths.isEmpty() ? new String[0] : loadPaths.split(",");
        // Takes the default-cache option's value, the same value that LanguageOptions copies into
        // its caches.
        TIME_FORMAT_CACHE = env.getOptions().get(OptionsCatalog.DEFAULT_CACHE);
        ARGV = env.getApplicationArguments();
    }

    /**
     * The value of an option by its name, for Truffle::Boot.get_option.
     */
    public Object fromDescriptor(OptionDescriptor descriptor) {
        return env.getOptions().get(descriptor.getKey());
    }

}
