/*
 * Turns a list of TFAnsModel answers into list rows, and inflates a new row from mcq_ans_list for
 * every position. The current activity in QuizViewerExam.quizViewerModel decides which pair of
 * widgets a row shows. When it allows multiple answers, the row shows a checkbox with its WebView
 * text. Otherwise it shows a radio button with its WebView text, and the other pair is hidden. The
 * answer text is wrapped in a small HTML page with a stylesheet link, plus a script when the text
 * contains "MathML". Selection lives only in each TFAnsModel's isSelected field, which the widgets
 * both restore from and write back to.
 */
package com.albenex.revision.ui.main.quiz.mcq;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.albenex.revision.R;
import com.albenex.revision.model.quiz_viewer.mcq.TFACtivityModel;
import com.albenex.revision.model.quiz_viewer.mcq.TFAnsModel;
import com.albenex.revision.ui.main.quiz.QuizViewerExam;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter{

    Context context;
    ArrayList<TFAnsModel> mData;
    LayoutInflater inflater;
    /**
     * getView declares its own local ans, which hides this field inside that method.
     */
    public TFAnsModel ans;



    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; getView reads mData directly instead of going through
        // this.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public CustomAdapter(Context context, ArrayList<TFAnsModel> mData ) {
        this.context = context;
        this.mData = mData;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Inflates a fresh row on every call and ignores the recycled view passed in, so each row
        // gets new widgets with no earlier checked state or listeners.
        View v = inflater.inflate(R.layout.mcq_ans_list, null);

        RadioButton radioButton = v.findViewById(R.id.radioButton);
        CheckBox checkBox = v.findViewById(R.id.checkBox);

        WebView radioText = v.findViewById(R.id.radio_text);
        WebView CheckBoxText = v.findViewById(R.id.checkbox_text);

        final TFAnsModel ans = mData.get(position);



        // The cast throws ClassCastException if the current activity is not a TFACtivityModel.
        TFACtivityModel currentActivity = (TFACtivityModel)  QuizViewerExam.quizViewerModel.getCurrentActivity();

        CheckBoxText.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        radioText.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        // The multipleAnswers flag selects the checkbox pair; otherwise the else branch selects
        // the radio pair.
        if(currentActivity.ansContainer.multipleAnswers){
            radioButton.setVisibility(View.GONE);
            radioText.setVisibility(View.GONE);



            String content = ans.ansTxt;

            final StringBuilder htmlContent = new StringBuilder();
            String css = "<LINK href=\"quiz_viewer_style.css\" type=\"text/css\" rel=\"stylesheet\"/>";

            htmlContent.append("<HTML>").append("<HEAD>").append(css);

            // JavaScript is turned on for this WebView only when the answer text contains
            // "MathML", so that the script added here can run.
            if (content.contains("MathML")) {
                String mathmlJS = "<script src=\"js/mathML.js?viewer=image\"></script>";
                htmlContent.append(mathmlJS);
                CheckBoxText.getSettings().setJavaScriptEnabled(true);
            }

            htmlContent.append("</HEAD>").append("<body>");

            htmlContent.append("<div class='container'>").append(content).append("</div>");

            htmlContent.append("</body>").append("</HTML>");

            CheckBoxText.setBackgroundColor(Color.TRANSPARENT);

            System.out.println(htmlContent.toString());

            // The asset base URL makes the relative stylesheet and js/mathML.js paths resolve
            // against the app's assets folder.
            CheckBoxText.loadDataWithBaseURL("file:///android_asset/", htmlContent.toString(), "text/html", "UTF-8", null);



        }

        else{

            checkBox.setVisibility(View.GONE);
            CheckBoxText.setVisibility(View.GONE);


            String content = ans.ansTxt;

            final StringBuilder htmlContent = new StringBuilder();
            String css = "<LINK href=\"quiz_viewer_style.css\" type=\"text/css\" rel=\"stylesheet\"/>";

            htmlContent.append("<HTML>").append("<HEAD>").append(css);

            if (content.contains("MathML")) {
                String mathmlJS = "<script src=\"js/mathML.js?viewer=image\"></script>";
                htmlContent.append(mathmlJS);
                radioText.getSettings().setJavaScriptEnabled(true);
            }

            htmlContent.append("</HEAD>").append("<body>");

            htmlContent.append("<div class='container'>").append(content).append("</div>");

            htmlContent.append("</body>").append("</HTML>");

            radioText.setBackgroundColor(Color.TRANSPARENT);

            System.out.println(htmlContent.toString());

            radioText.loadDataWithBaseURL("file:///android_asset/", htmlContent.toString(), "text/html", "UTF-8", null);



        }


        // Both widgets are checked even though one of them is hidden. This runs before either
        // listener is attached, so restoring the state does not write back to the model.
        if(ans.isSelected){
            radioButton.setChecked(true);
            checkBox.setChecked(true);
        }
        // Every checkbox change is copied straight into the answer's isSelected, and the other
        // answers are left untouched.
        checkBox.setOnCheckedChangeListener((b, isChecked) -> ans.isSelected = isChecked);



        // Each click flips the answer. For example, isSelected true becomes unchecked and false,
        // and the next click makes it checked and true again. Other answers in the list are not
        // cleared here.
        radioButton.setOnClickListener(v1 -> {

            if(ans.isSelected) {
                radioButton.setChecked(false);
                ans.isSelected = false;
            }
            else{
                radioButton.setChecked(true);
                ans.isSelected = true;
            }



        });


        return v;
    }



}
