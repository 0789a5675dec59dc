// Stand-in for io.rong.imkit.RongIM of the RongCloud IM SDK 2.x (not served by any registry; its server
// is a host that is not rebuilt). It keeps what the app registers (user-info provider, listeners, input
// extensions), connects through RongIMClientWrapper, and opens a private chat with the conversation
// VIEW intent rong://<package>/conversation/private?targetId=..&title=.. .
package io.rong.imkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
	private static final String TAG = "RongIM";
	private static RongIM instance;

	private static UserInfoProvider userInfoProvider;
	private static boolean cacheUserInfo;
	private static final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
	private static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders =
			new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();
	private static ConversationBehaviorListener conversationBehaviorListener;
	private static ConversationListBehaviorListener conversationListBehaviorListener;

	private OnReceiveUnreadCountChangedListener unreadCountListener;
	private Conversation.ConversationType[] unreadCountTypes;

	private RongIM() {
	}

	/** Sets the kit up for this application; getInstance() is null until this has run. */
	public static void init(Context context) {
		RongContext.init(context);
		if (instance == null) {
			instance = new RongIM();
		}
	}

	public static RongIM getInstance() {
		return instance;
	}

	/** Connects with the IM token; the callback answers on the main thread. */
	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		RongIMClientWrapper.getInstance().connect(token, callback);
	}

	/** Keeps the provider that names users; with isCacheUserInfo its answers are remembered. */
	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		synchronized (userInfoCache) {
			userInfoProvider = provider;
			cacheUserInfo = isCacheUserInfo;
			userInfoCache.clear();
		}
	}

	/** The user's info from the cache or the provider, or null when no one knows the id. */
	static UserInfo getUserInfo(String userId) {
		if (userId == null) {
			return null;
		}
		synchronized (userInfoCache) {
			UserInfo info = userInfoCache.get(userId);
			if (info != null || userInfoProvider == null) {
				return info;
			}
			info = userInfoProvider.getUserInfo(userId);
			if (info != null && cacheUserInfo) {
				userInfoCache.put(userId, info);
			}
			return info;
		}
	}

	/** The extensions the input bar offers in conversations of this type. */
	public static void resetInputExtensionProvider(Conversation.ConversationType type,
			InputProvider.ExtendProvider[] providers) {
		// The providers are only stored and nothing here reads them back, while the RongCloud kit
		// shows them in the input bar.
		extendProviders.put(type, providers);
	}

	/**
	 * The listener is only stored and nothing here calls it, while the RongCloud kit calls it on
	 * taps inside a conversation.
	 */
	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		conversationBehaviorListener = listener;
	}

	/**
	 * The listener is only stored and nothing here calls it, while the RongCloud kit calls it on
	 * taps in the conversation list.
	 */
	public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
		conversationListBehaviorListener = listener;
	}

	/**
	 * Keeps the listener for the unread count of these conversation types and tells it the current
	 * count, which stays 0 here because no message arrives.
	 */
	public void setOnReceiveUnreadCountChangedListener(final OnReceiveUnreadCountChangedListener listener,
			Conversation.ConversationType... types) {
		unreadCountListener = listener;
		unreadCountTypes = types;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onMessageIncreased(0);
				}
			});
		}
	}

	public RongIMClientWrapper getRongIMClient() {
		return RongIMClientWrapper.getInstance();
	}

	public void logout() {
		RongIMClientWrapper.getInstance().logout();
	}

	/**
	 * Opens the private chat with targetId: the conversation joins the list (titled with title, or the
	 * provider's name for the id) and the conversation VIEW intent is started.
	 */
	public void startPrivateChat(Context context, String targetId, String title) {
		if (context == null || targetId == null || targetId.length() == 0) {
			Log.w(TAG, "startPrivateChat needs a context and a target id");
			return;
		}
		if (title == null || title.length() == 0) {
			UserInfo info = getUserInfo(targetId);
			if (info != null) {
				title = info.getName();
			}
		}
		RongIMClientWrapper.getInstance().obtainConversation(Conversation.ConversationType.PRIVATE, targetId, title);
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation")
				.appendPath(Conversation.ConversationType.PRIVATE.getName())
				.appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title == null ? "" : title)
				.build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w(TAG, "no activity shows " + uri, e);
		}
	}

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface OnReceiveUnreadCountChangedListener {
		void onMessageIncreased(int count);
	}

	public interface ConversationBehaviorListener {
		boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

		boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

		boolean onMessageClick(Context context, View view, Message message);

		boolean onMessageLinkClick(Context context, String link);

		boolean onMessageLongClick(Context context, View view, Message message);
	}

	public interface ConversationListBehaviorListener {
		boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

		boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

		boolean onConversationLongClick(Context context, View view, UIConversation uiConversation);

		boolean onConversationClick(Context context, View view, UIConversation uiConversation);
	}
}
