/*
 * Lists a student's earlier attempts, one row per JSONArray entry, each showing the start time and
 * studentDegree/totalDegree. Tapping a row replaces the shared NewQuizViewer.quizViewerModel with
 * a fresh QuizViewerModel and loads that attempt's item report into it under a loading dialog. It
 * then opens ResultActivity with the topic, course and quiz details held in the adapter's public
 * fields, which OldResultView sets before attaching the adapter. JSON and date errors are rethrown
 * as RuntimeException.
 */
package com.albenex.revision.ui.main.quiz.result_page.result_activity.old_result;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.SharedData;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.quiz_viewer.QuizViewerModel;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.quiz.newQuiz.NewQuizViewer;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.ResultActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    /**
     * These public fields are read when the report callback fires, not when the adapter is built.
     */
    public String dir = "";
    ProgressDialog dialogLoader;
    public String topicId;
    public String courseId;
    public String topicTitleAr;
    public String quizId;
    public boolean isExam;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView degreeOfResult, dateOfResult;

        ViewHolder(View itemView) {
            super(itemView);

            degreeOfResult = itemView.findViewById(R.id.degreeOfResult);
            dateOfResult = itemView.findViewById(R.id.dateOfResult);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // An indeterminate dialog with an empty title stays up until the report callback
            // dismisses it.
            dialogLoader = ProgressDialog.show(context, "",
                    context.getString(R.string.loading), true);
            // The shared model is replaced before loading, so the report goes into an empty model
            // rather than one left over from an earlier quiz.
            NewQuizViewer.quizViewerModel = new QuizViewerModel();
            try {
                // getAdapterPosition is taken at tap time, so the row's current entry supplies
                // tryId and studentItemReportId.
                int tryId = mData.getJSONObject(getAdapterPosition()).getInt("tryId");
                int studentItemReportId = mData.getJSONObject(getAdapterPosition()).getInt("studentItemReportId");

                NewQuizViewer.quizViewerModel.getItemReportById(context, studentItemReportId, tryId,
                        studnet.userId, new UICallback() {
                            @Override
                            public void callback(Object returnValue) throws JSONException {
                                dialogLoader.dismiss();
                                Intent intent = new Intent(context, ResultActivity.class);
                                intent.putExtra("quizId", quizId);
                                intent.putExtra("dir", dir);

                                intent.putExtra("topicId", topicId);
                                intent.putExtra("courseId", courseId);
                                intent.putExtra("topicTitleAr", topicTitleAr);
                                intent.putExtra("isExam", isExam);
                                // showReport is passed as the string "true", not as a boolean.
                                intent.putExtra("showReport", "true");
                                context.startActivity(intent);
                            }
                        });
            } catch (JSONException e) {
                // A row missing tryId or studentItemReportId ends in a RuntimeException while the
                // dialog is still showing.
                throw new RuntimeException(e);
            }

        }
    }

    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener mClickListener;
    Context context;
    User studnet;
    JSONArray mData;

    /**
     * Package-private: OldResultView builds it and then fills in the public fields.
     */
    MyRecyclerViewAdapter(Context context, JSONArray data, User student) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.studnet = student;
    }



    @Override
    public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.old_result_list_item, parent, false);
        return new MyRecyclerViewAdapter.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(MyRecyclerViewAdapter.ViewHolder holder, int position) {
        try {
            Date currentAttemptDate = new Date();
            // startAt must match yyyy-MM-dd HH:mm:ss; it is parsed and then reformatted through
            // SharedData.getDateFormatWithDetielsWithCurrentLang.
            java.text.SimpleDateFormat longFmt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {

                currentAttemptDate = longFmt.parse(mData.getJSONObject(position).getString("startAt"));
                holder.dateOfResult.setText(SharedData.getDateFormatWithDetielsWithCurrentLang(context, currentAttemptDate));
            } catch (java.text.ParseException e) {
                throw new RuntimeException(e);
            }

            // Degrees are read as strings and joined unchanged, so entries "7" and "10" show as
            // 7/10.
            String totalDegree = mData.getJSONObject(position).getString("totalDegree");
            String studentDegree = mData.getJSONObject(position).getString("studentDegree");
            holder.degreeOfResult.setText(studentDegree + "/" + totalDegree);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.length();
    }


}
