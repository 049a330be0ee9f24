/*
 * Shows one quiz activity's reminder card in a dialog fragment. newInstance stores the activity
 * index and text direction as arguments. onViewCreated shows a spinner over a blank WebView, asks
 * that activity in QuizViewerExam's static model for its reminder list, then wraps the returned
 * content in an HTML page styled by direction and theme. It needs QuizViewerExam.quizViewerModel
 * to hold a loaded activityArr that covers the index.
 */
package com.albenex.revision.ui.main.quiz;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReminderCardDialog extends DialogFragment {
    String nightMode = "";

    /**
     * Stores the values as arguments so they survive fragment recreation, which constructor
     * parameters would not.
     */
    public static ReminderCardDialog newInstance(int index, String dir) {
        ReminderCardDialog frag = new ReminderCardDialog();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("dir", dir);

        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reminder_card_popup, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets nightMode to "true" or "false"; the HTML builder reads it to force white text in
        // dark theme.
        int currentNightMode = getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                nightMode = "false";
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                nightMode = "true";
                break;
        }


        // Missing arguments fall back to the first activity and right-to-left layout.
        int currentActivity = getArguments().getInt("index", 0);
        String dir = getArguments().getString("dir", "rtl");

        getDialog().setTitle("");

        final WebView reminder_card_content = view.findViewById(R.id.reminder_card_content);
        final ProgressBar loader = view.findViewById(R.id.reminder_card_loader);
        loader.setVisibility(View.VISIBLE);

        reminder_card_content.setVisibility(View.INVISIBLE);
        // Loading an empty page first keeps the WebView blank until the card arrives.
        reminder_card_content.loadData("", "text/html", "utf8");

        // The callback expects a JSON string with a data array whose first object holds the card
        // HTML under content; a missing key throws JSONException out of the callback.
        QuizViewerExam.quizViewerModel.activityArr.get(currentActivity).getLOList(getActivity(), new UICallback() {
            @Override
            public void callback(Object arrayList) throws JSONException {
                System.out.println(arrayList);

                reminder_card_content.setVisibility(View.VISIBLE);
                loader.setVisibility(View.GONE);


                JSONObject LOfile = new JSONObject((String) arrayList);

                JSONArray dataArray = LOfile.getJSONArray("data");

                JSONObject dataOBJ = dataArray.getJSONObject(0);

                String content = dataOBJ.getString("content");


                StringBuilder dataBuilder = new StringBuilder();
                String cssFileName;
                // "rtl" picks quiz_viewer_style.css and anything else the ltr sheet; both, like
                // the relative script path, resolve against the asset base URL used below.
                if (dir.equals("rtl")) {
                    cssFileName = "quiz_viewer_style.css";
                } else {
                    cssFileName = "quiz_viewer_style_ltr.css";
                }
                String cssStringTag = "<LINK href='" + cssFileName + "' type=\"text/css\" rel=\"stylesheet\"/>";


                String headerStart = "<HTML><HEAD>" + cssStringTag;
                dataBuilder.append(headerStart);
                // The script is added, and JavaScript enabled, only when the content mentions
                // MathML.
                if (content.contains("MathML")) {

                    String mathML = "<script src=\"js/mathML.js?viewer=image\"></script>";
                    dataBuilder.append(mathML);
                    reminder_card_content.getSettings().setJavaScriptEnabled(true);

                }
                // White text on every element suits the transparent WebView background in dark
                // theme.
                if(nightMode.equals("true")) {
                    String nightModeCssStyle = "<style>*{color:white;}</style>";
                    dataBuilder.append(nightModeCssStyle);

                }

                String headerEnd = "</HEAD>";

                dataBuilder.append(headerEnd);
                String containerStartTag = "<body><div class='container'>";
                String containerEndTag = "</div></body></HTML>";
                dataBuilder.append(containerStartTag);
                dataBuilder.append(content);
                dataBuilder.append(containerEndTag);

                String dataStr = dataBuilder.toString();
                reminder_card_content.setBackgroundColor(Color.TRANSPARENT);
                reminder_card_content.loadDataWithBaseURL("file:///android_asset/", dataStr, "text/html", "UTF-8", null);
            }


        });

        // Runs right after the load request is sent; the card itself fills in later when the
        // callback fires.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }


}
