/*
 * Draws one row per ResultModel, showing a title, a right/total count and an animated progress bar
 * filled to the fraction answered right. LOResult creates it with showTitle2 true over its own
 * list. The ViewHolder looks up only the views that onBindViewHolder fills.
 */
package com.albenex.revision.ui.main.quiz.result_page.result_activity.loResult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.ProgressBarAnimation;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.ResultModel;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.basicResult.BasicResult;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    String dir = "rtl";
    BasicResult basicResult;
    private ArrayList<ResultModel> mData;
    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener mClickListener;
    Context context;
    boolean showTitle2;

    /**
     * Keeps the caller's list rather than a copy, so the caller's later changes show after
     * notifyDataSetChanged.
     */
    public MyRecyclerViewAdapter(Context context, ArrayList<ResultModel> data, String dir, boolean showTitle2) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.dir = dir;
        this.basicResult = basicResult;
        this.showTitle2 = showTitle2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.lo_result_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ResultModel result = mData.get(position);

        // showTitle2 picks which text view carries the title and hides the other; with true the
        // title goes to title2 and totalView is gone.
        if (showTitle2) {
            holder.title2.setText(result.title);
            holder.totalView.setVisibility(View.GONE);
        } else {
            holder.totalView.setText(result.title + "");
            holder.title2.setVisibility(View.GONE);
        }
        holder.rightView.setText(result.right + "/" + result.total);

        // Max and progress are both scaled by 1000, so the filled part stays at right/total; e.g.
        // 3 right of 4 gives 3000 of 4000, three quarters.
        holder.correctProgress.setMax(result.total * 1000);

        holder.correctProgress.setProgress(result.right * 1000);
        // The animation runs from empty to the same right*1000 value over 2000 ms each time a row
        // is bound, so rows scrolled back into view animate again.
        ProgressBarAnimation anim = new ProgressBarAnimation(holder.correctProgress, 0, result.right * 1000);
        anim.setDuration(2000);
        holder.correctProgress.startAnimation(anim);


    }


    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView totalView;
        TextView title2;
        ProgressBar correctProgress, wrongProgress;
        TextView rightView, wrongView;
        LinearLayout container;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are resolved once here and reused for every row this holder is recycled into.
            totalView = itemView.findViewById(R.id.totalView);
            title2 = itemView.findViewById(R.id.title2);
            correctProgress = itemView.findViewById(R.id.correctProgress);
            rightView = itemView.findViewById(R.id.rightView);
            container = itemView.findViewById(R.id.container);

        }

        @Override
        public void onClick(View view) {
        }
    }


}
