/*
 * A WeakValueCache keyed and valued by Object, adding no members.
 */
package org.renvitia.core.objectspace;

import org.renvitia.collections.WeakValueCache;

public final class WeakMapStorage extends WeakValueCache<Object, Object> {
}
