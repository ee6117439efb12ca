/*
 * Keeps the user's favourite radios in memory and persists them as a JSON array string in private
 * shared preferences under the key list. The list is read once in the constructor and rewritten in
 * full by saveFavorites after each setFavorite call; other radio lists get their favourite flags
 * synced by matching ids.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensarel.radiofmapp.model.AbstractModel;
import com.zensarel.radiofmapp.model.RadioModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public class DataManager {
    private final SharedPreferences prefs;
    private final ArrayList<RadioModel> favorites = new ArrayList<>();

    public DataManager(Context context) {
        prefs = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
        try {
            // A missing value reads as an empty array; a malformed one is logged and leaves only
            // the entries read before the error.
            JSONArray array = new JSONArray(prefs.getString("list", "[]"));
            for (int i = 0; i < array.length(); i++) {
                favorites.add(new RadioModel(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Logger.debug("DataManager", "bad favourites: " + e);
        }
    }

    /**
     * Returns the live list, not a copy; changes made through it are stored only when
     * saveFavorites runs.
     */
    public ArrayList<RadioModel> getFavorites() {
        return favorites;
    }

    public void setFavorite(RadioModel radio, boolean favorite) {
        radio.setFavorite(favorite);
        // Matching is by id, so setFavorite does not add a radio whose id is already present.
        int index = indexOf(favorites, radio.getId());
        if (favorite && index < 0) {
            favorites.add(radio);
        } else if (!favorite && index >= 0) {
            favorites.remove(index);
        }
        saveFavorites();
    }

    public void saveFavorites() {
        JSONArray array = new JSONArray();
        try {
            for (RadioModel radio : favorites) {
                array.put(radio.toJson());
            }
        } catch (JSONException e) {
            // A radio that cannot be serialised aborts the save instead of writing a partial list.
            throw new IllegalStateException(e);
        }
        // apply() writes in the background; the in-memory list is already up to date.
        prefs.edit().putString("list", array.toString()).apply();
    }

    public void checkFavorites(ArrayList<RadioModel> list, int type) {
        for (RadioModel radio : list) {
            // Each radio's flag is set from whether its id is among the favourites, which also
            // clears stale true values.
            radio.setFavorite(indexOf(favorites, radio.getId()) >= 0);
        }
    }

    public int updateFavoriteInList(ArrayList<? extends AbstractModel> list, long id, boolean favorite) {
        // Returns the position of the matching id, or -1; only radio models get their flag
        // changed.
        int index = indexOf(list, id);
        if (index >= 0 && list.get(index) instanceof RadioModel) {
            ((RadioModel) list.get(index)).setFavorite(favorite);
        }
        return index;
    }

    private static int indexOf(ArrayList<? extends AbstractModel> list, long id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }
}
