/*
 * Binds the activity's top-level topic list, where each row can hold a nested list of child
 * topics. Each bind attaches a new MyRecyclerViewAdapter for the topic's childList and shows that
 * nested list only when packageIsExpanded is true. The activity sets that flag in packageOnClick
 * and then rebinds every row. A row tap reports its topic and position to packageOnClick, which
 * expands packages and sends other topics to topicOnClick.
 */
package com.albenex.revision.ui.main.lesson_list;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.course.Course;
import com.albenex.revision.model.course.CourseTopic;

import java.util.ArrayList;

public class PackageItemRecyclerViewAdapter extends RecyclerView.Adapter<PackageItemRecyclerViewAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    LessonListWithoutItems lessonListActivity;
    private ArrayList<CourseTopic> mData;
    private AdapterView.OnItemClickListener mClickListener;
    public Course currentCourse;
    public CourseTopic currentTopic;
    /**
     * Replaced in the constructor by the course's layoutDir.
     */
    String dir = "ghhh";

    // data is passed into the constructor
    PackageItemRecyclerViewAdapter(LessonListWithoutItems context, ArrayList<CourseTopic> data,Course course) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.lessonListActivity = context;
        this.currentCourse = course;
        // Both the top-level rows and the nested child rows take their direction from the same
        // course.
        this.dir = course.layoutDir;
    }

    // inflates the row layout from xml when needed
    @Override
    public PackageItemRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.package_item, parent, false);
        return new PackageItemRecyclerViewAdapter.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(PackageItemRecyclerViewAdapter.ViewHolder holder, int position) {
        CourseTopic topic = mData.get(position);

        holder.topicName.setText(topic.topicTitleAr);

        if(dir.equalsIgnoreCase("rtl")){
            holder.container.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            holder.container.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }

        // A new layout manager and adapter are set on every bind because holders are recycled
        // across rows, so the nested list always shows the children of the topic now bound.
        holder.childListRv.setLayoutManager(new LinearLayoutManager(lessonListActivity));
        MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(lessonListActivity, topic.childList,currentCourse.layoutDir);
        holder.childListRv.setAdapter(adapter);

        // packageOnClick sets packageIsExpanded on one row only, so at most one package is open
        // after a tap.
        if(topic.packageIsExpanded == true){
            holder.childListRv.setVisibility(View.VISIBLE);
        } else {
            holder.childListRv.setVisibility(View.GONE);
        }

        // Set in both branches for the same reason: recycled holders must not keep the finished
        // mark from an earlier row.
        if (topic.topicState != CourseTopic.FINISHED) {
            holder.lesson_is_finished_icon.setVisibility(View.GONE);
        } else {
            holder.lesson_is_finished_icon.setVisibility(View.VISIBLE);
        }

        // Only EXAM_TYPE gets the exam icon here; summative activities at this level fall through
        // to the book icon, unlike in the child adapter.
        if (topic.type == CourseTopic.EXAM_TYPE) {
            Drawable thumbDrawable = lessonListActivity.getResources().
                    getDrawable(R.drawable.exam_icon);

            holder.lessonStateIcon.setImageDrawable(thumbDrawable);
        } else {
            Drawable thumbDrawable = lessonListActivity.getResources().
                    getDrawable(R.drawable.book_outline);

            holder.lessonStateIcon.setImageDrawable(thumbDrawable);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView topicName;
        ImageView lessonStateIcon;
        LinearLayout container;
        ImageView lesson_is_finished_icon;
        RecyclerView childListRv;

        ViewHolder(View itemView) {
            super(itemView);
            topicName = itemView.findViewById(R.id.topic_name);
            lessonStateIcon = itemView.findViewById(R.id.lesson_state_icon);
            container = itemView.findViewById(R.id.container);
            lesson_is_finished_icon = itemView.findViewById(R.id.lesson_is_finished_icon);
            childListRv = itemView.findViewById(R.id.child_list);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is passed along because packageOnClick indexes courseTopicList, the
            // same list the activity gave this adapter as mData.
            lessonListActivity.packageOnClick(mData.get(getAdapterPosition()),getAdapterPosition());
        }

    }
}
