/*
 * Binds the avatar item layout, where the root view doubles as the avatar container and must hold
 * one image child. Both inflate paths end in bind, which casts the root, looks up the image by id,
 * and throws a NullPointerException naming the id if the image is absent.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class AvatarItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout avatarItemContainer;

    public final ImageView avatarItemImg;

    private AvatarItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout avatarItemContainer,
            @NonNull ImageView avatarItemImg) {
        this.rootView = rootView;
        this.avatarItemContainer = avatarItemContainer;
        this.avatarItemImg = avatarItemImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params; attaching is done
        // separately and needs a non-null parent.
        View root = inflater.inflate(R.layout.avatar_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The container is the root itself, so no id lookup is made and this step cannot
            // trigger the missing-view error; a non-RelativeLayout root fails the cast instead.
            RelativeLayout avatarItemContainer = (RelativeLayout) rootView;

            id = R.id.avatar_item_img;
            ImageView avatarItemImg = ViewBindings.findChildViewById(rootView, id);
            if (avatarItemImg == null) {
                break missingId;
            }

            // The same root object is passed twice, so rootView and avatarItemContainer always
            // refer to one view.
            return new AvatarItemBinding((RelativeLayout) rootView, avatarItemContainer, avatarItemImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
