/*
 * Has one no-argument method, so lambdas and method references can implement it.
 */
package unnamed;

public interface SettingAction {
    void run();
}
