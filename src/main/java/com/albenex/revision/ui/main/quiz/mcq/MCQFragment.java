/*
 * Shows one multiple-choice activity, chosen by index from
 * QuizViewerExam.quizViewerModel.activityArr. onViewCreated renders the reading text and the
 * answer explanation into WebViews as HTML, using a stylesheet picked by text direction. When the
 * activity has sound, it wires play, pause and stop to the shared static QuizViewerExam.mp player.
 * It then adds an MCQContainer for the answers and hands it the model and the direction. update()
 * repeats review colouring when the activity is in review mode.
 */
package com.albenex.revision.ui.main.quiz.mcq;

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

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.quiz_viewer.activity.Activity;
import com.albenex.revision.model.quiz_viewer.mcq.TFACtivityModel;
import com.albenex.revision.ui.main.quiz.MyFragment;
import com.albenex.revision.ui.main.quiz.QuizViewerExam;

public class MCQFragment extends MyFragment {


    /**
     * Index into activityArr, read from the fragment arguments.
     */
    private int activityIndex;

    private static final String ARG_PARAM1 = "activityIndex";
    private static final String ARG_PARAM2 = "dir";
    LinearLayout mcqContainerLinearlayout;

    LinearLayout scroll;
    RecyclerView ans_list;
    WebView answerExplainsion;
    LinearLayout ans_explanision_container;


    LinearLayout sound_controls_container;

    TFACtivityModel tfaCtivityModel;
    private Activity currentActivity;

    private String dir;

    MCQContainer mcqContainer;




    public MCQFragment() {
        // Required empty public constructor
    }


    /**
     * The index arrives as text and is parsed. For example, "3" is stored as 3, and non-numeric
     * text throws NumberFormatException.
     */
    public static MCQFragment newInstance(String activityIndex, String dir) {
        MCQFragment fragment = new MCQFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, Integer.parseInt(activityIndex));
        args.putString(ARG_PARAM2, dir);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_m_c_q, container, false);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Without arguments, activityIndex keeps its default of 0 and dir stays null.
        if (getArguments() != null) {
            activityIndex = getArguments().getInt(ARG_PARAM1);
            dir = getArguments().getString(ARG_PARAM2);
        }

        scroll = view.findViewById(R.id.scroll);
        WebView read_text = view.findViewById(R.id.text);
        answerExplainsion = view.findViewById(R.id.answer_explainsion);

        ans_explanision_container = view.findViewById(R.id.ans_explanision_container);
        sound_controls_container = view.findViewById(R.id.sound_controls_container);



        // The explanation container starts hidden.
        ans_explanision_container.setVisibility(View.GONE);


        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            read_text.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        }


        // If activityArr is null, tfaCtivityModel stays null and the whole rendering block below
        // is skipped.
        if (QuizViewerExam.quizViewerModel.activityArr != null) {
            tfaCtivityModel = (TFACtivityModel) QuizViewerExam.quizViewerModel.activityArr.get(activityIndex);

        }
        if (tfaCtivityModel != null) {

            if (!tfaCtivityModel.hasSound()) {

                sound_controls_container.setVisibility(View.GONE);
            } else {

                ImageButton play_sound_btn = view.findViewById(R.id.play_sound_btn);
                ImageButton pause_sound_btn = view.findViewById(R.id.pause_sound_btn);
                ImageButton stop_sound_btn = view.findViewById(R.id.stop_sound_btn);

                // Play releases any existing shared player, which may have been started elsewhere,
                // and builds a new one. Each press therefore restarts the sound from the
                // beginning. prepare() blocks until the source is ready. On failure the trace is
                // printed and the new player is left unstarted.
                play_sound_btn.setOnClickListener(v -> {

                    if (QuizViewerExam.mp != null)
                        QuizViewerExam.mp.release();
                    QuizViewerExam.mp = new MediaPlayer();

                    System.out.println("soundFullUrl : " + tfaCtivityModel.soundModel.soundFullUrl);
                    System.out.println("soundRelativeUrl : " + tfaCtivityModel.soundModel.soundRelativeUrl);

                    try {

                        QuizViewerExam.mp.setDataSource(tfaCtivityModel.getSoundPath());
                        QuizViewerExam.mp.prepare();
                        QuizViewerExam.mp.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });


                // Before the first play there is no player to pause or stop.
                pause_sound_btn.setOnClickListener(v -> {
                    if (QuizViewerExam.mp != null)
                        QuizViewerExam.mp.pause();
                });
                // Stop is done as pause plus seek to 0, so a later pause or stop still has a valid
                // player.
                stop_sound_btn.setOnClickListener(v -> {
                    if (QuizViewerExam.mp == null)
                        return;
                    QuizViewerExam.mp.pause();
                    QuizViewerExam.mp.seekTo(0);
                });
            }


            String content = tfaCtivityModel.readText.tfReadText;

            final StringBuilder htmlContent = new StringBuilder();
            // dir "rtl" picks quiz_viewer_style.css, and any other value picks
            // quiz_viewer_style_ltr.css.
            String css = "<LINK href='" + (dir.equals("rtl") ? "quiz_viewer_style.css" : "quiz_viewer_style_ltr.css") + "' type=\"text/css\" rel=\"stylesheet\"/>";

            htmlContent.append("<HTML>").append("<HEAD>").append(css);

            if (content.contains("MathML")) {
                String mathmlJS = "<script src=\"js/mathML.js?viewer=image\"></script>";
                htmlContent.append(mathmlJS);
                // JavaScript is enabled only when MathML appears, so the added script can run.
                read_text.getSettings().setJavaScriptEnabled(true);
            }

            htmlContent.append("</HEAD>").append("<body>");

            htmlContent.append("<div class='container'>").append(content).append("</div>");

            htmlContent.append("</body>").append("</HTML>");

            read_text.setBackgroundColor(Color.TRANSPARENT);
            // The asset base URL lets the relative stylesheet and script paths load from the app's
            // assets.
            read_text.loadDataWithBaseURL("file:///android_asset/", htmlContent.toString(), "text/html", "UTF-8", null);

            // Answer Explanation



            String ansExplanation = Activity.toAbsAllImgSrcs(tfaCtivityModel.answerExplanation);
            final StringBuilder ansExplanationHtmlContent = new StringBuilder();
            String ansExplanationCss = "<LINK href='" + (dir.equals("rtl") ? "quiz_viewer_style.css" : "quiz_viewer_style_ltr.css") + "' type=\"text/css\" rel=\"stylesheet\"/>";

            ansExplanationHtmlContent.append("<HTML>").append("<HEAD>").append(ansExplanationCss);


            if (ansExplanation.contains("MathML")) {
                String mathmlJS = "<script src=\"js/mathML.js?viewer=image\"></script>";
                ansExplanationHtmlContent.append(mathmlJS);
                answerExplainsion.getSettings().setJavaScriptEnabled(true);
            }

            ansExplanationHtmlContent.append("</HEAD>").append("<body>");

            ansExplanationHtmlContent.append("<div class='container'>").append(ansExplanation).append("</div>");

            ansExplanationHtmlContent.append("</body>").append("</HTML>");

            answerExplainsion.setBackgroundColor(Color.TRANSPARENT);
            answerExplainsion.loadDataWithBaseURL("file:///android_asset/", ansExplanationHtmlContent.toString(), "text/html", "UTF-8", null);

            // The explanation is loaded now but kept hidden inside its already hidden container.
            answerExplainsion.setVisibility(View.GONE);



             mcqContainerLinearlayout = view.findViewById(R.id.ans_list);
             // The answer container is built in code and added to the ans_list layout at full
             // width and content height.
             mcqContainer = new MCQContainer(this.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mcqContainer.setLayoutParams(lp);
            mcqContainerLinearlayout.addView(mcqContainer);

            // These are assigned after the page load has started. onPageFinished runs later on the
            // UI thread, so both values are in place before it reads them.
            mcqContainer.mcqActvity = tfaCtivityModel;
            mcqContainer.dir = dir;

        }


    }


    @Override
    public void update() {
        if(this.tfaCtivityModel.isReviewMode){
            mcqContainer.review();
        }
    }
}
