/*
 * Runs the settings screen for notifications, with three switches: push, sound and vibration. Each
 * is stored in the "set" preferences as "开" or "关", and a missing value is shown as on. Turning
 * push off stops JPush. Turning it on resumes JPush, registers a MyReceiver for
 * MESSAGE_RECEIVED_ACTION and limits delivery hours. The sound and vibration switches only store
 * their flag and give a sample tone or buzz when turned on. onResume and onPause report the screen
 * to JPush and keep isForeground current, and onDestroy drops the receiver.
 */
package com.teldelio.gtds.activity.my;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.teldelio.gtds.R;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.manager.MyReceiver;
import com.teldelio.gtds.utils.IOUtils;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.view.uiswitch.OnSwitchChangedListener;
import com.teldelio.gtds.view.uiswitch.UISwitch;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Set;

public class MessageReminderActivity extends BaseUI implements
		View.OnClickListener {

	private LinearLayout linear_back;
 	private RelativeLayout rel_report;
	private SharedPreferences preferences;
	private UISwitch uiswitch1, uiswitch2, uiswitch3, uiswitch4;
	private String str, soundSwitch, vibrationSwitch, fourSwitch, jpush;
	private Vibrator vibrator;
	private ImageView img_view;
	private TextView submit, textview;
	/**
	 * Static so other classes can check it without a reference to this screen. It is true only
	 * between onResume and onPause.
	 */
	public static boolean isForeground = false;

	
	/**
	 * The only action in the filter built by registerMessageReceiver, so MyReceiver here gets just
	 * broadcasts with this action.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	@Override
	protected void init() {
		super.init();
 		JPushInterface.init(getApplicationContext());

		setContentView(R.layout.my_message);
		preferences = getSharedPreferences("set", Context.MODE_PRIVATE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
 		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		
		textview = (TextView) findViewById(R.id.textview);
		textview.setText("消息提醒");
		uiswitch1 = (UISwitch) findViewById(R.id.uiswitch1);
		uiswitch2 = (UISwitch) findViewById(R.id.uiswitch2);
		uiswitch3 = (UISwitch) findViewById(R.id.uiswitch3);
		soundSwitch = preferences.getString("soundSwitch", "");
		vibrationSwitch = preferences.getString("vibrationSwitch", "");
		fourSwitch = preferences.getString("fourSwitch", "");
		jpush = preferences.getString("jpush", "");

		// Unset and "开" both show ON, and any other stored value shows OFF. On a first visit, all
		// three switches therefore appear on.
		if ("".equals(jpush) || jpush == null) {
			uiswitch1.setValue(UISwitch.ON);
		} else if (jpush.equals("开")) {
			uiswitch1.setValue(UISwitch.ON);

		} else {
			uiswitch1.setValue(UISwitch.OFF);
		}
		if ("".equals(soundSwitch) || soundSwitch == null) {
			uiswitch2.setValue(UISwitch.ON);
		} else if (soundSwitch.equals("开")) {
			uiswitch2.setValue(UISwitch.ON);
		} else {
			uiswitch2.setValue(UISwitch.OFF);
		}

		if ("".equals(vibrationSwitch) || vibrationSwitch == null) {
			uiswitch3.setValue(UISwitch.ON);
		} else if (vibrationSwitch.equals("开")) {
			uiswitch3.setValue(UISwitch.ON);
		} else {
			uiswitch3.setValue(UISwitch.OFF);
		}

		bindEvent();
	}

	private void bindEvent() {

		uiswitch1.setOnSwitchChangedListener(new OnSwitchChangedListener() {

			@Override
			public void onSwitchChanged(View switchView, int isChecked) {
				StringBuffer msg = new StringBuffer("当前状态为:");
				if (isChecked == UISwitch.OFF) {
					msg.append("关");
					// commit writes synchronously, so the value is saved before the push service
					// is stopped.
					preferences.edit().putString("jpush", "关").commit();
					JPushInterface.stopPush(getApplicationContext());

				} else {
					msg.append("开");
					preferences.edit().putString("jpush", "开").commit();
					JPushInterface.resumePush(getApplicationContext());

 					// The sound switch as saved now; an unset value "" plays nothing here.
 					if (preferences.getString("soundSwitch", "").equals("开")) {

						Uri notification = RingtoneManager
								.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
						Ringtone r = RingtoneManager.getRingtone(
								getApplicationContext(), notification);
						r.play();

					}
 					JPushInterface.resumePush(getApplicationContext());

 					// The first switch-on registers MyReceiver, which onDestroy unregisters.
 					registerMessageReceiver();
  					
  					// Applied on each switch-on, so the delivery window is set again even when the
  					// receiver is already registered.
  					setPushTime();
				}
 			}
		});

		uiswitch2.setOnSwitchChangedListener(new OnSwitchChangedListener() {
			@Override
			public void onSwitchChanged(View switchView, int isChecked) {
				StringBuffer msg = new StringBuffer("当前状态为:");
				if (isChecked == UISwitch.OFF) {
					msg.append("关");
					preferences.edit().putString("soundSwitch", "关").commit();
					if (mediaPlayer != null) {
						mediaPlayer.stop();
					}

				} else {
					msg.append("开");
					preferences.edit().putString("soundSwitch", "开").commit();

					// Plays the device's default notification tone once as a sample. Unlike the
					// push switch, this happens whether or not the flag was saved before.
					Uri notification = RingtoneManager
							.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					Ringtone r = RingtoneManager.getRingtone(
							getApplicationContext(), notification);
					r.play();
				}
			}
		});

		uiswitch3.setOnSwitchChangedListener(new OnSwitchChangedListener() {

			@Override
			public void onSwitchChanged(View switchView, int isChecked) {
				StringBuffer msg = new StringBuffer("当前状态为:");
				if (isChecked == UISwitch.OFF) {
					msg.append("关");
					preferences.edit().putString("vibrationSwitch", "关")
							.commit();
					if (vibrator != null) {
						vibrator.cancel();
					}
				} else {
					msg.append("开");
					preferences.edit().putString("vibrationSwitch", "开")
							.commit();
					// Kept in the field so that switching vibration off can cancel a buzz still
					// running. The sample buzz lasts 500 ms.
					vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(500);
				}
			}
		});

	}

	private Uri getSystemDefultRingtoneUri() {
		return RingtoneManager.getActualDefaultRingtoneUri(
				MessageReminderActivity.this, RingtoneManager.TYPE_RINGTONE);
	}

	 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			finish();
			break;
		default:
			break;
		}
	}

 	private static final float BEEP_VOLUME = 0.10f;
	private MediaPlayer mediaPlayer;

	protected String loadFromLocal(String paths) {
		BufferedReader reader = null;
		try {
			try {
				reader = new BufferedReader(new FileReader(paths));
				StringBuilder sb = new StringBuilder();
				String result;
				while ((result = reader.readLine()) != null) {
					sb.append(result).append("\n");
				}
				return sb.toString();
			} catch (Exception e) {
				LogUtils.e(e);
			}
		} finally {
			IOUtils.close(reader);
		}
		return null;
	}
	
	 
	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		isForeground = false;
 		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws when the receiver was never registered, for example when
			// push was not switched on during this visit. The empty catch lets destruction
			// continue in that case.
			unregisterReceiver(myReceiver);
		} catch (Exception e) {
			
		}
		super.onDestroy();
	}

	public void registerMessageReceiver() {
		// Keeps registration to one: later switch-ons reuse the first MyReceiver instead of
		// registering a second.
		if (myReceiver != null) {
			return;
		}
 		myReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		// 1000 is the priority this receiver gets when its action is sent as an ordered broadcast.
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(myReceiver, filter);
	}
	private MyReceiver myReceiver;

	
 
	
	private void setPushTime(){
		StringBuffer daysSB = new StringBuffer();
		Set<Integer> days = new HashSet<Integer>();  
        days.add(0);
        
        daysSB.append("0,");
        
        days.add(1);
        daysSB.append("1,");
        days.add(2);  

        daysSB.append("2,");
        days.add(3);  
        daysSB.append("3,");

        days.add(4);  
        daysSB.append("4,");

        days.add(5);  
        daysSB.append("5,");

        days.add(6);  
        daysSB.append("6,");

        // The set holds all seven day values, 0 through 6, and the hours run from 6 to 23. Push is
        // therefore allowed every day within that window.
        JPushInterface.setPushTime(getApplicationContext(), days, 6, 23); 
	}
}
