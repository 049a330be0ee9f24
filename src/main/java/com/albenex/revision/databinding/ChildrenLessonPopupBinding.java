/*
 * Binds the lesson popup layout: a RelativeLayout root holding a list of child lessons and a
 * package name label. Inflating or binding an existing root both go through bind, which looks up
 * the list first and then the label. It builds the instance only if both are present and otherwise
 * throws a NullPointerException naming the first id not found.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class ChildrenLessonPopupBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RecyclerView childrenLesson;

    public final TextView packageName;

    private ChildrenLessonPopupBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RecyclerView childrenLesson,
            @NonNull TextView packageName) {
        this.rootView = rootView;
        this.childrenLesson = childrenLesson;
        this.packageName = packageName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChildrenLessonPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChildrenLessonPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only sets layout params; a later addView runs only
        // when requested and needs a non-null parent.
        View root = inflater.inflate(R.layout.children_lesson_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChildrenLessonPopupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.children_lesson;
            RecyclerView childrenLesson = ViewBindings.findChildViewById(rootView, id);
            if (childrenLesson == null) {
                break missingId;
            }

            // Checked only after the list is found, so if both views are missing the error names
            // the list's id, not this one.
            id = R.id.package_name;
            TextView packageName = ViewBindings.findChildViewById(rootView, id);
            if (packageName == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the popup's top element is not a
            // RelativeLayout.
            return new ChildrenLessonPopupBinding((RelativeLayout) rootView, childrenLesson,
                    packageName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
