/*
 * Turns push-message extras into in-app local broadcasts about the current ride. onReceive reads
 * the JSON extra, and stops if it is empty, the user is not logged in, or the intent is the
 * notification-opened action. Otherwise it parses the extra into ReceiverData. Only a message
 * whose order number equals App.currentOrderNumber is acted on. Its type picks one of three local
 * broadcast actions, each carrying the order number, and two of them also reset
 * App.runningTimeCount.
 */
package com.norterex.bike.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.norterex.bike.App;
import com.norterex.bike.data.ReceiverData;
import com.norterex.bike.utils.LogUtils;

/**
 * 自定义接收器
 */
public class CustomJPushReceiver extends BroadcastReceiver {

    private static final String TAG = CustomJPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d(CustomJPushReceiver.class.getSimpleName(), "onReceive");
        Bundle bundle = intent.getExtras();
        String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
        LogUtils.d(TAG, "message : " + message);
        // The notification-opened action is excluded, so tapping a notification does not trigger
        // the ride broadcasts below.
        if (TextUtils.isEmpty(message) || !App.isValidLogin() || JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return ;
        }
        //判断返回的类型是哪一种
        ReceiverData receiverData = JSONObject.parseObject(message, ReceiverData.class);
        // Because equals is called on App.currentOrderNumber, a message for another order, or one
        // with no order number, is ignored.
        if (App.currentOrderNumber.equals(receiverData.getOrderno())) {
            // Types other than "1", "2" and "3" match no branch and are dropped without any
            // broadcast.
            if (receiverData.getType().equals("1")) {
                //结束骑行
                Intent intent1 = new Intent();
                intent1.setAction("ride_finish");
                intent1.putExtra("orderno", receiverData.getOrderno());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                // The ride is finished, so the running time counter kept in App restarts from
                // zero.
                App.runningTimeCount = 0;
            } else if (receiverData.getType().equals("2")) {
                //要求关锁
                Intent intent1 = new Intent();
                intent1.setAction("stop");
                intent1.putExtra("orderno", receiverData.getOrderno());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
            }else if (receiverData.getType().equals("3")) {
                //更换车辆结束
                Intent intent1 = new Intent();
                intent1.setAction("change_bike_finish");
                intent1.putExtra("orderno", receiverData.getOrderno());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                App.runningTimeCount = 0;
            }
        }
    }

}
