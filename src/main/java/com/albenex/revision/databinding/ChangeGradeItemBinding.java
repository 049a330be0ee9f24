/*
 * Binds the grade change item layout, whose LinearLayout root also serves as the item container
 * and must hold a grade name text child. Both inflate paths funnel into bind, which fails with a
 * NullPointerException naming the id when that text view is missing.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class ChangeGradeItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout container;

    public final TextView gradeName;

    private ChangeGradeItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull TextView gradeName) {
        this.rootView = rootView;
        this.container = container;
        this.gradeName = gradeName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChangeGradeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChangeGradeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so inflate returns the item root itself; adding it to the
        // parent is a separate step that needs a non-null parent.
        View root = inflater.inflate(R.layout.change_grade_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChangeGradeItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Taken from the root by cast rather than by id, so it cannot be missing; a root of
            // another type throws ClassCastException.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.grade_name;
            TextView gradeName = ViewBindings.findChildViewById(rootView, id);
            if (gradeName == null) {
                break missingId;
            }

            // container and rootView end up as the same object, so changes through either field
            // affect one view.
            return new ChangeGradeItemBinding((LinearLayout) rootView, container, gradeName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
