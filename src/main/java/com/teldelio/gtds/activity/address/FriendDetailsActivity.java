/*
 * Shows one colleague's profile, fetched by id from the server. init reads the id and bool extras
 * and binds the views. initData posts an Addressbook/view request, and its setData callback parses
 * the reply and fills the views. The call, message and chat buttons then act on what was loaded:
 * the dial and message intents read the number back from txt_tel, and the chat starts with the
 * intent id and the displayed name.
 */
package com.teldelio.gtds.activity.address;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.AddressPeople;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.AddressProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.CircularImage;

import io.rong.imkit.RongIM;

/**
 * 同事详情：extras id（同事的id），bool（"yes"从通讯录进入，可发消息；"no"从聊天进入，不再显示发消息）
 */
public class FriendDetailsActivity extends BaseUI implements View.OnClickListener {
	private CircularImage img_head;
	private ImageView img_sex;
	private TextView txt_name, txt_dept, txt_postion, txt_tel, txt_email, txt_signature,
			txt_status, txt_button;
	private String id;
	/**
	 * Starts as an empty bean so it is never null; setData replaces it with the parsed reply.
	 */
	private AddressPeople people = new AddressPeople();

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.friend_details);
		id = getIntent().getStringExtra("id");
		findViewById(R.id.linear_back).setOnClickListener(this);
		((TextView) findViewById(R.id.textview)).setText("详细资料");
		img_head = (CircularImage) findViewById(R.id.img_head);
		img_sex = (ImageView) findViewById(R.id.img_sex);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_dept = (TextView) findViewById(R.id.txt_dept);
		txt_postion = (TextView) findViewById(R.id.txt_postion);
		txt_tel = (TextView) findViewById(R.id.txt_tel);
		txt_email = (TextView) findViewById(R.id.txt_email);
		txt_signature = (TextView) findViewById(R.id.txt_signature);
		txt_status = (TextView) findViewById(R.id.txt_status);
		txt_button = (TextView) findViewById(R.id.txt_button);
		// Any bool value other than "no", including a missing extra, leaves the chat button
		// visible.
		txt_button.setVisibility("no".equals(getIntent().getStringExtra("bool")) ? View.GONE
				: View.VISIBLE);
		txt_button.setOnClickListener(this);
		findViewById(R.id.img_phone).setOnClickListener(this);
		findViewById(R.id.img_email).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Addressbook/view");
		params.addBodyParameter("id", id);
		new HttpHelper(params, this) {
			@Override
			protected void setData(String json) {
				people = new AddressProtocol().addressPeopleDetails(json);
				// A reply without an id counts as no data, and the views keep whatever the layout
				// gave them.
				if (people.getId() == null) {
					return;
				}
				new BitmapUtils(FriendDetailsActivity.this).display(img_head, people.getAvatar());
				// Sex "2" picks the nv icon; any other value, null included, picks nan.
				img_sex.setBackgroundResource("2".equals(people.getSex()) ? R.drawable.nv : R.drawable.nan);
				txt_name.setText(people.getNickname());
				txt_dept.setText(people.getDept_cn());
				txt_postion.setText(people.getPosition_cn());
				// The username is shown as the phone number, and the dial and message buttons read
				// it back from this view.
				txt_tel.setText(people.getUsername());
				txt_email.setText(people.getEmail());
				txt_signature.setText(people.getSignature());
				txt_status.setText(people.getStatus_cn());
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			finish();
			break;
		case R.id.img_phone:
			// Before setData has run, the number is whatever txt_tel holds from the layout.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + txt_tel.getText())));
			break;
		case R.id.img_email:
			// Opens an SMS composer addressed to the phone number shown in txt_tel.
			startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + txt_tel.getText())));
			break;
		case R.id.txt_button:
			// The chat uses the id from the intent, so it does not wait for the profile; the title
			// is whatever txt_name shows at that moment.
			RongIM.getInstance().startPrivateChat(this, id, txt_name.getText().toString());
			break;
		}
	}
}
