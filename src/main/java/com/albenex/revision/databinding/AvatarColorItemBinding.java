/*
 * Binds the avatar color item layout, whose only required child is a container found by id under
 * the root. inflate builds the layout and hands its root to bind, which either returns the
 * instance or throws a NullPointerException naming the missing id.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class AvatarColorItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout avatarItemContainer;

    private AvatarColorItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout avatarItemContainer) {
        this.rootView = rootView;
        this.avatarItemContainer = avatarItemContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarColorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarColorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params; when attachToParent is
        // true the root is added afterward, which fails on a null parent.
        View root = inflater.inflate(R.layout.avatar_color_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarColorItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The container is searched for among the root's descendants, so it is a separate view
            // from the root itself; a layout without this id makes bind throw.
            id = R.id.avatar_item_container;
            RelativeLayout avatarItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (avatarItemContainer == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top element is not a
            // RelativeLayout.
            return new AvatarColorItemBinding((RelativeLayout) rootView, avatarItemContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
