/*
 * Final ObjectType subtype that declares no members of its own.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.object.ObjectType;

public final class RubyObjectType extends ObjectType {
}
