package unnamed;

import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

/** A form posted to the radio backend; its answer is the backend's status and message. */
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

    /** Runs off the UI thread; null when the backend cannot be reached. */
    public ResultModel<Object> execute() {
        return RadioApi.load(path, body, json -> json);
    }
}
