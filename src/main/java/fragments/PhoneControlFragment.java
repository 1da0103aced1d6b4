/*
 * Builds the phone playback overlay on top of ExpandableFragment's view and wires two series-only
 * buttons to the shared callback. The caller sets isFavorite before the view is created. The
 * favourite button tells the callback and flips that flag so its icon follows. The episodes button
 * closes the overlay and then asks the callback for the episode search.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import iptv.vivo.player.R;

/**
 * Phone control overlay. For a series it adds the favourite toggle (showing isFavorite) and the
 * episode chooser.
 */
public final class PhoneControlFragment extends ExpandableFragment {
    public boolean isFavorite;

    public PhoneControlFragment() {
        super(R.layout.fragment_phone_control);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ImageView favoriteButton = view.findViewById(R.id.btn_favorite);
        View episodesButton = view.findViewById(R.id.btn_episodes);
        // Without a callback there is nothing to act on, so both buttons are hidden and the plain
        // overlay is returned.
        if (callback == null) {
            favoriteButton.setVisibility(View.GONE);
            episodesButton.setVisibility(View.GONE);
            return view;
        }
        favoriteButton.setImageResource(isFavorite ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.toggleFavorite();
                isFavorite = !isFavorite;
                favoriteButton.setImageResource(isFavorite ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
            }
        });
        episodesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.showSearch();
            }
        });
        return view;
    }
}
