/*
 * Process-wide singleton holding the play queue and the current item's index. Queue and index
 * change only inside synchronized methods, so callers on different threads see a consistent pair;
 * -1 means nothing is current.
 */
package unnamed;

import com.zensarel.radiofmapp.model.RadioModel;

import java.util.ArrayList;

public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();
    private final ArrayList<RadioModel> playingList = new ArrayList<>();
    private int currentIndex = -1;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setPlayingList(ArrayList<RadioModel> list, RadioModel current) {
        playingList.clear();
        for (RadioModel model : list) {
            // Placeholder models are left out of the queue.
            if (!model.isPlaceholder()) {
                playingList.add(model);
            }
        }
        // Found with equals; a current model that is missing or a placeholder gives -1.
        currentIndex = playingList.indexOf(current);
    }

    public synchronized RadioModel getCurrentModel() {
        return currentIndex >= 0 && currentIndex < playingList.size() ? playingList.get(currentIndex) : null;
    }

    public boolean isPlaying(RadioModel model) {
        RadioModel current = getCurrentModel();
        return current != null && current.getId() == model.getId();
    }

    public synchronized boolean next() {
        // At the end, e.g. size 3 and index 2, the index resets to -1 and false is returned; from
        // -1 the next call moves to 0.
        if (currentIndex + 1 >= playingList.size()) {
            currentIndex = -1;
            return false;
        }
        currentIndex++;
        return true;
    }

    /** Drops the item with that path; the one before it becomes current, so next() plays the one after it. */
    public synchronized void removeByPath(String path) {
        for (int i = 0; i < playingList.size(); i++) {
            // Only the first path match, compared ignoring case, is removed.
            if (path != null && path.equalsIgnoreCase(playingList.get(i).getPath())) {
                playingList.remove(i);
                // Removing an item before the current one keeps that same item current by shifting
                // the index down.
                if (i <= currentIndex) {
                    currentIndex--;
                }
                return;
            }
        }
    }
}
