/*
 * Tests ObjectSpace: enumerating live instances, mapping ids back to objects and running
 * finalizers. Some snippets call Primitive.gc_force so that collection is certain before they
 * check results. One test builds its own polyglot Context so that finalizers run when that context
 * closes can be observed through its output stream.
 */
package org.renvitia.core.objectspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.graalvm.polyglot.Context;
import org.junit.Test;

import org.renvitia.RubyTest;

public class ObjectSpaceTest extends RubyTest {

    @Test
    public void eachObjectYieldsTheLiveKindsOfAModule() {
        // each_object returns how many objects it yielded. The foos array keeps all three
        // instances reachable during enumeration.
        assertEquals("[3, true, true]", eval("class ObjSpaceFoo; end\n" +
                "module ObjSpaceMod; end\n" +
                "foos = [ObjSpaceFoo.new, ObjSpaceFoo.new, ObjSpaceFoo.new]\n" +
                "found = []\n" +
                "count = ObjectSpace.each_object(ObjSpaceFoo) { |o| found << o }\n" +
                "modules = []\n" +
                "ObjectSpace.each_object(Module) { |m| modules << m }\n" +
                "[count, foos.select { |f| found.include?(f) }.size == 3, modules.include?(ObjSpaceMod)].inspect")
                .asString());
    }

    @Test
    public void id2refAnswersLiveObjectsAndImmediates() {
        // _id2ref maps ids back to heap objects and also to immediates: an Integer, nil, true,
        // false and the Float 2.5.
        assertEquals("[true, 7, nil, true, false, 2.5]", eval("o = Object.new\n" +
                "[ObjectSpace._id2ref(o.object_id).equal?(o), ObjectSpace._id2ref(7.object_id),\n" +
                " ObjectSpace._id2ref(nil.object_id), ObjectSpace._id2ref(true.object_id),\n" +
                " ObjectSpace._id2ref(false.object_id), ObjectSpace._id2ref(2.5.object_id)].inspect").asString());
    }

    @Test
    public void id2refRaisesRangeErrorForDeadAndUnknownIds() {
        // The object is created inside a method so that no local holds it after the call returns,
        // and gc_force can then reclaim it and leave its id recycled.
        final String messages = eval("def objspace_dead_id\n" +
                "  Object.new.object_id\n" +
                "end\n" +
                "dead = objspace_dead_id\n" +
                "Primitive.gc_force\n" +
                "messages = [dead, 1_000_000_000_000].map do |id|\n" +
                "  begin\n" +
                "    ObjectSpace._id2ref(id)\n" +
                "  rescue RangeError => e\n" +
                "    e.message\n" +
                "  end\n" +
                "end\n" +
                "messages[0] + ';' + messages[1]").asString();
        // 1_000_000_000_000 written in hex is e8d4a51000. The dead id allows any hex digits, since
        // the test does not fix its value.
        assertTrue(messages, messages.matches("0x0*[0-9a-f]+ is recycled object;0x0*e8d4a51000 is not id value"));
    }

    @Test
    public void finalizersRunAfterCollectionUnlessUndefined() {
        // The finalizer is a constant proc that does not capture o, so it does not keep o
        // reachable. before == 0 shows nothing ran before collection. Only kept's id is recorded,
        // because the second object's finalizer was undefined.
        assertTrue(eval("$objspace_finalized = []\n" +
                "OBJSPACE_FINALIZER = proc { |id| $objspace_finalized << id }\n" +
                "def objspace_with_finalizer(undefine)\n" +
                "  o = Object.new\n" +
                "  ObjectSpace.define_finalizer(o, OBJSPACE_FINALIZER)\n" +
                "  ObjectSpace.undefine_finalizer(o) if undefine\n" +
                "  o.object_id\n" +
                "end\n" +
                "kept = objspace_with_finalizer(false)\n" +
                "objspace_with_finalizer(true)\n" +
                "before = $objspace_finalized.size\n" +
                "ObjectSpace.garbage_collect\n" +
                "Primitive.gc_force\n" +
                "before == 0 && $objspace_finalized == [kept]").asBoolean());
    }

    @Test
    public void finalizersOfLiveObjectsRunWhenTheContextCloses() {
        // The context writes its standard output into this buffer, so text printed while it closes
        // can be read afterwards.
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Leaving the try block closes the context, which runs the finalizers of the still-live
        // KEPT. The raising finalizer is ignored and the second one prints true.
        try (Context own = Context.newBuilder("ruby").allowAllAccess(true).out(out).build()) {
            own.eval("ruby", "KEPT = Object.new\n" +
                    "ObjectSpace.define_finalizer(KEPT, proc { raise 'ignored' })\n" +
                    "ObjectSpace.define_finalizer(KEPT, proc { |id| puts id == KEPT.object_id })");
        }
        // The buffer holds exactly one line, so the raising finalizer wrote nothing to standard
        // output.
        assertEquals("true\n", out.toString());
    }

    @Test
    public void aFinalizerMustBeCallable() {
        // A non-callable finalizer raises ArgumentError with this message.
        assertEquals("wrong type argument Integer (should be callable)", eval("begin\n" +
                "  ObjectSpace.define_finalizer(Object.new, 42)\n" +
                "rescue ArgumentError => e\n" +
                "  e.message\n" +
                "end").asString());
    }

}
