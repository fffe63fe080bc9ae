/*
 * Shows a list of apps, each row with a name and an icon fetched from a remote path, and opens the
 * app's store page when its icon is tapped. The constructor keeps the activity and the caller's
 * list, which is assigned directly rather than copied. onCreateViewHolder inflates list_app rows,
 * and onBindViewHolder fills each row from the list entry at the bound position.
 */
package com.renravo.allformatvideoplayer.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renravo.allformatvideoplayer.activities.ActivitySplash;
import com.renravo.allformatvideoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class AppList_Adapter extends RecyclerView.Adapter<AppList_Adapter.MyViewHolder> {
    private LayoutInflater inflater;
    SparseBooleanArray mSparseBooleanArray;
    private Activity activity;

    /**
     * Starts as an empty list, but the constructor always replaces it with the caller's list, so
     * item count and binding read the caller's data.
     */
    List<ActivitySplash.AppdetailDatum> exitList = new ArrayList<>();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtname;

        public ImageView imgIcon;

        public int position = getAdapterPosition();

        public MyViewHolder(View view) {
            super(view);
            imgIcon = view.findViewById(R.id.imglogo);
            txtname = view.findViewById(R.id.txtname);


        }
    }


    public AppList_Adapter(Activity activity, List<ActivitySplash.AppdetailDatum> exitList) {
        this.activity = activity;
        this.exitList = exitList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSparseBooleanArray = new SparseBooleanArray(exitList.size());
    }


    @Override
    public long getItemId(int position) {
        // Item ids equal the adapter position, so an item's id changes whenever rows before it are
        // added or removed.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity)
                .inflate(R.layout.list_app, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.txtname.setText(exitList.get(position).appname);
        // Putting the name view in the selected state lets a marquee-ellipsized name scroll.
        holder.txtname.setSelected(true);
        // The icon name is appended to a fixed base path with each space replaced by %20 so the
        // URL stays valid; for example an icon named "app icon.png" ends in "app%20icon.png".
        String image = "https://apps.example/admin/" + exitList.get(position).appicon.replace(" ", "%20");
        Log.e("msg", "" + image);
        Glide.with(activity)
                .load(image)
                .into(holder.imgIcon);

        // Open the app's store page, falling back to the web store when no market app is installed
        holder.imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // applink is used as the package id in both the market URI and the web
                    // fallback, and the entry is looked up at tap time from the position captured
                    // when the row was bound.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + exitList.get(position).applink)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + exitList.get(position).applink)));
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        // One row per list entry.
        return exitList.size();
    }
}
