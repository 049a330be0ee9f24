/*
 * Opens a full-screen live chat for the signed-in student. onCreate rebuilds the student from the
 * JSON cached in shared preferences and passes the name and email into the chat configuration. It
 * then creates, configures, wires and shows the chat window in that order. The activity itself is
 * the window's event listener, and back presses reach the chat window before the activity.
 */
package com.albenex.revision.ui.main.profile.livechat_support;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.revision.R;
import com.albenex.revision.model.user.User;
import com.livechatinc.inappchat.ChatWindowConfiguration;
import com.livechatinc.inappchat.ChatWindowErrorType;
import com.livechatinc.inappchat.ChatWindowView;
import com.livechatinc.inappchat.models.NewMessageModel;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveChatActivity extends AppCompatActivity implements ChatWindowView.ChatWindowEventsListener {

    // Our full screen chat window.
    ChatWindowView fullScreenChatWindow;
    User student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_chat);
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("appData.txt", MODE_PRIVATE);

        JSONObject userObject = null;
        try {
            // If the key is absent, the empty default fails to parse and userObject stays null
            // when it reaches initFromJson.
            userObject = new JSONObject(sharedPreferences.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        student = new User();
        student.initFromJson(userObject);


        // student.email must not be null, since equals is called on it.
        ChatWindowConfiguration config = new ChatWindowConfiguration( "YOUR_LIVECHAT_LICENSE",
                "0", student.name, (student.email.equals("") ? "" : student.email ), new HashMap<>()
        );


        // Creating the chat window instance.
        fullScreenChatWindow = ChatWindowView.createAndAttachChatWindowInstance(this);
        fullScreenChatWindow.setUpWindow(config);
        // Window setup and listener registration come before initialize, and showChatWindow comes
        // last.
        fullScreenChatWindow.setUpListener(this);
        // Initiate and show up the chat window.
        fullScreenChatWindow.initialize();
        fullScreenChatWindow.showChatWindow();
    }

    /**
     * Override the back button behaviour.
     */
    @Override
    public void onBackPressed() {
        // The chat window may consume the press; the activity handles it and closes only when that
        // call returns false.
        if (!fullScreenChatWindow.onBackPressed()) {
            super.onBackPressed();
        }
    }


    @Override
    public void onStartFilePickerActivity(Intent intent, int requestCode) {

    }

    @Override
    public boolean onError(ChatWindowErrorType errorType, int errorCode, String errorDescription) {
        // Returning false reports every error as not handled here.
        return false;
    }

    @Override
    public void onNewMessage(NewMessageModel message, boolean windowVisible) {
        System.out.println("new MSG received");
    }

    @Override
    public boolean handleUri(Uri uri) {
        return false;
    }

    @Override
    public void onChatWindowVisibilityChanged(boolean visible) {

    }
}
