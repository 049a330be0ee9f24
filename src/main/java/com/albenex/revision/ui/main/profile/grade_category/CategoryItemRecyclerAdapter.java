/*
 * Shows a list of CategoryItem rows and lets the user pick one item per grade category. The
 * adapter works on the User passed to it, whose categoryItemList holds the current pick for each
 * gradeCategoryId. A row whose item is that pick gets the selected shape. A tap swaps the pick for
 * the tapped item and redraws every row.
 */
package com.albenex.revision.ui.main.profile.grade_category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.cco.CategoryItem;
import com.albenex.revision.model.user.User;

import java.util.ArrayList;

public class CategoryItemRecyclerAdapter extends RecyclerView.Adapter<CategoryItemRecyclerAdapter.ViewHolder> {

    User student;
    ArrayList<CategoryItem> mData;
    private LayoutInflater mInflater;
    GradeCategoryActivity gradeCategoryActivity;

    // data is passed into the constructor
    CategoryItemRecyclerAdapter(GradeCategoryActivity context, ArrayList<CategoryItem> data, User student) {
        this.mInflater = LayoutInflater.from(context);
        // The list is kept by reference, not copied.
        this.mData = data;

        this.gradeCategoryActivity = context;
        this.student = student;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.choose_grade_category_item, parent, false);

        return new ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        CategoryItem item = mData.get(position);
        holder.grade_category_name.setText(item.categoryItemArTitle);

        // A row is highlighted when the student's pick for the row's gradeCategoryId has the same
        // categoryItemId. With a pick {gradeCategoryId 3, categoryItemId 7}, item {3, 7} gets the
        // selected shape and item {3, 8} the plain one. A row whose grade category has no pick
        // sets no background and keeps whatever its view already had.
        for (int j=0; j<student.categoryItemList.size(); j++)
        {
            if (student.categoryItemList.get(j).gradeCategoryId == item.gradeCategoryId)
            {
                // Every pass of this loop sets the same background, so the row ends with the shape
                // chosen by the last matching pick.
                for (int i = 0; i < mData.size(); i++)
                {
                    if(item.categoryItemId == student.categoryItemList.get(j).categoryItemId)
                    {
                        holder.grade_category_layout.setBackground(gradeCategoryActivity.getResources().getDrawable(R.drawable.texteditor_selected_shape));
                    }
                    else
                    {
                        holder.grade_category_layout.setBackground(gradeCategoryActivity.getResources().getDrawable(R.drawable.texteditor_shape));

                    }
                }
            }
        }


    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView grade_category_name;
        LinearLayout grade_category_layout;

        ViewHolder(View itemView) {
            super(itemView);
            grade_category_name = itemView.findViewById(R.id.grade_category_name);
            grade_category_layout = itemView.findViewById(R.id.grade_category_layout);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Replaces the first pick that shares the tapped item's gradeCategoryId, keeping one
            // pick per category. If the student has no pick for that category, nothing changes.
            // Because student is the caller's object, the caller sees the new pick without any
            // callback.
            for (int j=0; j<student.categoryItemList.size(); j++)
            {
                if (student.categoryItemList.get(j).gradeCategoryId == mData.get(getAdapterPosition()).gradeCategoryId)
                {
                    student.categoryItemList.set(j, mData.get(getAdapterPosition()));
                    break;
                }
            }
            System.out.println("onClick");
            System.out.println("mData.get(getAdapterPosition()).gradeCategoryId "+mData.get(getAdapterPosition()).gradeCategoryId);
            // Redraws all rows, because the previously selected row needs the plain shape again
            // and its position is not tracked.
            notifyDataSetChanged();

        }
    }

}
