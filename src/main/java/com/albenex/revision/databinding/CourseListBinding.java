/*
 * Binds the course list screen layout: a LinearLayout root with a course list, a header container
 * and a swipe-to-refresh wrapper. Both inflate methods pass the fresh root to bind. bind finds the
 * list, the header and the refresh layout by id in that order and builds the instance only when
 * all three exist. The first view it cannot find raises a NullPointerException naming its id.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class CourseListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView courseList;

    public final LinearLayout headerContainer;

    public final SwipeRefreshLayout swiperefresh;

    private CourseListBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView courseList,
            @NonNull LinearLayout headerContainer,
            @NonNull SwipeRefreshLayout swiperefresh) {
        this.rootView = rootView;
        this.courseList = courseList;
        this.headerContainer = headerContainer;
        this.swiperefresh = swiperefresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that inflate returns this layout's own root; an attach, if
        // requested, is done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.course_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first, so a layout missing several of these views reports the list's id in
            // the error.
            id = R.id.course_list;
            RecyclerView courseList = ViewBindings.findChildViewById(rootView, id);
            if (courseList == null) {
                break missingId;
            }

            id = R.id.header_container;
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            // Checked last; the refresh layout is required like the others, so a layout without it
            // fails even when the list and header exist.
            id = R.id.swiperefresh;
            SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
            if (swiperefresh == null) {
                break missingId;
            }

            // All three children have been found here; only a root that is not a LinearLayout can
            // still fail, with ClassCastException.
            return new CourseListBinding((LinearLayout) rootView, courseList, headerContainer,
                    swiperefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
