/*
 * Receives calls from the drag-and-drop page under the name "Android". The page first reports
 * which drag item was picked up, then which drop target received it. Java records the pairing and
 * sends the updated target back. Both calls take indices into the activity's drag and drop lists.
 */
package com.albenex.revision.ui.main.quiz.word_on_img;

import android.webkit.JavascriptInterface;

import com.albenex.revision.model.quiz_viewer.word_on_img.DropItem;

import org.json.JSONArray;

public class JavaScriptInterface {

    DragDropContainer dragDropContainer;

    public JavaScriptInterface(DragDropContainer dragDropContainer) {
        this.dragDropContainer = dragDropContainer;
    }


    @JavascriptInterface
    public void setCurrentDragItem(int index){
        dragDropContainer.currentDragItem = dragDropContainer.wordOnImgActvity.dragContainerModel.dragItemList.get(index);

    }

    @JavascriptInterface
    public void setSolvedDragItem(int index){
        // setCurrentDragItem must have run first; otherwise solvedDragItem is null and reading its
        // dragTxt throws.
        DropItem dropItem = dragDropContainer.wordOnImgActvity.dropItemContainer.dropItemList.get(index);
        dropItem.solvedDragItem = dragDropContainer.currentDragItem;
        JSONArray dragTxtBytes = dragDropContainer.wordOnImgActvity.convertStringToByteArray(dropItem.solvedDragItem.dragTxt);
        JSONArray dropItemBytes = dragDropContainer.wordOnImgActvity.convertStringToByteArray(dropItem.getAsJson().toString());
        // Bridge methods are not called on the UI thread, so loadUrl is posted to the view.
        dragDropContainer.post(() -> dragDropContainer.loadUrl("javascript:updateDropItem("+dropItemBytes.toString()  +" , "+dragTxtBytes.toString()+",false,false);"));
    }
}
