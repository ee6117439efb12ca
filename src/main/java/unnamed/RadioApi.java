/*
 * Client for the radio backend's JSON endpoints. Each public method builds a path under baseUrl();
 * load fetches it and expects an object with status, msg and a data array, and map converts each
 * array element with the given constructor. Failures are logged and turn into a null result rather
 * than an exception.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.zensarel.radiofmapp.model.CountryModel;
import com.zensarel.radiofmapp.model.GenreModel;
import com.zensarel.radiofmapp.model.RadioModel;
import com.zensarel.radiofmapp.model.TopRadioModel;
import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.Function;

public class RadioApi {
    public static String baseUrl() {
        // The radio.api.url system property, when set, replaces this default.
        return System.getProperty("radio.api.url", "http://www.radioapp.example/musicaR/musica80y90s/api/");
    }

    public static ResultModel<RadioModel> getRadioPage(Context context, int offset, int limit) {
        return load("radios?offset=" + offset + "&limit=" + limit, null, RadioModel::new);
    }

    /** Radios of a type such as "country:3", "genre:2", "section:1", "search:rock" or "cloud:USER". */
    public static ResultModel<RadioModel> getRadiosByType(Context context, String type, int offset, int limit) {
        // The type is URL-encoded, so a value such as search:rock reaches the server intact.
        return load("radios?type=" + Uri.encode(type) + "&offset=" + offset + "&limit=" + limit, null, RadioModel::new);
    }

    public static ResultModel<CountryModel> getCountries() {
        return load("countries", null, CountryModel::new);
    }

    public static ResultModel<GenreModel> getGenres() {
        return load("genres", null, GenreModel::new);
    }

    public static ResultModel<TopRadioModel> getTopRadios(Context context, int limit) {
        // Each section becomes a ResultModel whose status slot holds the section id and whose
        // message holds its title.
        ResultModel<ResultModel<RadioModel>> sections = load("top?limit=" + limit, null, RadioApi::toSection);
        // A failed load or fewer than two sections gives null; sections past the second are
        // ignored.
        if (sections == null || sections.getListModels().size() < 2) {
            return null;
        }
        ResultModel<TopRadioModel> result = new ResultModel<>(sections.getStatus(), sections.getMsg());
        // The result holds exactly one TopRadioModel built from the first two sections.
        result.setListModels(new ArrayList<>(List.of(new TopRadioModel(sections.getListModels().get(0), sections.getListModels().get(1)))));
        return result;
    }

    private static ResultModel<RadioModel> toSection(JSONObject json) {
        ResultModel<RadioModel> section = new ResultModel<>(json.optInt("id"), json.optString("title"));
        section.setListModels(map(json.optJSONArray("radios"), RadioModel::new));
        return section;
    }

    /** GETs path, or POSTs body as a form; null when the backend cannot be reached or read. */
    static <T> ResultModel<T> load(String path, String body, Function<JSONObject, T> mapper) {
        try {
            // Also throws JSONException on an empty body, since fetch then returns an empty
            // string.
            JSONObject json = new JSONObject(fetch(baseUrl() + path, body));
            ResultModel<T> result = new ResultModel<>(json.optInt("status"), json.optString("msg"));
            result.setListModels(map(json.optJSONArray("data"), mapper));
            return result;
        } catch (IOException | JSONException e) {
            Logger.debug("RadioApi", path + ": " + e);
            return null;
        }
    }

    static <T> ArrayList<T> map(JSONArray array, Function<JSONObject, T> mapper) {
        ArrayList<T> list = new ArrayList<>();
        // A missing data array yields an empty list; a non-object element reaches the mapper as
        // null.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(mapper.apply(array.optJSONObject(i)));
        }
        return list;
    }

    static String fetch(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each time out after 15 seconds with an IOException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (body != null) {
                // Enabling output turns the request into a POST.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // An HTTP error status makes getInputStream throw, so load returns null.
            try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
                // The \A delimiter makes the whole response one token; an empty response gives an
                // empty string.
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
        } finally {
            // Runs even on failure so the connection is released.
            connection.disconnect();
        }
    }
}
