/*
 * Turns the JSON text of a publication-list answer into its item ids, in answer order. It holds no
 * state, so the shared INSTANCE can serve every stream.
 */
package app.account.net;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/** Reads the publication ids of a GetMyNewspapers answer. */
public final class PublicationListParser implements Function<String, List<String>> {

    public static final PublicationListParser INSTANCE = new PublicationListParser();

    @Override
    public List<String> apply(String json) throws Exception {
        // A missing items array or a missing id throws JSONException, which fails the stream this
        // function maps.
        JSONArray items = new JSONObject(json).getJSONArray("items");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            ids.add(items.getJSONObject(i).getString("id"));
        }
        return ids;
    }
}
