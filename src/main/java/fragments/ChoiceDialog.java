/*
 * A list-dialog fragment over the season's episodes. The host fills the four public fields before
 * showing it. onCreateView turns them into titles, checks the playing episode and passes clicks
 * straight to the host's listener.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.adapter.OptionAdapter;

import iptv.vivo.player.R;

import java.util.ArrayList;
import java.util.List;

import tv.vivo.player.models.EpisodeModel;

/**
 * Episode chooser of the series player: the season's episodes with the playing one checked. A
 * click goes to selectionListener.
 */
public final class ChoiceDialog extends DialogFragment {
    public List<EpisodeModel> episodes;
    public String seasonName;
    /**
     * Position of the playing episode in episodes; it is both checked and scrolled into view.
     */
    public int episodeIndex;
    public AdapterView.OnItemClickListener selectionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_episodes, container, false);
        ((TextView) view.findViewById(R.id.header_text)).setText(seasonName);
        ArrayList<String> titles = new ArrayList<>();
        // episodes is read without a check, so it must be set before the view is created. Titles
        // keep the episodes' order, so a clicked position is also the episode index.
        for (EpisodeModel episode : episodes) {
            titles.add(episode.getTitle());
        }
        ListView episodeList = view.findViewById(R.id.episode_list);
        episodeList.setAdapter(new OptionAdapter(requireContext(), titles, episodeIndex));
        episodeList.setSelection(episodeIndex);
        episodeList.setOnItemClickListener(selectionListener);
        return view;
    }
}
