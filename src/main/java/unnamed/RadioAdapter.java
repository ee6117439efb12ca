/*
 * Radio list adapter that turns RadioListAdapter's item action callbacks into a simpler listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.zensarel.radiofmapp.model.RadioModel;

import java.util.ArrayList;

public class RadioAdapter extends RadioListAdapter<RadioModel> {
    public interface Listener {
        void onMenuClick(View view, RadioModel model, boolean isPlaying);

        void onFavoriteClick(RadioModel model, boolean isChecked);
    }

    public RadioAdapter(Context context, ArrayList<RadioModel> items) {
        super(context, items);
    }

    public RadioAdapter(Context context, ArrayList<RadioModel> items, View headerView) {
        super(context, items, headerView);
    }

    public void setRadioListener(Listener listener) {
        // The wrapper drops the edit-mode flag and instead reports whether the item is the one now
        // playing, compared by id through PlayerManager.
        setItemActionListener(new ItemActionListener() {
            @Override
            public void onMenuClick(View itemView, RadioModel item, boolean isEditMode) {
                listener.onMenuClick(itemView, item, PlayerManager.getInstance().isPlaying(item));
            }

            @Override
            public void onFavoriteChanged(RadioModel item, boolean isFavorite) {
                // Favourite changes pass straight through with the new checked state.
                listener.onFavoriteClick(item, isFavorite);
            }
        });
    }
}
