/*
 * Reuses the activation view with a button that only closes the fragment, and gives it its own
 * header text.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dialogs.ActivationDialog;

import iptv.vivo.player.R;

/**
 * Contact details: the device's MAC address and key with the app's page and its QR code, as the
 * activation dialog shows them. The button closes it.
 */
public final class ContactUsFragment extends ActivationDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView, which attaches it to the button; if it were set
        // afterwards, it would never be attached.
        activationCallback = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) view.findViewById(R.id.header_text)).setText("Fale conosco");
        return view;
    }
}
