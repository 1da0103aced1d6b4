/*
 * Pins down how `AccountUtils.getAccountUsername` picks a user for an account. A stored name wins
 * when non-empty. Otherwise the user is taken from the URL's `username` query parameter, or from
 * the first path segment of the `playlist/<user>/<pass>` and `<user>/<pass>` forms. Every other
 * case gives "", including a null account or URL and a URL without a user.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import tv.vivo.player.AppTest;
import tv.vivo.player.models.AppInfoModel;

public class AccountUtilsTest extends AppTest {
    private static String user(String username, String url) {
        AppInfoModel.UrlModel account = new AppInfoModel.UrlModel();
        account.username = username;
        account.url = url;
        return AccountUtils.getAccountUsername(account);
    }

    @Test
    public void accountUserComesFromTheStoredNameOrTheUrl() {
        assertEquals("", AccountUtils.getAccountUsername(null));
        assertEquals("saved", user("saved", "http://h/get.php?username=u&password=p"));
        assertEquals("u", user("", "http://h/get.php?username=u&password=p"));
        assertEquals("u", user(null, "http://h:8080/playlist/u/p"));
        assertEquals("u", user(null, "http://h/u/p"));
        assertEquals("", user(null, "http://h/get.php?password=p"));
        assertEquals("", user(null, "http://h/tv.m3u"));
        assertEquals("", user(null, null));
    }
}
