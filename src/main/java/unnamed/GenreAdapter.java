/*
 * List adapter for genre models that forwards a header view to RadioListAdapter and adds no
 * behaviour of its own.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.zensarel.radiofmapp.model.GenreModel;

import java.util.ArrayList;

public class GenreAdapter extends RadioListAdapter<GenreModel> {
    public GenreAdapter(Context context, ArrayList<GenreModel> items, View headerView) {
        super(context, items, headerView);
    }
}
