// Stand-in for the game engine's JNI bridge (the engine is the host, not part of this project):
// gameExit tells the engine the game is exiting; here the "engine" only notes that it has exited.
package com.jalnoren.bbmodule.system.jni;

import android.util.Log;

import com.jalnoren.app.App;

public class CallNative {

    public static void gameExit() {
        Log.i("CallNative", "engine: gameExit");
        App.get().nativeExited = true;
    }
}
