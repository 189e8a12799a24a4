/*
 * Reports a fixed SDK version string and matches other strings against it exactly.
 */
package persistence;

public class SdkVersion {
    public String getVersion() {
        return "4.4.0";
    }

    public boolean isVersion(String version) {
        return getVersion().equals(version);
    }
}
