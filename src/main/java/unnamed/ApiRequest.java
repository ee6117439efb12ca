/*
 * A request stored as a path and a prebuilt body, run by execute. MainActivity.runRequest calls
 * execute on a background executor and passes the result to a Callback on the UI thread.
 */
package unnamed;

import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

public class ApiRequest {
    public interface Callback {
        void onResult(ResultModel<?> result);
    }

    private final String path;
    private final String body;

    ApiRequest(String path, String body) {
        this.path = path;
        this.body = body;
    }

    public ResultModel<Object> execute() {
        // The mapping returns each JSON value unchanged, so no model conversion takes place.
        return RadioApi.load(path, body, json -> json);
    }
}
