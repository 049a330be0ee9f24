/*
 * Lists a course's recent quiz attempts straight from a JSON array of objects. Each row shows the
 * topic title with the item name, the part of startAt before the first space, the two degree
 * values, and a ring chart of the score percentage. The fragment builds a new adapter for each
 * response that carries a list, so each instance only reads the array it was given.
 */
package com.albenex.revision.ui.main.analysis.course_progress;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRecyclerViewAdapterRecentItemList extends RecyclerView.Adapter<MyRecyclerViewAdapterRecentItemList.ViewHolder> {
    private JSONArray mData;
    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener mClickListener;
    CourseProgressAnalysisFragment courseProgressAnalysisFragment;

    // data is passed into the constructor
    MyRecyclerViewAdapterRecentItemList(CourseProgressAnalysisFragment courseProgressAnalysisFragment, JSONArray data) {
        this.mInflater = LayoutInflater.from(courseProgressAnalysisFragment.getContext());
        this.mData = data;
        this.courseProgressAnalysisFragment = courseProgressAnalysisFragment;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recent_quiz_list_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            JSONObject itemData = mData.getJSONObject(position);
            // Only the text before the first space is kept as the date; a value with no space is
            // shown whole.
            String[] startAtSplited = itemData.getString("startAt").split(" ");
            String date = startAtSplited[0];
            holder.itemTitle.setText(itemData.getString("topicTitleAr")+" "+itemData.getString("itemName"));
            holder.itemDate.setText(date);
            holder.itemDegree.setText(itemData.getString("totalDegree")+"/"+itemData.getString("studentDegree"));
            // The degrees are cast to float before dividing: studentDegree 7 and totalDegree 10
            // give 0.7, then percent 70.0 and percentStr "70.00".
            float fraction = ((float) itemData.getInt("studentDegree"))/((float) itemData.getInt("totalDegree"));
            float percent = fraction*100;
            // String.format uses the default locale, so the decimal separator follows the device
            // language.
            String percentStr = String.format("%.2f", percent);
            List<PieEntry> floatList = new ArrayList<>();
            // Two slices that add up to 100: the score, then the remainder, for example 70 and 30.
            floatList.add(new PieEntry(percent,""));
            floatList.add(new PieEntry(100-percent, ""));
            PieDataSet dataSet= new PieDataSet(floatList, "");
            // No slice values, legend or description are drawn, leaving only the ring and its
            // center text.
            dataSet.setDrawValues(false);
            holder.pieChart.getLegend().setEnabled(false);
            holder.pieChart.setDescription(null);
            // Colors are applied in entry order, so the first goes to the score slice and the
            // second to the remainder.
            dataSet.setColors(new int[] {Color.parseColor("#58C4A4"), Color.parseColor("#F8F7FD")});
            PieData data = new PieData(dataSet);
            // The hole covers 80 percent of the radius, which leaves a thin ring around the center
            // percentage.
            holder.pieChart.setHoleRadius(80f);
            holder.pieChart.setData(data);
            holder.pieChart.setCenterText(percentStr+"%");
            holder.pieChart.setCenterTextSize(12f);
            holder.pieChart.setCenterTextColor(Color.parseColor("#7760c1"));
            // Rotates the chart from 0 to -360 degrees over 500 milliseconds each time a row is
            // bound.
            holder.pieChart.spin(500, 0, -360, Easing.EaseInOutQuad);
            holder.pieChart.animate();
            // Redraws the recycled chart with the data just set.
            holder.pieChart.invalidate();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.length();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView itemTitle, itemDate, itemDegree;
        PieChart pieChart;

        ViewHolder(View itemView) {
            super(itemView);
            itemDegree = itemView.findViewById(R.id.itemDegree);
            itemDate = itemView.findViewById(R.id.itemDate);
            itemTitle =  itemView.findViewById(R.id.itemTitle);
            pieChart =  itemView.findViewById(R.id.pieChart);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
        }
    }
}
