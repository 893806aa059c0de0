// Stand-in for the crash reporter's game agent (not rebuilt here): it logs what it is given
// under the tag "GameAgent".
package com.tencent.bugly.agent;

import android.util.Log;

public class GameAgent {
    /**
     * Only logs here; Bugly's agent uploads the report instead.
     */
    public static void postException(int category, String name, String reason, String stackTrace, boolean quit) {
        Log.i("GameAgent", "exception " + category + " " + name + ": " + reason + "\n" + stackTrace + (quit ? "\nquit" : ""));
    }

    public static void setUserId(String userId) {
        Log.i("GameAgent", "user " + userId);
    }
}
