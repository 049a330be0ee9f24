/*
 * Shows the grades of one standard as selectable labels and reports the chosen grade to the
 * activity. The constructor flags each grade with "selected" based on the cached user's gradeId
 * and sets the activity's selectedGrade; the activity later swaps mData in updateGradeList.
 * Binding shows the English or Arabic title with a highlight taken from the flag. A tap moves the
 * flag and sets selectedGrade.
 */
package com.albenex.revision.ui.main.profile.change_grade;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.course.CourseTopic;
import com.albenex.revision.model.user.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
    /**
     * Public because ChangeGrade replaces it after a reload; its entries are the objects of
     * gradeListData in the same order, which the tap lookup relies on.
     */
    public ArrayList<JSONObject> mData;
    public CourseTopic currentTopic;

    /**
     * Every holder that is created adds its title view here, so the size counts holders, not rows.
     */
    ArrayList<TextView> gradeNameList = new ArrayList<>();

    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener mClickListener;

    ChangeGrade changeGrade;

    /**
     * Built from the cached user only to pick the initial grade.
     */
    User student;

    MyRecyclerViewAdapter(ChangeGrade changeGrade, JSONArray data) {
        this.mInflater = LayoutInflater.from(changeGrade);
        this.mData = new ArrayList<>();

        this.changeGrade = changeGrade;

        SharedPreferences sharedPreferences = changeGrade.getSharedPreferences("appData.txt", Context.MODE_PRIVATE);
        JSONObject cashedUser = null;
        try {
            cashedUser = new JSONObject(sharedPreferences.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.student = new User();
        this.student.initFromJson(cashedUser);

        // -1 means no stored grade, so the first grade is flagged and becomes selectedGrade; with
        // grades A, B and C the flags are true, false, false.
        if(this.student.ccoRef.gradeId == -1) {
            for(int i=0; i<data.length(); i++) {
                try {
                    JSONObject grade = data.getJSONObject(i);
                    if(i == 0) {
                        grade.put("selected", true);
                        this.changeGrade.selectedGrade = grade;
                    } else {
                        grade.put("selected", false);
                    }
                    this.mData.add(grade);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            for(int i=0; i<data.length(); i++) {
                try {
                    JSONObject grade = data.getJSONObject(i);
                    // The grade whose ccoGradeId equals the stored gradeId is selected; with no
                    // match nothing is flagged and selectedGrade keeps its current value.
                    if(this.student.ccoRef.gradeId == grade.getInt("ccoGradeId")) {
                        grade.put("selected", true);
                        this.changeGrade.selectedGrade = grade;
                    } else {
                        grade.put("selected", false);
                    }
                    this.mData.add(grade);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.change_grade_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        JSONObject grade = mData.get(position);

        try {
            String gradeName;
            // "en" shows gradeTitleEn, and any other language shows gradeTitleAr.
            if(changeGrade.getResources().getConfiguration().getLocales().get(0).getLanguage().equals("en")) {
                gradeName = grade.getString("gradeTitleEn");
            } else {
                gradeName = grade.getString("gradeTitleAr");
            }
            holder.gradeName.setText(gradeName);
            if(grade.getBoolean("selected")){
                holder.container.setBackground(changeGrade.getResources().getDrawable(R.drawable.texteditor_selected_shape));
            } else {
                holder.container.setBackground(changeGrade.getResources().getDrawable(R.drawable.texteditor_shape));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView gradeName;
        LinearLayout container;

        ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            gradeName = itemView.findViewById(R.id.grade_name);
            gradeNameList.add(gradeName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                // All flags are cleared and only the tapped row's flag is set; e.g. tapping row 2
                // of four gives false, false, true, false.
                for(int i=0; i<mData.size(); i++) {
                    mData.get(i).put("selected", false);
                    if(i == this.getAdapterPosition()) {
                        mData.get(i).put("selected", true);
                    }
                }
                // selectedGrade is taken from gradeListData at the row position; after a reload
                // both lists hold the new grades in the same order, so the lookup matches the
                // tapped row.
                changeGrade.selectedGrade = changeGrade.gradeListData.getJSONObject(getAdapterPosition());
                try {
                    // Repaints all rows so only the tapped grade stays highlighted.
                    notifyDataSetChanged();
                } catch (Exception e) {
                    throw e;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
