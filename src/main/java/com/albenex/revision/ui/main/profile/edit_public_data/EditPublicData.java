/*
 * Lets the user edit their name, email and mobile number and save them to the server. onCreate
 * reads the cached user from shared preferences, prefills the three fields and caps their lengths.
 * The button validates name and email and sends a modified copy of the user through editUser. On a
 * true "status" it copies the sent values into the cached user, writes it back and returns to the
 * previous screen.
 */
package com.albenex.revision.ui.main.profile.edit_public_data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.user.User;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPublicData extends AppCompatActivity {

    EditText studentMobile;
    EditText studentEmail;
    EditText studentName;
    User student;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_public_data);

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


        ImageView back_btn = findViewById(R.id.back_btn);

        back_btn.setOnClickListener((e) -> {
            onBackPressed();
        });


        studentName = findViewById(R.id.register_student_name);
        studentEmail = findViewById(R.id.confirmPasswordTf);
        studentMobile = findViewById(R.id.register_student_mobile);

        Button registerNextBtn = findViewById(R.id.edit_avatar_next_btn);


        studentName.setText(student.name);

        // A stored mobile number equal to the literal text "null" is treated as no number, and the
        // field is left empty.
        if(!student.telNum.equals("null"))
        {
            studentMobile.setText(student.telNum);
        }
        // An email equal to facebookId is not shown, so the email field starts empty.
        if(!student.email.equals(student.facebookId))
        {
            studentEmail.setText(student.email);
        }



        // Length caps are 32 characters for name and email and 16 for the mobile number. The
        // filter cuts longer typed or pasted input.
        InputFilter[] FilterArray1 = new InputFilter[1];
        FilterArray1[0] = new InputFilter.LengthFilter(32);
        studentName.setFilters(FilterArray1);

        InputFilter[] FilterArray2 = new InputFilter[1];
        FilterArray2[0] = new InputFilter.LengthFilter(32);
        studentEmail.setFilters(FilterArray2);

        InputFilter[] FilterArray3 = new InputFilter[1];
        FilterArray3[0] = new InputFilter.LengthFilter(16);
        studentMobile.setFilters(FilterArray3);

        registerNextBtn.setOnClickListener((e) -> {

            // The checks short-circuit: if the name is blank, validateEmail does not run and only
            // the name shows an error. The mobile number is not checked here, so an empty number
            // is sent as an empty string.
            if (!validateName() ||
                    !validateEmail()
            ) {

                return;
            }

            // The edits go on a copy made from the user's JSON, so student stays as cached if the
            // request fails or reports false.
            User edittedStudent = new User();
            edittedStudent.initFromJson(student.getAsJson());

            // Validation checks the trimmed text, but the values sent are the untrimmed field
            // contents.
            edittedStudent.name = studentName.getText().toString();
            edittedStudent.email = studentEmail.getText().toString();
            edittedStudent.telNum = studentMobile.getText().toString();

            System.out.println(" USer : "+edittedStudent.getAsJson().toString());



            edittedStudent.editUser(getApplicationContext(), new UICallback() {
                @Override
                public void callback(Object res) throws JSONException {
                    System.out.println(res);

                    JSONObject jsonObject = new JSONObject((String) res);

                    // Only a true "status" updates the cache and closes the screen. On false the
                    // user stays here with their edits still in the fields.
                    boolean isDone = jsonObject.getBoolean("status");

                    if(isDone)
                    {
                        // The values are the ones sent, whatever the fields hold by now.
                        student.name = edittedStudent.name;
                        student.email = edittedStudent.email;
                        student.telNum = edittedStudent.telNum;


                        SharedPreferences sharedPreferences = getSharedPreferences("appData.txt", Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        // Saves under the same "cashedUser" key that onCreate reads, so any screen
                        // that reads that key sees the new values.
                        editor.putString("cashedUser", student.getAsJson().toString());

                        editor.apply();
                        editor.commit();

                        onBackPressed();

                    }
                }
            });

        });
    }
    /**
     * Trims the mobile text. Blank input sets an error on the field and returns false; anything
     * else clears the error and returns true.
     */
    private boolean validatePhone() {
        String mobileInput = studentMobile.getText().toString().trim();

        if (mobileInput.isEmpty()) {
            studentMobile.setError("ادخل الموبايل");
            return false;
        } else {
            studentMobile.setError(null);
            return true;
        }
    }
    /**
     * Empty input and text that fails Android's EMAIL_ADDRESS pattern get different errors. For
     * example, a domain part with no dot fails the pattern.
     */
    private boolean validateEmail(){
        String emailInput = studentEmail.getText().toString().trim();

        if (emailInput.isEmpty()) {
            studentEmail.setError("ادخل الايميل");
            return false;
        }
        else if (!Patterns.EMAIL_ADDRESS.matcher(emailInput).matches())
        {
            studentEmail.setError("ادخل بريد الكتروني صحيح");
            return  false;
        }
        else {
            studentEmail.setError(null);
            return true;
        }
    }
    /**
     * Only checks that the trimmed name is not blank.
     */
    private boolean validateName() {
        String nameInput = studentName.getText().toString().trim();

        if (nameInput.isEmpty()) {
            studentName.setError("ادخل الاسم");
            return false;
        } else {
            studentName.setError(null);
            return true;
        }
    }
}
