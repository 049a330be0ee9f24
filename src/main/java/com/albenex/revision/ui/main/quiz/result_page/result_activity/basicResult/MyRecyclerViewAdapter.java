/*
 * Shows one numbered, colour-coded tile for each quiz activity and opens FeedbackQusActivity for
 * the tile that is tapped. The constructor keeps the activity list, the direction string and the
 * owning BasicResult. onCreateViewHolder inflates a row and onBindViewHolder colours it by
 * skipped, right or wrong. Each ViewHolder handles clicks on its own row and starts the feedback
 * screen through the BasicResult's host activity, passing along the row position and the
 * direction.
 */
package com.albenex.revision.ui.main.quiz.result_page.result_activity.basicResult;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.quiz_viewer.activity.Activity;
import com.albenex.revision.ui.main.quiz.result_page.FeedbackQusActivity;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    /**
     * One row per element, in list order; getItemCount returns its size.
     */
    private ArrayList<Activity> mData;
    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener mClickListener;
    Context context;
    /**
     * The "rtl" default is always replaced by the constructor argument, which is passed on as the
     * "dir" extra when a row is clicked.
     */
    String dir = "rtl";
    /**
     * Owning fragment; its getActivity() is used both as the Intent context and to start the
     * feedback screen.
     */
    BasicResult basicResult;

    // data is passed into the constructor
    public MyRecyclerViewAdapter(Context context, ArrayList<Activity> data, String dir, BasicResult basicResult) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.dir = dir;
        this.basicResult = basicResult;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.result_page_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Activity check = mData.get(position);

        // Skipped takes precedence over answeredTrue, so a skipped activity is grey even if
        // answeredTrue is set; SRC_IN tints the row background drawable with the chosen colour.
        if(check.isSkipped){
            holder.resultItemContainer.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            holder.resultItemTxt.setTextColor(Color.WHITE);
        }
        else if(check.answeredTrue){
            holder.resultItemContainer.getBackground().setColorFilter(context.getResources().getColor(R.color.right_ans_background), PorterDuff.Mode.SRC_IN);
            holder.resultItemTxt.setTextColor(context.getResources().getColor(R.color.right_ans_text_trans));
        }else{
            holder.resultItemContainer.getBackground().setColorFilter(context.getResources().getColor(R.color.wrong_ans_background), PorterDuff.Mode.SRC_IN);
            holder.resultItemTxt.setTextColor(context.getResources().getColor(R.color.wrong_ans_text_trans));
        }

        // activityIndex is zero-based, so activityIndex 0 shows "1"; the string concatenation
        // matters because TextView.setText(int) would treat the number as a resource id.
        holder.resultItemTxt.setText("" + (check.activityIndex + 1));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView resultItemTxt;
        LinearLayout resultItemContainer;

        ViewHolder(View itemView) {
            super(itemView);
            resultItemTxt = itemView.findViewById(R.id.result_item_txt);
            resultItemContainer = itemView.findViewById(R.id.result_item_container);
            // The whole row is clickable and reports to this holder's onClick.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            Intent intent = new Intent(basicResult.getActivity(), FeedbackQusActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing FeedbackQusActivity in the task has the
            // activities above it cleared and receives this intent in place of a new instance
            // being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The extra is the adapter position, not activityIndex, so it indexes the list given
            // to this adapter.
            intent.putExtra("index", getAdapterPosition());
            intent.putExtra("dir", dir);
            basicResult.getActivity().startActivity(intent);
        }
    }

}
