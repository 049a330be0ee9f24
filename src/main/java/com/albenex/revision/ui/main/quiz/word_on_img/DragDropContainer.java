/*
 * Hosts the drag-and-drop board of a word-on-image question in a WebView. It loads a bundled page
 * and, once the page finishes loading, pushes the drag items, drop targets, read text and answer
 * explanation into it as javascript: URLs. Text goes over as the JSONArray that
 * convertStringToByteArray returns, so its toString lands in the script call as an array literal.
 * Page script reports picks and drops back through a JavaScriptInterface registered as "Android",
 * which records the picked item in currentDragItem. The owner must set wordOnImgActvity and dir
 * right after construction, before the page finishes loading.
 */
package com.albenex.revision.ui.main.quiz.word_on_img;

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

import androidx.annotation.NonNull;

import com.albenex.revision.R;
import com.albenex.revision.model.quiz_viewer.activity.Activity;
import com.albenex.revision.model.quiz_viewer.activity.TFReadTextModel;
import com.albenex.revision.model.quiz_viewer.word_on_img.DragItem;
import com.albenex.revision.model.quiz_viewer.word_on_img.DropItem;
import com.albenex.revision.model.quiz_viewer.word_on_img.WordOnImgActvity;

import org.json.JSONArray;

public class DragDropContainer extends WebView {

    /**
     * Item the page last reported as picked up; setSolvedDragItem assigns it to a drop target, and
     * it is null until the first setCurrentDragItem call.
     */
    DragItem currentDragItem;

    WordOnImgActvity wordOnImgActvity;

    /**
     * Direction handed to initReadTxt and initAnswerExplanation; the fragment overwrites this
     * default.
     */
    String dir = "rtl";

    public DragDropContainer(@NonNull Context context) {
        super(context);
        //************ Seting Web View General preferences ****************
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        //************ setting Interface of JS to java  ****************
        addJavascriptInterface(new JavaScriptInterface(this), "Android");
        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new UriWebViewClient());
        int nightModeFlags =
                getContext().getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        String url = "file:///android_asset/dragdropContainer.html";
        // Night mode reaches the page as a query parameter. NIGHT_NO falls through to UNDEFINED,
        // so both send false, and any other value sends an empty parameter.
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                url += "?nightMode=true";
                break;

            case Configuration.UI_MODE_NIGHT_NO:

            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                url += "?nightMode=false";
                break;

            default:
                url += "?nightMode=";
                break;
        }
        // Loading is asynchronous, so the item methods run from onPageFinished instead of here.
        loadUrl(url);
    }


    /**
     * Sends the item's JSON and its dragTxt, each as an array from convertStringToByteArray, to
     * the page's addDragItem.
     */
    public void addDragItem(DragItem dragItem) {
        JSONArray dragTxtBytes = wordOnImgActvity.convertStringToByteArray(dragItem.dragTxt);
        String code = "javascript:addDragItem(" + wordOnImgActvity.convertStringToByteArray(dragItem.getAsJson().toString()).toString() + " , " + dragTxtBytes.toString() + ");";
        System.out.println("add dragItem : " + code);
        loadUrl(code);

    }

    /**
     * solvedDragItem must be non-null here, or reading its dragTxt throws. In review mode the
     * target is re-sent through reviewDropItem, so the page receives it twice: once plain and once
     * with the review flags.
     */
    public void addDropItem(DropItem dropItem) {
        JSONArray dragTxtBytes = wordOnImgActvity.convertStringToByteArray(dropItem.solvedDragItem.dragTxt);
        loadUrl("javascript:addDropItem(" + wordOnImgActvity.convertStringToByteArray(dropItem.getAsJson().toString()).toString() + " , " + dragTxtBytes.toString() + ");");
        if( wordOnImgActvity.isReviewMode)
            reviewDropItem(dropItem);
    }

    /**
     * Targets go over in list order; the bridge methods look items up by index in these same
     * lists.
     */
    public void addDropItemList() {
        for (int i = 0; i < wordOnImgActvity.dropItemContainer.dropItemList.size(); i++)
            addDropItem(wordOnImgActvity.dropItemContainer.dropItemList.get(i));

    }

    public void addDragItemList() {
        for (int i = 0; i < wordOnImgActvity.dragContainerModel.dragItemList.size(); i++) {
            DragItem dragItem = wordOnImgActvity.dragContainerModel.dragItemList.get(i);
            addDragItem(dragItem);
        }
    }


    /**
     * dir and activityKey are placed inside single quotes as JavaScript string literals rather
     * than converted like the text.
     */
    public void initReadTxt() {

        TFReadTextModel readText = wordOnImgActvity.readText;

        String code = "javascript:initReadTxt(" + wordOnImgActvity.convertStringToByteArray(readText.tfReadText).toString() + ",'" + dir + "','" + wordOnImgActvity.activityKey + "');";

        loadUrl(code);
    }

    public void initAnswerExplanation() {

        String html = Activity.toAbsAllImgSrcs(wordOnImgActvity.answerExplanation);


        String code = "javascript:initAnswerExplanation(" + wordOnImgActvity.convertStringToByteArray(html).toString() + ",'" + dir + "' ,'" + getResources().getString(R.string.explanation) + "'  );";

        loadUrl(code);
        // In review mode the explanation is revealed at once instead of waiting for review().
        if( wordOnImgActvity.isReviewMode) loadUrl("javascript:showAnsExplanation();");


    }


    /**
     * Uses updateDropItem with the flags true and the answer's correctness, where
     * setSolvedDragItem sends false,false while solving.
     */
    public void reviewDropItem(DropItem dropItem) {
        System.out.println("dropItem : " + dropItem.getAsJson().toString());
        JSONArray dragTxtBytes = wordOnImgActvity.convertStringToByteArray(dropItem.solvedDragItem.dragTxt);

        String code = "javascript:updateDropItem(" + wordOnImgActvity.convertStringToByteArray(dropItem.getAsJson().toString()).toString() + " , " + dragTxtBytes.toString() + ",true," + dropItem.isAnsewredTrue() + ");";
        loadUrl(code);
    }

    /**
     * Called from the fragment's update in review mode: marks every drop target with its result,
     * then reveals the explanation.
     */
    public void review() {
        for (int i = 0; i < wordOnImgActvity.dropItemContainer.dropItemList.size(); i++)
            reviewDropItem(wordOnImgActvity.dropItemContainer.dropItemList.get(i));
        loadUrl("javascript:showAnsExplanation();");
    }

    // ************* Blocks navigation and fills the page once it has loaded ************
    private class UriWebViewClient extends WebViewClient {


        UriWebViewClient() {
            super();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d("onReceivedSslError", "onReceivedSslError");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Fills the page in a fixed order: drag items, drop targets, read text, explanation,
            // and initItemImgSize last, after all items exist.
            super.onPageFinished(view, url);
            addDragItemList();
            addDropItemList();
            initReadTxt();
            initAnswerExplanation();
            loadUrl("javascript:initItemImgSize();");
        }
    }


}
