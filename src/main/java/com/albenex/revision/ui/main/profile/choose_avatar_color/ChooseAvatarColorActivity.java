/*
 * Lets the user pick an avatar background colour from a fixed palette and save it. onCreate loads
 * the cached user from shared preferences, shows their profile image and tints its background with
 * their saved colour. It also fills a four-column grid with the palette through
 * MyRecyclerViewAdapter. Tapping a cell calls back into setSelectedAvatarColor, which holds the
 * choice in selectedAvatarColor and retints the preview. The next button sends that colour to the
 * server and, only when the response reports success, updates the cached user and opens the
 * Dashboard.
 */
package com.albenex.revision.ui.main.profile.choose_avatar_color;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.SharedData;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.Dashboard;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAvatarColorActivity extends AppCompatActivity {

    /**
     * Every entry is a #RRGGBB string, which Color.parseColor accepts. The adapter copies this
     * array, so editing it after onCreate does not change the grid.
     */
    String[] colorsArr = {"#C8ADE5", "#6D54B5", "#BEC3CA", "#FF9F80", "#FF627F", "#81B9FF","#8181FF","#F1F1F1","#58C4A4","#58B4F8"};

    RecyclerView avatarColorListRecycleview;
    /**
     * Starts as the first palette entry and keeps that value when the user's saved colour is not
     * in colorsArr.
     */
    String selectedAvatarColor = "#C8ADE5";
    User student;

    ImageView imageView;

    /**
     * Set from the "newRegister" intent extra; it decides how the Dashboard is opened after
     * saving.
     */
    boolean newRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_avatar_color);

        ImageView back_btn = findViewById(R.id.back_btn);

        back_btn.setOnClickListener((e) -> {
            onBackPressed();
        });
        ///get student data
        SharedPreferences sharedPreferences = getSharedPreferences("appData.txt", Context.MODE_PRIVATE);

        // The cached user is stored as a JSON string under "cashedUser". If it fails to parse, the
        // exception is printed and userJsonObj is still null when passed to initFromJson.
        JSONObject userJsonObj = null;
        try {
            userJsonObj = new JSONObject(sharedPreferences.getString("cashedUser",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student = new User();
        student.initFromJson(userJsonObj);

        Bundle extras= getIntent().getExtras();
        if(extras != null)
        {
            newRegister = extras.getBoolean("newRegister");
        }

        avatarColorListRecycleview = findViewById(R.id.avatar_color_list);
        MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(this, colorsArr);
        
        // Four columns, so the ten colours fill two full rows and a third row of two.
        avatarColorListRecycleview.setLayoutManager(new GridLayoutManager(this, 4));

        avatarColorListRecycleview.setAdapter(adapter);


        imageView = findViewById(R.id.avatar);


        // Avatar images are loaded from imgResPath plus avatarPath. Any other profile image is
        // loaded from imgResPath with a "/" in between, so for a non-avatar user strImagePath is
        // rebuilt rather than extended.
        String strImagePath = SharedData.imgResPath+SharedData.avatarPath;
        if(student.isAvatar) {
            strImagePath = strImagePath + student.imgProfileUrl;

            Picasso.get().load(strImagePath).into(imageView);
        }
        else
        {
            strImagePath = SharedData.imgResPath +"/"+ student.imgProfileUrl;

            Picasso.get().load(strImagePath).into(imageView);
        }

        // Matches the saved colour against the palette by exact string. "#FF627F" selects index 4,
        // while a colour outside the list, such as lower-case "#ff627f", leaves the default in
        // place.
        for(int i = 0;i<colorsArr.length;i++)
        {
            if(student.avatarColor.equals(colorsArr[i]))
            {
                selectedAvatarColor = colorsArr[i];
            }
        }


        // SRC_IN keeps the background drawable's shape and alpha but replaces its colour, so the
        // drawable acts as a coloured mask.
        imageView.getBackground().setColorFilter(Color.parseColor(selectedAvatarColor), PorterDuff.Mode.SRC_IN);



        Button editAvatarColorNextBtn = findViewById(R.id.edit_avatar_next_btn);

        editAvatarColorNextBtn.setOnClickListener((e) -> {


            // The request goes out on a copy built from the user's JSON, so the in-memory student
            // keeps its old colour unless the server reports success.
            User edittedStudent = new User();
            edittedStudent.initFromJson(student.getAsJson());

            edittedStudent.avatarColor = selectedAvatarColor;

            edittedStudent.updateAvatarColor(getApplicationContext(), (res)-> {
                JSONObject jsonObject = new JSONObject((String) res);

                // A response without a boolean "status" makes getBoolean throw a JSONException
                // before anything is saved.
                boolean isDone = jsonObject.getBoolean("status");

                if(isDone)
                {
                    student.avatarColor = selectedAvatarColor;


                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putString("cashedUser", student.getAsJson().toString());

                    editor.apply();
                    editor.commit();


                    // After registration the Dashboard starts a fresh task, which clears the
                    // registration screens from the back stack. Otherwise CLEAR_TOP with
                    // SINGLE_TOP returns to a Dashboard already in the task and removes the
                    // activities above it.
                    if(newRegister) {
                        Intent dashboardIntent = new Intent(ChooseAvatarColorActivity.this, Dashboard.class);
                        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(dashboardIntent);
                    }
                    else
                    {
                        Intent dashboardIntent = new Intent(ChooseAvatarColorActivity.this, Dashboard.class);
                        dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(dashboardIntent);
                    }
                }
            });

        });

    }

    /**
     * Called by the grid's ViewHolder on a tap. It only changes the local choice and the preview;
     * nothing is sent until the next button is pressed. The string must be one Color.parseColor
     * accepts, which holds for every palette entry.
     */
    public void setSelectedAvatarColor(String avatarColor) {
        selectedAvatarColor = avatarColor;

        imageView.getBackground().setColorFilter(Color.parseColor(selectedAvatarColor), PorterDuff.Mode.SRC_IN);
    }

}
