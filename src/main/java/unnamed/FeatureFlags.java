package unnamed;

public class FeatureFlags {
    /** Deleting files is locked when the system property radio.delete_locked is true. */
    public static boolean isDeleteLocked() {
        return Boolean.getBoolean("radio.delete_locked");
    }
}
