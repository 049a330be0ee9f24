/*
 * Bridge for the quiz WebView's JavaScript: updateAnsFromJavascript parses a JSON answer and
 * passes it to the current activity of the static NewQuizViewer model, and getActivity returns
 * that activity as a JSON string.
 */
package com.albenex.revision.ui.main.quiz.newQuiz;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJavascriptInterface {
    @JavascriptInterface
    public void updateAnsFromJavascript(String ans){
        try {
            JSONObject res = new JSONObject(ans);

            NewQuizViewer.quizViewerModel.getCurrentActivity().selectAns(res);
        } catch (JSONException e) {
            System.out.println(e);
        }
    }
    @JavascriptInterface
    public String getActivity(){
        return NewQuizViewer.quizViewerModel.getCurrentActivity().getAsJson().toString();
    }
}
