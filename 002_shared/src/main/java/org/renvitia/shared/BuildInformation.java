/*
 * Each getter answers one build fact as a String, the revision among them in both short and full
 * form.
 */
package org.renvitia.shared;

/**
 * Facts about the build that made this program, fixed when it was compiled.
 */
public interface BuildInformation {

    String getShortRevision();

    String getFullRevision();

    String getCompileDate();

    String getKernelMajorVersion();

}
