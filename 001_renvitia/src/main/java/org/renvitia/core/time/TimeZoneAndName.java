package org.renvitia.core.time;

public abstract class TimeZoneAndName {
}
