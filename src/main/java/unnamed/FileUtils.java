/*
 * Turns audio files into radio models for the recordings and downloads screens. Files in the
 * app-specific external folder are listed first, sorted, then loadRecords appends MediaStore audio
 * entries whose relative path contains records; each result is wrapped in a ResultModel built with
 * 200.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zensarel.radiofmapp.model.RadioModel;
import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

import java.io.File;
import java.util.ArrayList;

public class FileUtils {
    public static final String RECORDS = "records";

    public static ResultModel<RadioModel> loadRecords(Context context) {
        ResultModel<RadioModel> result = listAudioFiles(context, RECORDS);
        Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // The cursor is closed even when reading fails; a null cursor leaves only the folder
        // files. Columns 0 and 1 follow the projection order.
        try (Cursor cursor = context.getContentResolver().query(collection,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE},
                MediaStore.Audio.Media.RELATIVE_PATH + " LIKE ?", new String[]{"%" + RECORDS + "%"}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                // The id is the content URI's hash code, as folder files use their path's hash
                // code.
                result.getListModels().add(new RadioModel(uri.hashCode(), cursor.getString(1), null, uri.toString(), null, null));
            }
        }
        return result;
    }

    static ResultModel<RadioModel> listAudioFiles(Context context, String folder) {
        ArrayList<RadioModel> list = new ArrayList<>();
        // Only plain files are kept; listFiles returns null on an I/O error, which yields an empty
        // list.
        File[] files = context.getExternalFilesDir(folder).listFiles(File::isFile);
        if (files != null) {
            // Files are ordered by path name.
            java.util.Arrays.sort(files);
            for (File file : files) {
                String path = file.getAbsolutePath();
                list.add(new RadioModel(path.hashCode(), file.getName(), null, path, path, null));
            }
        }
        ResultModel<RadioModel> result = new ResultModel<>(200);
        result.setListModels(list);
        return result;
    }

    public static void deleteContentUri(Context context, Uri uri) {
        context.getContentResolver().delete(uri, null, null);
    }
}
