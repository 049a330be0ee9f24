// Stand-in for the LiveChat in-app chat library, which no registry reached by this build serves.
// Written for this project from the app's callers (only the members they use); it is not the
// library's code. The chat service itself is not rebuilt.
package com.livechatinc.inappchat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.livechatinc.inappchat.models.NewMessageModel;

/**
 * A full-screen panel laid over the activity's content. It is hidden until showChatWindow(), Back
 * hides it again, and the listener hears each change of visibility.
 */
public class ChatWindowView extends FrameLayout {

    public interface ChatWindowEventsListener {
        void onChatWindowVisibilityChanged(boolean visible);

        void onNewMessage(NewMessageModel message, boolean windowVisible);

        void onStartFilePickerActivity(Intent intent, int requestCode);

        boolean onError(ChatWindowErrorType errorType, int errorCode, String errorDescription);

        boolean handleUri(Uri uri);
    }

    private ChatWindowConfiguration config;
    private ChatWindowEventsListener listener;
    private boolean initialized;

    public ChatWindowView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        TextView text = new TextView(activity);
        text.setText("Support chat stand-in: the chat service is not part of this build.");
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    /** Makes the window and lays it, hidden, over the activity's content. */
    public static ChatWindowView createAndAttachChatWindowInstance(Activity activity) {
        ChatWindowView view = new ChatWindowView(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setUpWindow(ChatWindowConfiguration config) {
        this.config = config;
    }

    public void setUpListener(ChatWindowEventsListener listener) {
        this.listener = listener;
    }

    public void initialize() {
        initialized = true;
    }

    public void showChatWindow() {
        if (!initialized || getVisibility() == VISIBLE)
            return;
        setVisibility(VISIBLE);
        bringToFront();
        if (listener != null)
            listener.onChatWindowVisibilityChanged(true);
    }

    public void hideChatWindow() {
        if (getVisibility() != VISIBLE)
            return;
        setVisibility(GONE);
        if (listener != null)
            listener.onChatWindowVisibilityChanged(false);
    }

    /** Returns true when Back was used to close the window. */
    public boolean onBackPressed() {
        if (getVisibility() != VISIBLE)
            return false;
        hideChatWindow();
        return true;
    }

    /** The stand-in starts no file picker, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
