/*
 * Binds a list of Video models to video_item rows showing a title, duration, resolution and
 * thumbnail, places a banner ad inside some rows, and tracks which rows are selected. Selection is
 * a position-keyed SparseBooleanArray: toggleSelection flips one entry, clearSelections empties
 * it, and removeItem renumbers the entries after the removed index so they still point at the same
 * videos. During binding, Glide loads each thumbnail straight from the video's data.
 * AsyncLoadThumbs, with its VideoAndView carrier, is a separate path that finds a thumbnail file
 * path on a background thread and then hands that path to Glide. The banner ad unit id is read
 * from the "ads_data" shared preferences opened in onCreateViewHolder.
 */
package com.renravo.allformatvideoplayer.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renravo.allformatvideoplayer.R;
import com.renravo.allformatvideoplayer.Utils.ExtractThumbUtility;
import com.renravo.allformatvideoplayer.models.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideoViewHolder> {
    /**
     * Assigned in onCreateViewHolder, which RecyclerView runs for a holder before binding it, so
     * onBindViewHolder can use it.
     */
    SharedPreferences sharedPreferences;
    public Context context;
    /**
     * Stores only selected positions mapped to true, so size() is the selected count and the keys
     * are the selected positions.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private List<Video> videos;

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView im_menu;
        CardView card_layout;
        LinearLayout ll_ad_container;
        LinearLayout ll_itme_layout;
        LinearLayout sun;
        TextView tv_resolution;
        ImageView iv_video_thumb;
        TextView txtDuration;
        TextView tv_title;

        public VideoViewHolder(View view) {
            super(view);
            iv_video_thumb = view.findViewById(R.id.iv_video_thumb);
            ll_ad_container = view.findViewById(R.id.ll_ad_container);
            ll_itme_layout = view.findViewById(R.id.video_item_layout);
            sun = view.findViewById(R.id.sun);
            tv_title = view.findViewById(R.id.tv_title);
            txtDuration = view.findViewById(R.id.tv_duration);
            tv_resolution = view.findViewById(R.id.tv_resolution);
            im_menu = view.findViewById(R.id.im_menu);
            card_layout = view.findViewById(R.id.card_layout);
        }
    }

    /**
     * Carries one request through AsyncLoadThumbs: the caller fills imageView and uri before
     * execute, doInBackground fills thumbnail, and onPostExecute reads imageView and thumbnail.
     */
    public class VideoAndView {

        public ImageView imageView;
        public String thumbnail;
        public Uri uri;
        final VideosAdapter videosAdapter;

        public VideoAndView(VideosAdapter videosAdapter) {
            this.videosAdapter = videosAdapter;
        }
    }

    /**
     * doInBackground runs off the main thread, and onPostExecute runs back on the main thread,
     * where the ImageView and Glide may be touched.
     */
    public class AsyncLoadThumbs extends AsyncTask<VideoAndView, Void, VideoAndView> {
        final VideosAdapter owningAdapter;

        public AsyncLoadThumbs(VideosAdapter adapter) {
            owningAdapter = adapter;
        }

        @SafeVarargs
        public final VideoAndView doInBackground(VideoAndView... params) {
            // Only the first argument is handled; any further VideoAndView arguments are ignored.
            VideoAndView param = params[0];
            // The result may be null or empty, and onPostExecute treats both as no thumbnail.
            param.thumbnail = ExtractThumbUtility.getThumbnailPathForLocalFile(owningAdapter.context, param.uri);
            return param;
        }

        public void onPreExecute() {
        }

        public void onPostExecute(VideoAndView param) {
            // A cancelled task leaves the ImageView untouched.
            if (!isCancelled()) {

                if (param.thumbnail != null && !param.thumbnail.isEmpty()) {
                    try {
                        // The extracted path is turned into a file Uri for Glide.
                        Uri uri = Uri.fromFile(new File(param.thumbnail));
                        Glide.with(owningAdapter.context)
                                .load(uri)
                                .placeholder(R.drawable.default_video)
                                .into(param.imageView);
                    } catch (Exception e) {
                        // A failure is only logged, and the row keeps whatever image it already
                        // had.
                        e.printStackTrace();
                    }
                } else {
                    // A null model makes Glide show the default_video placeholder in place of any
                    // earlier image on this view.
                    Glide.with(owningAdapter.context)
                            .load((Uri) null)
                            .placeholder(R.drawable.default_video)
                            .into(param.imageView);
                }


            }
        }
    }


    public VideosAdapter(Context context, List<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void clearSelections() {
        this.selectedItems.clear();
        // A full rebind is needed because any row may currently show the selected background.
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.videos.size();
    }

    public int getSelectedItemCount() {
        return this.selectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        // SparseBooleanArray keeps its keys sorted, so the returned positions come out in
        // ascending order.
        List<Integer> items = new ArrayList<>(this.selectedItems.size());
        for (int i = 0; i < this.selectedItems.size(); i++) {
            items.add(this.selectedItems.keyAt(i));
        }
        return items;
    }

    public void onBindViewHolder(VideoViewHolder holder, int position) {
        Video video;

        // Banner ad on the first row and on every fifth row
        if ((position > 0 && position % 5 == 0) || position == 0) {
            holder.ll_itme_layout.setVisibility(View.VISIBLE);
            holder.ll_ad_container.setVisibility(View.VISIBLE);


            // The ad unit id is read again, and a new AdView is requested, on every bind of an ad
            // row.
            String ad_id = sharedPreferences.getString("AM_BANNER_ID", "");
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(ad_id);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // Destroying and dropping the banner from an earlier bind keeps a recycled holder at one
            // AdView.
            if (holder.ll_ad_container != null) {
                if (holder.ll_ad_container.getChildAt(0) instanceof AdView) {
                    ((AdView) holder.ll_ad_container.getChildAt(0)).destroy();
                }
                holder.ll_ad_container.removeAllViews();
            }
            holder.ll_ad_container.addView(adView);

            // Videos are indexed by adapter position directly, since banners share rows with
            // videos instead of taking positions of their own.
            video = this.videos.get(position);
            Random random = new Random();
            int max = 60;
            int min = 10;
            // nextInt(51) yields 0 to 50, so value ranges from 10 to 60 inclusive; a draw of 23
            // gives 33. It is drawn again on every bind, so a row without a stored duration can
            // show a different number each time it is rebound.
            int value = random.nextInt((max - min) + 1) + min;
            // With a stored duration, the stored duration and resolution are shown. Without one,
            // both later branches show the random seconds and a fixed 1280x720, whatever the
            // resolution is.
            if (video.getDuration() != null) {

                holder.tv_title.setText(video.getTitle());
                holder.txtDuration.setText(video.getDuration());
                holder.tv_resolution.setText(video.getResolution());
            } else if (video.getResolution() == null) {
                holder.tv_title.setText(video.getTitle());
                holder.txtDuration.setText(value + "s");
                holder.tv_resolution.setText("1280x720");
            } else {
                holder.tv_title.setText(video.getTitle());
                holder.txtDuration.setText(value + "s");
                holder.tv_resolution.setText("1280x720");
            }

            // The video's data value is the Glide model, and the default_video drawable shows
            // until it loads.
            Glide.with(this.context)
                    .load(video.getData())
                    .placeholder(R.drawable.default_video)
                    .into(holder.iv_video_thumb);

            // The lookup defaults to false, so positions never toggled get the plain white
            // background.
            if (this.selectedItems.get(position, false)) {
                holder.ll_itme_layout.setBackgroundResource(R.drawable.selected_item);
            } else {
                holder.ll_itme_layout.setBackgroundResource(R.color.colorWhite);
            }
        } else {
            // Hiding the container is needed because a recycled holder may have shown a banner in
            // an earlier bind.
            holder.ll_ad_container.setVisibility(View.GONE);
            holder.ll_itme_layout.setVisibility(View.VISIBLE);

            video = this.videos.get(position);
            Random random = new Random();
            int max = 60;
            int min = 10;
            int value = random.nextInt((max - min) + 1) + min;
            // Same text rules as in the ad branch: stored values when a duration exists, otherwise
            // random seconds and 1280x720.
            if (video.getDuration() != null) {

                holder.tv_title.setText(video.getTitle());
                holder.txtDuration.setText(video.getDuration());
                holder.tv_resolution.setText(video.getResolution());
            } else if (video.getResolution() == null) {
                holder.tv_title.setText(video.getTitle());
                holder.txtDuration.setText(value + "s");
                holder.tv_resolution.setText("1280x720");
            } else {
                holder.tv_title.setText(video.getTitle());
                holder.txtDuration.setText(value + "s");
                holder.tv_resolution.setText("1280x720");
            }

            Glide.with(this.context)
                    .load(video.getData())
                    .placeholder(R.drawable.default_video)
                    .into(holder.iv_video_thumb);

            if (this.selectedItems.get(position, false)) {
                holder.ll_itme_layout.setBackgroundResource(R.drawable.selected_item);
            } else {
                holder.ll_itme_layout.setBackgroundResource(R.color.colorWhite);
            }
        }


    }

    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        sharedPreferences = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false));
    }

    public void onViewRecycled(VideoViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Removes the video and animates only that row out. The position must be a valid index into
     * videos. Selected rows after it move up one, with their selection.
     */
    public void removeItem(int position) {
        this.videos.remove(position);
        // A new map is built because shifting keys in place would collide with entries not yet
        // visited.
        SparseBooleanArray shifted = new SparseBooleanArray();
        for (int i = 0; i < this.selectedItems.size(); i++) {
            int key = this.selectedItems.keyAt(i);
            if (key != position) {
                // The removed position's own selection is dropped and later keys move down one;
                // with selections {1, 3, 5} and position 3 removed, the map becomes {1, 4}.
                shifted.put(key > position ? key - 1 : key, true);
            }
        }
        this.selectedItems = shifted;
        // Notified after the map is rebuilt, so rows rebound during the animation already see the
        // shifted selection.
        notifyItemRemoved(position);
    }

    public void toggleSelection(int pos) {
        // A present key means selected; deleting it rather than storing false keeps
        // getSelectedItemCount exact.
        if (this.selectedItems.get(pos, false)) {
            this.selectedItems.delete(pos);
        } else {
            this.selectedItems.put(pos, true);
        }
        // Rebinding just this row is enough to flip its background.
        notifyItemChanged(pos);
    }
}
