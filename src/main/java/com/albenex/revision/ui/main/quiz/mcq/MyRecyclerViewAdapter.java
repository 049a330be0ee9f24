/*
 * Lists the answer options of one true/false or multiple-choice activity read from the static
 * QuizViewerExam.quizViewerModel and writes each pick back into that model. Each row holds both a
 * radio button and a checkbox, and each has a WebView label. The activity's multipleAnswers flag
 * decides which pair is hidden when the row is bound. Single choice among radios is kept by the
 * lastChecked/lastCheckedPos fields, which the click listener updates across rows. update() runs
 * later and tints the widgets in review mode, using the activity that onBindViewHolder last stored
 * and the widget lists that ViewHolder construction fills.
 */
package com.albenex.revision.ui.main.quiz.mcq;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.quiz_viewer.mcq.TFACtivityModel;
import com.albenex.revision.model.quiz_viewer.mcq.TFAnsModel;
import com.albenex.revision.ui.main.quiz.QuizViewerExam;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<TFAnsModel> mData;
    private AdapterView.OnItemClickListener mClickListener;

    /**
     * Index into QuizViewerExam.quizViewerModel.activityArr, looked up again on every bind rather
     * than cached once.
     */
    public int currentActivityIndex = -1;
    public TFAnsModel ans;
    TFACtivityModel tfaCtivityModel;
    /**
     * The radio that is currently checked, and its row position, so that a click on another row
     * can uncheck it and clear that row's isSelected.
     */
    private RadioButton lastChecked = null;
    private int lastCheckedPos = 0;
    ViewHolder holder;
    /**
     * Each ViewHolder adds its widgets to these lists as it is created, so entries follow holder
     * creation order; update() reads them by index.
     */
    ArrayList<RadioButton> radioButtons = new ArrayList<RadioButton>();
    ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    String dir;
    Context context;

    // data is passed into the constructor
    MyRecyclerViewAdapter(Context context, int currentActivityIndex, String dir) {
        this.mInflater = LayoutInflater.from(context);
        // This keeps a reference to the model's own answer list, so isSelected writes from the
        // listeners change the shared quiz model directly.
        this.mData = ((TFACtivityModel)QuizViewerExam.quizViewerModel.activityArr.get(currentActivityIndex)).ansContainer.tfAnsArr;
        this.currentActivityIndex = currentActivityIndex;
        this.dir = dir;
        this.context = context;
        System.out.println("mData.size() : " + mData.size());
        System.out.println("currentActivityIndex : " + currentActivityIndex);
        // get(0) is read for the log line, so an activity with no answers throws here.
        System.out.println("first index : "+mData.get(0).getAsJson().toString());
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.mcq_ans_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    // binds the answer data to the views in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Remembers the holder bound last; each bind overwrites it.
        this.holder = holder;
        final TFAnsModel ans = mData.get(position);
        // Stored in a field because update() reads isReviewMode from it, so update() relies on at
        // least one bind having run first.
        tfaCtivityModel = ((TFACtivityModel)QuizViewerExam.quizViewerModel.activityArr.get(currentActivityIndex));
        holder.checkbox_text.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        holder.radio_text.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // In multiple-answer mode the radio widgets are hidden and the checkbox label gets the
        // HTML; the else branch does the reverse.
        if(tfaCtivityModel.ansContainer.multipleAnswers) {
            holder.radioButton.setVisibility(View.GONE);
            holder.radio_text.setVisibility(View.GONE);

            String ansTxt = ans.ansTxt;

            String html = "<HTML><HEAD><LINK href='";

            // A dir of "rtl" selects quiz_viewer_style.css, and any other value selects
            // quiz_viewer_style_ltr.css.
            html += (dir.equals("rtl")? "quiz_viewer_style.css":"quiz_viewer_style_ltr.css");

            html += "' type=\"text/css\" rel=\"stylesheet\"/>";

            // JavaScript is turned on only for answers whose text contains "MathML", because only
            // then is the math script added.
            if(ansTxt.contains("MathML")) {
                html += "<script src=\"js/mathML.js?viewer=image\"></script>";
                holder.checkbox_text.getSettings().setJavaScriptEnabled(true);
            }
            html += "</HEAD><body><div class='container'>";
            html += ansTxt;
            html += "</div></body></HTML>";
            holder.checkbox_text.setBackgroundColor(Color.argb(0, 0, 0, 0));
            // With the android_asset base URL, the relative stylesheet and js/mathML.js paths are
            // loaded from the app's assets folder.
            holder.checkbox_text.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);

        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkbox_text.setVisibility(View.GONE);

            String ansTxt = ans.ansTxt;

            String html = "<HTML><HEAD><LINK href='";

            html += (dir.equals("rtl")? "quiz_viewer_style.css":"quiz_viewer_style_ltr.css");

            html += "' type=\"text/css\" rel=\"stylesheet\"/>";

            if(ansTxt.contains("MathML")) {
                html += "<script src=\"js/mathML.js?viewer=image\"></script>";
                holder.radio_text.getSettings().setJavaScriptEnabled(true);
            }
            html += "</HEAD><body><div class='container'>";
            html += ansTxt;
            html += "</div></body></HTML>";
            holder.radio_text.setBackgroundColor(Color.argb(0, 0, 0, 0));

            System.out.println(html);
            holder.radio_text.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        }

        // The position is stored on the view so that the click listener, which receives only the
        // view, can find its row.
        holder.radioButton.setTag(new Integer(position));
        // A selected answer is restored as the previously checked radio when rebinding.
        if(ans.isSelected)
        {
            lastChecked = holder.radioButton;
            lastCheckedPos = position;
        }

        // A new listener is attached on each bind, replacing the one from the row this holder
        // showed before.
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton cb = (RadioButton)v;
                int clickedPos = (Integer) cb.getTag();

                if(cb.isChecked())
                {
                    if(lastChecked != null)
                    {
                        lastChecked.setChecked(false);
                        mData.get(lastCheckedPos).isSelected = false;
                    }

                    lastChecked = cb;
                    lastCheckedPos = clickedPos;
                }
                else
                    lastChecked = null;

                // Runs in both branches, so unchecking a radio also clears its model flag.
                mData.get(clickedPos).isSelected = cb.isChecked();
            }
        });



        // Both widgets are set from the model; only the one visible for this activity type is
        // seen. The listener of the row this holder showed before must not hear it.
        holder.checkBox.setOnCheckedChangeListener(null);
        // setChecked does not fire the radio's OnClickListener, so restoring state here does not
        // change lastChecked.
        if(ans.isSelected) {
            holder.radioButton.setChecked(true);
            holder.checkBox.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
            holder.checkBox.setChecked(false);
        }


        // Captures this bind's answer, so later toggles write only to that row's model entry.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ans.isSelected = isChecked;
            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The same model list that the constructor took, so rows follow the activity's answer
        // count.
        return mData.size();
    }


    /**
     * In review mode, marks every right answer with the right tint and checks it, and gives
     * selected wrong answers the wrong tint.
     */
    public void update()
    {
        // A one-entry tint list for right answers, built from the app's color resources.
        ColorStateList rightColorStateList = new ColorStateList(
                new int[][]{
                        new int[]{context.getResources().getColor(R.color.app_color)}

                },
                new int[]{
                        context.getResources().getColor(R.color.right_ans_text)
                }
        );

        ColorStateList wrongColorStateList = new ColorStateList(
                new int[][]{
                        new int[]{context.getResources().getColor(R.color.app_color)}

                },
                new int[]{
                        context.getResources().getColor(R.color.wrong_ans_text)
                }
        );

        // Example: answers [right, selected wrong, unselected wrong] give row 0 the right tint and
        // a check, row 1 the wrong tint while its checked state stays as it is, and row 2 no
        // change.
        if (tfaCtivityModel.isReviewMode) {
            for (int i = 0;i<mData.size();i++) {
                TFAnsModel ans = mData.get(i);

                if (ans.isRight) {
                    // setButtonTintList exists only from API 21, so older devices keep the default
                    // tint but still get the check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        radioButtons.get(i).setButtonTintList(rightColorStateList);
                    radioButtons.get(i).setChecked(true);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        checkBoxes.get(i).setButtonTintList(rightColorStateList);
                    checkBoxes.get(i).setChecked(true);
                }

                // A selected answer that is not right keeps its checked state and only changes
                // tint.
                if (ans.isSelected && !ans.isRight) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        radioButtons.get(i).setButtonTintList(wrongColorStateList);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        checkBoxes.get(i).setButtonTintList(wrongColorStateList);
                }

            }
        }
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RadioButton radioButton;
        CheckBox checkBox;
        LinearLayout radio_container;
        LinearLayout checkbox_container;
        WebView radio_text;
        WebView checkbox_text;


        ViewHolder(View itemView) {
            super(itemView);

            radioButton = itemView.findViewById(R.id.radioButton);
            checkBox = itemView.findViewById(R.id.checkBox);
            radio_container = itemView.findViewById(R.id.radio_container);
            checkbox_container = itemView.findViewById(R.id.checkbox_container);
            radio_text = itemView.findViewById(R.id.radio_text);
            checkbox_text = itemView.findViewById(R.id.checkbox_text);
            // Both widgets of every row are recorded whichever one ends up visible, so the two
            // lists always grow together.
            radioButtons.add(radioButton);
            checkBoxes.add(checkBox);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
