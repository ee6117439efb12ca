/*
 * Callback that receives a change notice tagged with an int type.
 */
package unnamed;

public interface DataNotifier {
    void notifyChanged(int type);
}
