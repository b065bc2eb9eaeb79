/*
 * The C extension job, run on the stand-in host (the README names the command). This class plays a small
 * C extension whose C source would read:
 *
 *     static VALUE tally_count(VALUE self, VALUE items) {
 *         VALUE counts = rb_hash_new();
 *         for (long i = 0; i < RARRAY_LEN(items); i++) {
 *             VALUE item = rb_ary_entry(items, i);
 *             VALUE seen = rb_hash_aref(counts, item);
 *             rb_hash_aset(counts, item, ULONG2NUM(NIL_P(seen) ? 1 : FIX2LONG(seen) + 1));
 *         }
 *         return counts;
 *     }
 *
 *     void Init_tally(void) {
 *         rb_define_module_function(rb_define_module("Tally"), "count", tally_count, 1);
 *     }
 */
package org.renvitia.stubs.cext;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.Value;

/**
 * Loads the Tally extension, runs a line of Ruby that calls it and prints the result.
 */
public final class CExtExample {

    private static final long QNIL = 4;

    public static void main(String[] args) {
        try (Context context = Context.newBuilder("ruby").allowAllAccess(true).build()) {
            final CExtHost host = new CExtHost(context);
            final long object = host.wrap(context.eval("ruby", "Object"));
            final long hashClass = host.call("rb_const_get", object, host.wrap(context.eval("ruby", ":Hash")));
            final long tally = host.funcall(host.wrap(context.eval("ruby", "Module")), "new");
            host.call("rb_const_set", object, host.wrap(context.eval("ruby", ":Tally")), tally);
            final long name = host.wrap(context.eval("ruby", ":count"));
            final Value function = context
                    .eval("ruby", "->(fn) { proc { |items| Primitive.call_with_c_mutex(fn, [self, items]) } }")
                    .execute(host.function((h, arguments) -> count(h, hashClass, arguments[1])));
            host.funcall(tally, "define_method", name, host.wrap(function));
            host.call("cext_module_function", tally, name);
            System.out.println(context.eval("ruby", "Tally.count([:a, 'b', 1, :a, 1, 1]).inspect").asString());
        }
    }

    /**
     * tally_count: how many times each item is in the Array, as a Hash.
     */
    private static long count(CExtHost host, long hashClass, long items) {
        final long counts = host.funcall(hashClass, "new");
        // The length and the items come from Ruby's size and [] called through funcall, where the
        // C source uses RARRAY_LEN and rb_ary_entry.
        final long length = host.funcall(items, "size") >> 1;
        for (long i = 0; i < length; i++) {
            final long item = host.funcall(items, "[]", i << 1 | 1);
            final long seen = host.funcall(counts, "[]", item);
            final long total = host.wrap(host.callRaw("rb_ulong2num", seen == QNIL ? 1 : (seen >> 1) + 1));
            host.funcall(counts, "[]=", item, total);
        }
        return counts;
    }

}
