/*
 * Gives each test class one Ruby polyglot context, built before its tests and closed after them,
 * whose standard output and error both go to one shared buffer. The buffer is emptied before every
 * test, so run and printed see only what that test's code wrote.
 */
package org.renvitia;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.Source;
import org.graalvm.polyglot.Value;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Runs Ruby code in one polyglot context per test class, as the launcher does, and keeps what it
 * prints.
 */
public abstract class RubyTest {

    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    protected static Context context;

    @BeforeClass
    public static void createContext() {
        // Output and error share the buffer, so printed shows both streams interleaved in the
        // order they were written.
        context = Context.newBuilder("ruby").allowAllAccess(true).out(out).err(out).build();
    }

    @AfterClass
    public static void closeContext() {
        context.close();
    }

    @Before
    public void clearOutput() {
        out.reset();
    }

    protected static Value eval(String code) {
        return context.eval(Source.create("ruby", code));
    }

    /**
     * What the code prints.
     */
    protected static String run(String code) {
        eval(code);
        return printed();
    }

    protected static String printed() {
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

}
