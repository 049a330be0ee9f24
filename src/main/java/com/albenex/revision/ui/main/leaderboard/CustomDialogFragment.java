/*
 * Shows one leaderboard student's profile picture in an alert dialog whose theme is picked by
 * index 0 to 3. The student and index survive recreation: onSaveInstanceState writes them to the
 * bundle as an int and a JSON string, and onCreate reads them back before onCreateDialog builds
 * the dialog. The picture is loaded by Picasso into a view sized 500 by 500 pixels.
 */
package com.albenex.revision.ui.main.leaderboard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.albenex.revision.R;
import com.albenex.revision.model.user.User;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a student's profile image; the dialog theme is chosen by {@code index}.
 */
public class CustomDialogFragment extends DialogFragment implements View.OnClickListener {

    Context context;
    /**
     * Selects the theme in onCreateDialog; the adapter sets it to a value from 0 to 3 before
     * show() is called.
     */
    Integer index = 0;
    AlertDialog.Builder builder;
    User student;

    /**
     * Used when the adapter opens the dialog. A fragment the system recreates goes through the
     * no-argument constructor instead, so it gets its student only from saved state.
     */
    public CustomDialogFragment(Context context,User student) {
        this.context = context;
        this.student = student;
    }

    /**
     * Used by the fragment manager when it restores the dialog, e.g. after a rotation. The student
     * and index then come from the saved state.
     */
    public CustomDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-null only on recreation. A JSON parse failure is printed and leaves student as a
        // fresh User.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index");
            student = new User();
            try {
                student.initFromJson(new JSONObject(savedInstanceState.getString("student")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", index);
        // The bundle holds the student as a string, so it is written as JSON here and rebuilt with
        // initFromJson in onCreate.
        outState.putString("student", student.getAsJson().toString());
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder;
        // Index 0, 1, 2 and 3 map in turn to MyCustomTheme10, 25, 40 and 55.
        if(index==0){
            builder = new AlertDialog.Builder(requireContext(),R.style.MyCustomTheme10);
        }else if(index==1){
            builder = new AlertDialog.Builder(requireContext(), R.style.MyCustomTheme25);
        }else if(index==2){
            builder = new AlertDialog.Builder(requireContext(),R.style.MyCustomTheme40);
        }else if(index==3){
            builder = new AlertDialog.Builder(requireContext(),R.style.MyCustomTheme55);
        }else{
            builder = null;
        }

        builder.setTitle(student.name);
        // Get the layout inflater
        View view = getActivity().getLayoutInflater().inflate(R.layout.view_profile_img_dialog, null, false);

        ImageView profileImg = view.findViewById(R.id.student_img);

        // Gives the inflated root a fixed size in pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(500,500);
        view.setLayoutParams(params);

        // Picasso loads the image asynchronously, so the dialog can appear before the picture
        // arrives.
        Picasso.get().load(student.getUserProfileUrl()).into(profileImg);
        builder.setView(view);
        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onClick(View view) {
    }

}
