/*
 * Describes a method's or block's parameters by their counts: required positionals before and
 * after a rest, optional positionals, whether a rest exists, and the keyword names and how many
 * are required. check decides whether a positional argument count fits, while getArityNumber and
 * getProcArityNumber fold the same fields into the single signed integer Ruby reports, where a
 * negative value -n-1 means "at least n".
 */
package org.renvitia.language.methods;

import java.util.Arrays;

/**
 * The parameters a method or block declares, as far as the number of arguments goes.
 */
public final class Arity {

    public static final String[] NO_KEYWORDS = new String[0];
    public static final Arity NO_ARGUMENTS = new Arity(0, 0, false);
    public static final Arity ONE_REQUIRED = new Arity(1, 0, false);
    public static final Arity ANY_ARGUMENTS = new Arity(0, 0, true);

    private final int preRequired;
    private final int optional;
    private final boolean hasRest;
    private final int postRequired;
    private final String[] keywordArguments;
    private final int requiredKeywordArgumentsCount;
    private final boolean hasKeywordsRest;

    public Arity(int preRequired, int optional, boolean hasRest) {
        this(preRequired, optional, hasRest, 0, NO_KEYWORDS, 0, false);
    }

    public Arity(int preRequired, int optional, boolean hasRest, int postRequired, String[] keywordArguments,
            int requiredKeywordArgumentsCount, boolean hasKeywordsRest) {
        this.preRequired = preRequired;
        this.optional = optional;
        this.hasRest = hasRest;
        this.postRequired = postRequired;
        this.keywordArguments = keywordArguments;
        this.requiredKeywordArgumentsCount = requiredKeywordArgumentsCount;
        this.hasKeywordsRest = hasKeywordsRest;
    }

    /**
     * Whether a call with this many positional arguments is accepted.
     */
    public boolean check(int given) {
        // Post-required parameters count as required, and keywords are ignored here; for example,
        // with one pre-required parameter, one optional parameter and no rest, a call with 1 or 2
        // arguments passes and a call with 0 or 3 fails.
        return given >= getRequired() && (hasRest || given <= getRequired() + optional);
    }

    public int getPreRequired() {
        return preRequired;
    }

    public int getPostRequired() {
        return postRequired;
    }

    public int getRequired() {
        return preRequired + postRequired;
    }

    public int getOptional() {
        return optional;
    }

    public boolean hasRest() {
        return hasRest;
    }

    public boolean hasOptional() {
        return optional > 0;
    }

    public boolean acceptsKeywords() {
        return hasKeywords() || hasKeywordsRest;
    }

    public boolean hasKeywords() {
        return keywordArguments.length != 0;
    }

    public int getRequiredKeywordArgumentsCount() {
        return requiredKeywordArgumentsCount;
    }

    public String[] getKeywordArguments() {
        return keywordArguments;
    }

    /**
     * The number Method#arity and Proc#arity answer.
     */
    public int getArityNumber() {
        // Required keywords together add just one to the count, as a single trailing hash would. A
        // rest, any optional positional, or keywords that are all optional make the result
        // negative: def f(a, b = 1) gives required 1, then -1 - 1 = -2, and def f(a, k:) gives 2.
        int count = getRequired();
        if (requiredKeywordArgumentsCount > 0) {
            count++;
        }
        if (hasRest || optional > 0 || (requiredKeywordArgumentsCount == 0 && acceptsKeywords())) {
            count = -count - 1;
        }
        return count;
    }

    /**
     * The arity of a proc, for which optional arguments don't make the number negative.
     */
    public int getProcArityNumber() {
        // Only a rest turns the number negative here, so proc { |a, b = 1| } answers 1 where the
        // lambda form answers -2, and proc { |a, *b| } answers -2.
        int count = getRequired();
        if (requiredKeywordArgumentsCount > 0) {
            count++;
        }
        if (hasRest) {
            count = -count - 1;
        }
        return count;
    }

    @Override
    public String toString() {
        return "Arity{preRequired=" + preRequired + ", optional=" + optional + ", hasRest=" + hasRest +
                ", postRequired=" + postRequired + ", keywordArguments=" + Arrays.toString(keywordArguments) +
                ", requiredKeywordArgumentsCount=" + requiredKeywordArgumentsCount + ", hasKeywordsRest=" +
                hasKeywordsRest + "}";
    }

}
