/*
 * A RadioListAdapter with no header and edit mode off, whose rows hide the menu button and report
 * changes to the favourite checkbox as radio clicks.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.zensarel.radiofmapp.model.RadioModel;

import java.util.ArrayList;

public class RadioSectionAdapter extends RadioListAdapter<RadioModel> {
    public interface OnRadioClickListener {
        void onRadioClick(RadioModel model, boolean isChecked);
    }

    public RadioSectionAdapter(Context context, ArrayList<RadioModel> items) {
        super(context, items);
    }

    public void setOnRadioClickListener(OnRadioClickListener listener) {
        // Wrapping the listener in an ItemActionListener makes the base bind show the favourite
        // checkbox; menu clicks do nothing.
        setItemActionListener(new ItemActionListener() {
            @Override
            public void onMenuClick(View itemView, RadioModel item, boolean isEditMode) {
            }

            @Override
            public void onFavoriteChanged(RadioModel item, boolean isFavorite) {
                listener.onRadioClick(item, isFavorite);
            }
        });
    }

    @Override
    protected void bindItem(RowHolder row, RadioModel item) {
        super.bindItem(row, item);
        // This runs after the base bind, which shows the menu whenever a listener is set.
        row.menu.setVisibility(View.GONE);
    }
}
