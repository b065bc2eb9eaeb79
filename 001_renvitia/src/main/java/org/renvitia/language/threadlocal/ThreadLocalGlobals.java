/*
 * Two mutable public slots, exception and processStatus, each starting as Nil.INSTANCE.
 */
package org.renvitia.language.threadlocal;

import org.renvitia.language.Nil;

public class ThreadLocalGlobals {

    public Object exception = Nil.INSTANCE;
    public Object processStatus = Nil.INSTANCE;

}
