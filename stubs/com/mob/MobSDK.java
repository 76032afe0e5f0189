// Stand-in for MobSDK (initialiser of the ShareSDK sharing service; not served by any registry):
// there is no service to register the app key with.
package com.mob;

import android.content.Context;

public class MobSDK {

    /**
     * The context and keys are dropped here, while MobSDK.init registers the app key for later
     * ShareSDK calls.
     */
    public static void init(Context context, String appKey, String appSecret) {
    }
}
