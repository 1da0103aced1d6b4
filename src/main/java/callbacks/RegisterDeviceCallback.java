/*
 * Retrofit callback for the registration call. A body stores the app info on the splash and runs
 * the activation check, while a missing body or a failed call falls back to whatever the splash
 * already holds.
 */
package callbacks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.AppInfoModel;

/**
 * The backend's answer to the device registration: the app info, with which the activation is
 * checked. Without an answer the saved app info is checked the same way; only when none is saved
 * does the splash go on to the playlist screen.
 */
public final class RegisterDeviceCallback implements Callback {
    public final SplashActivity activity;

    public RegisterDeviceCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        AppInfoModel appInfo = (AppInfoModel) response.body();
        // Retrofit gives a null body for an unsuccessful HTTP status, so such a response takes the
        // failure path; onFailure never reads t, so null is passed.
        if (appInfo == null) {
            onFailure(call, null);
            return;
        }
        activity.appInfo = appInfo;
        SplashActivity.checkActivation(activity);
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        if (activity.appInfo == null) SplashActivity.openPlaylistScreen(activity);
        else SplashActivity.checkActivation(activity);
    }
}
