/*
 * Builds the activation view from saved data. The MAC address and device key come from the stored
 * app info and their labels from the stored word models. One playlist URL is shown as text and
 * loaded as a QR image through Glide. The button only gets activationCallback, so whoever shows
 * the dialog sets it beforehand.
 */
package dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.settings.SettingsStore;
import app.util.AppUtils;

import com.bumptech.glide.Glide;

import iptv.vivo.player.R;

import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;

/**
 * Shows the device's MAC address and key and the page where the device is activated, with its QR
 * code. The button runs activationCallback.
 */
public class ActivationDialog extends DialogFragment {
    public View.OnClickListener activationCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_activation, container, false);
        Context context = requireContext();
        SettingsStore settings = new SettingsStore(context);
        // Expects the app info to be saved; its fields are read without a check.
        AppInfoModel appInfo = settings.getAppInfo();
        WordModels strings = settings.getWordModels();
        ((TextView) view.findViewById(R.id.txt_mac_label)).setText(strings.getMac_address());
        ((TextView) view.findViewById(R.id.txt_mac)).setText(appInfo.getMacAddress());
        ((TextView) view.findViewById(R.id.txt_device_key_label)).setText(strings.getDevice_key());
        ((TextView) view.findViewById(R.id.txt_device_key)).setText(appInfo.getDevice_key());
        // Built once, so the shown text and the QR code always carry the same URL.
        String playlistUrl = AppUtils.buildPlaylistUrl(context);
        ((TextView) view.findViewById(R.id.txt_url)).setText(playlistUrl);
        Glide.with(this).load(AppUtils.buildQrCodeUrl(playlistUrl)).into((ImageView) view.findViewById(R.id.image_qr));
        view.findViewById(R.id.btn_ok).setOnClickListener(activationCallback);
        return view;
    }
}
