/*
 * Binds each top-ten JSON entry to a leaderboard_item row. Each row shows the name, totalPoints, a
 * rank of position plus one and a Picasso picture tinted with avatarColor. Its background is
 * bordered when the entry's userId matches the logged-in student. Tapping a picture opens
 * CustomDialogFragment for that entry, with a theme index taken from the row's place among the
 * visible rows. Both binding and clicks go through the owning fragment (its activity, context,
 * recyclerView and parent fragment manager), so the fragment must still be attached while rows are
 * bound or tapped.
 */
package com.albenex.revision.ui.main.leaderboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.course.MyIcon;
import com.albenex.revision.model.user.User;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    /**
     * The same list object as the fragment's topTenList, not a copy.
     */
    private List<JSONObject> mData;
    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener mClickListener;
    MyIcon[] courseIconList;
    LeaderBoardFragment leaderBoardFragment;

    // data is passed into the constructor
    MyRecyclerViewAdapter(LeaderBoardFragment leaderBoardFragment, List<JSONObject> data) {
        // The inflater comes from the fragment's activity, so the adapter must be created while
        // the fragment is attached.
        this.mInflater = LayoutInflater.from(leaderBoardFragment.getActivity());
        this.mData = data;
        this.leaderBoardFragment = leaderBoardFragment;

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.leaderboard_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        JSONObject object = mData.get(position);

        User user = new User();
        // A missing or wrongly typed key stops binding at that point. The rest of a recycled row's
        // views then keep what the previous entry left in them.
        try {
            user.userId = object.getInt("studentId");
            user.name = object.getString("name");
            user.imgProfileUrl = object.getString("imgProfileUrl");
            user.facebookId = object.getString("facebookId");

            user.avatarColor = object.getString("avatarColor");
            user.isAvatar = object.getBoolean("isAvatar");


            holder.userName.setText(user.name);
            holder.userPoints.setText(object.getString("totalPoints"));
            // The rank comes from the position, not from the JSON. For example, the third row
            // (position 2) shows 3.
            holder.userRank.setText(""+(position+1));

            System.out.println("student progileImgUrl :  "+user.getUserProfileUrl());
            Picasso.get().load(user.getUserProfileUrl()).into(holder.user_profile_img);
            // The card and the image inside it are both tinted with the same avatar colour.
            holder.user_profile_img_card.getBackground().setColorFilter(
                    Color.parseColor(user.avatarColor),
                    PorterDuff.Mode.SRC_IN
            );

            holder.user_profile_img.getBackground().setColorFilter(
                    Color.parseColor(user.avatarColor),
                    PorterDuff.Mode.SRC_IN
            );

            // The lambda captures this row's user, so each dialog shows the entry that was bound
            // to the row.
            holder.user_profile_img_card.setOnClickListener(view -> {
                FragmentTransaction ft = leaderBoardFragment.getParentFragmentManager().beginTransaction();
                CustomDialogFragment newFragment = new CustomDialogFragment(leaderBoardFragment.getActivity(),user);
                // Example: a tapped row at layout position 7 with position 5 as the first fully
                // visible row gives 2, so theme index 2. A row partly above the top gives a
                // negative value, which becomes 0, and any value past 3 is capped at 3.
                int relativePosition = holder.getLayoutPosition() - ((LinearLayoutManager)leaderBoardFragment.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

                if(relativePosition<0){relativePosition=0;}
                newFragment.index = relativePosition > 3 ? 3:relativePosition;
                newFragment.show(ft, "dialog");
            });


            // The logged-in student is parsed again from preferences on every bind, only to decide
            // the highlight below.
            SharedPreferences sh = leaderBoardFragment.getContext().getSharedPreferences("appData.txt",Context.MODE_PRIVATE);
            JSONObject userJson = null;

            try {
                userJson = new JSONObject(sh.getString("cashedUser",""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            User student =  new User();
            student.initFromJson(userJson);

            // highlight the row of the logged-in student
            if(student.userId == user.userId){
                holder.leaderItemContainer.setBackgroundResource(R.drawable.leaderboard_item_shape_bordered);
            }else{
                holder.leaderItemContainer.setBackgroundResource(R.drawable.leaderboard_item_shape);
            }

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

        TextView userName, userPoints,userRank;
        ImageView user_profile_img;
        CardView user_profile_img_card;
        LinearLayout leaderItemContainer;

        /**
         * Looks up the row's views once, so each later bind reuses them without searching the
         * hierarchy.
         */
        ViewHolder(View itemView) {
            super(itemView);
            userName =  itemView.findViewById(R.id.user_name);
            userPoints = itemView.findViewById(R.id.user_points);
            userRank = itemView.findViewById(R.id.user_rank);
            user_profile_img_card = itemView.findViewById(R.id.user_profile_img_card);
            user_profile_img = itemView.findViewById(R.id.user_profile_img);
            leaderItemContainer = itemView.findViewById(R.id.leaderItemContainer);
        }

        @Override
        public void onClick(View view) {

        }
    }


}
