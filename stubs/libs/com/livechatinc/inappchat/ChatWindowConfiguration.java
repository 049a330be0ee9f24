// Stand-in for the LiveChat in-app chat library, which no registry reached by this build serves.
// Written for this project from the app's callers (only the members they use); it is not the
// library's code. The chat service itself is not rebuilt.
package com.livechatinc.inappchat;

import java.util.Map;

/** What the app hands to the chat window: licence, group, visitor name and e-mail, custom fields. */
public class ChatWindowConfiguration {
    public final String licenceNumber;
    public final String groupId;
    public final String visitorName;
    public final String visitorEmail;
    public final Map<String, String> customParameters;

    public ChatWindowConfiguration(String licenceNumber, String groupId, String visitorName,
                                   String visitorEmail, Map<String, String> customParameters) {
        this.licenceNumber = licenceNumber;
        this.groupId = groupId;
        this.visitorName = visitorName;
        this.visitorEmail = visitorEmail;
        this.customParameters = customParameters;
    }
}
