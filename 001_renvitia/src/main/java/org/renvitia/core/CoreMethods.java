/*
 * Looks up a fixed set of core methods once, from the classes and modules of the core library, and
 * holds them in final fields. A node can then compare the method it resolved for a call with one
 * of these by identity; a match means the core definition is still in place.
 */
package org.renvitia.core;

import org.renvitia.language.methods.InternalMethod;

/**
 * Core methods that nodes compare the methods they find with, to know they are not redefined.
 */
public final class CoreMethods {

    public final InternalMethod ARRAY_AT;
    public final InternalMethod ARRAY_INDEX_GET;
    public final InternalMethod ARRAY_INDEX_SET;
    public final InternalMethod BINDING;
    public final InternalMethod BLOCK_GIVEN;
    public final InternalMethod EXCEPTION_BACKTRACE;
    public final InternalMethod KERNEL_IS_A;
    public final InternalMethod KERNEL_IS_NIL;
    public final InternalMethod KERNEL_KIND_OF;
    public final InternalMethod LAMBDA;
    public final InternalMethod MODULE_CASE_EQUAL;
    public final InternalMethod NOT;
    public final InternalMethod STRING_BYTESIZE;
    public final InternalMethod STRING_EQUAL;

    /**
     * Must run after the core library has defined these methods on its classes. Each field keeps
     * what getMethod answered at construction, and because the fields are final, a later
     * redefinition leaves them holding the core definitions that nodes compare against.
     */
    public CoreMethods(CoreLibrary coreLibrary) {
        ARRAY_AT = coreLibrary.arrayClass.fields.getMethod("at");
        ARRAY_INDEX_GET = coreLibrary.arrayClass.fields.getMethod("[]");
        ARRAY_INDEX_SET = coreLibrary.arrayClass.fields.getMethod("[]=");
        BINDING = coreLibrary.kernelModule.fields.getMethod("binding");
        BLOCK_GIVEN = coreLibrary.kernelModule.fields.getMethod("block_given?");
        EXCEPTION_BACKTRACE = coreLibrary.exceptionClass.fields.getMethod("backtrace");
        KERNEL_IS_A = coreLibrary.kernelModule.fields.getMethod("is_a?");
        KERNEL_IS_NIL = coreLibrary.kernelModule.fields.getMethod("nil?");
        KERNEL_KIND_OF = coreLibrary.kernelModule.fields.getMethod("kind_of?");
        LAMBDA = coreLibrary.kernelModule.fields.getMethod("lambda");
        // === is read from Module's own method table, so this is the case equality modules answer,
        // not the one from Kernel.
        MODULE_CASE_EQUAL = coreLibrary.moduleClass.fields.getMethod("===");
        // ! is taken from BasicObject, the root class, so it is the version every object inherits
        // unless it is redefined.
        NOT = coreLibrary.basicObjectClass.fields.getMethod("!");
        STRING_BYTESIZE = coreLibrary.stringClass.fields.getMethod("bytesize");
        STRING_EQUAL = coreLibrary.stringClass.fields.getMethod("==");
    }

}
