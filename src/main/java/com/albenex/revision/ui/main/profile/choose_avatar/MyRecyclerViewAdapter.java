/*
 * Supplies the avatar grid. Each file name becomes a JSONObject holding "url" and "bgColor", and
 * the selection is shown only through these colours and recorded in the activity's selectedAvatar.
 * The constructor highlights the user's current avatar. A tap highlights the tapped item, resets
 * all other items and rebinds the whole grid. Binding loads the image with Picasso from
 * SharedData's base paths and tints the item's background with the stored colour.
 */
package com.albenex.revision.ui.main.profile.choose_avatar;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.SharedData;
import com.albenex.revision.model.course.CourseTopic;
import com.albenex.revision.model.user.User;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    /**
     * One object per avatar, in server order, holding the "url" file name and the "bgColor" colour
     * string.
     */
    private ArrayList<JSONObject> mData;
    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener mClickListener;
    public CourseTopic currentTopic;
    ArrayList<TextView> gradeNameList = new ArrayList<>();
    ChooseAvatarIcon chooseAvatarIcon;

    // data is passed into the constructor
    MyRecyclerViewAdapter(ChooseAvatarIcon context, ArrayList<String> data) {
        // The user is re-read from the cache to learn which picture is current, so the grid can
        // open with it highlighted.
        SharedPreferences prefs = context.getSharedPreferences("appData.txt", Context.MODE_PRIVATE);
        JSONObject cashedUser = null;
        try {
            cashedUser = new JSONObject(prefs.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        User student = new User();
        student.initFromJson(cashedUser);
        this.mInflater = LayoutInflater.from(context);
        this.mData = new ArrayList<>();
        this.chooseAvatarIcon = context;
        for (int i = 0; i < data.size(); i++){
            JSONObject item = new JSONObject();
            try {
                // This is a substring match, so a stored value such as "avatars/cat.png" matches
                // the entry "cat.png". Every match is highlighted, but selectedAvatar keeps the
                // last match.
                if(student.imgProfileUrl.contains(data.get(i))){
                    // The colour is stored as its resource string and turned back into a colour by
                    // Color.parseColor when the item is bound.
                    item.put("bgColor", chooseAvatarIcon.getResources().getString(R.color.app_color));
                    chooseAvatarIcon.selectedAvatar = data.get(i);
                }else{
                    item.put("bgColor", chooseAvatarIcon.getResources().getString(R.color.leaderboard_item_img_bg));
                }
                item.put("url", data.get(i));
                // If a put throws, the item is skipped, and the grid and its positions shift down
                // by one.
                mData.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.avatar_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the avatar image and background colour to each item
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject item = mData.get(position);
        try {
            // The full URL is SharedData.imgResPath, then SharedData.avatarPath, then the file
            // name.
            String url = SharedData.imgResPath+SharedData.avatarPath+mData.get(position).getString("url");
            Picasso.get().load(url).into(holder.avatarIcon);
            // SRC_IN keeps the background's shape and alpha but replaces its colour with bgColor.
            holder.avatarContainer.getBackground().setColorFilter(Color.parseColor(mData.get(position).getString("bgColor")), PorterDuff.Mode.SRC_IN);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView avatarIcon;
        RelativeLayout avatarContainer;
        ViewHolder(View itemView) {
            super(itemView);
            avatarIcon = itemView.findViewById(R.id.avatar_item_img);
            avatarContainer = itemView.findViewById(R.id.avatar_item_container);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap between notifyDataSetChanged and the next layout has no adapter position; it
            // is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            try {
                // Every item except the tapped one goes back to the default colour, so at most one
                // item stays highlighted after a tap.
                for (int i = 0 ; i < mData.size(); i++){
                    if(i != getAdapterPosition()){
                        mData.get(i).put("bgColor",chooseAvatarIcon.getResources().getString(R.color.leaderboard_item_img_bg));
                    }else{
                        mData.get(i).put("bgColor",chooseAvatarIcon.getResources().getString(R.color.app_color));
                    }
                }
                // The activity's selection is updated from the tapped item's file name.
                chooseAvatarIcon.setSelectedAvatar(mData.get(getAdapterPosition()).getString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A full rebind is needed because every item's colour may have changed, not just the
            // tapped one.
            notifyDataSetChanged();
        }
    }
}
