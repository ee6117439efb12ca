package unnamed;

import android.content.Context;

public class ApiService {
    public static ApiRequest createFavoriteRequest(Context context, long radioId, String type, int value) {
        return new ApiRequest("favorites", "user_id=" + RadioApi.encode(UserSession.getUserId(context))
                + "&radio_id=" + radioId + "&type=" + RadioApi.encode(type) + "&value=" + value);
    }

    public static ApiRequest createDeleteRequest(Context context) {
        return new ApiRequest("account/delete", "user_id=" + RadioApi.encode(UserSession.getUserId(context)));
    }
}
