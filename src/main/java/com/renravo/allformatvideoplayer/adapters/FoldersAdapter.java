/*
 * Binds a list of Folder models to folder_item rows, shows a banner ad inside some rows, and
 * tracks which rows the user has selected. Selection lives in a SparseBooleanArray keyed by
 * adapter position. toggleSelection, clearSelections and removeItem change the data or the
 * selection and then notify RecyclerView, so the affected rows are rebound with the right
 * background. Ad rows are not extra entries: the banner container belongs to a row that still
 * shows its folder, so folder indices equal adapter positions. The banner ad unit id comes from
 * the "ads_data" shared preferences, which onCreateViewHolder opens before any bind reads them.
 */
package com.renravo.allformatvideoplayer.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renravo.allformatvideoplayer.R;
import com.renravo.allformatvideoplayer.models.Folder;

import java.util.ArrayList;
import java.util.List;

public class FoldersAdapter extends RecyclerView.Adapter<FoldersAdapter.FolderViewHolder> {
    /**
     * Opened in onCreateViewHolder; RecyclerView creates a holder before it binds that holder, so
     * onBindViewHolder can read this field.
     */
    SharedPreferences sharedPreferences;
    /**
     * Holds only selected positions mapped to true; unselected positions are deleted rather than
     * stored as false, so size() equals the number of selected rows.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private Context context;
    private List<Folder> folders;

    public FoldersAdapter(Context context, List<Folder> folders) {
        this.context = context;
        this.folders = folders;
    }

    public void clearSelections() {
        this.selectedItems.clear();
        // A full rebind is needed because any row may currently show the selected background.
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.folders.size();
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

    public void onBindViewHolder(FolderViewHolder holder, int position) {
        Folder folder;
        // Banner ad on the first row and on every third row
        if ((position > 0 && position % 3 == 0) || position == 0) {
            holder.ll_item_layout.setVisibility(View.VISIBLE);
            holder.ll_ad_container.setVisibility(View.VISIBLE);
            // The ad unit id is read again on every bind of an ad row.
            String ad_id = sharedPreferences.getString("AM_BANNER_ID", "");

            // A new AdView and a fresh ad request are made on every bind of an ad row, including
            // rebinds caused by notifyItemChanged.
            AdView adView = new AdView(context);

            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(ad_id);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            if (holder.ll_ad_container != null) {
                // Clears the banner from an earlier bind of this recycled holder, so the container
                // holds only the new AdView.
                holder.ll_ad_container.removeAllViews();
            }
            holder.ll_ad_container.addView(adView);
            folder = this.folders.get(getRealPosition(position));
            holder.txtFolderName.setText(folder.getName());
            // The count is followed by two spaces and the localized total label; a folder with 12
            // videos shows "12  " and then that label.
            holder.txtTotleVideo.setText(folder.getTotalVideos() + "  " + this.context.getString(R.string.total));

            // The lookup defaults to false, so positions never toggled get the plain white
            // background.
            if (this.selectedItems.get(getRealPosition(position), false)) {
                holder.ll_item_layout.setBackgroundResource(R.drawable.selected_item);
            } else {
                holder.ll_item_layout.setBackgroundResource(R.color.colorWhite);
            }
        } else {
            // Hiding the container is needed because a recycled holder may have shown a banner in
            // an earlier bind.
            holder.ll_ad_container.setVisibility(View.GONE);
            holder.ll_item_layout.setVisibility(View.VISIBLE);
            folder = this.folders.get(getRealPosition(position));
            holder.txtFolderName.setText(folder.getName());
            holder.txtTotleVideo.setText(folder.getTotalVideos() + "  " + this.context.getString(R.string.total));

            if (this.selectedItems.get(getRealPosition(position), false)) {
                holder.ll_item_layout.setBackgroundResource(R.drawable.selected_item);
            } else {
                holder.ll_item_layout.setBackgroundResource(R.color.colorWhite);
            }
        }


    }

    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        sharedPreferences = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_item, parent, false));
    }

    public void removeItem(int position) {
        // Removes the entry from the caller's own list, since the adapter holds that list by
        // reference.
        this.folders.remove(getRealPosition(position));
        // Only the removed row is animated out, and RecyclerView moves the rows after it up one
        // position without a full rebind.
        notifyItemRemoved(getRealPosition(position));
    }

    public void toggleSelection(int position) {
        // A present key means the row is selected; deleting it rather than storing false keeps the
        // count of selected rows exact.
        if (this.selectedItems.get(getRealPosition(position), false)) {
            this.selectedItems.delete(getRealPosition(position));
        } else {
            this.selectedItems.put(getRealPosition(position), true);
        }
        // Rebinding just this row is enough to flip its background.
        notifyItemChanged(getRealPosition(position));
    }


    /**
     * Maps an adapter position to a folder index and returns it unchanged, because banners share
     * rows with folders instead of taking positions of their own.
     */
    private int getRealPosition(int position) {
        return position;
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_ad_container;
        LinearLayout ll_item_layout;
        TextView txtFolderName;
        TextView txtTotleVideo;
        private final RelativeLayout folder_item;

        FolderViewHolder(View view) {
            super(view);
            this.ll_ad_container = view.findViewById(R.id.ll_ad_container);
            this.ll_item_layout = view.findViewById(R.id.folder_item_layout);
            this.txtFolderName = view.findViewById(R.id.tv_folder_name);
            this.txtTotleVideo = view.findViewById(R.id.tv_total_videos);
            this.folder_item = view.findViewById(R.id.folder_item);
        }
    }
}
