/*
 * Reacts to focus changes on rows of several adapters, with one instance per bound row. The kind
 * set at construction decides which types owner and payload are cast to. It also decides which
 * callback receives the focused item and its position, always with clicked false. Colour tiles
 * additionally scale with focus.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.CatchupModel;
import tv.vivo.player.models.EpisodeModel;

import app.callbacks.CatchUpClickHandler;
import app.callbacks.SeasonEpisodeCallback;

/**
 * Focus handler whose kind picks the adapter and payload: 0 color tiles, 1 catch-up items, 2
 * episodes, any other value program rows.
 */
public final class ItemSelectedFocusListener implements View.OnFocusChangeListener {

  public final int kind;
  public final RecyclerView.Adapter owner;

  // Serializable payload or ColorViewHolder
  public final Object payload;

  public final int position;

  /**
   * This constructor is for kind 0 only. The holder is kept so that the scaling reaches its
   * itemView.
   */
  public ItemSelectedFocusListener(ColorAdapter owner, int position, ColorViewHolder viewHolder) {
    this.kind = 0;
    this.owner = owner;
    this.position = position;
    this.payload = viewHolder;
  }

  /**
   * The payload type must match kind, or the cast in onFocusChange fails.
   */
  public ItemSelectedFocusListener(int position, int kind, RecyclerView.Adapter owner, Serializable payload) {
    this.kind = kind;
    this.owner = owner;
    this.payload = payload;
    this.position = position;
  }

  @Override public final void onFocusChange(View view, boolean hasFocus) {
    switch (this.kind) {
      case 0:
        ColorAdapter colorAdapter = (ColorAdapter) this.owner;
        ColorViewHolder viewHolder = (ColorViewHolder) this.payload;
        View itemView = viewHolder.itemView;

        if (hasFocus) {
          // The tag is read from items when focus arrives, not when the listener was made.
          String colorTag = (String) colorAdapter.items.get(this.position);
          colorAdapter.listener.onItemSelected(colorTag, this.position, false);
        }

        // Focused tiles grow by a fifth, so a 100 px tile draws at 120 px; losing focus restores
        // 1.0.
        float scale = hasFocus ? 1.2f : 1.0f;
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
        break;

      case 1:
        CatchUpAdapter catchAdapter = (CatchUpAdapter) this.owner;
        CatchupModel catchItem = (CatchupModel) this.payload;
        // Unlike the other kinds, this reports both gaining and losing focus.
        catchAdapter.listener.onItemSelected(catchItem, this.position, false);
        break;

      case 2:
        EpisodeAdapter episodeAdapter = (EpisodeAdapter) this.owner;
        // EpisodeAdapter uses kind 2 with an EpisodeModel payload.
        EpisodeModel episode = (EpisodeModel) this.payload;

        if (hasFocus) {
          ((SeasonEpisodeCallback) episodeAdapter.listener).apply(episode, this.position, false);
        }
        break;

      default:
        // Every kind above 2 lands here, so owner must be a MixedListAdapter whose activity is a
        // CatchUpClickHandler.
        MixedListAdapter mixedAdapter = (MixedListAdapter) this.owner;
        CatchUpEpg epg = (CatchUpEpg) this.payload;

        if (hasFocus) {
          ((CatchUpClickHandler) mixedAdapter.activity).onItemSelected(epg, this.position, false);
        }
        break;
    }
  }
}
