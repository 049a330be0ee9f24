/*
 * Holds the six required views of one leaderboard_item row, rooted at a RelativeLayout: a
 * LinearLayout container, three TextViews, an ImageView, and the CardView with id
 * user_profile_img_card. An instance comes either from inflate, which builds the row and passes
 * its root to bind, or from bind called directly on an existing row view. bind checks every id and
 * throws on the first one absent, so no partly bound instance can exist.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class LeaderboardItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout leaderItemContainer;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView userPoints;

    @NonNull
    public final ImageView userProfileImg;

    @NonNull
    public final CardView userProfileImgCard;

    @NonNull
    public final TextView userRank;

    /**
     * Private; bind is its only caller, so every argument has already been checked as non-null.
     */
    private LeaderboardItemBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout leaderItemContainer, @NonNull TextView userName,
            @NonNull TextView userPoints, @NonNull ImageView userProfileImg,
            @NonNull CardView userProfileImgCard, @NonNull TextView userRank) {
        this.rootView = rootView;
        this.leaderItemContainer = leaderItemContainer;
        this.userName = userName;
        this.userPoints = userPoints;
        this.userProfileImg = userProfileImg;
        this.userProfileImgCard = userProfileImgCard;
        this.userRank = userRank;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LeaderboardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root carries no layout params from the file until it is added to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LeaderboardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed even when attaching, so inflate returns the row root rather than parent;
        // parent still lets the inflater build matching layout params.
        View root = inflater.inflate(R.layout.leaderboard_item, parent, false);
        // Attaching needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LeaderboardItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow the written order, from leaderItemContainer through user_rank. For
        // instance, a row missing only user_points ends the block there with id set to
        // R.id.user_points, and user_profile_img and the rest are never searched.
        missingId: {
            id = R.id.leaderItemContainer;
            LinearLayout leaderItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (leaderItemContainer == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.user_points;
            TextView userPoints = ViewBindings.findChildViewById(rootView, id);
            if (userPoints == null) {
                break missingId;
            }

            id = R.id.user_profile_img;
            ImageView userProfileImg = ViewBindings.findChildViewById(rootView, id);
            if (userProfileImg == null) {
                break missingId;
            }

            id = R.id.user_profile_img_card;
            CardView userProfileImgCard = ViewBindings.findChildViewById(rootView, id);
            if (userProfileImgCard == null) {
                break missingId;
            }

            id = R.id.user_rank;
            TextView userRank = ViewBindings.findChildViewById(rootView, id);
            if (userRank == null) {
                break missingId;
            }

            // The cast requires the row's root to be a RelativeLayout; it runs only after all six
            // views are found.
            return new LeaderboardItemBinding((RelativeLayout) rootView, leaderItemContainer,
                    userName, userPoints, userProfileImg, userProfileImgCard, userRank);
        }
        // id still holds the failed lookup's id, because nothing assigns it after the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
