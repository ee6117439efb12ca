/*
 * Reports true only when the system property radio.delete_locked equals true, ignoring case.
 */
package unnamed;

public class FeatureFlags {
    public static boolean isDeleteLocked() {
        return Boolean.getBoolean("radio.delete_locked");
    }
}
