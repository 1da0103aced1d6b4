/*
 * Shows the backend's football page in a full-screen WebView with JavaScript and DOM storage
 * enabled. It hands the page a FutebolJsInterface bound to this activity, so the page's scripts
 * can call into the app. The back key walks the page's history before it leaves the screen, and
 * the WebView is torn down with the activity.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import api.ApiClient;

import app.util.AppUtils;

import base.BaseActivity;

import iptv.vivo.player.R;

import tv.vivo.player.utils.FutebolJsInterface;

/**
 * The football games page in a WebView. The page calls openGame or play on the "Android" object
 * with a game's JSON, and FutebolChannelHelper opens the matching channel.
 */
public class FutebolActivity extends BaseActivity {
    /**
     * The page lives on the backend, so the stand-in setting of ApiClient.url applies to it too.
     */
    public static final String PAGE_PATH = "futebol";

    public WebView webView;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_futebol);
        AppUtils.enableImmersiveMode(this);

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links of the page stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        // Registered before loadUrl, because an added interface is only visible to pages loaded
        // after the call; the page reaches it through the global name given here.
        webView.addJavascriptInterface(new FutebolJsInterface(this), "Android");
        webView.loadUrl(ApiClient.url("https://backend.example/") + PAGE_PATH);
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // Back steps through the page history before it closes the screen.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its page and scripts stop together
        // with the bridge built on this activity.
        webView.destroy();
        super.onDestroy();
    }
}
