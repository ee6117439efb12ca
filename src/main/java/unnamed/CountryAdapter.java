/*
 * List adapter for country models; it adds nothing beyond what RadioListAdapter provides.
 */
package unnamed;

import android.content.Context;

import com.zensarel.radiofmapp.model.CountryModel;

import java.util.ArrayList;

public class CountryAdapter extends RadioListAdapter<CountryModel> {
    public CountryAdapter(Context context, ArrayList<CountryModel> items) {
        super(context, items);
    }
}
