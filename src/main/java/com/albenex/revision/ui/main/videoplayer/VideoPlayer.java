/*
 * Plays embedded videos in a WebView. It reads an item list, a direction and a topic name from
 * intent extras, wraps the first item's embedCode in a black full-size HTML table and loads it.
 * The fullscreen buttons only request landscape or portrait; onConfigurationChanged then switches
 * the fullscreen flag, header visibility and the video container height between fill-parent and
 * 600 pixels. playVideo loads another item by position in the same way and is what the playlist
 * adapter calls on a tap. The playlist view stays hidden in both orientations.
 */
package com.albenex.revision.ui.main.videoplayer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.course.Item;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayer extends AppCompatActivity {
    /**
     * Shows the HTML wrapper around the current item's embed code; onCreate and playVideo each
     * replace the whole page.
     */
    WebView mWebview ;
    RelativeLayout header;
    RelativeLayout video_container;
    ImageView full_screen_btn,exit_full_screen_btn;
    TextView lessonTitle;
    /**
     * Items parsed from the itemList extra, indexed by the positions the playlist adapter passes
     * to playVideo.
     */
    ArrayList<Item> myItemList;
    ArrayList<Item> itemList;
    RecyclerView video_list_rv;
    /**
     * Stays "rtl" when the activity starts without extras.
     */
    String dir="rtl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        ImageView backBtn=findViewById(R.id.back_btn);

        backBtn.setOnClickListener((e)->{
            onBackPressed();
        });

        header=findViewById(R.id.header);

        video_container=findViewById(R.id.video_container);

        full_screen_btn=findViewById(R.id.full_screen_btn);
        exit_full_screen_btn=findViewById(R.id.exit_full_screen_btn);

        // Only requests landscape; the layout changes happen in onConfigurationChanged.
        full_screen_btn.setOnClickListener((e)->{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            full_screen_btn.setVisibility(View.GONE);
            exit_full_screen_btn.setVisibility(View.VISIBLE);

        });

        exit_full_screen_btn.setOnClickListener((e)->{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            exit_full_screen_btn.setVisibility(View.GONE);
            full_screen_btn.setVisibility(View.VISIBLE);
        });

        mWebview = findViewById(R.id.my_webview);
        // 600 is in pixels, as LayoutParams sizes are; the portrait branch restores this same
        // height.
        video_container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));

        WebSettings webSettings = mWebview.getSettings();

        // Settings for running embed code: JavaScript, DOM storage, pop-up windows, and a mix of
        // HTTP and HTTPS content.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled (true);
        webSettings.setCacheMode (WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);


        JSONArray itemListJson= null;
        try {

            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
               // itemList arrives as a JSON array string, and the loop below reads what is parsed
               // here.
               itemListJson = new JSONArray(bundle.getString("itemList"));
               dir=bundle.getString("dir");
               lessonTitle=findViewById(R.id.lessonTitle);
               lessonTitle.setText(bundle.getString("topicName"));

            }

        myItemList=new ArrayList<>();
        // Each array element becomes an Item in order, so list positions match playlist positions.
        for (int i=0;i< itemListJson.length();i++){
            JSONObject  itemJson=itemListJson.getJSONObject(i);
            Item item=new Item();
            item.initFromJson(itemJson);
            myItemList.add(item);

        }

        } catch (JSONException e) {
                // A parse error is only printed, so the code below runs with whatever myItemList
                // holds at that point.
                e.printStackTrace();
        }

        // The embed code sits in a centred table cell; the style makes the body black and any div
        // fill the cell. get(0) needs at least one parsed item.
        String htmlContent="<html><head><style>body{background:black;} div{padding:0 !important;height:100%;width:100%;}</style></head><body><table style='width:100%;height:100%'><tr><td style='text-align:center;vertical_align:middle;'>"+myItemList.get(0).embedCode+"</td></tr></table></body></html>";

        System.out.println("htmlContent : "+htmlContent);

        // Not loadData: unless base64, it reads each '%' and '#' of the page (as in "100%" and in
        // embed codes) as a URL escape.
        mWebview.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);

        video_list_rv=findViewById(R.id.video_list_rv);
        // Hidden here and in both orientation branches of onConfigurationChanged.
        video_list_rv.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
        super.onConfigurationChanged(conf);

        // Landscape sets the fullscreen flag, hides header and playlist and lets the container
        // fill the screen; portrait reverses these except the playlist, which stays hidden.
        if(conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // do landspace specific work
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            video_list_rv.setVisibility(View.GONE);
            header.setVisibility(View.GONE);

            video_container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        else if(conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // do portrait specific work
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            header.setVisibility(View.VISIBLE);
            video_list_rv.setVisibility(View.GONE);
            video_container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));

        }
    }

    /**
     * Builds the same wrapper as onCreate for the given position, which must lie inside
     * myItemList.
     */
    public void playVideo(int itemPosition){
        String htmlContent="<html><head><style>body{background:black;} div{padding:0 !important;height:100%;width:100%;}</style></head><body><table style='width:100%;height:100%'><tr><td style='text-align:center;vertical_align:middle;'>"+myItemList.get(itemPosition).embedCode+"</td></tr></table></body></html>";

        System.out.println("htmlContent : "+htmlContent);

        // Not loadData: unless base64, it reads each '%' and '#' of the page (as in "100%" and in
        // embed codes) as a URL escape.
        mWebview.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);

    }

    private class UriWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {

            // The URL goes to an app through an ACTION_VIEW intent, and returning true tells the
            // WebView not to load it itself.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                // No app handles the link: the video stays.
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view,String url){

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
            Log.d("onReceivedSslError","onReceivedSslError");
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean islaod){

        }
    }



}
