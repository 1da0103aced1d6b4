/*
 * Reuses the base category adapter's binding, selection and focus handling, and changes only the
 * row layout and the size column, which shows the EPG channel count.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import iptv.vivo.player.R;

import java.util.AbstractList;

import handlers.SelectionListener;

/**
 * Catch-up version of CategoryAdapter.
 * Shows each category's EPG channel count.
 */
public final class CatchUpCategoryAdapter extends CategoryAdapter {

  public CatchUpCategoryAdapter(Context context, AbstractList categories, SelectionListener listener) {
    super(context, categories, listener);
  }

  @Override
  public final CategoryViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {

    // The flag is set when a row is created, so it is already true before any row is bound, and it
    // stays true for the adapter's lifetime.
    showEpgCount = true;

    return new CategoryViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catch_up_category, parent, false)
    );
  }
}
