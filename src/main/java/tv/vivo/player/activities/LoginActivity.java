/*
 * Login screen with two tabs, user/password and device MAC. The server list arrives as a JSON
 * array in the "dns_list" extra, and an optional MAC in "mac_address". A user login checks the
 * credentials against each server's player_api.php on a background thread. On the first active
 * account it saves an Xtream playlist through LoginCryptoHelper and opens SplashActivity; failures
 * end in a toast. The MAC tab only shows the address, and its ATIVAR button opens the splash
 * without any check. Views are found by resource name at runtime, and this class null-checks its
 * own uses of them.
 */
package tv.vivo.player.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.vivo.player.utils.LoginCryptoHelper;
import tv.vivo.player.utils.ThemeBackgroundHelper;

public class LoginActivity extends Activity {

    private View btnMacView;
    private View btnUserView;
    private LinearLayout linearMacView;
    private LinearLayout linearUserView;
    private Button btnAtivarView;
    private EditText userField;
    private EditText passField;
    private TextView idmacTextView;
    private TextView macText;
    private FrameLayout loadingOverlay;
    private TextView loadingText;
    private android.widget.Button loginButton;

    /**
     * JSON array of server objects with a "url" and an optional "title"; the default "[]" makes a
     * login attempt end with the no-servers error.
     */
    private String dnsListJson = "[]";
    /**
     * Empty means getDisplayMac falls back to reading the device MAC.
     */
    private String macAddressExtra = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1. Carrega o XML do layout específico do app
        setContentView(layoutRes());

        // 2. Aplica background/logo
        ThemeBackgroundHelper.apply(this, (ImageView) findViewById(getResources().getIdentifier(
                "theme_background", "id", getPackageName())));
        ThemeBackgroundHelper.applyLogo(this, (ImageView) findViewById(id("logoImage")));

        // 3. Obtém views
        btnMacView = findViewById(id("btn_mac"));
        btnUserView = findViewById(id("btn_user"));
        linearMacView = (LinearLayout) findViewById(id("linear_mac"));
        linearUserView = (LinearLayout) findViewById(id("linear_user"));
        loginButton = (Button) findViewById(id("loginButton"));
        btnAtivarView = (Button) findViewById(id("btn_ativar"));
        userField = (EditText) findViewById(id("username"));
        passField = (EditText) findViewById(id("password"));
        idmacTextView = (TextView) findViewById(id("idmac"));
        macText = (TextView) findViewById(id("macAddressText"));
        loadingOverlay = (FrameLayout) findViewById(id("loadingOverlay"));
        loadingText = (TextView) findViewById(id("loadingText"));

        // 4. Recebe dados da intent
        Intent intent = getIntent();
        // Each missing extra keeps a non-null default, so later parsing and isEmpty checks never
        // see null.
        if (intent != null) {
            dnsListJson = intent.getStringExtra("dns_list");
            if (dnsListJson == null) dnsListJson = "[]";
            macAddressExtra = intent.getStringExtra("mac_address");
            if (macAddressExtra == null) macAddressExtra = "";
        }

        // 5. Preenche MAC no footer
        String displayMac = getDisplayMac();
        if (macText != null) macText.setText(displayMac);

        // 6. Listeners das abas
        if (btnUserView != null) {
            // Only the tab button is marked selected here; which panel is visible at start comes
            // from the layout, since showUserTab is not called.
            btnUserView.setSelected(true);
            btnUserView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) { showUserTab(); }
            });
        }
        if (btnMacView != null) {
            btnMacView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) { showMacTab(); }
            });
        }

        // 7. Botao login (Usuario/Senha)
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) { attemptUserLogin(); }
            });
        }

        // 8. Botao ATIVAR
        if (btnAtivarView != null) {
            btnAtivarView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) { goToSplash(); }
            });
        }
    }

    /**
     * getIdentifier returns 0 when the layout has no view with that name.
     */
    private int id(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    private int layoutRes() {
        return getResources().getIdentifier("activity_login", "layout", getPackageName());
    }

    private void showUserTab() {
        if (btnUserView != null) btnUserView.setSelected(true);
        if (btnMacView != null) btnMacView.setSelected(false);
        if (linearUserView != null) linearUserView.setVisibility(View.VISIBLE);
        if (linearMacView != null) linearMacView.setVisibility(View.GONE);
        if (loginButton != null) loginButton.setVisibility(View.VISIBLE);
        if (macText != null) macText.setVisibility(View.VISIBLE);
    }

    /**
     * The MAC tab hides the login button and the footer MAC, and writes the current MAC into idmac
     * each time it opens.
     */
    private void showMacTab() {
        if (btnUserView != null) btnUserView.setSelected(false);
        if (btnMacView != null) btnMacView.setSelected(true);
        if (linearUserView != null) linearUserView.setVisibility(View.GONE);
        if (linearMacView != null) linearMacView.setVisibility(View.VISIBLE);
        if (loginButton != null) loginButton.setVisibility(View.GONE);
        if (macText != null) macText.setVisibility(View.GONE);
        if (idmacTextView != null) idmacTextView.setText(getDisplayMac());
    }

    private void attemptUserLogin() {
        // Input is trimmed, so a field holding only spaces counts as empty; a missing field is
        // treated as empty too.
        final String username = userField != null ? userField.getText().toString().trim() : "";
        final String password = passField != null ? passField.getText().toString().trim() : "";

        if (username.isEmpty()) {
            showError("Preencha o usu\u00e1rio");
            return;
        }
        if (password.isEmpty()) {
            showError("Preencha a senha");
            return;
        }

        // Showing the overlay also disables the login button, which blocks a second attempt until
        // setLoading(false) or showError runs.
        setLoading(true, "Verificando credenciais...");

        getDisplayMac();

        // Network calls run on a new thread, and every UI update from it goes through
        // runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // A malformed list, or an entry that is not an object, throws JSONException,
                    // which the outer catch reports as "Erro: ...".
                    JSONArray dnsList = new JSONArray(dnsListJson);
                    if (dnsList.length() == 0) {
                        runOnUiThread(new Runnable() {
                            public void run() { showError("Nenhum DNS cadastrado no painel"); }
                        });
                        return;
                    }

                    String lastError = "Credenciais inv\u00e1lidas";
                    // Servers are tried in order, and the first active account stops the loop.
                    // lastError holds the message from the last server that answered with
                    // user_info. Servers that gave no answer leave it unchanged; when none
                    // answered, the user is told so instead.
                    boolean answered = false;
                    for (int i = 0; i < dnsList.length(); i++) {
                        JSONObject dns = dnsList.getJSONObject(i);
                        String dnsUrl = dns.optString("url", "").trim();
                        String dnsTitle = dns.optString("title", "IPTV");
                        // Entries with a blank URL are skipped; a missing title becomes "IPTV".
                        if (dnsUrl.isEmpty()) continue;
                        // Only one trailing slash is removed, so "base/" becomes "base" before
                        // "/player_api.php" is appended.
                        if (dnsUrl.endsWith("/")) dnsUrl = dnsUrl.substring(0, dnsUrl.length() - 1);

                        // URLEncoder uses form encoding, so a username of "a b&c" is sent as
                        // "a+b%26c" and cannot break the query string.
                        String apiUrl = dnsUrl + "/player_api.php?username="
                                + URLEncoder.encode(username, "UTF-8")
                                + "&password=" + URLEncoder.encode(password, "UTF-8");

                        // null for any status other than 200, a timeout or any other failure; this
                        // counts as no answer and the next server is tried.
                        String response = httpGet(apiUrl);
                        if (response != null && !response.isEmpty()) {
                            // A body that is not JSON, such as an error page, counts as no answer,
                            // and the next server is tried.
                            JSONObject json;
                            try {
                                json = new JSONObject(response);
                            } catch (JSONException notJson) {
                                continue;
                            }
                            // Any JSON body marks a server as having answered, even one without
                            // user_info, which leaves lastError as it was.
                            answered = true;
                            if (json.has("user_info")) {
                                JSONObject userInfo = json.getJSONObject("user_info");
                                String status = userInfo.optString("status", "");
                                // The status check ignores case, so "active" is accepted as well.
                                if ("Active".equalsIgnoreCase(status)) {
                                    // credenciais validas! salva a playlist
                                    boolean saved = LoginCryptoHelper.addXtreamPlaylist(
                                            LoginActivity.this, dnsUrl, dnsTitle, username, password);
                                    if (saved) {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                setLoading(false, "");
                                                goToSplash();
                                            }
                                        });
                                        // Returning here skips the error message after the loop.
                                        return;
                                    } else {
                                        // A failed save does not stop the loop; the next server is
                                        // still tried.
                                        lastError = "Falha ao salvar playlist";
                                    }
                                } else {
                                    // Uses the server's own message when present, otherwise "Conta
                                    // inativa".
                                    lastError = userInfo.optString("message", "Conta inativa");
                                }
                            }
                        }
                    }

                    // Example: server A times out and server B returns an inactive status with a
                    // message; answered is true, so B's message is shown.
                    final String err = answered ? lastError : "Nenhum servidor respondeu";
                    runOnUiThread(new Runnable() {
                        public void run() { showError(err); }
                    });

                } catch (final Exception e) {
                    // e.getMessage() can be null, in which case the toast reads "Erro: null".
                    runOnUiThread(new Runnable() {
                        public void run() { showError("Erro: " + e.getMessage()); }
                    });
                }
            }
        }).start();
    }

    /**
     * Blocking GET with 12-second connect and read timeouts; it returns the body only for status
     * 200, joining the lines without separators, and returns null for any other code or exception.
     * It must be called off the main thread, as attemptUserLogin does.
     */
    private String httpGet(String urlString) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(12000);
            conn.setReadTimeout(12000);
            conn.setRequestMethod("GET");
            conn.connect();
            int code = conn.getResponseCode();
            if (code == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) sb.append(line);
                reader.close();
                return sb.toString();
            }
        } catch (Exception e) {
        } finally {
            // The connection is closed on every path, including after a failure.
            if (conn != null) conn.disconnect();
        }
        return null;
    }

    public String getDisplayMac() {
        // The MAC from the intent wins; otherwise the device MAC comes from LoginCryptoHelper,
        // with a fixed fallback string if that throws.
        if (macAddressExtra != null && !macAddressExtra.isEmpty()) return macAddressExtra;
        try {
            return LoginCryptoHelper.getMacAddress(this);
        } catch (Exception e) {
            return "00:00:00:00:00:00";
        }
    }

    public void goToSplash() {
        Intent intent = new Intent();
        // The splash screen is named as a string; the flags and finish() together keep the login
        // screen off the back stack.
        intent.setClassName(this, "tv.vivo.player.SplashActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /****** UI Helpers *******/

    public void setLoading(final boolean loading, final String message) {
        // Can be called from any thread, since the work is posted to the UI thread; a null message
        // leaves the loading text as it is.
        runOnUiThread(new Runnable() {
            public void run() {
                if (loadingOverlay != null) {
                    loadingOverlay.setVisibility(loading ? View.VISIBLE : View.GONE);
                }
                if (loadingText != null && message != null) {
                    loadingText.setText(message);
                }
                if (loginButton != null) {
                    loginButton.setEnabled(!loading);
                }
            }
        });
    }

    public void showError(final String message) {
        // Hides the overlay, re-enables the button and puts the message into loadingText before
        // the toast; both steps are posted and run in that order.
        setLoading(false, message);
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back on key-down simply closes the login screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
