/*
 * Binds the course item layout: a RelativeLayout root holding a container, an icon and a title
 * text. Callers inflate the layout or pass an existing root, and both routes end in bind. bind
 * looks up the container, the icon and the title in that order, and the first absent one ends the
 * lookup with a NullPointerException naming its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class CourseItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final LinearLayout courseConatiner;

    public final ImageView courseIcon;

    public final TextView courseTitleTV;

    private CourseItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout courseConatiner,
            @NonNull ImageView courseIcon,
            @NonNull TextView courseTitleTV) {
        this.rootView = rootView;
        this.courseConatiner = courseConatiner;
        this.courseIcon = courseIcon;
        this.courseTitleTV = courseTitleTV;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached, so the caller must add getRoot() to a view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params because attach is always false here; a requested
        // attach follows and fails on a null parent.
        View root = inflater.inflate(R.layout.course_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // First of three lookups; if the container and the later views are all missing, the
            // error names only this id.
            id = R.id.courseConatiner;
            LinearLayout courseConatiner = ViewBindings.findChildViewById(rootView, id);
            if (courseConatiner == null) {
                break missingId;
            }

            id = R.id.courseIcon;
            ImageView courseIcon = ViewBindings.findChildViewById(rootView, id);
            if (courseIcon == null) {
                break missingId;
            }

            id = R.id.courseTitleTV;
            TextView courseTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (courseTitleTV == null) {
                break missingId;
            }

            // Built only when all three lookups succeed; the cast throws ClassCastException if the
            // root is not a RelativeLayout.
            return new CourseItemBinding((RelativeLayout) rootView, courseConatiner, courseIcon,
                    courseTitleTV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
