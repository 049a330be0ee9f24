/*
 * Shows courses as a horizontal row in which at most one course is highlighted, and exactly one
 * when the list is not empty. The selection lives in each Course's runTimeVar under "isSelected".
 * A tap clears every flag, sets the tapped one, rebinds all rows and then asks the fragment to
 * load that course's analysis. The list is the fragment's own courseList, so the flags are set on
 * the shared Course objects.
 */
package com.albenex.revision.ui.main.analysis.course_progress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.course.Course;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;

public class MyRecyclerViewAdapterCourseList extends RecyclerView.Adapter<MyRecyclerViewAdapterCourseList.ViewHolder> {
    private ArrayList<Course> mData;
    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener mClickListener;
    CourseProgressAnalysisFragment courseProgressAnalysisFragment;
    ArrayList<LinearLayout> containerList = new ArrayList<>();

    // data is passed into the constructor
    MyRecyclerViewAdapterCourseList(CourseProgressAnalysisFragment courseProgressAnalysisFragment, ArrayList<Course> data) {
        this.mInflater = LayoutInflater.from(courseProgressAnalysisFragment.getContext());
        this.mData = data;
        this.courseProgressAnalysisFragment = courseProgressAnalysisFragment;
        // select first course by default
        try {
            int i;
            for(i=0; i<this.mData.size(); i++){
                this.mData.get(i).runTimeVar.put("isSelected", false);
            }
            if(!this.mData.isEmpty()){
                this.mData.get(0).runTimeVar.put("isSelected", true);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.course_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Course course = mData.get(position);
        holder.courseTitleTV.setText(course.courseTitle);
        // Picasso loads the icon asynchronously into the row's image view.
        Picasso.get().load(course.getIconURL()).into(holder.courseIcon);
        try {
            // The selected course gets the selection background, and every other course gets the
            // plain background.
            if(course.runTimeVar.getBoolean("isSelected")){
                holder.courseConatiner.setBackground(courseProgressAnalysisFragment.getContext().getResources().getDrawable(R.drawable.leaderboard_item_shape_selection));
            }
            else{
                holder.courseConatiner.setBackground(courseProgressAnalysisFragment.getContext().getResources().getDrawable(R.drawable.leaderboard_item_shape));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView courseTitleTV;
        ImageView courseIcon;
        LinearLayout courseConatiner;
        ViewHolder(View itemView) {
            super(itemView);
            courseTitleTV = itemView.findViewById(R.id.courseTitleTV);
            courseIcon =  itemView.findViewById(R.id.courseIcon);
            courseConatiner =  itemView.findViewById(R.id.courseConatiner);
            containerList.add(courseConatiner);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Read at tap time because recycled holders change position.
            int position = getAdapterPosition();
            // A second tap before the list is laid out again has no position.
            if (position == RecyclerView.NO_POSITION)
                return;
            try {
                int i;
                for(i=0; i<mData.size(); i++){
                    mData.get(i).runTimeVar.put("isSelected", false);
                }
                mData.get(position).runTimeVar.put("isSelected", true);
                // Rebinding every row removes the old highlight without tracking which index held
                // it.
                notifyDataSetChanged();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            // Runs after the flags change, so the highlight moves before the network request
            // starts.
            courseProgressAnalysisFragment.selectCourse(mData.get(position));
        }
    }
}
