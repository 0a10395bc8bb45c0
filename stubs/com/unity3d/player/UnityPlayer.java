// Stand-in for the game engine's (Unity's) player class, which is not rebuilt here: only the field
// that the plug-ins read. The engine (here the example or a test) sets it to the game's activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
