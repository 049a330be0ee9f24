/*
 * Shows one word-on-image question: the read text and the answer explanation in two plain
 * WebViews, an optional sound bar, and a DragDropContainer for the board. Arguments give the
 * activity's index in QuizViewerExam.quizViewerModel.activityArr and the text direction. All setup
 * happens in onViewCreated. The sound buttons share the static QuizViewerExam.mp player, and
 * update only switches the board into review.
 */
package com.albenex.revision.ui.main.quiz.word_on_img;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.albenex.revision.R;
import com.albenex.revision.model.quiz_viewer.activity.Activity;
import com.albenex.revision.model.quiz_viewer.word_on_img.WordOnImgActvity;
import com.albenex.revision.ui.main.quiz.MyFragment;
import com.albenex.revision.ui.main.quiz.QuizViewerExam;

public class WordOnImgFragment extends MyFragment {

    /**
     * activityIndex selects the activity; dir picks the stylesheet and is handed to the board.
     */
    private static final String ARG_PARAM1 = "activityIndex";
    private static final String ARG_PARAM2 = "dir";

    private int activityIndex;
    private String dir;
    private Activity currentActivity;
    LinearLayout scroll;

    WebView answerExplainsion;

    LinearLayout ans_explanision_container;
    LinearLayout sound_controls_container;
    WordOnImgActvity wordOnImgActvity;

    int top = 0;
    int currentIndex = 0;
    int lastIndex = -1;
    LinearLayout dragDropContainerLinearlayout;
    DragDropContainer dragDropContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_word_on_img, container, false);
        return rootView;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View rootView, Bundle savedInstanceState) {

        // Without arguments activityIndex stays 0 and dir stays null, and the later dir.equals
        // call then throws, so dir must be supplied.
        if (getArguments() != null) {
            activityIndex = getArguments().getInt(ARG_PARAM1);
            dir = getArguments().getString(ARG_PARAM2);
        }
        scroll = rootView.findViewById(R.id.scroll);


        WebView text = rootView.findViewById(R.id.text);


        answerExplainsion = rootView.findViewById(R.id.answer_explainsion);
        ans_explanision_container = rootView.findViewById(R.id.ans_explanision_container);
        sound_controls_container = rootView.findViewById(R.id.sound_controls_container);
        ans_explanision_container.setVisibility(View.GONE);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            text.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);


        // The entry at activityIndex is cast to WordOnImgActvity; if the array is null, nothing
        // below runs and the view stays empty.
        if(QuizViewerExam.quizViewerModel.activityArr !=null)
            wordOnImgActvity = (WordOnImgActvity) QuizViewerExam.quizViewerModel.activityArr.get(activityIndex);



        if(wordOnImgActvity!=null){

            // Without a sound the whole control bar is hidden and no listeners are attached.
            if(!wordOnImgActvity.hasSound())
                sound_controls_container.setVisibility(View.GONE);

            else{

                ImageButton playSound = rootView.findViewById(R.id.play_sound_btn);
                ImageButton pauseSound = rootView.findViewById(R.id.pause_sound_btn);
                ImageButton stopSound = rootView.findViewById(R.id.stop_sound_btn);

                playSound.setOnClickListener(v -> {
                    // Each play releases any earlier player and prepares a new one synchronously
                    // from getSoundPath; failures are only printed.
                    if (QuizViewerExam.mp != null)
                        QuizViewerExam.mp.release();
                    QuizViewerExam.mp = new MediaPlayer();
                    try {
                        QuizViewerExam.mp.setDataSource(wordOnImgActvity.getSoundPath());
                        QuizViewerExam.mp.prepare();
                        QuizViewerExam.mp.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                // Before the first play there is no player to pause or stop.
                pauseSound.setOnClickListener(v -> {
                    if (QuizViewerExam.mp != null)
                        QuizViewerExam.mp.pause();
                });

                stopSound.setOnClickListener(v -> {
                    if (QuizViewerExam.mp == null)
                        return;
                    // Pausing and rewinding keeps the player prepared, whereas MediaPlayer.stop
                    // would need another prepare before start.
                    QuizViewerExam.mp.pause();
                    QuizViewerExam.mp.seekTo(0);
                });

            }


            String content = wordOnImgActvity.readText.tfReadText;

            StringBuilder html = new StringBuilder();

            html.append("<HTML><HEAD><LINK href='" + (dir.equals("rtl") ? "quiz_viewer_style.css" : "quiz_viewer_style_ltr.css") + "' type=\"text/css\" rel=\"stylesheet\"/>");

            // JavaScript is turned on only when the content mentions MathML, the one case where
            // the script is included.
            if(content.contains("MathML")) {
                html.append("<script src=\"js/mathML.js?viewer=image\"></script>");
                text.getSettings().setJavaScriptEnabled(true);
            }

            html.append("</HEAD><body>");
            html.append("<div class='container'>");
            html.append(content);
            html.append("</div>");
            html.append("</body></HTML>");
            text.setBackgroundColor(Color.TRANSPARENT);
            text.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "UTF-8", null);


            // Unlike the read text, the explanation has its image sources made absolute before it
            // is wrapped the same way.
            content = Activity.toAbsAllImgSrcs(wordOnImgActvity.answerExplanation);

            html = new StringBuilder();

            html.append("<HTML><HEAD><LINK href='" + (dir.equals("rtl") ? "quiz_viewer_style.css" : "quiz_viewer_style_ltr.css") + "' type=\"text/css\" rel=\"stylesheet\"/>");

            if(content.contains("MathML")) {
                html.append("<script src=\"js/mathML.js?viewer=image\"></script>");
                answerExplainsion.getSettings().setJavaScriptEnabled(true);
            }

            html.append("</HEAD><body>");
            html.append("<div class='container'>");
            html.append(content);
            html.append("</div>");
            html.append("</body></HTML>");
            answerExplainsion.setBackgroundColor(Color.TRANSPARENT);
            answerExplainsion.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "UTF-8", null);
            // This view stays hidden; the board also receives the explanation through
            // initAnswerExplanation.
            answerExplainsion.setVisibility(View.GONE);



            dragDropContainerLinearlayout = rootView.findViewById(R.id.ans_list);
            dragDropContainer = new DragDropContainer(getContext());
            // The board fills the width of ans_list and wraps its height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            dragDropContainer.setLayoutParams(layoutParams);

            dragDropContainerLinearlayout.addView(dragDropContainer);

            // These are assigned after the board's constructor has started loading its page; the
            // load is asynchronous, so they are in place when onPageFinished uses them.
            dragDropContainer.wordOnImgActvity = wordOnImgActvity;
            dragDropContainer.dir = dir;

        }


    }


    @Override
    public void update() {
        // Relies on onViewCreated having found the activity; outside review mode nothing happens.
        if (wordOnImgActvity.isReviewMode)
            dragDropContainer.review();
    }
}
