/*
 * Runs the launch screen: it shows the logo, a percentage bar, and the device's MAC address and
 * device key, then registers the device with the backend. onCreate binds the views, reads any
 * stored app info and starts a timed ramp of the bar toward 90%. On API 23 to 29 it may first
 * request runtime permissions, and registration then waits for onRequestPermissionsResult.
 * checkActivation, a static entry that works on a given activity once its appInfo is set, saves
 * that info, refreshes the screen, and either shows the activation dialog or opens the playlist.
 * showProgress fills the bar to 100% before starting the next activity.
 */
package tv.vivo.player;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.tasks.FavoriteChannelsRestore;
import app.tasks.LoaderActivity;

import app.util.AppUtils;

import helpers.SplashUiRunnable;

import api.ApiClient;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.metadata.KeysMap;
import com.google.firebase.crashlytics.internal.metadata.StoreUserIdTask;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import iptv.vivo.player.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicMarkableReference;

import androidx.core.app.ActivityCompat;

import callbacks.RegisterDeviceCallback;

import org.json.JSONObject;

import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.utils.ThemeBackgroundHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import dialogs.ActivationDialog;

public class SplashActivity extends LoaderActivity {
    // Views
    public AppInfoModel appInfo;
    /**
     * Only one of the two logo views is visible: logoView on TV devices and logoGifView elsewhere,
     * chosen once in onCreate.
     */
    public ImageView logoView;
    public ImageView logoGifView;
    /**
     * The bar and its text move together. SplashProgressRunnable advances them, and both can be
     * null before onCreate binds them, which the code that reads them checks for.
     */
    public ProgressBar progressBar;
    public TextView progressText;

    /**
     * The label views get localized captions from words when it exists. The value views get the
     * MAC address and device key from appInfo in updateDeviceInfo.
     */
    public TextView macLabel;
    public TextView deviceKeyLabel;
    public TextView macValue;
    public TextView deviceKeyValue;

    public ConstraintLayout deviceInfoLayout;

    /**
     * The passed activity's appInfo must be non-null, or the first dereference throws.
     */
    public static void checkActivation(SplashActivity splashActivity) {
        // Use the MAC address as the Crashlytics user id
        FirebaseCrashlytics firebaseCrashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics.class);

        // Crashlytics must be registered with the default FirebaseApp; if it is not, this fails at
        // once with an explicit message.
        if (firebaseCrashlytics == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }

        final String macAddress = splashActivity.appInfo.getMacAddress();
        final UserMetadata userMetadata = firebaseCrashlytics.core.controller.userMetadata;
        // The MAC address goes through sanitizeString with a 1024 limit before it is used as the
        // Crashlytics user id.
        final String userId = KeysMap.sanitizeString(1024, macAddress);
        final AtomicMarkableReference<String> userIdReference = userMetadata.userId;
        boolean userIdChanged = false;
        // The compare and set run under the reference's lock so concurrent writers can't
        // interleave. Null equals null here. The store task is submitted only when the value
        // really changes, so repeat calls with the same MAC do no background work.
        synchronized (userIdReference) {
            final String currentUserId = userIdReference.getReference();
            if (!(userId == null ? currentUserId == null : userId.equals(currentUserId))) {
                userIdReference.set(userId, true);
                userIdChanged = true;
            }
        }
        if (userIdChanged) {
            userMetadata.backgroundWorker.submit(new StoreUserIdTask(userMetadata, 0));
        }

        // Save app info
        splashActivity.settings.putString("app_info", splashActivity.settings.gson.toJson(splashActivity.appInfo));

        // updateDeviceInfo reads the appInfo field, so after this the MAC address and key on
        // screen match the info just saved.
        splashActivity.applyTheme();
        ThemeBackgroundHelper.applyLogo(splashActivity, splashActivity.logoView);
        splashActivity.updateDeviceInfo();
        // The threshold is "3.5.0" with its dots removed, which is 350. A version code of 340
        // stores true, and 350 or 351 stores false.
        splashActivity.settings.putBoolean("is_in_review", splashActivity.appInfo.getVersionCode()
                < Long.parseLong("3.5.0".replaceAll("\\.", "")));

        // Unpaid devices get the activation dialog; paid ones go straight to the saved playlist.
        if (!splashActivity.appInfo.getIsPaid()) {
            FragmentManager fragmentManager = splashActivity.getSupportFragmentManager();
            // Showing a DialogFragment commits a transaction, and that throws
            // IllegalStateException once the activity's state is saved. In that state nothing is
            // shown.
            if (!fragmentManager.isStateSaved()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment previousFragment = fragmentManager.findFragmentByTag("fragment_activation");
                // A dialog already under the "fragment_activation" tag is removed before the new
                // one is shown, so only one sits under that tag.
                if (previousFragment != null) {
                    fragmentTransaction.remove(previousFragment);
                    fragmentTransaction.commit();
                }

                ActivationDialog dialogFragment = new ActivationDialog();
                dialogFragment.activationCallback = new FavoriteChannelsRestore(splashActivity, 14);
                dialogFragment.show(fragmentManager, "fragment_activation");
            }
        } else {
            // The app is active

            // Open saved playlist
            splashActivity.openPlaylist(splashActivity.appInfo);
        }
    }

    /**
     * Static like checkActivation. It leaves for PlayListActivity with the exit-dialog flag
     * through showProgress(false).
     */
    public static void openPlaylistScreen(SplashActivity splashActivity) {
        splashActivity.showProgress(false);
    }

    /**
     * Returns true when the permission is already granted, because checkPermission returns 0
     * (PERMISSION_GRANTED). When it is missing, the name is appended to arrayList and the result
     * is shouldShowRequestPermissionRationale, which is false on a first request. Duplicates are
     * not filtered.
     */
    public final boolean addPermissionIfMissing(String str, ArrayList<String> arrayList) {
        if (checkPermission(str, android.os.Process.myPid(), android.os.Process.myUid()) != 0) {
            arrayList.add(str);
            return shouldShowRequestPermissionRationale(str);
        }
        return true;
    }

    /**
     * Builds the registration payload and posts it asynchronously, and RegisterDeviceCallback
     * receives the reply along with this activity. An exception in any put is swallowed, so the
     * fields after it are skipped and the object goes out with whatever was added before.
     */
    public final void registerDevice() {
        final JSONObject jSONObject = new JSONObject();

        try {
            jSONObject.put("device_id", com.bumptech.glide.e_2.b(AppUtils.getDeviceId(this)));
            jSONObject.put("device_type", "Android");
            // The version reads w-tv-3.5.0 on TV devices and w-phone-3.5.0 otherwise.
            jSONObject.put("version", "w-" + ((AppUtils.isTvDevice(this)) ? "tv-" : "phone-") + "3.5.0");
        } catch (Exception ignored) {
        }

        final String data = com.bumptech.glide.e_2.k(jSONObject);
        final MediaType contentType = MediaType.parse("application/json");
        // The body is the string form of the value derived from data, sent as application/json.
        final RequestBody requestBody = RequestBody.create(contentType, com.bumptech.glide.e_2.o(data).toString());

        ApiClient.create("https://backend.example/").sendDeviceInfo(requestBody)
                .enqueue(new RegisterDeviceCallback(this));
    }

    /**
     * Must run after the value views and deviceInfoLayout are bound. A null appInfo hides the
     * block with INVISIBLE, so it keeps its layout space and nothing shifts when it appears later.
     */
    public final void updateDeviceInfo() {
        if (appInfo != null) {
            macValue.setText(appInfo.getMacAddress());
            deviceKeyValue.setText(appInfo.getDevice_key());

            deviceInfoLayout.setVisibility(View.VISIBLE);
        } else deviceInfoLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // Only the down event of Back is consumed and routed to handleBack; other keys and actions
        // go to the default dispatch.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            final int keyCode = keyEvent.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                handleBack();
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        applyTheme();
        AppUtils.enableImmersiveMode(this);

        // Views
        logoView = findViewById(R.id.logo);
        ThemeBackgroundHelper.applyLogo(this, logoView);

        // GIF logo indicator for non-TV devices
        logoGifView = findViewById(R.id.logo_gif_indicator);
        com.bumptech.glide.Glide.with(this).asGif()
                .load(R.drawable.loading)
                .into(logoGifView);

        progressBar = findViewById(R.id.loading_indicator);
        // The range is 0 to 100. The ramp stops at 90, and only completeSplashProgress fills the
        // rest.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setIndeterminate(false);
        progressText = findViewById(R.id.splash_progress_text);

        // Start animated progress from 0% to 90%
        final SplashProgressRunnable progressRunnable = new SplashProgressRunnable(this);
        // The first step runs after 150 ms and each later one after 45 ms, so 90% is reached at
        // 150 + 89 × 45 = 4155 ms unless something completes it first. Once the bar is set to 100
        // the runnable sees progress ≥ 90 and stops posting.
        new Handler(Looper.getMainLooper()).postDelayed(progressRunnable, 150);

        // Show logoView only on TV devices, logoGifView only on non-TV devices
        final boolean isTvDevice = AppUtils.isTvDevice(this);
        logoView.setVisibility(isTvDevice ? View.VISIBLE : View.GONE);
        logoGifView.setVisibility(isTvDevice ? View.GONE : View.VISIBLE);

        deviceInfoLayout = findViewById(R.id.device_lay_info);
        macLabel = findViewById(R.id.str_mac_address);
        deviceKeyLabel = findViewById(R.id.str_device_key);
        // When words is null, the labels keep whatever text they already had.
        if (words != null) {
            macLabel.setText(words.getMac_address());
            deviceKeyLabel.setText(words.getDevice_key());
        }
        macValue = findViewById(R.id.txt_mac_address);
        deviceKeyValue = findViewById(R.id.txt_device_key);

        // appInfo can be null here; updateDeviceInfo then hides the device block.
        appInfo = settings.getAppInfo();

        updateDeviceInfo();

        // Runtime permissions
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            final ArrayList<String> arrayList = new ArrayList<>();
            final ArrayList<String> arrayList2 = new ArrayList<>();
            // Each call adds the permission to arrayList2 when it is missing. arrayList gets a
            // readable label only when the call returns false.
            if (!addPermissionIfMissing("android.permission.WRITE_EXTERNAL_STORAGE", arrayList2)) {
                arrayList.add("READ / WRITE SD CARD");
            }
            if (!addPermissionIfMissing("android.permission.READ_PHONE_STATE", arrayList2)) {
                arrayList.add("READPHONE");
            }
            if (!addPermissionIfMissing("android.permission.MODIFY_AUDIO_SETTINGS", arrayList2)) {
                arrayList.add("MODIFY_AUDIO_SETTINGS");
            }

            // When any permission is missing, the request goes out with code 0 and onCreate
            // returns early, so registerDevice then runs from onRequestPermissionsResult instead
            // of here.
            if (arrayList2.size() > 0) {
                ActivityCompat.requestPermissions(this, arrayList2.toArray(new String[arrayList2.size()]), 0);
                return;
            }
        }

        registerDevice();
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Registration goes ahead whatever the grant results are.
        registerDevice();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void showProgress(final boolean b) {
        // Both branches first jump the bar to 100%. True opens HomeActivity after restoreUserData.
        // False opens PlayListActivity with show_exit_dlg.
        completeSplashProgress();
        if (b) {
            restoreUserData();

            openActivity(HomeActivity.class);

        } else {
            this.runOnUiThread(new SplashUiRunnable(this, 6));

            final Intent intent = new Intent(this, PlayListActivity.class);
            intent.putExtra("show_exit_dlg", true);
            startActivity(intent);
        }
    }

    /**
     * Completes the progress bar to 100% before transitioning
     */
    public final void completeSplashProgress() {
        // The null check covers calls made before onCreate binds the bar, and the text is updated
        // only when the bar exists.
        if (progressBar != null) {
            progressBar.setProgress(100);
            if (progressText != null) {
                progressText.setText("100%");
            }
        }
    }
}
