/*
 * Handles each incoming push broadcast by reading switches from the "set" preferences. If the push
 * switch is off, the message is dropped entirely. Otherwise the sound and vibration switches each
 * decide their own alert, and any message text is shown as a short toast.
 */
package com.teldelio.gtds.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldelio.gtds.activity.my.MessageReminderActivity;

/**
 * 推送消息接收器：按消息提醒页（prefs "set"）的推送、声音、振动开关提醒，并显示消息内容
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences sp = context.getSharedPreferences("set", Context.MODE_PRIVATE);
		// 未设置过的开关按“开”处理
		if ("关".equals(sp.getString("jpush", ""))) {
			// With push off, no sound, vibration or toast happens at all.
			return;
		}
		if (!"关".equals(sp.getString("soundSwitch", ""))) {
			Ringtone r = RingtoneManager.getRingtone(context,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			// getRingtone may return null, hence the check before play.
			if (r != null) {
				r.play();
			}
		}
		if (!"关".equals(sp.getString("vibrationSwitch", ""))) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				// A single vibration of 500 ms.
				vibrator.vibrate(500);
			}
		}
		String message = intent.getStringExtra(MessageReminderActivity.KEY_MESSAGE);
		// A missing or empty message extra shows no toast.
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
}
