/*
 * Feeds a vertical list of grade categories, one row per GradeCategory, where each row shows the
 * category's Arabic title and a nested grid of its non-public items. Each bind filters the items,
 * sizes the grid to between one and three columns and gives it a fresh CategoryItemRecyclerAdapter
 * built with the same activity and student. All nested grids share one view pool, so item views
 * that scroll out of one row can be reused in another.
 */
package com.albenex.revision.ui.main.profile.grade_category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.cco.CategoryItem;
import com.albenex.revision.model.cco.GradeCategory;
import com.albenex.revision.model.course.CourseTopic;
import com.albenex.revision.model.user.User;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; the row count follows the list's current size.
     */
    private ArrayList<GradeCategory> mData;
    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener mClickListener;
    GradeCategoryActivity gradeCategoryActivity;
    User student;
    public CourseTopic currentTopic;

    // data is passed into the constructor
    MyRecyclerViewAdapter(GradeCategoryActivity gradeCategoryActivity, ArrayList<GradeCategory> data, User student) {
        this.mInflater = LayoutInflater.from(gradeCategoryActivity);
        this.mData = data;
        this.gradeCategoryActivity = gradeCategoryActivity;
        this.student = student;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = mInflater.inflate(R.layout.choose_grade_category_group, parent, false);

        return new ViewHolder(view);
    }

    // binds the category title and its non-public items to each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Every bind prints the whole category as JSON to standard output.
        GradeCategory gradeCategoryItem = mData.get(position);
        System.out.println("gradeCategoryItem Here!");
        System.out.println(gradeCategoryItem.getAsJson().toString());

        holder.category_name.setText(gradeCategoryItem.categoryArTitle);

        // Keeps only items whose isPublic is false.
        ArrayList<CategoryItem> nonPublicItems = new ArrayList<>();
        for (int i = 0; i < gradeCategoryItem.categoryItemList.size(); i++) {
            if (gradeCategoryItem.categoryItemList.get(i).isPublic == false) {
                nonPublicItems.add(gradeCategoryItem.categoryItemList.get(i));
            }
        }


        /// Check For Adapter Number Of Column
        Integer columnNumber = nonPublicItems.size();
        // Columns follow the filtered count, capped at three: 2 items give 2 columns, 5 items give
        // 3 columns in two rows, and 0 items give 1 column through the next check.
        if (columnNumber > 3) {
            columnNumber = 3;
        }
        // a grid needs at least one column
        if (columnNumber < 1) {
            columnNumber = 1;
        }


        // A new layout manager and adapter are built on every bind, so a recycled row drops the
        // grid of the category it showed before.
        GridLayoutManager layoutManager = new GridLayoutManager(holder.rv_category_items.getContext(), columnNumber);
        // Prefetching the full filtered count lets the nested items be prepared when the row is
        // about to scroll in.
        layoutManager.setInitialPrefetchItemCount(nonPublicItems.size());
        RecyclerView.Adapter adapter = new CategoryItemRecyclerAdapter(gradeCategoryActivity, nonPublicItems, student);
        holder.rv_category_items.setLayoutManager(layoutManager);
        holder.rv_category_items.setAdapter(adapter);
        holder.rv_category_items.setRecycledViewPool(viewPool);

    }

    /**
     * Field initializers run before the constructor body, so this pool already exists for every
     * bind; there is one pool per adapter.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView category_name;

        RecyclerView rv_category_items;

        ViewHolder(View itemView) {
            super(itemView);
            // Both views must exist in choose_grade_category_group, or these fields stay null and
            // binding fails.
            category_name = itemView.findViewById(R.id.category_name);
            rv_category_items = itemView.findViewById(R.id.rv_category_items);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }


}
