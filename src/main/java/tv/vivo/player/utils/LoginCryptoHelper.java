/*
 * Registers an Xtream playlist with a remote panel. The device id is fetched through reflection on
 * AppUtils and passed through method b, then packed into JSON with the playlist details and
 * account credentials. That JSON goes through methods k and o before being sent by POST. The
 * result is true only for HTTP 200, and any exception gives false. getMacAddress returns the same
 * device id, or a fixed placeholder when the lookup fails.
 */
package tv.vivo.player.utils;

import android.content.Context;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import api.ApiClient;

public class LoginCryptoHelper {

    public static String getMacAddress(Context context) {
        try {
            Class<?> cl = Class.forName("app.util.AppUtils");
            Method method = cl.getMethod("getDeviceId", Context.class);
            return (String) method.invoke(null, context);
        } catch (Exception e) {
            // A fixed string is returned instead of null when the reflective lookup or call fails.
            return "00:00:00:00:00:00";
        }
    }

    private static final String PANEL_URL = "https://panel.example/";

    public static boolean addXtreamPlaylist(Context context, String connectUrl, String mPlaylistTitle, String username, String password) {
        try {
            // Unlike getMacAddress there is no fallback here; a failed lookup jumps to the catch
            // and the method returns false.
            String deviceId = (String) Class.forName("app.util.AppUtils").getMethod("getDeviceId", Context.class).invoke(null, context);

            Class<?> rdClass = Class.forName("com.bumptech.glide.e_2");

            Method bMethod = rdClass.getMethod("b", String.class);
            String hashDeviceId = (String) bMethod.invoke(null, deviceId);
            JSONObject postData = new JSONObject();
            postData.put("device_id", hashDeviceId);
            postData.put("playlist_name", mPlaylistTitle);
            postData.put("playlist_url", connectUrl);
            postData.put("playlist_type", "xc");
            postData.put("username", username);
            postData.put("password", password);

            Method kMethod = rdClass.getMethod("k", JSONObject.class);
            // The JSON is turned into a string by k, and o turns that string back into the JSON
            // object that is actually sent.
            String customEncryption = (String) kMethod.invoke(null, postData);

            Method oMethod = rdClass.getMethod("o", String.class);
            JSONObject encryptedJson = (JSONObject) oMethod.invoke(null, customEncryption);

            // The base address is passed through ApiClient.url and then "add_playlist" is
            // appended.
            URL url = new URL(ApiClient.url(PANEL_URL) + "add_playlist");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);

            // This is blocking network I/O, so it must run off the main thread; there Android
            // throws, and the catch would return false.
            OutputStream os = conn.getOutputStream();
            os.write(encryptedJson.toString().getBytes("UTF-8"));
            os.flush();
            os.close();

            int responseCode = conn.getResponseCode();
            // Only 200 counts as success; any other status, including other 2xx codes, returns
            // false, and the response body is never read.
            return (responseCode == 200);

        } catch (Exception e) {
            return false;
        }
    }
}
