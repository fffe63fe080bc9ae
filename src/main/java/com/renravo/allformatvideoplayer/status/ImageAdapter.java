/*
 * Binds a list of ImageModel entries to grid cells inflated from item_status, loading each file
 * path into the cell's image with center cropping. The adapter keeps the caller's list by
 * reference. Callers therefore change that list and then call notifyDataSetChanged for the grid to
 * follow.
 */
package com.renravo.allformatvideoplayer.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renravo.allformatvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid cells of the status tabs. Glide loads each file into its cell; for a video file it shows a
 * frame of the video.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    private Context context;
    private ArrayList<ImageModel> imageList;

    public ImageAdapter(Context context, ArrayList<ImageModel> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_status, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        ImageModel model = imageList.get(position);
        // Loading into the view lets Glide cancel the cell's earlier request when the cell is
        // recycled, so fast scrolling shows no stale image.
        Glide.with(context).load(new File(model.getImagePath())).centerCrop().into(holder.imgStatus);
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imgStatus;

        ImageViewHolder(View itemView) {
            super(itemView);
            imgStatus = itemView.findViewById(R.id.imgStatus);
        }
    }
}
