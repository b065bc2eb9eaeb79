package org.renvitia.core;

import org.renvitia.language.methods.InternalMethod;

/** Core methods that nodes compare the methods they find with, to know they are not redefined. */
public final class CoreMethods {

    public final InternalMethod EXCEPTION_BACKTRACE;

    public CoreMethods(CoreLibrary coreLibrary) {
        EXCEPTION_BACKTRACE = coreLibrary.exceptionClass.fields.getMethod("backtrace");
    }

}
