/*
 * Bridge object that MCQContainer registers as "Android". The page calls selectAns with a
 * zero-based answer index. In multiple-answer mode the answer is toggled; otherwise it becomes the
 * only selected answer.
 */
package com.albenex.revision.ui.main.quiz.mcq;

import android.webkit.JavascriptInterface;

import com.albenex.revision.model.quiz_viewer.mcq.TFAnsModel;

import java.util.ArrayList;

public class MyJavaScriptInterface {
    MCQContainer mcqContainer;

    public MyJavaScriptInterface(MCQContainer mcqContainer) {
        this.mcqContainer = mcqContainer;
    }

    /**
     * The WebView calls this method on its own background thread, not on the UI thread.
     */
    @JavascriptInterface
    public void selectAns(int index) {

        System.out.println("index from JS : "+index);

        // An index outside tfAnsArr throws IndexOutOfBoundsException.
        TFAnsModel ans = this.mcqContainer.mcqActvity.ansContainer.tfAnsArr.get(index);

        if(this.mcqContainer.mcqActvity.ansContainer.multipleAnswers){
            ans.isSelected = !ans.isSelected;

        }
        else{
            ArrayList<TFAnsModel> tfAnsArr = this.mcqContainer.mcqActvity.ansContainer.tfAnsArr;

            // Clearing every answer before setting the chosen one keeps exactly one answer
            // selected in single-answer mode.
            for (int i = 0; i < tfAnsArr.size();i++){
                tfAnsArr.get(i).isSelected = false;
            }

            ans.isSelected = true;

        }
    }

}
