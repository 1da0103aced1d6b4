/*
 * Applies panel-driven theme images to activity views. Values are read from the "PREF" shared
 * preferences, including a JSON "app_info" string that resolvePanelUrl searches by key. apply sets
 * the background colour and image, applyHomeBanner shows or hides the banner, and applyLogo loads
 * the logo. In each case a blank URL falls back to a bundled drawable or hides the view. Glide
 * load failures fall back to bundled resources where one is set.
 */
package tv.vivo.player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import iptv.vivo.player.R;

import java.lang.reflect.Method;

import org.json.JSONObject;

import tv.vivo.player.models.AppInfoModel;

import app.settings.SettingsStore;

public class ThemeBackgroundHelper {

    public static void apply(Activity activity, ImageView imgBg) {
        if (activity == null || imgBg == null) return;

        // Drawables are looked up by name at runtime, giving 0 if absent; if neither name exists,
        // no error image is set and a failed load leaves the view empty.
        int defaultResId = activity.getResources().getIdentifier("background", "drawable", activity.getPackageName());
        if (defaultResId == 0) {
            defaultResId = activity.getResources().getIdentifier("background_ferrari", "drawable", activity.getPackageName());
        }

        SharedPreferences pref = activity.getSharedPreferences("PREF", Context.MODE_PRIVATE);

        String apiBgUrl = pref.getString("current_theme_bg_url", null);
        // A non-blank "wallpaper_url" in app_info overrides the stored theme background URL.
        apiBgUrl = resolvePanelUrl(activity, "wallpaper_url", apiBgUrl);
        String apiColor = pref.getString("current_theme_modal_color", "#660000");

        // Color.parseColor throws on a malformed string, so an invalid stored colour falls back to
        // the fixed default.
        try {
            imgBg.setBackgroundColor(Color.parseColor(apiColor));
        } catch (Exception e) {
            imgBg.setBackgroundColor(Color.parseColor("#660000"));
        }

        // The resource id is boxed as an Integer, which loadWithGlide uses to pick which load
        // overload to call.
        Object finalSource = shouldUseDefault(apiBgUrl) ? defaultResId : apiBgUrl;
        loadWithGlide(activity, imgBg, finalSource, defaultResId);
    }

    private static boolean shouldUseDefault(String url) {
        return (url == null || url.isEmpty());
    }

    /**
     * Loads the image through reflection on Glide. If any lookup or call throws, for example when
     * a method is not found, the placeholder drawable is set directly instead.
     */
    private static void loadWithGlide(Activity context, ImageView view, Object source, int placeholderResId) {
        try {
            Class<?> glideClass = Class.forName("com.bumptech.glide.Glide");
            Method withMethod = glideClass.getMethod("with", Context.class);
            Object requestManager = withMethod.invoke(null, context);
            Object requestBuilder;
            if (source instanceof Integer) {
                Method loadMethod = requestManager.getClass().getMethod("load", Integer.class);
                requestBuilder = loadMethod.invoke(requestManager, (Integer) source);
            } else {
                Method loadMethod = requestManager.getClass().getMethod("load", Object.class);
                requestBuilder = loadMethod.invoke(requestManager, source);
            }

            if (placeholderResId != 0) {
                // Although named placeholder, this calls error, so the drawable appears only when
                // the load fails and not while it is loading.
                Method placeholderMethod = requestBuilder.getClass().getMethod("error", int.class);
                requestBuilder = placeholderMethod.invoke(requestBuilder, placeholderResId);
            }

            Method intoMethod = requestBuilder.getClass().getMethod("into", ImageView.class);
            intoMethod.invoke(requestBuilder, view);

        } catch (Exception e) {
            if (placeholderResId != 0) view.setImageResource(placeholderResId);
        }
    }

    public static void applyHomeBanner(Activity activity, SettingsStore appStorage, ImageView imgBanner) {
        if (activity == null || imgBanner == null) return;

        String bannerUrl = null;
        if (appStorage != null) {
            AppInfoModel appInfo = appStorage.getAppInfo();
            if (appInfo != null) {
                bannerUrl = appInfo.getBanner_url();
            }
        }
        // Only a blank banner URL hides the view; a null URL is passed to Glide as is.
        if (bannerUrl != null) {
            bannerUrl = bannerUrl.trim();
            if (bannerUrl.isEmpty()) {
                imgBanner.setVisibility(View.GONE);
                return;
            }
        }

        imgBanner.setVisibility(View.VISIBLE);
        try {
            Glide.with(activity).load(bannerUrl).into(imgBanner);
        } catch (Exception e) {
            imgBanner.setVisibility(View.GONE);
        }
    }

    public static void applyLogo(Activity activity, ImageView imgLogo) {
        if (activity == null || imgLogo == null) return;

        int defaultLogoResId = R.drawable.logo;
        String panelLogoUrl = resolvePanelUrl(activity, "logo_url", null);
        // The bundled logo is used both as the source when the panel has no logo URL and as the
        // error image when loading fails.
        Object source = shouldUseDefault(panelLogoUrl) ? defaultLogoResId : panelLogoUrl;

        try {
            ((RequestBuilder) Glide.with(activity).load(source).error(R.drawable.logo)).into(imgLogo);
        } catch (Exception e) {
            imgLogo.setImageResource(R.drawable.logo);
        }
    }

    /**
     * Returns the trimmed value stored under the key in app_info when it is non-blank; otherwise
     * it returns the fallback, with a null fallback becoming "", which shouldUseDefault treats as
     * "use default". For example, a "logo_url" of "  logo.png " yields "logo.png".
     */
    private static String resolvePanelUrl(Context context, String key, String fallback) {
        String value = fallback != null ? fallback : "";
        if (context == null) return value;
        SharedPreferences pref = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        String appInfoRaw = pref.getString("app_info", "");
        if (appInfoRaw == null || appInfoRaw.isEmpty()) return value;
        try {
            JSONObject appInfo = new JSONObject(appInfoRaw);
            // optString gives "" for a missing key, so a missing key falls through to the
            // fallback, as malformed JSON does through the empty catch.
            String url = appInfo.optString(key);
            if (url != null && !url.trim().isEmpty()) {
                return url.trim();
            }
        } catch (Exception ignored) {
        }
        return value;
    }
}
