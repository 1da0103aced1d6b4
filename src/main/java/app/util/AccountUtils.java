/*
 * Resolves the username of a saved account. A non-empty stored username is returned as is;
 * otherwise one is recovered from the account URL, first from its username query parameter and
 * then from its path. Null accounts, empty URLs and parse failures all give an empty string rather
 * than null.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

import tv.vivo.player.models.AppInfoModel;

public final class AccountUtils {

    private AccountUtils() {
    }

    public static String getAccountUsername(AppInfoModel.UrlModel account) {
        if (account == null) {
            return "";
        }
        String storedUsername = account.getUsername();
        if (!TextUtils.isEmpty(storedUsername)) {
            return storedUsername;
        }
        return extractUsernameFromUrl(account.getUrl());
    }

    /**
     * For a path such as /john/secret/123.ts the result is john. Empty segments, the three known
     * script or playlist names and any segment containing a dot are skipped.
     */
    private static String extractUsernameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(url);
            String usernameQueryValue = uri.getQueryParameter("username");
            if (!TextUtils.isEmpty(usernameQueryValue)) {
                return usernameQueryValue;
            }
            String[] pathParts = uri.getPath() == null ? new String[0] : uri.getPath().split("/");
            for (String part : pathParts) {
                if (TextUtils.isEmpty(part)
                        || "get.php".equalsIgnoreCase(part)
                        || "player_api.php".equalsIgnoreCase(part)
                        || "playlist".equalsIgnoreCase(part)
                        || part.contains(".")) {
                    continue;
                }
                return part;
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
