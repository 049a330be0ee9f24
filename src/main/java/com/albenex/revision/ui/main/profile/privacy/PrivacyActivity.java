/*
 * Shows an HTML page bundled in the app's assets, chosen by the urlRoot extra, in a WebView with
 * JavaScript and DOM storage on. Any link or redirect the page starts is handed to another app
 * through an ACTION_VIEW intent, which keeps the WebView on the first page.
 */
package com.albenex.revision.ui.main.profile.privacy;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.revision.R;

public class PrivacyActivity extends AppCompatActivity {
    WebView privacyWebView ;
    String urlRoot ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        Bundle extras = getIntent().getExtras();
        // Without extras urlRoot stays null, and the concatenation below turns it into the folder
        // name "null".
        if(extras !=null)
        {
            urlRoot = extras.getString("urlRoot");
        }

        privacyWebView = findViewById(R.id.privacyWebView);
        WebSettings webSettings = privacyWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // The client is set before loadUrl so clicks and redirects from the first page already go
        // through it.
        privacyWebView.setWebViewClient(new UriWebViewClient());

        privacyWebView.loadUrl("file:///android_asset/"+urlRoot+"/index.html");
    }

    private class UriWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every link or redirect from the page opens in an external app, and returning true
            // keeps the WebView on the current page, also when no app can handle the URL.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app handles the link: the page stays.
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Only logs the event.
            Log.d("onReceivedSslError", "onReceivedSslError");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

        }

    }
}
