/*
 * Loads the signed-in user's profile from the server into a form, lets the user change sex,
 * birthday, signature and avatar, and posts the edited values back. Sex and birthday come from
 * dialogs that are read when they are dismissed. The signature is edited in
 * EditMySignatureActivity. The avatar goes through the camera or gallery and then a system crop,
 * and onActivityResult writes the cropped bitmap to the file field. getSave uploads that file only
 * if it exists, which is why the first getDetails call deletes any leftover copy, and onRestart
 * reloads only the signature after the user comes back from another screen.
 */
package com.teldelio.gtds.activity.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.AddressPeople;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.MyProtocal;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.tool.EditHeadImage;
import com.teldelio.gtds.utils.StringUtils;
import com.teldelio.gtds.view.DayDatesDialog;
import com.teldelio.gtds.view.SetHeadDialog;
import com.teldelio.gtds.view.SexDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 编辑个人基本资料页面
 * @Description: (编辑个人基本资料页面)  
 */
public class EditMyActivity extends BaseUI implements View.OnClickListener {
	/**返回**/
	private LinearLayout linear_back;
	/**头部返回icon**/
	private ImageView img_view;
	/**头部背景**/
	private RelativeLayout rel_report;
	/**标题**/
	private TextView textview;
	/**姓名**/
	private TextView txt_name;
	/**性别**/
	private TextView txt_sex;
	/**生日**/
	private TextView txt_Birthday;
	/**部门**/
	private TextView txt_Department;
	/**职务**/
	private TextView txt_post;
	/**邮箱**/
	private TextView txt_eamil;
	/**手机号码**/
	private TextView txt_phone;
	/**签名**/
	private TextView txt_signature;
	/**修改生日**/
	private LinearLayout lin_Birthday;
	/**修改性别**/
	private LinearLayout lin_sex;
	/**修改签名**/
	private RelativeLayout rel_signature;
	/**设置头像**/
	private RelativeLayout rl_head;
	/**圆形头像**/
	private CircularImage img_head;
	/**BitmapUtils**/
	private BitmapUtils bt;
	/**提交**/
	private TextView txt_button;
	/**表明与服务器交互信息的对象**/
	private MyProtocal protocal = new MyProtocal();
	/**
	 * Holds the status string parsed from the save response; getSave treats "1" as success and
	 * anything else as failure.
	 */
	private String str;
	/**网络获取的详细资料数据实体类**/
	private AddressPeople ac = new AddressPeople();
	/**拍照**/
	private final static int CAMERA =1;//照相设置头像（仿照系统照相机调用照相机功能）	
	/**相册**/
	private final static int PHOTO = 2;//相册设置头像
	/**裁剪结果**/
	private final static int PHOTORESOULT = 3;//结果
	/**
	 * Shared by the crop result, getSave and getDetails: onActivityResult points it at this same
	 * path after writing the cropped bitmap, getSave attaches it as avatar only while it exists,
	 * and the first profile load deletes it.
	 */
	private File file = new File(
			Environment.getExternalStorageDirectory() + "/photo.png");//SD卡上存放裁剪后头像的文件
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.my_edt);
		// bt later loads the avatar URL from the server into img_head in getDetails.
		bt = new BitmapUtils(this);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		textview.setText("编辑资料");
		txt_button = (TextView) findViewById(R.id.txt_button);
		txt_button.setText("保存");
		txt_button.setOnClickListener(this);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_sex = (TextView) findViewById(R.id.txt_sex);
		txt_Birthday = (TextView) findViewById(R.id.txt_Birthday);
		txt_Department = (TextView) findViewById(R.id.txt_Department);
		txt_post = (TextView) findViewById(R.id.txt_post);
		txt_eamil = (TextView) findViewById(R.id.txt_eamil);
		txt_phone = (TextView) findViewById(R.id.txt_phone);
		txt_signature = (TextView) findViewById(R.id.txt_signature);
		lin_Birthday = (LinearLayout) findViewById(R.id.lin_Birthday);
		lin_sex = (LinearLayout) findViewById(R.id.lin_sex);
		rel_signature = (RelativeLayout) findViewById(R.id.rel_signature);
		rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		img_head = (CircularImage) findViewById(R.id.img_head_1);		
		//使用此属性，使部门、职务、手机号码不可点击
		txt_Department.setClickable(false);
		txt_post.setClickable(false);
		txt_phone.setClickable(false);
		lin_Birthday.setOnClickListener(this);
		rl_head.setOnClickListener(this);
		lin_sex.setOnClickListener(this);
		rel_signature.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.linear_back:// 返回
			EditMyActivity.this.finish();
			break;
		case R.id.txt_button:// 提交
			getSave();
			break;
		case R.id.rl_head:// 改变头像
			// The chosen source is read from the dialog's source field only once it is dismissed;
			// "1" starts the camera, "2" the gallery picker, and any other value starts nothing.
			final SetHeadDialog dialog = new SetHeadDialog(EditMyActivity.this);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					if (dialog.source.equals("1")) {// 选择照相
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用系统相机
						// Same path as onActivityResult's camera branch; the two must stay in step,
						// and differ from the file field, which holds only the cropped avatar.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "photo_camera.png")));// 指定相机的缓冲文件名称							
						// The result comes back under CAMERA, which onActivityResult tests as the
						// literal 1.
						startActivityForResult(intent, CAMERA);
					} else if (dialog.source.equals("2")) {// 相册选择
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");// 如果限制上传到服务器的图片类型时可以直接写如：image/jpeg
						// Returns under PHOTO (2); the picked image's URI arrives as the result
						// intent's data.
						startActivityForResult(intent, PHOTO);
					}
				}
			});
			break;
		case R.id.lin_sex://弹出选择性别窗体
			// Whatever sex string the dialog holds when dismissed is shown as it is; getSave later
			// maps only 男 and 女 to codes.
			final SexDialog dd2 = new SexDialog(this);
			dd2.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					txt_sex.setText(dd2.sex);
				}
			});
			break;
		case R.id.lin_Birthday://弹出选择个人生日窗体
			final DayDatesDialog dd = new DayDatesDialog(this);
			dd.setOnDismissListener(new DialogInterface.OnDismissListener() {
	            @Override
	            public void onDismiss(DialogInterface arg0) {
	                if (dd.str != null) {// 取消时保留原生日
	                    txt_Birthday.setText(dd.str);
	                }
	            }
	        });
			break;
		case R.id.rel_signature:// 修改个人签名
			// Passes the current signature as sin and the tag EDITMY, so the signature screen
			// skips its view-pager refresh; the new value appears here only after onRestart
			// reloads it from the server.
			Intent intent = new Intent(EditMyActivity.this,EditMySignatureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("sin", txt_signature.getText().toString());
			bundle.putString("tag", "EDITMY");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 作用(表明方法作用):(与服务器交互保存修改/添加的数据)
	 */
	private void getSave() {
		// Sex is sent as 1 for 男 and 2 for 女, and left out for any other label; name, birthday and
		// email are trimmed, but the signature is sent as typed.
		RequestParams params = new RequestParams();
		// The avatar is uploaded only if a cropped image was saved during this visit, since the
		// first profile load deletes any earlier file.
		if(file.exists()){
			params.addBodyParameter("avatar", file);
		}
		params.addBodyParameter("r", "Index/editSave");
		params.addBodyParameter("nickname", txt_name.getText().toString().trim());
		params.addBodyParameter("birthdate", txt_Birthday.getText().toString().trim());
		if(txt_sex.getText().toString().equals("男")){
			params.addBodyParameter("sex", "1");
		}else if(txt_sex.getText().toString().equals("女")){
			params.addBodyParameter("sex", "2");
		}
		params.addBodyParameter("email", txt_eamil.getText().toString().trim());
		params.addBodyParameter("signature", txt_signature.getText().toString());
		// The anonymous subclass's setData handles the response; on "1" the screen closes,
		// otherwise it stays open with the entered values.
		new HttpHelper(params,EditMyActivity.this) {
			@Override
			protected void setData(String json) {
				str = protocal.mySussess(json);
				if(str.equals("1")){
					Toast.makeText(EditMyActivity.this, "信息保存成功", Toast.LENGTH_SHORT).show();
					EditMyActivity.this.finish();
				}else{
					Toast.makeText(EditMyActivity.this, "信息保存失败", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
	
	/**
	 * 作用(表明方法作用):(照相，相册回调方法)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The camera branch does not need data, because EXTRA_OUTPUT made the camera write to
		// photo_camera.png; a capture that is not RESULT_OK starts no crop.
		if (requestCode == 1 && resultCode == RESULT_OK) {//照相
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/photo_camera.png");
			startPhotoZoom(Uri.fromFile(file));
		}
		// Gallery and crop results carry their payload in data, so both are skipped when it is
		// null, for example when the user backs out.
		if (data != null) {
			if (requestCode == 2) {//相册
				startPhotoZoom(data.getData());
			}
			if (requestCode == 3) {//裁剪结果
				try {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// This works because startPhotoZoom asks for return-data, so the crop
						// hands back the bitmap under "data" instead of writing a file.
						Bitmap photo = (Bitmap) extras.getParcelable("data");
						file = new File(
								Environment.getExternalStorageDirectory() + "/photo.png");//将Bitmap转换成File
						// The old file is removed first so the stream writes a fresh image at the
						// path getSave uploads.
						if (file.exists()) {
							file.delete();
						}
						FileOutputStream outputStream = new FileOutputStream(file);
						// Encoded as JPEG at quality 100 into the avatar file; the on-screen
						// preview shows the result of EditHeadImage.imageZoom instead of the raw
						// bitmap.
						photo.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
						outputStream.flush();						
						img_head.setImageBitmap(EditHeadImage.imageZoom(photo));
					}
				} catch (Exception e1) {
					// Any failure while reading or writing is only logged, which leaves the
					// previous preview and whatever file state was reached.
					e1.printStackTrace();
				}
			}				
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The camera and gallery paths both end here; the crop returns with request code 3, the same
	 * value as PHOTORESOULT, and onActivityResult handles it.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高，这里是300像素
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);
	}
	/**
	 * 作用(表明方法作用):(入口方法)
	 */
	@Override
	protected void initData() {
		super.initData();
		// Tag "0" marks the first load, which fills every field and clears the leftover avatar
		// file.
		getDetails("0");// 获取个人详细资料
	}
	
	
	/**
	 * 作用(表明方法作用):(生命周期,当其他界面返回时执行)
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Tag "1" skips the full refill and the file delete, so a new cropped avatar and any
		// unsaved sex or birthday choice are kept; only the signature, which may have changed in
		// EditMySignatureActivity, is refreshed.
		getDetails("1");// 返回更新个人信息
	}
	/**
	 * 作用(表明方法作用):(获取个人详细资料)
	 */
	private void getDetails(final String tags){
		// Parses the response into ac through protocal.myDetails; the tags value from the caller
		// decides whether every view is written or only the signature.
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Index/myInfo");
		new HttpHelper(params,EditMyActivity.this) {
			@Override
			protected void setData(String json) {
				ac = protocal.myDetails(json);
				if(tags.equals("0")){//入口方法进入调用
					txt_name.setText(ac.getNickname().toString());
					// The birthdate is formatted by StringUtils.getDateToString with "2" before
					// display, and getSave sends this formatted text back.
					txt_Birthday.setText(StringUtils.getDateToString(ac.getBirthdate().toString(), "2"));
					txt_Department.setText(ac.getDept_cn().toString());
					txt_post.setText(ac.getPosition_cn().toString());
					txt_eamil.setText(ac.getEmail().toString());
					txt_phone.setText(ac.getUsername().toString());
					bt.display(img_head, ac.getAvatar());
					// Any sex code other than "2", including an empty one, is shown as 男.
					if(ac.getSex().equals("2")){
						txt_sex.setText("女");
					}else{
						txt_sex.setText("男");
					}
					//删除本地残留的头像文件，避免保存时误传旧头像
					file = new File(
							Environment.getExternalStorageDirectory() + "/photo.png");
					if (file.exists()) {
						file.delete();
					}
				}			
				// An empty signature shows the placeholder as a hint, so getSave sends it empty.
				if(ac.getSignature().equals("")){
					txt_signature.setText("");
					txt_signature.setHint("当我第一次知道要签名的时候，其实我是拒绝的");
				}else{
					txt_signature.setText(ac.getSignature().toString());
				}
			}
		};
	}
}
