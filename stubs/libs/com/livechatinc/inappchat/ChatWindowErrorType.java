// Stand-in for the LiveChat in-app chat library, which no registry reached by this build serves.
// Written for this project from the app's callers (only the members they use); it is not the
// library's code. The chat service itself is not rebuilt.
package com.livechatinc.inappchat;

/** Named by the listener's onError; the stand-in reports no errors. */
public enum ChatWindowErrorType {
}
