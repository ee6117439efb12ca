/*
 * Builds ApiRequest objects whose bodies are key=value pairs joined by "&". Text values go through
 * Uri.encode, so a user id "a b" becomes "a%20b"; numbers are appended directly.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public class ApiService {
    public static ApiRequest createFavoriteRequest(Context context, long radioId, String type, int value) {
        return new ApiRequest("favorites", "user_id=" + Uri.encode(UserSession.getUserId(context))
                + "&radio_id=" + radioId + "&type=" + Uri.encode(type) + "&value=" + value);
    }

    public static ApiRequest createDeleteRequest(Context context) {
        return new ApiRequest("account/delete", "user_id=" + Uri.encode(UserSession.getUserId(context)));
    }
}
