package unnamed;

/** What a setting row does when tapped. */
public interface SettingAction {
    void run();
}
