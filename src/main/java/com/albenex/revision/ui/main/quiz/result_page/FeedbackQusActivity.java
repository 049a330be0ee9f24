/*
 * Shows the review of one quiz question in a WebView. It reads an index and a dir string from the
 * launching intent and picks that entry from the activity list on NewQuizViewer's static model, so
 * the model must already hold the list. It then loads a bundled HTML page. Once the page has
 * loaded, it calls the page's renderQListWithReviewActivity function with the entry's JSON and
 * dir. Links tapped in the page go to an external app instead of the WebView.
 */
package com.albenex.revision.ui.main.quiz.result_page;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.revision.R;
import com.albenex.revision.model.quiz_viewer.activity.Activity;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.quiz.newQuiz.MyJavascriptInterface;
import com.albenex.revision.ui.main.quiz.newQuiz.NewQuizViewer;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackQusActivity extends AppCompatActivity {

    WebView activityContainer;
    User student;
    /**
     * Stays -1 until onCreate reads the "index" extra. The entry at that position in activityArr
     * is the one rendered.
     */
    int index = -1;
    Activity activity;
    /**
     * If the "dir" extra is missing this is null, and String.valueOf in onPageFinished then sends
     * the four-letter text "null" to the page.
     */
    String dir = "";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_result);
        // The user is cached as JSON text under "cashedUser". When the key is absent, the empty
        // default fails to parse, the exception is printed and initFromJson receives null.
        SharedPreferences keyValues = getApplicationContext().getSharedPreferences("appData.txt", Context.MODE_PRIVATE);
        JSONObject cashedUserObj = null;
        try {
            cashedUserObj = new JSONObject(keyValues.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        this.student = new User();
        this.student.initFromJson(cashedUserObj);


        ImageView newBackButton = findViewById(R.id.back_btn);

        newBackButton.setOnClickListener(v ->
        {

            onBackPressed();

        });

        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so in that case the first entry would be
        // shown.
        index = extras.getInt("index");
        dir = extras.getString("dir");
        // The entry is fixed before the page loads because onPageFinished reads this field.
        activity = NewQuizViewer.quizViewerModel.activityArr.get(index);


        activityContainer = findViewById(R.id.container);
        WebSettings settings = activityContainer.getSettings();
        // JavaScript must be on both for the javascript: call made in onPageFinished and for the
        // bridge added below.
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Links open in an external app; the review is rendered once the page has loaded
        activityContainer.setWebViewClient(new UriWebViewClient());
        // Page scripts reach MyJavascriptInterface through a global object named "Android".
        activityContainer.addJavascriptInterface(new MyJavascriptInterface(), "Android");


        // Only the page is loaded here; the review is drawn later, from onPageFinished.
        activityContainer.loadUrl("file:///android_asset/newQuizUpdate/index.html?nightMode=true");
    }

    private class UriWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                // No app handles the link: the review stays.
            }
            // Returning true stops the WebView loading the URL itself, whether or not an app was
            // found, so the review page stays in place.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            Log.d("onReceivedSslError", "onReceivedSslError");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // getAsJson() text is spliced in as a JavaScript object literal, while
            // JSONObject.quote wraps dir in double quotes and escapes it, so a dir of ab"c arrives
            // as the string "ab\"c".
            String functionCall = "javascript:" + "renderQListWithReviewActivity(" + activity.getAsJson().toString() + "," + JSONObject.quote(String.valueOf(dir)) + ");";
            // A javascript: URL runs the code inside the page already loaded instead of navigating
            // away.
            activityContainer.loadUrl(functionCall);


        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

        }
    }
}
