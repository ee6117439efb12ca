/*
 * Lists the files in the app's downloads folder as radio models, using the same file listing as
 * recordings.
 */
package unnamed;

import android.content.Context;

import com.zensarel.radiofmapp.model.RadioModel;
import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

public class DownloadUtils {
    public static final String DOWNLOADS = "downloads";

    public static ResultModel<RadioModel> getDownloadedRadios(Context context) {
        return FileUtils.listAudioFiles(context, DOWNLOADS);
    }
}
