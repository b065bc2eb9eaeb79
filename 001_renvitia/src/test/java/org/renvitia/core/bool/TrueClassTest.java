/*
 * Tests true's &, | and ^ operators: any right operand other than nil or false counts as true, so
 * true ^ 1 is false.
 */
package org.renvitia.core.bool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class TrueClassTest extends RubyTest {

    @Test
    public void operators() {
        assertEquals("[true, false, true, true, false]",
                eval("[true & 1, true & nil, true | false, true ^ nil, true ^ 1].inspect").asString());
    }

}
