/*
 * Declares each option once, as an OptionKey with its default, and describes all of them in
 * DESCRIPTORS, which allDescriptors hands to the option system. Options and LanguageOptions read
 * values by these keys. fromName looks a descriptor up by name so that Options.fromDescriptor can
 * read its value. The key objects identify the options, so every descriptor and every read must
 * use the same static field.
 */
package org.renvitia.options;

import java.util.Arrays;
import java.util.List;

import org.graalvm.options.OptionCategory;
import org.graalvm.options.OptionDescriptor;
import org.graalvm.options.OptionDescriptors;
import org.graalvm.options.OptionKey;
import org.graalvm.options.OptionStability;

/**
 * The options of the language, as `--ruby.NAME=VALUE` or Context.Builder#option("ruby.NAME", …).
 */
public final class OptionsCatalog {

    public static final OptionKey<String> HOME = new OptionKey<>("");
    public static final OptionKey<Boolean> SYNTAX_CHECK = new OptionKey<>(false);
    public static final OptionKey<Boolean> WARN_NOT_OPTIMIZED = new OptionKey<>(false);
    public static final OptionKey<Boolean> VERBOSE = new OptionKey<>(false);
    public static final OptionKey<Boolean> SINGLE_THREADED = new OptionKey<>(false);
    public static final OptionKey<String> LOAD_PATHS = new OptionKey<>("");
    public static final OptionKey<Integer> DEFAULT_CACHE = new OptionKey<>(8);

    /**
     * Adding an option takes both a key above and an entry here, since allDescriptors and fromName
     * see only this list.
     */
    private static final List<OptionDescriptor> DESCRIPTORS = Arrays.asList(
            describe(HOME, "home", "The home directory of the installation"),
            describe(SYNTAX_CHECK, "syntax-check", "Only check the syntax of the main script, as -c does"),
            describe(WARN_NOT_OPTIMIZED, "warn-not-optimized", "Warn when a method runs unoptimized"),
            describe(VERBOSE, "verbose", "The initial value of $VERBOSE"),
            describe(SINGLE_THREADED, "single-threaded", "Run without creating Ruby threads"),
            describe(LOAD_PATHS, "load-paths", "Directories added to $LOAD_PATH, separated by commas"),
            describe(DEFAULT_CACHE, "default-cache", "The size of inline caches"));

    private static <T> OptionDescriptor describe(OptionKey<T> key, String name, String help) {
        // Every option gets the "ruby." prefix, the USER category and STABLE stability, so
        // `describe(VERBOSE, "verbose", …)` is named "ruby.verbose".
        return OptionDescriptor
                .newBuilder(key, "ruby." + name)
                .help(help)
                .category(OptionCategory.USER)
                .stability(OptionStability.STABLE)
                .build();
    }

    public static OptionDescriptors allDescriptors() {
        return OptionDescriptors.create(DESCRIPTORS);
    }

    public static OptionDescriptor fromName(String name) {
        // The search is linear and accepts the full name or the bare one, so "verbose" and
        // "ruby.verbose" find the same descriptor. An unknown name answers null, which the caller
        // must check.
        for (OptionDescriptor descriptor : DESCRIPTORS) {
            if (descriptor.getName().equals(name) || descriptor.getName().equals("ruby." + name)) {
                return descriptor;
            }
        }
        return null;
    }

}
