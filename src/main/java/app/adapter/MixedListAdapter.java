/*
 * Serves one of two lists, chosen once by the constructor's viewType: 0 shows cast members with
 * TMDB profile images, and other values show catch-up EPG programs. getItemCount, onBindViewHolder
 * and onCreateViewHolder switch on this field rather than on the per-item type that RecyclerView
 * passes, so every holder and item follows the chosen kind. Callers set activity, archiveEnabled
 * and items before binding. Cast rows cast activity to MovieInfoActivity, and program rows unbox
 * archiveEnabled as a Boolean.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import iptv.vivo.player.R;

import java.util.List;

import tv.vivo.player.activities.MovieInfoActivity;
import tv.vivo.player.models.CastModel;
import tv.vivo.player.models.CatchUpEpg;
import app.util.AppUtils;

public final class MixedListAdapter extends RecyclerView.Adapter {

  /**
   * Fixed at construction; it decides the layout, holder class and item class for every row.
   */
  public final int viewType;

  // MovieInfoActivity for cast items, CatchUpClickHandler for programs
  public Object activity;
  /**
   * Read only for program rows. It must hold a Boolean once an archived program is bound, since a
   * null there throws NullPointerException on unboxing.
   */
  public Object archiveEnabled;

  public List items;

  public MixedListAdapter(int viewType) {
    super();
    this.viewType = viewType;
  }

  /** A TMDB image path on TMDB's image base (the stand-in's with "stubs.url" set). */
  public static String tmdbImage(String path) {
    // Appends "t/p/w300" and the path to the base that ApiClient.url returns. For example,
    // "/abc.jpg" yields that base followed by "t/p/w300/abc.jpg", so the path is expected to start
    // with a slash.
    return ApiClient.url("https://image.tmdb.org/") + "t/p/w300" + path;
  }

  @Override public final int getItemCount() {
    switch (viewType) {
      case 0: // TYPE_CAST
        return items == null ? 0 : items.size();
      // Unlike the cast branch, this one has no null check, so items must be set before program
      // rows are counted.
      default: // TYPE_PROGRAM
        return items.size();
    }
  }

  /**
   * Only viewType 1 uses the position as the item id; every other value falls back to
   * RecyclerView's default, which is NO_ID.
   */
  @Override public long getItemId(int position) {
    switch (viewType) {
      case 1: // TYPE_PROGRAM
        return position;
      default:
        return super.getItemId(position);
    }
  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (viewType) {
      case 0: // TYPE_CAST
        ImageTextViewHolder castHolder = (ImageTextViewHolder) holder;
        final CastModel castItem = (CastModel) items.get(position);

        final TextView title = castHolder.title;
        final View castItemView = castHolder.itemView;

        title.setText(castItem.getName());

        MovieInfoActivity parentCastActivity = (MovieInfoActivity) this.activity;

        if (AppUtils.isNotTvDevice(parentCastActivity)) {
          title.setSelected(true);
        }

        String imageUrl = castItem.getProfile_path();
        // Glide is called only for a non-empty path, and both its placeholder and its error image
        // are the cast drawable.
        if (imageUrl != null && !imageUrl.equals("")) {
          // Any exception thrown while building the URL or starting the load is ignored, so the
          // row still gets its text and listeners.
          try {
            imageUrl = tmdbImage(imageUrl);
            com.bumptech.glide.Glide.with(parentCastActivity)
                .load(imageUrl)
                .placeholder(R.drawable.cast)
                .error(R.drawable.cast)
                .into(castHolder.icon);
          } catch (Exception ignored) {
          }
        }

        // Kind 1 is passed to both listeners, together with the cast item and its position.
        castItemView.setOnFocusChangeListener(new ItemFocusListener(this, castHolder, castItem, position, 1));
        castItemView.setOnClickListener(new ItemClickListener(this, castItem, position, 1));
        break;

      default: // TYPE_PROGRAM
        ProgramViewHolder progHolder = (ProgramViewHolder) holder;
        final CatchUpEpg epg = (CatchUpEpg) items.get(position);

        final TextView programText = progHolder.programText;
        final View itemView = progHolder.itemView;
        final View liveBadge = progHolder.liveBadge;
        final ImageView catchupIcon = progHolder.catchupIcon;

        // The title and, below, the description go through AppUtils.decodeBase64 before display.
        programText.setText(AppUtils.decodeBase64(epg.getTitle()));
        progHolder.timeText.setText(epg.getStartTime());

        // The icon needs both has_archive equal to 1 and archiveEnabled true. For example,
        // has_archive 1 with archiveEnabled false hides it. When has_archive isn't 1,
        // archiveEnabled isn't read.
        if (epg.getHas_archive() == 1 && (Boolean) archiveEnabled) {
          catchupIcon.setVisibility(View.VISIBLE);
        } else {
          catchupIcon.setVisibility(View.GONE);
        }

        // Both branches set the visibility, so a recycled holder never keeps a badge from its
        // previous program.
        if (epg.getNow_playing()) {
          liveBadge.setVisibility(View.VISIBLE);
        } else {
          liveBadge.setVisibility(View.GONE);
        }

        progHolder.descriptionText.setText(AppUtils.decodeBase64(epg.getDescription()));

        // Kind 3 reaches the default branch of ItemSelectedFocusListener, which reports focus gains to
        // the activity.
        itemView.setOnFocusChangeListener(new ItemSelectedFocusListener(position, 3, this, epg));
        // Kind 8 is passed, with the program and its position, to the click listener.
        itemView.setOnClickListener(new ItemClickListener(this, epg, position, 8));
        break;
    }
  }

  @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
    switch (viewType) {
      case 0: // TYPE_CAST
        final View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cast, parent, false);
        final ImageTextViewHolder castHolder = new ImageTextViewHolder(view1);
        castHolder.title = (TextView) view1.findViewById(R.id.txt_name);
        castHolder.icon = (ImageView) view1.findViewById(R.id.cast_image);
        return castHolder;

      default: // TYPE_PROGRAM
        // The live badge is a TextView, which matches the ProgramViewHolder field it is cast to.
        final View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program, parent, false);
        final ProgramViewHolder progHolder = new ProgramViewHolder(view2);
        progHolder.timeText = (TextView) view2.findViewById(R.id.txt_time);
        progHolder.descriptionText = (TextView) view2.findViewById(R.id.txt_description);
        progHolder.liveBadge = (TextView) view2.findViewById(R.id.txt_live);
        progHolder.programText = (TextView) view2.findViewById(R.id.txt_program);
        progHolder.catchupIcon = (ImageView) view2.findViewById(R.id.catch_image);
        return progHolder;
    }
  }
}
