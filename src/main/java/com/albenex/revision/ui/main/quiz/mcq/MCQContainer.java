/*
 * Implements a WebView that loads mcqContainer.html from the assets, passing the night-mode state
 * as a query parameter. When the page finishes loading, it pushes the activity's answers, reading
 * text, explanation and multiple-answer flag into page functions through javascript: URLs. Answer
 * picks come back through the object registered as "Android", which updates isSelected on the same
 * TFAnsModel list. In review mode, answers are also coloured through review(). mcqActvity and dir
 * are read only after loading, so they must be set before the page finishes; MCQFragment assigns
 * both right after construction.
 */
package com.albenex.revision.ui.main.quiz.mcq;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albenex.revision.R;
import com.albenex.revision.model.quiz_viewer.activity.Activity;
import com.albenex.revision.model.quiz_viewer.activity.TFReadTextModel;
import com.albenex.revision.model.quiz_viewer.mcq.TFACtivityModel;
import com.albenex.revision.model.quiz_viewer.mcq.TFAnsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCQContainer extends WebView {

    TFACtivityModel mcqActvity;
    /**
     * Passed quoted into page functions as the text direction. MCQFragment overwrites this default
     * with its own direction.
     */
    String dir  = "rtl";

    public MCQContainer(Context context) {
        super(context);
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);




        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }




        // The page calls Android.selectAns(index) to report a pick back to the model.
        this.addJavascriptInterface(new MyJavaScriptInterface(this), "Android");


        this.setBackgroundColor(Color.TRANSPARENT);






        this.setWebViewClient(new UriWebViewClient());


        // Get the dark mode status:
        int nightModeFlags =
                getContext().getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;

        String nightMode;

        // NIGHT_YES gives "true", NIGHT_NO and NIGHT_UNDEFINED give "false", and any other value
        // sends an empty parameter.
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                nightMode = "true";
                break;

            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                nightMode = "false";
                break;

            default:
                nightMode = "";
        }



        // Loading is asynchronous, so the constructor returns before the page exists; all
        // model-dependent calls wait for onPageFinished.
        this.loadUrl("file:///android_asset/mcqContainer.html?nightMode="+nightMode);



    }


    private class UriWebViewClient extends WebViewClient {



        // block navigation away from the container page
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onReceivedSslError(final WebView view, SslErrorHandler handler, SslError error) {
            Log.d("onReceivedSslError" , "onReceivedSslError");
        }


        // called when page loading is completed.

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);


            // Answer items are added first so that initItemImgSize and review() find every item
            // already on the page.
            addAnsItemList();
            initReadTxt();
            initAnswerExplanation();
            initMultiAns();
            loadUrl("javascript:initItemImgSize()");




            if(mcqActvity.isReviewMode){
                review();
            }

        }


        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        }
    }



    public void drawSelectedAns(boolean multipleAnswers) {


        // The boolean is written into the script as a bare true or false literal.
        this.loadUrl("javascript:drawSelectedAns("+multipleAnswers+")");


    }


    // add an answer item to the mcq container
    public void addAnsItem(TFAnsModel tfAnsModel) {

        // The JSON goes in through mcqActvity.convertStringToByteArray. The multiple-answer flag
        // is added as a literal and dir in quotes.
        this.loadUrl("javascript:addAnsItem("+mcqActvity.convertStringToByteArray(tfAnsModel.getAsJson().toString()).toString()+" , "+mcqActvity.ansContainer.multipleAnswers+" , '"+dir+"');" );
    }


    // add all list of ans when webview is ready see onPageFinished override above
    public void addAnsItemList() {

        for (int i =0; i<mcqActvity.ansContainer.tfAnsArr.size();i++){

            addAnsItem( mcqActvity.ansContainer.tfAnsArr.get(i));

        }

    }


    // -----------------------------------------------------  Review  ------------------------------------------------------------

    public void reviewAnsItem(TFAnsModel tfAnsModel) {

        // post queues the script on the view's UI thread, where WebView calls belong.
        post(new Runnable() {
            @Override
            public void run() {

                // Unlike review(), the answer JSON here is placed into the script as is, without
                // convertStringToByteArray.
                String data ="javascript:reviewAnsItem("+tfAnsModel.getAsJson().toString()+","+"'"+tfAnsModel.getReviewColor()+"'"+","+""+tfAnsModel.isSelected+");";

               loadUrl(data);
            }
        });

    }

    public void initReadTxt() {

        TFReadTextModel readText =  mcqActvity.readText;
        loadUrl("javascript:"+"initReadTxt("+mcqActvity.convertStringToByteArray(readText.tfReadText).toString()+","+"'"+dir+"',"+"'"+mcqActvity.activityKey+"');");

    }

    public void initMultiAns() {

        loadUrl("javascript:"+"initMultiAns("+mcqActvity.ansContainer.multipleAnswers+")");

    }

    public void initAnswerExplanation() {

        String ansExplanation = Activity.toAbsAllImgSrcs(mcqActvity.answerExplanation);
        loadUrl("javascript:"+"initAnswerExplanation("+mcqActvity.convertStringToByteArray(ansExplanation).toString()+","+"'"+dir+"'"+" ,'"+ getResources().getString(R.string.explanation)+"'" +"  );");

        // In review mode the explanation is revealed straight away instead of staying hidden.
        if(mcqActvity.isReviewMode)
            loadUrl("javascript:"+"showAnsExplanation();");


    }

    /**
     * Builds one array with an entry per answer: the answer's JSON plus a reviewColor key. With
     * three answers, the page receives three objects. If put throws, the stack trace is printed
     * and the answer is still added, just without its colour.
     */
    public void review() {

        JSONArray jsonArray = new JSONArray();

        for(int i =0 ; i<mcqActvity.ansContainer.tfAnsArr.size();i++){

            TFAnsModel tfAnsModel = mcqActvity.ansContainer.tfAnsArr.get(i);
            JSONObject ans = tfAnsModel.getAsJson();
            try {
                ans.put("reviewColor",tfAnsModel.getReviewColor());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(ans);

        }

        loadUrl("javascript:"+"review("+mcqActvity.convertStringToByteArray(jsonArray.toString()).toString()+");");



    }



}
