/*
 * Grid adapter for courses: each cell shows a course title and, when the course's iconCode matches
 * an entry in SharedData.courseIconList, loads that entry's icon path with Picasso. A tap on a
 * course with child courses shows the owning fragment's dialog and fills it with a new adapter of
 * this same class over the children, so nested packages open the same dialog again. A tap on a
 * course without children caches it as JSON in shared preferences and starts
 * LessonListWithoutItems with the same JSON.
 */
package com.albenex.revision.ui.main.ui.course_list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.SharedData;
import com.albenex.revision.model.course.Course;
import com.albenex.revision.model.course.MyIcon;
import com.albenex.revision.ui.main.lesson_list.LessonListWithoutItems;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference; for the top-level grid it is the fragment's list, for a dialog it is a
     * course's child list.
     */
    private List<Course> mData;
    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener mClickListener;
    Context context;
    /**
     * Source of dialog and dialogLayout for taps on courses with children; passed on unchanged to
     * child adapters.
     */
    CourseListFragment courseListFragment;
    MyIcon[] courseIconList;

    // data is passed into the constructor
    MyRecyclerViewAdapter(Context context, List<Course> data,CourseListFragment courseListFragment) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context=context;
        this.courseListFragment=courseListFragment;

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.course_list_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Course course= mData.get(position);
        holder.myTextView.setText(course.courseTitle);

        Log.d("themeColor",course.themeColor);

        // Called on every bind, before the loop reads SharedData.courseIconList directly.
        SharedData.getCourseIconList();

        // Matches iconCode ignoring case; each matching entry starts a load into the same
        // ImageView, and a later load into that view replaces an earlier one. With no match the
        // icon view is left unchanged.
        for (int i=0;i<SharedData.courseIconList.size();i++){
            if(course.iconCode.equalsIgnoreCase(SharedData.courseIconList.get(i).iconCode)){

                System.out.println(SharedData.courseIconList.get(i).iconPath);
                Picasso.get().load(SharedData.courseIconList.get(i).iconPath).into(holder.courseIcon);

            }

        }

    }



    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView myTextView;
        LinearLayout imgContainer;
        ImageView courseIcon;
        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.course_name);
            imgContainer = itemView.findViewById(R.id.img_container);
            courseIcon= itemView.findViewById(R.id.course_icon);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {


            // Position at click time within mData, which is either the top-level list or one
            // course's children.
            int position = getAdapterPosition();

            Course course= mData.get(position);

            // Any child at all makes this a package: it opens the dialog instead of the lesson
            // list.
            if (course.childCourseList.size()>0){

                // The dialog is shown before its views are filled; those views are reused across
                // taps, so the title and list are overwritten each time.
                courseListFragment.dialog.show();

                TextView packageName=courseListFragment.dialogLayout.findViewById(R.id.package_name);

                RecyclerView childrenList=courseListFragment.dialogLayout.findViewById(R.id.children_lesson);

                childrenList.setLayoutManager(new GridLayoutManager(view.getContext(), 3));

                // The child adapter gets the same fragment, so a child that has its own children
                // reuses the one dialog.
                MyRecyclerViewAdapter childListAdapter = new MyRecyclerViewAdapter(view.getContext(), course.childCourseList, courseListFragment);
                childrenList.setAdapter(childListAdapter);

                packageName.setText(course.courseTitle);

            }else {

                SharedPreferences pref = context.getSharedPreferences("appData.txt", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // The course is stored under cashedCourse and also handed to the next screen as
                // the courseJson extra.
                editor.putString("cashedCourse", course.getAsJson().toString());
                editor.apply();
                editor.commit();

                Intent intent = new Intent(context, LessonListWithoutItems.class);
                intent.putExtra("courseJson",course.getAsJson().toString());
                context.startActivity(intent);

            }



        }
    }
}
