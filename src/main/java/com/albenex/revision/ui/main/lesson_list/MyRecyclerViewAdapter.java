/*
 * Lists the child topics of one package row. PackageItemRecyclerViewAdapter creates a new instance
 * for each bound package, passing that package's childList and the course layout direction. Each
 * row aligns its title, shows a finished mark for FINISHED topics and picks an icon by topic type.
 * A tap hands the topic straight to the activity's topicOnClick, skipping the package-expansion
 * logic.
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

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.course.CourseTopic;

import java.util.List;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    LessonListWithoutItems lessonListActivity;
    private List<CourseTopic> mData;
    private AdapterView.OnItemClickListener mClickListener;
    public CourseTopic currentTopic;
    /**
     * The constructor always overwrites this default with the value it receives.
     */
    String dir = "ghhh";

    // data is passed into the constructor
    MyRecyclerViewAdapter(LessonListWithoutItems context, List<CourseTopic> data,String dir) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.lessonListActivity = context;
        // dir must not be null, because onBindViewHolder calls equalsIgnoreCase on it for every
        // row.
        this.dir = dir;
    }

    // inflates the row layout from xml when needed
    @Override
    public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.lesson_list_item, parent, false);
        return new MyRecyclerViewAdapter.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(MyRecyclerViewAdapter.ViewHolder holder, int position) {
        CourseTopic topic = mData.get(position);

        holder.topicName.setText(topic.topicTitleAr);
        // The comparison ignores case, so "RTL" also aligns right; any other value aligns left.
        if(dir.equalsIgnoreCase("rtl")){
            holder.container.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            holder.container.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }

        // Set in both branches because holders are recycled: a row that showed a finished topic
        // must hide the mark when it is reused for an unfinished one.
        if (topic.topicState != CourseTopic.FINISHED) {
            holder.lesson_is_finished_icon.setVisibility(View.GONE);
        } else {
            holder.lesson_is_finished_icon.setVisibility(View.VISIBLE);
        }

        // Summative activities share the exam icon at this level, and every other type gets the
        // book icon.
        if (topic.type == CourseTopic.EXAM_TYPE) {
            Drawable thumbDrawable = lessonListActivity.getResources().
                    getDrawable(R.drawable.exam_icon);

            holder.lessonStateIcon.setImageDrawable(thumbDrawable);
        } else if (topic.type == CourseTopic.SUMMITIVE_ACTIVITY_TYPE) {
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

        ViewHolder(View itemView) {
            super(itemView);
            topicName = itemView.findViewById(R.id.topic_name);
            lessonStateIcon = itemView.findViewById(R.id.lesson_state_icon);
            container = itemView.findViewById(R.id.container);
            lesson_is_finished_icon = itemView.findViewById(R.id.lesson_is_finished_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so it reflects the current data rather than the
            // position at bind time.
            lessonListActivity.topicOnClick(mData.get(getAdapterPosition()));
        }

    }
}
