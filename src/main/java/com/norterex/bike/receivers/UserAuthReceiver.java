/*
 * Turns each login-state broadcast into one listener call that carries the numeric user id and the
 * user App holds at that moment.
 */
package com.norterex.bike.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norterex.bike.App;
import com.norterex.bike.model.User.UserInfo;
import com.norterex.bike.utils.helper.StringHelper;

/**
 * Login state broadcasts. The "userId" extra is a String; "-1" (sent on logout) or none means no
 * user is logged in.
 */
public class UserAuthReceiver extends BroadcastReceiver {

    private final IAuthResultListener listener;

    /**
     * The context argument is not kept or used.
     */
    public UserAuthReceiver(Context context, IAuthResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String userId = intent.getStringExtra("userId");
        // A missing or empty extra gives 0 and "-1" gives -1; any text that is not an integer
        // makes parseInt throw.
        int id = StringHelper.isNullOrEmpty(userId) ? 0 : Integer.parseInt(userId);
        listener.onSucc(id, App.getCurrentUser());
    }

    public interface IAuthResultListener {
        void onSucc(int userId, UserInfo userInfo);
    }
}
