/*
 * Playlist adapter for VideoPlayer: each row shows an item name, and its background is tinted from
 * a per-position colour list in which the selected item has a highlight colour and every other row
 * the leaderboard background colour. Item 0 starts highlighted. A tap asks the activity to play
 * that position, moves the highlight there and rebinds all rows. The dir value sets each row's
 * layout direction and, for "ltr", resets the play icon's rotation and left-aligns the name.
 */
package com.albenex.revision.ui.main.videoplayer;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.course.CourseTopic;
import com.albenex.revision.model.course.Item;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    ArrayList<LinearLayout> containers =new ArrayList<>();
    private ArrayList<Item> mData;
    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener mClickListener;
    VideoPlayer videoPlayerActivity;
    public CourseTopic currentTopic;

    /**
     * Replaced by the constructor's argument; rows get LTR layout for "rtl" and RTL layout for any
     * other value.
     */
    String dir="rtl";

    /**
     * One colour string per item, parallel to mData by index.
     */
    ArrayList<String> colors = new ArrayList<>();
    // data is passed into the constructor
    MyRecyclerViewAdapter(VideoPlayer context, ArrayList<Item> data,String dir) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.videoPlayerActivity=context;
        this.dir=dir;

        for(int i=0;i<mData.size();i++){
            // The colour resource is read as a string so bind can parse it with Color.parseColor.
            colors.add(this.videoPlayerActivity.getResources().getString(R.color.leaderboard_item_img_bg));
        }

        // Highlights the first item; with an empty list this set throws IndexOutOfBoundsException.
        colors.set(0,"#AFA1FB");



    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.video_playlist_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Item item= mData.get(position);
        holder.video_name.setText(item.itemName);


        // Only "ltr" changes icon rotation and text gravity here; other rows keep the layout's own
        // values.
        if (dir.equals("ltr")){
            holder.play_icon.setRotation(0);
            holder.video_name.setGravity(Gravity.LEFT);
        }

        // SRC_IN keeps the background drawable's shape and replaces its colour with this
        // position's entry.
        holder.video_item_container.getBackground().setColorFilter(Color.parseColor(colors.get(position)), PorterDuff.Mode.SRC_IN);

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView video_name;
        ImageView play_icon;
        LinearLayout video_item_container;
        ViewHolder(View itemView) {
            super(itemView);
            video_name = itemView.findViewById(R.id.video_name);
            play_icon = itemView.findViewById(R.id.play_icon);
            video_item_container = itemView.findViewById(R.id.video_item_container);
            if (dir.equals("rtl"))
                video_item_container.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
            else
                video_item_container.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
            containers.add(video_item_container);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Plays first, then moves the highlight: every colour is reset, the clicked position
            // gets the highlight, and notifyDataSetChanged rebinds every row so the old highlight
            // clears. Example: tapping row 2 of 4 leaves only colors[2] highlighted.
            videoPlayerActivity.playVideo(getAdapterPosition());

            for (int i=0;i<colors.size();i++)
                colors.set(i,videoPlayerActivity.getResources().getString(R.color.leaderboard_item_img_bg));
            colors.set(getAdapterPosition(),"#AFA1FB");
            notifyDataSetChanged();
        }
    }
}
