/*
 * Handles broadcasts from jPush: onReceive prints every extra in the intent, then branches on the
 * intent action. Only NOTIFICATION_OPENED goes further. There, processCustomMessage parses the
 * EXTRA JSON and, for certain msgType values, starts MessageListActivity; the other actions are
 * logged or left empty. printBundle formats a Bundle as one line per key, reading the notification
 * ID as an int and the connection change as a boolean, and expanding the EXTRA JSON fields. An
 * exception anywhere in onReceive is caught and logged, so it does not leave the receiver.
 */
package cn.elrazo.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.elrazo.app.ui.login.MessageListActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * jpush 接收方法类
 */
public class JpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // bundle.get(key) is used instead of a typed getter, so each extra prints whatever its
            // stored type.
            Iterator<String> it = bundle.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next().toString();
                String value = " " + key + " => " +bundle.get(key) + ";";
                System.out.println("====前---------推送：====="+value);
            }

            // The constant is on the left of each equals call, so a null action fails every
            // comparison and reaches the final else branch.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // getInt returns 0 when the notification ID extra is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d("jPush", "[JpushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
    
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d("jPush", "[JpushReceiver] 用户点击打开了通知");
                // Opening a notification is the only branch that can navigate; the whole bundle is
                // handed over for parsing.
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d("jPush", "[JpushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
    
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the CONNECTION_CHANGE extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.d("jPush", "[JpushReceiver] 呵呵哒"+intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d("jPush", "[JpushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Exceptions from processCustomMessage other than JSONException also end up here and
            // are only logged.
            Log.d("jPush", "" + e);

        }
    }

    /**
     * Builds one line per key, each starting with a newline; a bundle holding only NOTIFICATION_ID
     * 5 yields "\nkey:cn.jpush.android.NOTIFICATION_ID, value:5".
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds nothing, and the loop continues with the next
                // key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.d("jPush", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    // Each JSON field becomes its own line, still labelled with the EXTRA key and
                    // showing the field name and its value.
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure drops only the EXTRA lines; the other keys are still
                    // appended.
                    Log.d("jPush", "Get message extra JSON error!");
                }

            } else {
                // Remaining keys are read as strings; getString returns null for values of other
                // types, which is appended as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 收到自定义消息
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        Iterator<String> it = bundle.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next().toString();
            String value = " " + key + " => " +bundle.get(key) + ";";
            System.out.println("====推送：====="+value);
        }

        // The message type sits inside the EXTRA JSON string; for example, {"msgType":"join"}
        // opens the message list.
        String extras = bundle.getString("cn.jpush.android.EXTRA");

        // An empty EXTRA string skips parsing and navigation entirely.
        if (extras.length() > 0) {
            try{
                JSONObject jsonObject = new JSONObject(extras);
                // getString throws JSONException when msgType is absent; the catch below handles
                // it, and no activity is started.
                String msgType=jsonObject.getString("msgType");
                // Eight msgType values lead to the message list; any other value is ignored.
                if (msgType.equals("join") || msgType.equals("sing_up") || msgType.equals("service") || msgType.equals("settle_in") ||
                        msgType.equals("visit") ||msgType.equals("mett") ||msgType.equals("station") ||msgType.equals("site") ){
                    //消息列表
                    Intent intent1 = new Intent(context, MessageListActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
                    // Activity.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
