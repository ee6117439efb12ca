/*
 * View references for the header of a podcast detail list: background and cover images, name,
 * artist, episode count, description, a play-all button and a website link area. Fields are set by
 * findViewById on the root passed to the constructor, after super(root) returns, so a layout
 * lacking an id leaves that field null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

import com.buyeasyperu.heavymetalmusic.R;

public class ItemHeaderDetailPodcastBinding extends ViewDataBinding {
    public final View layoutHeader = getRoot().findViewById(R.id.layout_header);
    public final ImageView imgBg = getRoot().findViewById(R.id.img_bg);
    public final ImageView imgPodcast = getRoot().findViewById(R.id.img_podcast);
    public final TextView tvName = getRoot().findViewById(R.id.tv_name);
    public final TextView tvArtist = getRoot().findViewById(R.id.tv_artist);
    public final TextView tvNumberEpisode = getRoot().findViewById(R.id.tv_number_episode);
    public final View btnPlayAll = getRoot().findViewById(R.id.btn_play_all);
    public final TextView tvDescription = getRoot().findViewById(R.id.tv_description);
    public final View layoutLink = getRoot().findViewById(R.id.layout_link);
    public final View btnWebsite = getRoot().findViewById(R.id.btn_website);

    public ItemHeaderDetailPodcastBinding(View root) {
        super(root);
    }
}
