/*
 * Binds the grade category item layout, where the LinearLayout root is itself the item layout and
 * must contain the category name text. Both inflate methods end in bind, which throws a
 * NullPointerException naming the id when the name view is absent.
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

public final class ChooseGradeCategoryItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout gradeCategoryLayout;

    public final TextView gradeCategoryName;

    private ChooseGradeCategoryItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout gradeCategoryLayout,
            @NonNull TextView gradeCategoryName) {
        this.rootView = rootView;
        this.gradeCategoryLayout = gradeCategoryLayout;
        this.gradeCategoryName = gradeCategoryName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseGradeCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseGradeCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false on this call so inflate returns the item root; any requested
        // attach happens next and needs a non-null parent.
        View root = inflater.inflate(R.layout.choose_grade_category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseGradeCategoryItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Comes from casting the root rather than from an id lookup, so it never triggers the
            // missing-view error; a root of another type throws ClassCastException.
            LinearLayout gradeCategoryLayout = (LinearLayout) rootView;

            id = R.id.grade_category_name;
            TextView gradeCategoryName = ViewBindings.findChildViewById(rootView, id);
            if (gradeCategoryName == null) {
                break missingId;
            }

            // The root appears as both rootView and gradeCategoryLayout, so the two fields share
            // one view.
            return new ChooseGradeCategoryItemBinding((LinearLayout) rootView, gradeCategoryLayout,
                    gradeCategoryName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
