/*
 * Builds a profile header view that shows the cached student's name, points, grade, and either an
 * avatar icon or a profile photo. The constructor only inflates the layout; initData must be
 * called afterwards to read the student from shared preferences and fill the views. setPointsValue
 * can later replace the points label. Tapping the picture opens the avatar chooser, but only for
 * accounts without a Facebook id.
 */
package com.albenex.revision.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albenex.revision.R;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.profile.choose_avatar.ChooseAvatarIcon;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileHeader extends RelativeLayout {

    public ProfileHeader(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's views to the header, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.profile_header, this);
    }

    public void initData() {
        SharedPreferences prefs = getContext().getSharedPreferences(
                "appData.txt", Context.MODE_PRIVATE);

        JSONObject json = null;
        try {
            // A missing cashedUser key makes this parse fail, leaving json null for initFromJson.
            json = new JSONObject(prefs.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //        init student object
        User student = new User();
        student.initFromJson(json);

//        init views
        ((TextView) findViewById(R.id.student_name)).setText(student.name);

        //        init student points
        TextView studentPoints = findViewById(R.id.studentPoints);
        String PointsText = student.points + " " + getResources().getString(R.string.point);
        // A zero total leaves the label's existing text; for example, 15 points shows 15 followed
        // by a space and the point string.
        if (student.points != 0)
            studentPoints.setText(PointsText);
        ImageView student_img_avatar = findViewById(R.id.student_img_avatar);
        ImageView student_img = findViewById(R.id.student_img);

        // isAvatar selects which image view is shown, and both load from getUserProfileUrl. The
        // avatar view also has its background tinted with avatarColor, which must be a string
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        if (student.isAvatar) {
            student_img_avatar.setVisibility(View.VISIBLE);
            student_img.setVisibility(View.GONE);
            Picasso.get()
                    .load(student.getUserProfileUrl())
                    .into(student_img_avatar);
            student_img_avatar.getBackground().setColorFilter(
                    Color.parseColor(student.avatarColor)
                    , PorterDuff.Mode.SRC_IN);
            // Opens the avatar chooser with newRegister set to false, and only when
            // notFacebookId() is true.
            student_img_avatar.setOnClickListener(v -> {
                if (student.notFacebookId()) {
                    Intent registerIntent = new Intent(getContext(), ChooseAvatarIcon.class);
                    registerIntent.putExtra("newRegister", false);
                    getContext().startActivity(registerIntent);
                }
            });
        } else {
            student_img_avatar.setVisibility(View.GONE);
            student_img.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(student.getUserProfileUrl())
                    .into(student_img);
            student_img.setOnClickListener(v -> {
                if (student.notFacebookId()) {
                    Intent registerIntent = new Intent(getContext(), ChooseAvatarIcon.class);
                    registerIntent.putExtra("newRegister", false);
                    getContext().startActivity(registerIntent);
                }
            });
        }
        student_img.setOnClickListener(v -> {
            if (student.notFacebookId()) {
                Intent registerIntent = new Intent(getContext(), ChooseAvatarIcon.class);
                registerIntent.putExtra("newRegister", false);
                getContext().startActivity(registerIntent);
            }
        });
        ((TextView) findViewById(R.id.profile_grade_name)).setText(student.gradeName);
    }

    public void setPointsValue(int point) {
        TextView studentPoints = findViewById(R.id.studentPoints);
        String PointsText = point + " " + this.getResources().getString(R.string.point);
        // Same rule as initData: zero keeps the current label, and any other value replaces it.
        if (point != 0)
            studentPoints.setText(PointsText);
    }
}
