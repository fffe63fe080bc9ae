/*
 * Shows a list of app entries, each with a name and an icon, and opens the store page of the entry
 * that is tapped. The adapter keeps the caller's list and reads it by position on every bind, so
 * the list must not change unless the adapter is notified.
 */
package com.renravo.allformatvideoplayer.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renravo.allformatvideoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityListadapter extends RecyclerView.Adapter<ActivityListadapter.MyViewHolder> {
    private LayoutInflater inflater;
    SparseBooleanArray mSparseBooleanArray;
    List<ActivitySplash.AppdetailDatum> exitList = new ArrayList<>();
    private Activity activity;

    public ActivityListadapter(Activity act, List<ActivitySplash.AppdetailDatum> appList) {
        activity = act;
        exitList = appList;
        inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSparseBooleanArray = new SparseBooleanArray(exitList.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_app, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {

        viewHolder.txtname.setText(exitList.get(i).appname);
        // A single-line TextView runs a marquee only while it is selected, if its layout enables
        // one.
        viewHolder.txtname.setSelected(true);
        // Icon paths are relative to the catalog host. Only spaces are escaped, so "my icon.png"
        // becomes "my%20icon.png" and other reserved characters pass through unchanged.
        String img_url="http://catalog.example/admin/"+exitList.get(i).appicon.replace(" ","%20");
        Log.e("msg",img_url+"");
        Glide.with(activity).load(img_url).into(viewHolder.imgIcon);

        viewHolder.clicl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + exitList.get(i).applink)));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + exitList.get(i).applink)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return exitList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an id does not follow its item when the item moves.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public int position = getAdapterPosition();
        public ImageView imgIcon;
        public TextView txtname;
        LinearLayout clicl;


        public MyViewHolder(View view) {
            super(view);
            imgIcon = view.findViewById(R.id.imglogo);
            txtname = view.findViewById(R.id.txtname);
            clicl = view.findViewById(R.id.clicl);


        }
    }
}
