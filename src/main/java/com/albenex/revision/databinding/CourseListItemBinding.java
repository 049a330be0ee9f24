/*
 * Binds the course list item layout, whose LinearLayout root serves as the item itself and holds
 * an icon, a name text and an image container. Both inflate methods end in bind. bind finds the
 * icon, casts the root to the item, then finds the name and the image container. The first child
 * it cannot find ends binding with a NullPointerException naming that id.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class CourseListItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView courseIcon;

    public final LinearLayout courseItem;

    public final TextView courseName;

    public final LinearLayout imgContainer;

    private CourseListItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView courseIcon,
            @NonNull LinearLayout courseItem,
            @NonNull TextView courseName,
            @NonNull LinearLayout imgContainer) {
        this.rootView = rootView;
        this.courseIcon = courseIcon;
        this.courseItem = courseItem;
        this.courseName = courseName;
        this.imgContainer = imgContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so the item root is returned; attaching is a separate step
        // that needs a non-null parent.
        View root = inflater.inflate(R.layout.course_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Looked up before the root is cast, so a missing icon throws the missing-view error
            // even when the root is of the wrong type.
            id = R.id.course_icon;
            ImageView courseIcon = ViewBindings.findChildViewById(rootView, id);
            if (courseIcon == null) {
                break missingId;
            }

            // Taken from the root by cast, not by id, so it cannot be missing; a root that is not
            // a LinearLayout throws ClassCastException at this point.
            LinearLayout courseItem = (LinearLayout) rootView;

            id = R.id.course_name;
            TextView courseName = ViewBindings.findChildViewById(rootView, id);
            if (courseName == null) {
                break missingId;
            }

            // Last lookup; when only this container is missing, the icon and name have already
            // been found and the error names this id.
            id = R.id.img_container;
            LinearLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
            if (imgContainer == null) {
                break missingId;
            }

            // courseItem and rootView are the same object, so both fields point at the item's
            // root.
            return new CourseListItemBinding((LinearLayout) rootView, courseIcon, courseItem,
                    courseName, imgContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
