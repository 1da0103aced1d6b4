/*
 * Builds the TV playback overlay and, when the caller has set episodes, seasonName and
 * episodeIndex before creation, fills its episode list from them. Titles are copied in the order
 * of episodes, so a clicked row's position is the index the callback receives.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.OptionAdapter;
import app.adapter.ViewFocusListener;

import iptv.vivo.player.R;

import java.util.ArrayList;
import java.util.List;

import tv.vivo.player.models.EpisodeModel;

/**
 * TV control overlay. For a series it lists the season's episodes in the bottom panel, which
 * widens while the list has the focus; a click plays the episode.
 */
public final class TvControlFragment extends ExpandableFragment {
    public int episodeIndex;
    public List<EpisodeModel> episodes;
    public String seasonName;

    public TvControlFragment() {
        super(R.layout.fragment_tv_control);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TextView seasonText = view.findViewById(R.id.txt_season);
        ListView episodeList = view.findViewById(R.id.episode_list);
        // With no episodes, the season label, the list and the arrow inherited from
        // ExpandableFragment are all hidden.
        if (episodes == null) {
            seasonText.setVisibility(View.GONE);
            episodeList.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            return view;
        }
        seasonText.setText(seasonName);
        ArrayList<String> titles = new ArrayList<>();
        for (EpisodeModel episode : episodes) {
            titles.add(episode.getTitle());
        }
        // The adapter receives episodeIndex and setSelection scrolls to the same row, so with
        // episodeIndex 4 the list opens at its fifth title.
        episodeList.setAdapter(new OptionAdapter(requireContext(), titles, episodeIndex));
        episodeList.setSelection(episodeIndex);
        episodeList.setOnFocusChangeListener(new ViewFocusListener(this, 6));
        episodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The overlay closes before the callback starts the chosen episode.
                dismiss();
                callback.onEpisodeSelected(position);
            }
        });
        return view;
    }
}
