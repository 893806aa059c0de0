/*
 * Rebuilds each side's messages from Robolectric's captured log, in order and one per line: the
 * Unity tag holds what the game got and the QuickSDK tag what the channel got. Robolectric resets
 * ShadowLog between tests, so each test sees only its own lines.
 */
package com.gallano.comsdk;

import org.robolectric.shadows.ShadowLog;

/** What the game and the channel SDK stand-in were told in this test, one line each. */
final class Told {
    static String game() {
        return lines("Unity");
    }

    static String channel() {
        return lines("QuickSDK");
    }

    private static String lines(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }
}
