package unnamed;

/** Tells the lists of a type that their data changed. */
public interface DataNotifier {
    void notifyChanged(int type);
}
