/*
 * Binds the grade category group layout: a LinearLayout root with a category name label and a list
 * for that category's items. inflate builds the view and passes its root to bind. bind looks up
 * the label and then the list by id and returns the instance only if both exist; otherwise it
 * throws a NullPointerException naming the missing id.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class ChooseGradeCategoryGroupBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView categoryName;

    public final RecyclerView rvCategoryItems;

    private ChooseGradeCategoryGroupBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView categoryName,
            @NonNull RecyclerView rvCategoryItems) {
        this.rootView = rootView;
        this.categoryName = categoryName;
        this.rvCategoryItems = rvCategoryItems;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseGradeCategoryGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseGradeCategoryGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so the result is the group's own root; an attach requested by
        // the caller is done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.choose_grade_category_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseGradeCategoryGroupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.category_name;
            TextView categoryName = ViewBindings.findChildViewById(rootView, id);
            if (categoryName == null) {
                break missingId;
            }

            // Reached only if the name label was found, so the id held for the error message at
            // that point is this list's id.
            id = R.id.rv_category_items;
            RecyclerView rvCategoryItems = ViewBindings.findChildViewById(rootView, id);
            if (rvCategoryItems == null) {
                break missingId;
            }

            // Both children have been found by now; only a root that is not a LinearLayout can
            // still fail, with ClassCastException.
            return new ChooseGradeCategoryGroupBinding((LinearLayout) rootView, categoryName,
                    rvCategoryItems);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
