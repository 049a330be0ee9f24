/*
 * Renders each Item as a playlist row and remembers which row was last tapped. The colors list
 * holds one background colour string per row: the default colour everywhere except a highlight on
 * the selected row, which starts as the first. onBindViewHolder tints each row's background from
 * that list. A tap forwards the position to ItemList.openItem, moves the highlight to that row and
 * redraws all rows. Each row's label, icon and finished mark follow the item's fixed type and
 * state, and its alignment follows the direction given at construction.
 */
package com.albenex.revision.ui.main.item_list;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.course.CourseTopic;
import com.albenex.revision.model.course.FixedItem;
import com.albenex.revision.model.course.Item;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private ArrayList<Item> mData;
    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener mClickListener;
    public CourseTopic currentTopic;

    ArrayList<LinearLayout> containers = new ArrayList<>();
    ItemList itemListActivity;
    String dir = "rtl";
    ArrayList<String> colors = new ArrayList<>();

    // data is passed into the constructor
    public MyRecyclerViewAdapter(ItemList activity, ArrayList<Item> rowsList, String layoutDir) {
        this.mInflater = LayoutInflater.from(activity);
        this.mData = rowsList;
        this.itemListActivity = activity;
        this.dir = layoutDir;

        // colors must hold one entry per row, because onBindViewHolder indexes it by position; it
        // is sized from the list once, here.
        for(int i=0;i<mData.size();i++) {
            colors.add(itemListActivity.getResources().getString(R.color.leaderboard_item_img_bg));
        }

        // An empty list gets no highlight; otherwise row 0 starts highlighted.
        if(!colors.isEmpty()) {
            colors.set(0, "#AFA1FB");
        }
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.playlist_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.item_name.setText(mData.get(position).itemName);

        // An itemName equal to the text "null" is replaced by a fallback label: one for exams and
        // another for every other type.
        if(mData.get(position).itemName.equals("null")){
            if(mData.get(position).fixedItem.itemType == FixedItem.EXAM_TYPE){
                holder.item_name.setText("اختبار");
            }else {
                holder.item_name.setText("تدريب");
            }
        }

        // Only "ltr" changes the defaults, resetting the play icon's rotation to 0 and aligning
        // the name left; dir is the same for every row of an adapter, so recycled rows never mix
        // directions.
        if(dir.equals("ltr")){
            holder.play_icon.setRotation(0);
            holder.item_name.setGravity(Gravity.LEFT);
        }

        // The highlighted row's background takes its colour from colors.
        holder.item_container.getBackground().setColorFilter(Color.parseColor(colors.get(position)), PorterDuff.Mode.SRC_IN);

        // Exam and revision rows share the book icon and show the finished mark for any state
        // other than 0; both video types use the video icon and always hide the mark.
        if(mData.get(position).fixedItem.itemType == FixedItem.EXAM_TYPE){
            holder.play_icon.setImageResource(R.drawable.book_outline);

            if(mData.get(position).state == 0)
                holder.item_is_finished_icon.setVisibility(View.GONE);
            else {
                holder.item_is_finished_icon.setVisibility(View.VISIBLE);
            }
        }
        else if(mData.get(position).fixedItem.itemType == FixedItem.REVISION_TYPE){
            holder.play_icon.setImageResource(R.drawable.book_outline);

            if(mData.get(position).state == 0)
                holder.item_is_finished_icon.setVisibility(View.GONE);
            else {
                holder.item_is_finished_icon.setVisibility(View.VISIBLE);
            }
        }
        else if(mData.get(position).fixedItem.itemType == FixedItem.EMBEDED_VIDEO){
            holder.play_icon.setImageResource(R.drawable.video_icon);
            holder.item_is_finished_icon.setVisibility(View.GONE);
        }
        else if(mData.get(position).fixedItem.itemType == FixedItem.SOLVED_EXAMPLE_EMBEDED_VIDEO){
            holder.play_icon.setImageResource(R.drawable.video_icon);
            holder.item_is_finished_icon.setVisibility(View.GONE);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


        // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView item_name;
        ImageView play_icon;
        LinearLayout item_container;
        ImageView item_is_finished_icon;

        /**
         * Views are looked up once per holder, and the container direction is set here rather than
         * on bind because dir never changes for an adapter.
         */
        ViewHolder(View itemView) {
            super(itemView);
            item_name = itemView.findViewById(R.id.item_name);
            play_icon = itemView.findViewById(R.id.play_icon);
            item_container = itemView.findViewById(R.id.item_container);
            item_is_finished_icon = itemView.findViewById(R.id.item_is_finished_icon);

            // An "rtl" adapter sets the container to LTR.
            if(MyRecyclerViewAdapter.this.dir.equals("rtl")){
                item_container.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }else{
                item_container.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }

            containers.add(item_container);
            // The holder itself handles taps anywhere on the row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Navigation starts before the highlight moves; the colour change only affects this
            // adapter's own state.
            itemListActivity.openItem(getAdapterPosition());

            // Every row is reset to the default colour and then only the tapped one is
            // highlighted, e.g. tapping row 3 leaves exactly one highlighted entry, at index 3.
            for(int i=0;i<colors.size();i++){
                colors.set(i, itemListActivity.getResources().getString(R.color.leaderboard_item_img_bg));
            }

            colors.set(getAdapterPosition(),"#AFA1FB");

            // All rows are rebound because the previously highlighted row must lose its tint as
            // well.
            notifyDataSetChanged();
        }
    }
}
