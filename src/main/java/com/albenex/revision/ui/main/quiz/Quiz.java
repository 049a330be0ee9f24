/*
 * Loads the online quiz or its result report in a WebView, with the page chosen and parameterized
 * from the launch intent's extras and the cached student's userId. The student is rebuilt from the
 * JSON stored in shared preferences before the URL is built, because the URL needs the userId. A
 * spinner covers the page until loading finishes, and an SSL error hides it and shows a toast. Any
 * navigation the page starts opens in another app instead.
 */
package com.albenex.revision.ui.main.quiz;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.revision.R;
import com.albenex.revision.model.user.User;

import org.json.JSONException;
import org.json.JSONObject;

public class Quiz extends AppCompatActivity {

    WebView mWebview;
    ProgressBar loader;
    User student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("appData.txt", MODE_PRIVATE);

        JSONObject userObject = null;
        try {
            // If the key is absent, the empty default fails to parse and userObject stays null
            // when it reaches initFromJson.
            userObject = new JSONObject(sharedPreferences.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        student = new User();
        student.initFromJson(userObject);

        mWebview =  findViewById(R.id.my_webview);
        loader = findViewById(R.id.loader);

        WebSettings examWebViewSettings = mWebview.getSettings();
        // JavaScript, DOM storage and pop-up windows are enabled for the web quiz page.
        examWebViewSettings.setJavaScriptEnabled(true);
        examWebViewSettings.setAllowContentAccess(true);
        examWebViewSettings.setAllowFileAccess(true);
        examWebViewSettings.setDomStorageEnabled(true);
        examWebViewSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        examWebViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        examWebViewSettings.setSupportMultipleWindows(true);
        // setMixedContentMode exists only from API 21, and the guard avoids calling it on older
        // devices. Plain HTTP images and media still load; plain HTTP scripts do not.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            examWebViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Set before loadUrl so clicks and redirects from the quiz page go through the client
        // below.
        mWebview.setWebViewClient(new UriWebViewClient());

        Bundle extras = getIntent().getExtras();
        // These defaults apply only without extras, except for showReport. With extras, getString
        // gives null for another missing key.
        String quizId  ="", topicId = "" , courseId = "" , topicTitleAr="" , isExam = "" , showReport = "" , dir ="";
        if(extras !=null)
        {
            // The empty default keeps showReport non-null for the equals call below.
            showReport = extras.getString("showReport", "");
            quizId = extras.getString("quizId");
            topicId = extras.getString("topicId");
            courseId = extras.getString("courseId");
            topicTitleAr = extras.getString("topicTitleAr");
            isExam = extras.getString("isExam");
            dir = extras.getString("dir");
        }
        // showReport "true" selects the result page, and any other value selects activity_ui.
        // Only the title is encoded; the other values must be free of &, # and = to stay one
        // parameter, and a null value appears as "null".
        String url = "https://app.example/revision_development/test4you/"
                + (showReport.equals("true") ? "result_page/true" : "activity_ui")
                + "?quizId=" + quizId +
                "&userId=" + student.userId +
                "&topicId=" + topicId +
                "&courseId="+ courseId+
                "&topicTitle="+ Uri.encode(topicTitleAr)+
                "&showReport="+ showReport +
                "&isExam="+ isExam +
                "&dir="+ dir  ;

        // Prints the whole URL, userId included, to standard output.
        System.out.println("url : " + url);

        // For example, showReport "true" with topicTitleAr "a b" loads result_page/true with
        // topicTitle=a%20b. A launch without extras loads activity_ui with every parameter empty
        // except userId.
        mWebview.loadUrl(url);


    }
    private class UriWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // GONE removes the spinner from the layout, while the INVISIBLE used in the other
            // callbacks keeps its space.
            loader.setVisibility(View.GONE);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app handles the link: the quiz page stays.
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d("onReceivedSslError", "onReceivedSslError");
            loader.setVisibility(View.INVISIBLE);
            // Hides the spinner and shows a long toast with a fixed message.
            Toast toast = Toast.makeText(Quiz.this, "مشكلة اثناء التحميل", Toast.LENGTH_LONG);
            toast.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the spinner after each page finishes loading.
            loader.setVisibility(View.INVISIBLE);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

        }

    }
}
