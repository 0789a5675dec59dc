/*
 * Hosts the app's main tabbed screen and its instant-messaging session. onCreate inflates the
 * layout, injects the views, builds four tab pagers and hands them to a ContentAdapters on the
 * NoScrollViewPager, and switches pages from RadioGroup checks. It then connects to RongIM with
 * the cached token and installs the RongIM listeners in RongSet. After connecting, the address
 * book is loaded from local storage and from the server into MyCookieStore.peopleCache, which the
 * user-info provider registered on success searches by id. The static fields instant, mRadioGroup,
 * mViewPager and iv_red_item4 let other classes reach this screen.
 */
package com.teldelio.gtds;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldelio.gtds.activity.address.FriendDetailsActivity;
import com.teldelio.gtds.activity.login.LoginActivity;
import com.teldelio.gtds.base.TabBasePager;
import com.teldelio.gtds.base.impl.Item1;
import com.teldelio.gtds.base.impl.Item2;
import com.teldelio.gtds.base.impl.Item3;
import com.teldelio.gtds.base.impl.Item4;
import com.teldelio.gtds.dialog.MessageDialog;
import com.teldelio.gtds.dialog.RongLongDialog;
import com.teldelio.gtds.fragment.ContentFragment;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.http.protocol.AddressProtocol;
import com.teldelio.gtds.http.protocol.BaseProtocol;
import com.teldelio.gtds.manager.BaseApplication;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.CacheUtils;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.view.NoScrollViewPager;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 主界面
 * 
 * 
 */
public class MainUI extends BaseUI implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Static, so it refers to the view of the most recently created MainUI; ViewUtils.inject fills
	 * it in onCreate before it is used.
	 */
	@ViewInject(R.id.rg_content_fragment)
	public static RadioGroup mRadioGroup;

	// 内容页面的容器
	@ViewInject(R.id.nsvp_content_fragment)
	public static NoScrollViewPager mViewPager;

	/**
	 * Red-dot badges for the four tabs; iv_red_item2 follows the private-chat unread count, and
	 * the static iv_red_item4 is hidden and cleared the first time page 3 is instantiated.
	 */
	@ViewInject(R.id.iv_red_item1)
	public ImageView iv_red_item1;
	@ViewInject(R.id.iv_red_item2)
	public ImageView iv_red_item2;
	@ViewInject(R.id.iv_red_item3)
	public ImageView iv_red_item3;
	@ViewInject(R.id.iv_red_item4)
	public static ImageView iv_red_item4;

	/**
	 * Set at the start of onCreate; connect's success path and MyActivity use it to reach this
	 * screen, for example to finish it on logout.
	 */
	public static MainUI instant;
	/**
	 * The four tab pages in tab order, so list index, ViewPager position and the radio mapping in
	 * onCheckedChanged all agree on 0 to 3.
	 */
	private List<TabBasePager> pagerList;

	HttpUtils utils = new HttpUtils();
	DefaultHttpClient dh;

	public long times = 0;
	int finishs = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assigned before anything else so that the CacheUtils call further down, which passes
		// instant as its context, already sees this activity.
		instant = this;

		// Android requires window features to be requested before setContentView, otherwise the
		// call throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = View.inflate(this, R.layout.content_fragment, null);
		// Injection reads the annotated fields out of the inflated view, so the static views are
		// ready before the adapter and listener are attached.
		ViewUtils.inject(this, view);
		setContentView(view);

		// The order of these four adds fixes which page sits at positions 0 to 3.
		pagerList = new ArrayList<TabBasePager>();
		pagerList.add(new Item1(this));
		pagerList.add(new Item2(this));
		pagerList.add(new Item3(this));
		pagerList.add(new Item4(this));

		// 这个viewpager其实是容器，用来装载fragment
		ContentFragment.mAdapter = new ContentAdapters(getSupportFragmentManager());
		// The adapter is kept in the static ContentFragment.mAdapter so MyActivity can put it back
		// on ContentFragment.mViewPager when it closes.
		mViewPager.setAdapter(ContentFragment.mAdapter);

		// 监听RadioGroup点击状态，从而切换ViewPager
		mRadioGroup.setOnCheckedChangeListener(this);

		// 第一次进来默认选中首页
		mRadioGroup.check(R.id.rb_content_fragment_home);
		// The token cached under "imToken" is read with an empty-string default and passed to
		// connect as is; RongSet runs straight after without waiting for the connect callback.
		String imToken = CacheUtils.getString(instant, "imToken", "");
		this.connect(imToken);
		RongSet();
	}

	/**
	 * Not calling super means no view or fragment state is written to outState, so the tab
	 * fragments are not restored from a saved bundle when the activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存状态
	}

	/**
	 * Configures RongIM for this session: camera and image input extensions for private chats, the
	 * unread badge, portrait and long-press handling, and the reaction to being logged in
	 * elsewhere.
	 */
	private void RongSet() {
		// Replaces the input extension list for PRIVATE conversations only; other conversation
		// types keep whatever they had.
		InputProvider.ExtendProvider[] ep = { new CameraInputProvider(RongContext.getInstance()), new ImageInputProvider(RongContext.getInstance()) };
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, ep);

		RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
			@Override
			public void onMessageIncreased(int i) {

				// i is the private-chat unread count; the badge is shown only for a positive
				// count, so 3 shows it and 0 hides it.
				if (i > 0) {
					iv_red_item2.setVisibility(View.VISIBLE);
				} else {
					iv_red_item2.setVisibility(View.GONE);
				}
			}
		}, Conversation.ConversationType.PRIVATE);

		RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
			@Override
			public boolean onUserPortraitClick(Context context, io.rong.imlib.model.Conversation.ConversationType arg1, UserInfo userInfo) {

				// Opens the friend's detail page with the tapped user's id and the extra "bool"
				// set to "no".
				Intent intents = new Intent(context, FriendDetailsActivity.class);
				intents.putExtra("id", userInfo.getUserId());
				intents.putExtra("bool", "no");
				UIUtils.startActivity(intents);
				// Returns false, so the tap is not reported to the library as consumed.
				return false;
			}

			@Override
			public boolean onUserPortraitLongClick(Context context, io.rong.imlib.model.Conversation.ConversationType conversationType, UserInfo userInfo) {
				return false;
			}

			@Override
			public boolean onMessageClick(Context context, View arg1, Message arg2) {
				return false;
			}

			@Override
			public boolean onMessageLinkClick(Context context, String arg1) {
				return false;
			}

			@Override
			public boolean onMessageLongClick(Context context, View arg1, Message arg2) {
				return false;
			}
		});

		RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
			@Override
			public boolean onConversationPortraitClick(Context arg0, io.rong.imlib.model.Conversation.ConversationType conversationType, String s) {
				return false;
			}

			@Override
			public boolean onConversationPortraitLongClick(Context context, io.rong.imlib.model.Conversation.ConversationType conversationType, String s) {
				return false;
			}

			@Override
			public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
				// A long press opens RongLongDialog with the conversation's target id, type and
				// pinned state; returning true reports the event as handled.
				RongLongDialog dialog = new RongLongDialog(MainUI.this, uiConversation.getConversationTargetId(), uiConversation.getConversationType(), uiConversation.isTop());
				dialog.show();
				return true;
			}

			@Override
			public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
				return false;
			}

		});

		RongIMClientWrapper.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {

			/**
			 * 连接状态变化，被其他设备挤下线时提示并回到登录页
			 */
			@Override
			public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
				// Only KICKED_OFFLINE_BY_OTHER_CLIENT is acted on; every other status falls
				// through the switch unchanged.
				switch (status) {
				case KICKED_OFFLINE_BY_OTHER_CLIENT:
					// Logs out at once, then builds the dialog through runInMainThread because
					// Android views must be created on the UI thread.
					RongIM.getInstance().logout();
					UIUtils.runInMainThread(new Runnable() {

						private MessageDialog dialog;

						@Override
						public void run() {
							try {
								// The dialog is attached to whichever BaseUI activity is in front,
								// not to MainUI, so it appears over the screen the user is on; any
								// exception while showing it is swallowed.
								dialog = new MessageDialog(BaseUI.getForegroundActivity(), "您的账号在另一台设备登录，如非本人操作，请及时更换密码。");
								dialog.show();
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

									@Override
									public void onDismiss(DialogInterface arg0) {
										// Once the notice is dismissed, the login screen is
										// started from the foreground activity and the activities
										// tracked by BaseUI are destroyed along with this one.
										Intent intent = new Intent(BaseUI.getForegroundActivity(), LoginActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
										BaseUI.getForegroundActivity().startActivity(intent);
										BaseUI.destoryActivity();
										MainUI.this.finish();

										MainUI.this.finish();
									}

								});
							} catch (Exception e) {
							}
						}
					});

					break;
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the static Item4.item4 so the fourth tab can handle activities
		// it started; it relies on Item4 having been constructed in onCreate.
		Item4.item4.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sends the whole task to the background instead of finishing, so this screen and
			// the IM session stay alive; the method returns false for every key.
			this.moveTaskToBack(true);
		}
		return false;
	}

	/**
	 * Serves pagerList to the ViewPager; each TabBasePager is returned as a Fragment, and the same
	 * four instances are reused on every call.
	 */
	public class ContentAdapters extends ContentFragment.ContentAdapter {

		public ContentAdapters(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			TabBasePager tabBasePager = pagerList.get(position);

			return tabBasePager;
		}

		@Override
		public int getCount() {
			return pagerList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 将小圆点消除
			if (position == 3) {
				// The null check plus the null assignment below make clearing the badge a one-time
				// action, and any other code reaching the static iv_red_item4 afterwards finds
				// null.
				if (iv_red_item4 != null) {
					// 消除小圆点
					iv_red_item4.setVisibility(View.GONE);
					iv_red_item4 = null;
				}
			}

			return super.instantiateItem(container, position);
		}

		@Override
		public void falsh(int position) {
			// Forwards a refresh request to the tab at that position through its setFlash.
			pagerList.get(position).setFlash();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Maps each radio button to page 0 to 3; a checkedId outside these four cases leaves the
		// page unchanged.
		switch (checkedId) {
		case R.id.rb_content_fragment_home:
			mViewPager.setCurrentItem(0);
			break;

		case R.id.rb_content_fragment_newscenter:

			mViewPager.setCurrentItem(1);

			break;

		case R.id.rb_content_fragment_smartservice:
			mViewPager.setCurrentItem(2);

			break;
		case R.id.rb_content_fragment_govaffairs:
			mViewPager.setCurrentItem(3);
			break;

		}
	}

	public void connect(String token) {
		// Connects only when the current process name equals the package name, so other processes
		// of the app skip the connection.
		if (getApplicationInfo().packageName.equals(BaseApplication.getCurProcessName(getApplicationContext()))) {
			RongIM.connect(token, new RongIMClient.ConnectCallback() {

				@Override
				public void onTokenIncorrect() {
					// A rejected token is only logged; no address-book load and no user-info
					// provider follow.
					Log.d("LoginActivity", "--onTokenIncorrect");
				}

				@Override
				public void onSuccess(String userid) {
					Log.d("LoginActivity", "--onSuccess" + userid);
					final AddressProtocol protocal = new AddressProtocol();
					// The locally saved "people" data is parsed first so peopleCache has contents
					// before the server answers.
					if (BaseProtocol.loadLoacl("people") != null) {
						MyCookieStore.peopleCache = protocal.addressProtocol(BaseProtocol.loadLoacl("people"));
					}
					RequestParams params = new RequestParams();
					// Requests the address book with r set to "Addressbook/index"; setData below
					// receives the JSON returned for it.
					params.addBodyParameter("r", "Addressbook/index");
					new HttpHelper(params, MainUI.instant, 1) {

						@Override
						protected void setData(String json) {
							// The raw response is saved under "people" before parsing, so the next
							// connect can start from it.
							BaseProtocol.save(json, "people");

							MyCookieStore.peopleCache = protocal.addressProtocol(json);
							if (MyCookieStore.peopleCache != null) {
								// The provider is registered only when parsing returned a non-null
								// list; a failed parse leaves no provider from this call.
								RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

									@Override
									public UserInfo getUserInfo(String userId) {
										// 从通讯录缓存中查找用户信息
										for (int i = 0; i < MyCookieStore.peopleCache.size(); i++) {
											// Searches every group's department_list and returns
											// the first entry whose id equals userId, so an id
											// listed in two groups resolves to the first group; no
											// match gives null.
											for (int j = 0; j < MyCookieStore.peopleCache.get(i).getDepartment_list().size(); j++) {
												if (userId.equals(MyCookieStore.peopleCache.get(i).getDepartment_list().get(j).getId())) {
													return new UserInfo(MyCookieStore.peopleCache.get(i).getDepartment_list().get(j).getId(), MyCookieStore.peopleCache.get(i).getDepartment_list().get(j).getNickname(), Uri.parse(MyCookieStore.peopleCache.get(i).getDepartment_list().get(j).getAvatar()));
												}
											}
										}
										return null;
									}
								}, true);
							}
						}

					};

				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					// A failed connection is shown as a toast and logged, but the address book is
					// still refreshed from storage and server so other screens have data; no
					// user-info provider is registered here.
					UIUtils.showToastSafe("连接融云失败" + errorCode);
					Log.d("LoginActivity", "--onError" + errorCode);
					final AddressProtocol protocal = new AddressProtocol();
					if (BaseProtocol.loadLoacl("people") != null) {
						MyCookieStore.peopleCache = protocal.addressProtocol(BaseProtocol.loadLoacl("people"));
					}
					RequestParams params = new RequestParams();
					params.addBodyParameter("r", "Addressbook/index");
					new HttpHelper(params, MainUI.this, 1) {

						@Override
						protected void setData(String json) {
							BaseProtocol.save(json, "people");
							MyCookieStore.peopleCache = protocal.addressProtocol(json);
						}

					};

				}

			});
		}

	}

}
