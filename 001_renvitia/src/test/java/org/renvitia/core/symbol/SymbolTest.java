/*
 * Checks Symbol#to_proc, multibyte symbol names, symbol identity and the symbol table.
 */
package org.renvitia.core.symbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import org.renvitia.RubyTest;

public class SymbolTest extends RubyTest {

    @Test
    public void symbolMethods() {
        assertEquals("[1, 2]", eval("%w[a bb].map(&:size).inspect").asString());
        assertEquals("héllo", eval("'héllo'.to_sym.to_s").asString());
        // Symbols made from equal strings compare equal, and 'a'.to_sym is the very object of the
        // literal :a.
        assertTrue(eval("'héllo'.to_sym == 'héllo'.to_sym && 'a'.to_sym.equal?(:a) && :a != :b").asBoolean());
        // A newly created symbol is listed by Symbol.all_symbols.
        assertTrue(eval("s = 'zz_fresh'.to_sym; Symbol.all_symbols.include?(s)").asBoolean());
    }

}
