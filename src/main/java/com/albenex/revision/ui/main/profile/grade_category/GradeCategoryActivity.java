/*
 * Shows the grade categories for the user's grade and saves the category item chosen in each.
 * onCreate reads the cached user, then asks the server for the categories. The response fills
 * gradeCategories and rebuilds student.categoryItemList with one item per category before the list
 * adapter, which receives the same student, is attached. On a true "status" the next button caches
 * student and moves on. A new user with registerWithFacebook goes to the Dashboard, any other new
 * user goes to ChooseAvatarIcon, and an existing user returns to the Dashboard.
 */
package com.albenex.revision.ui.main.profile.grade_category;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.cco.CategoryItem;
import com.albenex.revision.model.cco.GradeCategory;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.Dashboard;
import com.albenex.revision.ui.main.profile.choose_avatar.ChooseAvatarIcon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeCategoryActivity extends AppCompatActivity {

    User student;

    /**
     * Filled only by the getGradeCategoryWithCCO callback. Until that returns, the next button
     * sends an empty list.
     */
    ArrayList<GradeCategory> gradeCategories = new ArrayList<>();

    boolean newRegister = false;
    /**
     * Read from intent extras; getBoolean gives false when the extra is missing, and both flags
     * stay false when there is no bundle.
     */
    boolean registerWithFacebook = false;

    RecyclerView grade_category_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_category);


        ImageView back_btn = findViewById(R.id.back_btn);

        back_btn.setOnClickListener((e) -> {
            onBackPressed();
        });

        ///get student data
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("appData.txt", Context.MODE_PRIVATE);

        JSONObject userJsonObj = null;
        try {
            userJsonObj = new JSONObject(sharedPreferences.getString("cashedUser",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student = new User();
        student.initFromJson(userJsonObj);

        grade_category_list = findViewById(R.id.grade_category_list);
        TextView grade_name = findViewById(R.id.grade_name);
        grade_name.setText(student.gradeName);

        Window window = this.getWindow();

        // setStatusBarColor exists from API 21, so older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_theme_color1));
        }


        Bundle extras= getIntent().getExtras();
        if(extras != null)
        {
            newRegister = extras.getBoolean("newRegister");
            registerWithFacebook = extras.getBoolean("registerWithFacebook");
        }


        Button nextBtn = findViewById(R.id.edit_avatar_next_btn);

        nextBtn.setOnClickListener(e->{

            // The request is carried by a copy made from the user's JSON.
            User updatedStudent = new User();
            updatedStudent.initFromJson(student.getAsJson());

            updatedStudent.addCategoryItem(getApplicationContext(),gradeCategories , new UICallback() {
                @Override
                public void callback(Object res) throws JSONException {

                    System.out.println(res);

                    JSONObject jsonObject = new JSONObject((String) res);

                    boolean isDone = jsonObject.getBoolean("status");

                    if(isDone)
                    {
                        SharedPreferences sharedPreferences = getSharedPreferences("appData.txt", Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        // Caches student rather than the copy, because student.categoryItemList is
                        // the list rebuilt by the load callback and also handed to the adapter.
                        editor.putString("cashedUser", student.getAsJson().toString());

                        editor.apply();
                        editor.commit();

                        // Only the registerWithFacebook branch calls finish(). The
                        // ChooseAvatarIcon branch leaves this screen on the back stack and passes
                        // newRegister on to the next screen.
                        if(newRegister) {

                            if(registerWithFacebook) {
                                Intent dashboardIntent = new Intent(GradeCategoryActivity.this, Dashboard.class);
                                dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(dashboardIntent);
                                finish();
                            }
                            else
                            {
                                Intent chooseAvatarIconIntent = new Intent(GradeCategoryActivity.this, ChooseAvatarIcon.class);
                                chooseAvatarIconIntent.putExtra("newRegister",newRegister);
                                startActivity(chooseAvatarIconIntent);
                            }
                        }
                        else
                        {
                            // CLEAR_TOP with SINGLE_TOP returns to a Dashboard already in the task
                            // and removes the screens opened above it.
                            Intent dashboardIntent = new Intent(GradeCategoryActivity.this, Dashboard.class);
                            dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(dashboardIntent);
                        }
                    }
                }
            });

        });

        student.getGradeCategoryWithCCO(getApplicationContext(), new UICallback() {
            @Override
            public void callback(Object res) throws JSONException {
                System.out.println("GradeCategoryHere");
                System.out.println(res);

                JSONObject jsonObject = new JSONObject((String) res);
                // Expects a "gradeCategoryListJson" array. Each entry becomes a GradeCategory, and
                // its first category item is taken as the default pick.
                JSONArray gradeCategoryListJsonObj = jsonObject.getJSONArray("gradeCategoryListJson");

                ArrayList<CategoryItem> defaultCategoryItems = new ArrayList<>();
                for(int i=0; i< gradeCategoryListJsonObj.length(); i++)
                {
                    JSONObject gradeCategoryJsonObj = gradeCategoryListJsonObj.getJSONObject(i);

                    GradeCategory gradeCategory = new GradeCategory();
                    gradeCategory.initFromJson(gradeCategoryJsonObj);
                    gradeCategories.add(gradeCategory);
                    defaultCategoryItems.add(gradeCategory.categoryItemList.get(0));
                }

                // Saved picks override the defaults by gradeCategoryId. Example: category 1 with
                // items [a1, a2], category 2 with [b1, b2] and a saved pick b2 give defaults [a1,
                // b1], which become [a1, b2].
                for (int i=0; i<student.categoryItemList.size(); i++)
                    {
                        for (int j=0; j<defaultCategoryItems.size(); j++)
                        {
                            if (defaultCategoryItems.get(j).gradeCategoryId == student.categoryItemList.get(i).gradeCategoryId)
                            {
                                defaultCategoryItems.set(j, student.categoryItemList.get(i));
                            }
                        }
                    }
                // Replacing the list leaves one pick per category, in the order the server listed
                // the categories. Saved picks whose category is not in the response are dropped.
                student.categoryItemList = defaultCategoryItems;

                // The adapter gets this same student object and the filled gradeCategories list.
                MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(GradeCategoryActivity.this, gradeCategories,student);

                grade_category_list.setLayoutManager(new LinearLayoutManager(GradeCategoryActivity.this));

                grade_category_list.setAdapter(adapter);

            }
        });

    }
}
