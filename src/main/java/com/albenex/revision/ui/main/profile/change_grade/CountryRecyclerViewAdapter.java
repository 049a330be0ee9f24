/*
 * Shows the country list and marks the chosen country with a "selected" flag stored in each
 * country's JSON. The constructor reads the cached user, copies each country into mData with its
 * flag and hands the matching country to the activity as selectedCountry. Binding shows the
 * English or Arabic name and a highlighted or plain background taken from that flag. A tap moves
 * the flag, updates the activity's selectedCountry and student, and asks the activity to reload
 * grades.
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
import com.albenex.revision.model.user.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryRecyclerViewAdapter extends RecyclerView.Adapter<CountryRecyclerViewAdapter.ViewHolder> {
    /**
     * Holds the same JSONObject instances as the activity's countryListData, in list order, so a
     * flag put here is also seen there.
     */
    private ArrayList<JSONObject> mData;
    public Object currentCountry;

    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener mClickListener;

    /**
     * The hosting activity; this adapter writes its selectedCountry, student and
     * isSelectedCountryChanged directly.
     */
    ChangeGrade changeGrade;

    /**
     * A separate User built from the cached JSON, used only to find the initially selected
     * country; taps change the activity's student instead.
     */
    User student;

    // data is passed into the constructor
    CountryRecyclerViewAdapter(ChangeGrade changeGrade, JSONArray data) throws JSONException {
        this.mInflater = LayoutInflater.from(changeGrade);
        this.mData = new ArrayList<JSONObject>();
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

        // -1 means no stored country, so the first entry is selected; e.g. three countries get the
        // flags true, false, false.
        if(this.student.ccoRef.countryId == -1) {
            for(int i=0; i<data.length(); i++) {
                if(i == 0) {
                    data.getJSONObject(0).put("selected", true);
                    this.changeGrade.selectedCountry = data.getJSONObject(0);
                } else {
                    data.getJSONObject(i).put("selected", false);
                }
                this.mData.add(data.getJSONObject(i));
            }
        } else {
            for(int i=0; i<data.length(); i++) {
                try {
                    JSONObject country = data.getJSONObject(i);
                    // Each country whose ccoCountryId equals the stored id is flagged and becomes
                    // selectedCountry; with no match none is flagged and selectedCountry is left
                    // unchanged.
                    if(this.student.ccoRef.countryId == Integer.parseInt(country.getString("ccoCountryId"))) {
                        country.put("selected", true);
                        this.changeGrade.selectedCountry = country;
                    } else {
                        country.put("selected", false);
                    }
                    this.mData.add(country);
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
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject country = mData.get(position);

        try {
            String countryName;
            // The name follows the first configured locale: "en" shows countryNameEn, and any
            // other language shows countryNameAr.
            if(changeGrade.getResources().getConfiguration().getLocales().get(0).getLanguage().equals("en")) {
                countryName = country.getString("countryNameEn");
            } else {
                countryName = country.getString("countryNameAr");
            }
            holder.gradeName.setText(countryName);
            // The background follows the flag, so after notifyDataSetChanged every row repaints
            // its highlight.
            if(country.getBoolean("selected")){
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
        LinearLayout container;
        TextView gradeName;
        ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            gradeName = itemView.findViewById(R.id.grade_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                // All flags are cleared and only the tapped row's flag is set; e.g. tapping row 1
                // of three leaves false, true, false.
                for(int i=0; i<mData.size(); i++) {
                    mData.get(i).put("selected", false);
                    if(i == this.getAdapterPosition()) {
                        mData.get(i).put("selected", true);
                    }
                }
                // selectedCountry is read from countryListData at the row position, which depends
                // on mData listing the same countries in the same order.
                CountryRecyclerViewAdapter.this.changeGrade.selectedCountry = CountryRecyclerViewAdapter.this.changeGrade.countryListData.getJSONObject(getAdapterPosition());
                // Only a country different from the student's current one changes the student's
                // countryId and standardId and sets isSelectedCountryChanged. These changes live
                // only on the activity's student object.
                if(CountryRecyclerViewAdapter.this.changeGrade.student.ccoRef.countryId != CountryRecyclerViewAdapter.this.changeGrade.selectedCountry.getInt("ccoCountryId")){
                    CountryRecyclerViewAdapter.this.changeGrade.isSelectedCountryChanged = true;
                    CountryRecyclerViewAdapter.this.changeGrade.student.ccoRef.countryId = CountryRecyclerViewAdapter.this.changeGrade.selectedCountry.getInt("ccoCountryId");
                    CountryRecyclerViewAdapter.this.changeGrade.student.ccoRef.standardId = CountryRecyclerViewAdapter.this.changeGrade.selectedCountry.getInt("selectedStandard");
                }
                // Grades reload on every tap, including a tap on the country that is already
                // selected; before the first grade load this call does nothing.
                CountryRecyclerViewAdapter.this.changeGrade.updateGradeList();
                try {
                    // Repaints all rows so the previous highlight disappears.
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
