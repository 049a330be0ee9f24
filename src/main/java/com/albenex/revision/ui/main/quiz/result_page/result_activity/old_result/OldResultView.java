/*
 * A RelativeLayout that shows a student's earlier attempts through the old_result
 * MyRecyclerViewAdapter. The constructor only stores its inputs. Callers set dir, quizId and the
 * topic fields and then call initUI, which copies them into the adapter, so changes made after
 * initUI do not reach it.
 */
package com.albenex.revision.ui.main.quiz.result_page.result_activity.old_result;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.user.User;

import org.json.JSONArray;

public class OldResultView extends RelativeLayout {
    public String dir = "";
    User student;
    Context context;
    JSONArray oldResultList;

    public String topicId;
    public String courseId;
    public String topicTitleAr;
    public String quizId;
    public boolean isExam;
    public OldResultView(Context context, JSONArray oldResult, User student) {
        super(context);
        this.student = student;
        this.context = context;
        this.oldResultList = oldResult;
    }

    public void initUI(){
        // Inflates old_results_list with this view as the parent and attaches it.
        inflate(context, R.layout.old_results_list, this);
        RecyclerView oldResultRV = findViewById(R.id.oldResultRV);
        oldResultRV.setLayoutManager(new LinearLayoutManager(context));
        MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(context, oldResultList, student);
        adapter.dir = dir;
        adapter.quizId = quizId;

        adapter.topicId = topicId;
        adapter.courseId =   courseId;
        adapter.topicTitleAr =topicTitleAr;
        adapter.isExam = isExam;

        oldResultRV.setAdapter(adapter);
    }

}
