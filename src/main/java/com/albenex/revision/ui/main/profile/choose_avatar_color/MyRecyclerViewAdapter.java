/*
 * Shows the avatar palette as a grid of tinted cells and reports taps back to the activity. Each
 * cell's background is tinted with its own colour when bound. A tap passes that colour string to
 * ChooseAvatarColorActivity.setSelectedAvatarColor, which owns the selection state.
 */
package com.albenex.revision.ui.main.profile.choose_avatar_color;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.course.CourseTopic;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    public CourseTopic currentTopic;

    private String[] mData;
    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener mClickListener;

    ChooseAvatarColorActivity chooseAvatarColor;

    // data is passed into the constructor
    MyRecyclerViewAdapter(ChooseAvatarColorActivity context, String[] data) {
        this.mInflater = LayoutInflater.from(context);
        // The entries are copied into a new array, so the adapter's list is independent of the
        // array the caller passes.
        this.mData = new String[data.length];

        chooseAvatarColor = context;

        for(int i = 0;i<data.length;i++)
        {
            this.mData[i] = data[i];
        }
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.avatar_color_item, parent, false);
        return new MyRecyclerViewAdapter.ViewHolder(view);

    }

    // binds the data to the view when needed
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Binding always retints, so a recycled cell shows the colour for its new position rather
        // than one left from its previous item.
        holder.avatarContainer.getBackground().setColorFilter(Color.parseColor(mData[position]), PorterDuff.Mode.SRC_IN);


    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.length;
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        ImageView avatarIcon;
        RelativeLayout avatarContainer;

        ViewHolder(View itemView) {
            super(itemView);

            avatarContainer = itemView.findViewById (R.id.avatar_item_container);

            // This tint uses the activity's current selection. onBindViewHolder runs before a cell
            // is shown and replaces it with the cell's own colour.
            avatarContainer.getBackground().setColorFilter(Color.parseColor(chooseAvatarColor.selectedAvatarColor), PorterDuff.Mode.SRC_IN);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the index the holder is bound to, so the colour comes from
            // mData rather than from the view's tint.
            chooseAvatarColor.setSelectedAvatarColor(mData[getAdapterPosition()]);
        }
    }



}
