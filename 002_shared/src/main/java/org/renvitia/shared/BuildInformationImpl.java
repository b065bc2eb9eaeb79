/*
 * Supplies fixed build metadata through BuildInformation, with every getter returning a constant
 * string literal rather than reading anything at runtime.
 */
package org.renvitia.shared;

public class BuildInformationImpl implements BuildInformation {

    /**
     * Shared instance for callers, since every instance returns identical values.
     */
    public final static BuildInformation INSTANCE = new BuildInformationImpl();

    @Override
    public String getShortRevision() {
        // Equals the leading characters of getFullRevision's value, so change both together.
        return "e904e52b";
    }

    @Override
    public String getFullRevision() {
        return "e904e52b8cc1e152f0f38853e425c4947ca47cdc";
    }

    @Override
    public String getCompileDate() {
        return "2020-11-20";
    }

    @Override
    public String getKernelMajorVersion() {
        return "4";
    }

}
