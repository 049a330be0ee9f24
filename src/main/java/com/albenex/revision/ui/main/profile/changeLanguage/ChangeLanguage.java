/*
 * Lets the user switch the app between English and Arabic. onCreate highlights the button of the
 * current language, read from the first configured locale. Each tap moves the highlight and calls
 * changeLocale, which stores the chosen code in the "appData.txt" preferences, applies it to the
 * resources' configuration and opens Dashboard so the next screens are built in that language.
 */
package com.albenex.revision.ui.main.profile.changeLanguage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.revision.R;
import com.albenex.revision.ui.main.Dashboard;

import java.util.Locale;

public class ChangeLanguage extends AppCompatActivity {

    /**
     * Opened in onCreate on the private "appData.txt" file; changeLocale writes to it, so it has
     * to be set before any tap can happen.
     */
    SharedPreferences sharedPreferences;

    LinearLayout englishBtn;
    LinearLayout arabicBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);

        ImageView backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(v -> {
            onBackPressed();
        });

        sharedPreferences = getSharedPreferences("appData.txt", MODE_PRIVATE);

        englishBtn = findViewById(R.id.englishBtn);
        arabicBtn = findViewById(R.id.arabicBtn);

        // Only "en" gives the English highlight; any other language code, not only "ar",
        // highlights the Arabic button.
        if(getResources().getConfiguration().getLocales().get(0).getLanguage().equals("en")) {
            englishBtn.setBackground(getResources().getDrawable(R.drawable.texteditor_selected_shape));
            arabicBtn.setBackground(getResources().getDrawable(R.drawable.texteditor_shape));
        } else {
            arabicBtn.setBackground(getResources().getDrawable(R.drawable.texteditor_selected_shape));
            englishBtn.setBackground(getResources().getDrawable(R.drawable.texteditor_shape));
        }

        // The highlights are swapped before changeLocale runs, so the tapped button already looks
        // selected when Dashboard opens.
        englishBtn.setOnClickListener(v -> {
            englishBtn.setBackground(getResources().getDrawable(R.drawable.texteditor_selected_shape));
            arabicBtn.setBackground(getResources().getDrawable(R.drawable.texteditor_shape));
            changeLocale("en");
        });

        arabicBtn.setOnClickListener(v -> {
            arabicBtn.setBackground(getResources().getDrawable(R.drawable.texteditor_selected_shape));
            englishBtn.setBackground(getResources().getDrawable(R.drawable.texteditor_shape));
            changeLocale("ar");
        });
    }

    private void changeLocale(String localeStr) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        // The code, always "en" or "ar" from the two taps, is saved under "cashedLanguage" so it
        // outlasts this process.
        editor.putString("cashedLanguage", localeStr);
        editor.apply();
        editor.commit();

        Resources resource = this.getResources();
        Configuration configuration = resource.getConfiguration();
        Locale locale = new Locale(localeStr);
        configuration.setLocale(locale);
        // Above API level N the configuration is handed to createConfigurationContext; on N and
        // below the resources are updated in place.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            this.getApplicationContext().createConfigurationContext(configuration);
        } else {
            resource.updateConfiguration(configuration, resource.getDisplayMetrics());
        }
        // The base context's resources receive the configuration on every API level.
        this.getBaseContext().getResources().updateConfiguration(configuration, this.getBaseContext().getResources().getDisplayMetrics());

        configuration.setLayoutDirection(locale);
        // Dashboard is started after the configuration change so it is built in the new language;
        // this activity is not finished here.
        Intent intent = new Intent(this, Dashboard.class);
        startActivity(intent);
    }
}
