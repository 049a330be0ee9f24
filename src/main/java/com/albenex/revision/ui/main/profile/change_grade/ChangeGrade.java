/*
 * Lets a student choose a country and a grade and saves that choice to their account. onCreate
 * reads the cached user, requests the active countries and shows them in a three-column grid. It
 * then requests the grades of the selected country's first standard from inside the country
 * callback, so grades never load before countries. The two adapters write selectedCountry and
 * selectedGrade straight into this activity, and a country tap calls updateGradeList. The next
 * button sends the choice through editCCORef and, on a true status, rewrites the cached user and
 * opens GradeCategoryActivity with the register flags.
 */
package com.albenex.revision.ui.main.profile.change_grade;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.country.Country;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.profile.grade_category.GradeCategoryActivity;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeGrade extends AppCompatActivity {

    /**
     * Assigned only in the first grade callback; updateGradeList checks it for null to know
     * whether the grade list exists yet.
     */
    MyRecyclerViewAdapter gradeListAdapter;
    RecyclerView countryList;
    RecyclerView gradeList;
    ProgressBar grade_list_loader;

    /**
     * Written by CountryRecyclerViewAdapter, by the country callback and by country taps; read for
     * standardList, ccoCountryId and selectedStandard.
     */
    JSONObject selectedCountry;
    /**
     * Set by MyRecyclerViewAdapter when a grade is preselected or tapped and cleared by
     * updateGradeList; while it is null the next button only shows a toast.
     */
    JSONObject selectedGrade;

    User student;
    boolean newRegister = false;
    boolean registerWithFacebook = false;

    /**
     * Set by CountryRecyclerViewAdapter when a tap picks a country other than the student's
     * current one.
     */
    boolean isSelectedCountryChanged = false;
    /**
     * Both arrays are replaced by server responses; the adapters look entries up in them by row
     * position to set the selections.
     */
    JSONArray countryListData = new JSONArray();
    JSONArray gradeListData = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_grade);

        SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("appData.txt", MODE_PRIVATE);
        JSONObject cashedUser = null;
        try {
            // A missing or non-JSON entry makes this parse throw; the exception is printed and
            // initFromJson then receives null.
            cashedUser = new JSONObject(sharedPreferences.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student = new User();
        student.initFromJson(cashedUser);

        Bundle extras = this.getIntent().getExtras();
        // Without extras both flags stay false; they are only passed on to GradeCategoryActivity.
        if(extras != null) {
            this.newRegister = extras.getBoolean("newRegister");
            this.registerWithFacebook = extras.getBoolean("registerWithFacebook");
        }

        ImageView backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(v -> {
            onBackPressed();
        });

        ImageView backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(view -> {
            onBackPressed();
        });

        grade_list_loader = findViewById(R.id.grade_list_loader);

        new Country();
        // The response is parsed as a JSON string holding "countryListJson"; everything below,
        // including the grade request, runs only when it arrives.
        Country.getActiveCountry(student.userId, this, new UICallback() {
            @Override
            public void callback(Object object) throws JSONException {
                System.out.println(object);

                JSONObject jsonResponse = new JSONObject((String)object);

                countryList = findViewById(R.id.country_list);

                countryListData = jsonResponse.getJSONArray("countryListJson");

                System.out.println("countryListData: "+countryListData);

                countryList.setLayoutManager(new LinearLayoutManager(ChangeGrade.this));
                // Constructing the adapter already flags one country and sets selectedCountry from
                // the cached user.
                CountryRecyclerViewAdapter adapter = new CountryRecyclerViewAdapter(ChangeGrade.this, countryListData);

                // This grid manager replaces the linear one set just above, so countries show
                // three per row.
                countryList.setLayoutManager(new GridLayoutManager(ChangeGrade.this, 3));

                // A countryId of -1 means no country is stored, so the first country is used.
                // Otherwise the entry whose ccoCountryId matches is used, e.g. countryId 3 picks
                // the entry with ccoCountryId 3. With no match, selectedCountry keeps what the
                // adapter set.
                if(student.ccoRef.countryId == -1) {
                    selectedCountry = countryListData.getJSONObject(0);
                } else {
                    for(int i=0; i<countryListData.length(); i++) {
                        if(student.ccoRef.countryId == countryListData.getJSONObject(i).getInt("ccoCountryId")) {
                            selectedCountry = countryListData.getJSONObject(i);
                        }
                    }
                }


                countryList.setAdapter(adapter);

                // Grades are always requested for index 0 of standardList; an empty list throws
                // here before any request is made.
                JSONArray standardList = selectedCountry.getJSONArray("standardList");

                student.getGradeListOfStandard(ChangeGrade.this, standardList.getJSONObject(0).getInt("standardId"), new UICallback() {
                    @Override
                    public void callback(Object object) throws JSONException {
                        JSONObject jsonResponse = new JSONObject((String)object);

                        gradeListData = jsonResponse.getJSONArray("gradeListJson");

                        // The loader spins until this first grade response arrives.
                        grade_list_loader.setVisibility(View.INVISIBLE);

                        gradeList = findViewById(R.id.grade_list);

                        gradeList.setLayoutManager(new LinearLayoutManager(ChangeGrade.this));
                        // The adapter preselects the cached grade, or the first grade when gradeId
                        // is -1. This sets selectedGrade, so the next button can proceed without a
                        // tap.
                        gradeListAdapter = new MyRecyclerViewAdapter(ChangeGrade.this, gradeListData);

                        // Rows wrap and are centred both ways, so grade labels of different widths
                        // sit in the middle of each row.
                        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(ChangeGrade.this);
                        layoutManager.setJustifyContent(JustifyContent.CENTER);
                        layoutManager.setAlignItems(AlignItems.CENTER);
                        layoutManager.setFlexDirection(FlexDirection.ROW);
                        layoutManager.setFlexWrap(FlexWrap.WRAP);
                        gradeList.setLayoutManager(layoutManager);

                        gradeList.setAdapter(gradeListAdapter);
                        // A country tapped while these grades were on their way gets its own now.
                        if (selectedCountry.getJSONArray("standardList") != standardList) updateGradeList();
                    }
                });
            }
        });


        Button nextBtn = findViewById(R.id.edit_avatar_next_btn);
        nextBtn.setOnClickListener(v -> {
            try {
                // Without a selected grade, only a long toast asking for a grade is shown.
                if(selectedGrade != null) {
                    // ccoRef is set before the request so editCCORef sends the new country,
                    // standard and grade; the standard comes from the country's "selectedStandard"
                    // value.
                    this.student.ccoRef.countryId = selectedCountry.getInt("ccoCountryId");
                    this.student.ccoRef.standardId = selectedCountry.getInt("selectedStandard");
                    this.student.ccoRef.gradeId = selectedGrade.getInt("ccoGradeId");
                    this.student.editCCORef(getApplicationContext(), new UICallback() {
                        @Override
                        public void callback(Object object) throws JSONException {
                            System.out.println(object);

                            JSONObject jsonResponse = new JSONObject((String)object);

                            // Only a true status saves the choice and moves on; any other response
                            // leaves the screen as it is.
                            if(jsonResponse.getBoolean("status") == true) {
                                student.ccoRef.countryId = selectedCountry.getInt("ccoCountryId");
                                student.ccoRef.standardId = selectedCountry.getInt("selectedStandard");
                                student.ccoRef.gradeId = selectedGrade.getInt("ccoGradeId");

                                // gradeName always takes the Arabic title, whatever the current
                                // locale.
                                student.gradeName = selectedGrade.getString("gradeTitleAr");
                                SharedPreferences sharedPreferences = getSharedPreferences("appData.txt", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // The cached user is overwritten so screens and adapters that read
                                // "cashedUser" later get the new country and grade.
                                editor.putString("cashedUser", student.getAsJson().toString());
                                editor.apply();
                                editor.commit();
                                Intent gradeCategoryActivity = new Intent(ChangeGrade.this, GradeCategoryActivity.class);
                                // The register flags received in the extras are passed on
                                // unchanged.
                                gradeCategoryActivity.putExtra("newRegister", newRegister);
                                gradeCategoryActivity.putExtra("registerWithFacebook", registerWithFacebook);
                                startActivity(gradeCategoryActivity);
                            }
                        }
                    });
                } else {
                    Toast.makeText(this, "يجب عليك اختيار صف دراسي", Toast.LENGTH_LONG)
                            .show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Called on every country tap. It reloads grades for the selected country's first standard and
     * clears all grade selections. Before the first grade load has finished it does nothing, as
     * gradeList and gradeListAdapter are assigned only there; that load then calls it again for a
     * country tapped meanwhile.
     */
    public void updateGradeList() {
        if (gradeListAdapter == null) return;
        // The previous country's grade is not kept while the new grades load.
        selectedGrade = null;
        // The loader is shown and the grid hidden until the new grades arrive; the callback
        // reverses both.
        grade_list_loader.setVisibility(View.VISIBLE);
        gradeList.setVisibility(View.INVISIBLE);

        try {
            JSONArray standardList = this.selectedCountry.getJSONArray("standardList");

            this.student.getGradeListOfStandard(this, standardList.getJSONObject(0).getInt("standardId"), new UICallback() {
                @Override
                public void callback(Object object) throws JSONException {
                    JSONObject jsonResponse = new JSONObject((String) object);

                    grade_list_loader.setVisibility(View.INVISIBLE);
                    gradeList.setVisibility(View.VISIBLE);

                    gradeListData = jsonResponse.getJSONArray("gradeListJson");


                    ArrayList<JSONObject> aux = new ArrayList<>();

                    // Every new grade is marked unselected and kept in response order, so row i of
                    // mData is entry i of gradeListData, which the grade tap relies on. For
                    // example, five grades give five rows with no highlight.
                    for(int i=0; i<gradeListData.length(); i++){
                        gradeListData.getJSONObject(i).put("selected", false);
                        aux.add(gradeListData.getJSONObject(i));
                    }
                    // Only the adapter's list is swapped; the adapter and its flexbox layout
                    // manager are reused.
                    gradeListAdapter.mData = aux;

                    // After a reload no grade is selected until one is tapped.
                    selectedGrade = null;
                    gradeListAdapter.notifyDataSetChanged();
                }
            });

        } catch (JSONException e) {
            // On this path the exception is only printed, and the loader stays visible with the
            // list hidden.
            e.printStackTrace();
        }
    }
}
