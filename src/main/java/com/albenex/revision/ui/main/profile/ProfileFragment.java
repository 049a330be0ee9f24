/*
 * Shows the settings tab for the logged-in student. On every resume it rebuilds the student from
 * the JSON stored under "cashedUser" in the "appData.txt" preferences, swaps a fresh ProfileHeader
 * into the header container and fills the name, e-mail and grade texts. The click listeners set in
 * onViewCreated open the profile screens, and logout sends the request through that rebuilt User
 * before removing the cached entry and starting Login. The public points field is copied into the
 * header by update, which skips the copy until showUser has created a header.
 */
package com.albenex.revision.ui.main.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.ProfileHeader;
import com.albenex.revision.ui.main.analysis.AnalysisActivity;
import com.albenex.revision.ui.main.generate_id_otp.GenerateIdOTP;
import com.albenex.revision.ui.main.login.Login;
import com.albenex.revision.ui.main.profile.changeLanguage.ChangeLanguage;
import com.albenex.revision.ui.main.profile.change_grade.ChangeGrade;
import com.albenex.revision.ui.main.profile.change_password.ChangePassword;
import com.albenex.revision.ui.main.profile.edit_public_data.EditPublicData;
import com.albenex.revision.ui.main.profile.grade_category.GradeCategoryActivity;
import com.albenex.revision.ui.main.profile.privacy.PrivacyActivity;
import com.albenex.revision.ui.main.quiz.MyFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings tab: the cached student's name, e-mail and grade under the profile header, and the
 * buttons that open the profile screens and log out.
 */
public class ProfileFragment extends MyFragment {

    /**
     * Kept here rather than in the header, so a value set before any header exists is still
     * applied when showUser ends by calling update.
     */
    public int points = 0;
    /**
     * Rebuilt from the cache by each showUser; logout sends its request through this object.
     */
    User student;
    ProfileHeader profileHeader;
    /**
     * The root passed to onViewCreated; showUser looks up the header container and the three texts
     * in it.
     */
    View view;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.view = view;

        view.findViewById(R.id.goto_edit_public_data_btn).setOnClickListener(v ->
                startActivity(new Intent(getContext(), EditPublicData.class)));

        view.findViewById(R.id.goto_edit_password_btn).setOnClickListener(v ->
                startActivity(new Intent(getContext(), ChangePassword.class)));

        // Both grade buttons open the grade choice as an edit, not as a registration.
        View.OnClickListener changeGrade = v -> {
            Intent intent = new Intent(getContext(), ChangeGrade.class);
            intent.putExtra("newRegister", false);
            intent.putExtra("registerWithFacebook", false);
            startActivity(intent);
        };
        view.findViewById(R.id.goto_change_grade_btn).setOnClickListener(changeGrade);
        view.findViewById(R.id.goto_change_grade_btn1).setOnClickListener(changeGrade);

        view.findViewById(R.id.goto_grade_category_btn).setOnClickListener(v -> {
            // Gets the same two false extras as the grade choice above.
            Intent intent = new Intent(getContext(), GradeCategoryActivity.class);
            intent.putExtra("newRegister", false);
            intent.putExtra("registerWithFacebook", false);
            startActivity(intent);
        });

        view.findViewById(R.id.goto_change_language_btn).setOnClickListener(v ->
                startActivity(new Intent(getContext(), ChangeLanguage.class)));

        // The page is assets/privacy/index.html.
        view.findViewById(R.id.goto_privacy_btn).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PrivacyActivity.class);
            intent.putExtra("urlRoot", "privacy");
            startActivity(intent);
        });

        view.findViewById(R.id.goto_analysis_btn).setOnClickListener(v ->
                startActivity(new Intent(getContext(), AnalysisActivity.class)));

        // The identifier OTP and its QR code let a parent link to the student's account.
        view.findViewById(R.id.goto_parent_btn).setOnClickListener(v ->
                startActivity(new Intent(getContext(), GenerateIdOTP.class)));

        view.findViewById(R.id.logout_btn).setOnClickListener(v -> logout());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so changes saved by the profile screens show up here.
        showUser();
    }

    public void showUser() {
        // The same file and key that logout removes, so after a logout this reads nothing.
        SharedPreferences pref = getContext().getSharedPreferences("appData.txt", Context.MODE_PRIVATE);
        JSONObject userJson = null;
        try {
            // A missing entry reads as the empty string, which the JSONObject constructor rejects;
            // the exception is only printed and userJson stays null.
            userJson = new JSONObject(pref.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student = new User();
        student.initFromJson(userJson);

        profileHeader = new ProfileHeader(getContext());
        LinearLayout header_container = view.findViewById(R.id.header_container);
        // A new header is made on every call, so the old one is removed first; otherwise each
        // resume would stack one more header.
        header_container.removeAllViews();
        header_container.addView(profileHeader);
        profileHeader.initData();

        ((TextView) view.findViewById(R.id.profile_user_name)).setText(student.name);
        ((TextView) view.findViewById(R.id.profile_email)).setText(student.email);
        ((TextView) view.findViewById(R.id.profile_grade_name1)).setText(student.gradeName);
        // The new header starts without the points the removed one showed, so they are pushed into
        // it again here.
        update();
    }

    /**
     * Tells the server, then forgets the cached user and opens the login screen as a new task,
     * so Back cannot return to the dashboard.
     */
    public void logout() {
        // Taken once, before the request; the callback uses this context for the preferences and
        // for starting Login when the answer arrives.
        Context context = getActivity();
        student.logoutUser(context, new UICallback() {
            @Override
            public void callback(Object response) throws JSONException {
                SharedPreferences.Editor editor = context.getSharedPreferences("appData.txt", Context.MODE_PRIVATE).edit();
                editor.remove("cashedUser");
                // commit writes synchronously, so the entry is already gone when the login screen
                // is started on the next line.
                editor.commit();

                Intent login = new Intent(context, Login.class);
                login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(login);
            }
        });
    }

    @Override
    public void update() {
        // Dashboard can push points before the view exists.
        if (profileHeader != null) {
            profileHeader.setPointsValue(points);
        }
    }
}
