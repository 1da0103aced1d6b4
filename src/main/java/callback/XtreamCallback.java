/*
 * Retrofit callback that reads the body as a JSON string and copies the info object's plot into
 * the dialog's message view, using description when there is no plot. A parse error or a failed
 * call leaves the view unchanged. The kind is not kept.
 */
package callback;

import app.dialog.InfoDialog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Kind 20: the VOD info of the movie an InfoDialog shows; its plot (or description) becomes the
 * dialog's description text.
 */
public final class XtreamCallback implements Callback {
    public final InfoDialog dialog;

    public XtreamCallback(InfoDialog dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            JSONObject info = new JSONObject((String) response.body()).getJSONObject("info");
            dialog.messageView.setText(info.optString("plot", info.optString("description")));
        } catch (Exception ignored) {
            // without info the description keeps its text
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // the description keeps its text
    }
}
