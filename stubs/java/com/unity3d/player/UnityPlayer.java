// Stand-in for Unity's UnityPlayer (the engine is not rebuilt): the game's current activity, and
// UnitySendMessage keeping the messages so a run can show them.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (messages) {
            // Only recorded; nothing reaches Unity.
            messages.add(gameObject + "." + method + "(" + message + ")");
        }
    }
}
