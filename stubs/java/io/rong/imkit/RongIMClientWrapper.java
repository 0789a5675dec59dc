// Stand-in for io.rong.imkit.RongIMClientWrapper of the RongCloud IM SDK 2.x (not served by any registry).
// Its server is a host that is not rebuilt, so this client keeps the conversation list in memory (one
// list per process, lost on exit), reports the connection status to the registered listener and
// answers every call through its callback on the main thread. No message ever arrives.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongIMClientWrapper {
	private static final RongIMClientWrapper instance = new RongIMClientWrapper();
	private static RongIMClient.ConnectionStatusListener statusListener;

	private final List<Conversation> conversations = new ArrayList<Conversation>();
	private String currentUserId;

	private RongIMClientWrapper() {
	}

	public static RongIMClientWrapper getInstance() {
		return instance;
	}

	public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
		statusListener = listener;
	}

	/**
	 * Connects with the IM token: an empty token is refused through onTokenIncorrect; any other token
	 * connects as the user it names. The token's text before the first ':' is that user's id; a token
	 * without one stands for the id derived from its bytes.
	 */
	void connect(final String token, final RongIMClient.ConnectCallback callback) {
		if (token == null || token.trim().length() == 0) {
			currentUserId = null;
			post(new Runnable() {
				@Override
				public void run() {
					reportStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
					if (callback != null) {
						callback.onTokenIncorrect();
					}
				}
			});
			return;
		}
		final String userId = userIdOf(token.trim());
		currentUserId = userId;
		post(new Runnable() {
			@Override
			public void run() {
				reportStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
				if (callback != null) {
					callback.onCallback(userId);
				}
			}
		});
	}

	static String userIdOf(String token) {
		int colon = token.indexOf(':');
		if (colon > 0) {
			return token.substring(0, colon);
		}
		return UUID.nameUUIDFromBytes(token.getBytes()).toString().replace("-", "");
	}

	/** The id the last connect logged in as, or null when not connected. */
	String getCurrentUserId() {
		return currentUserId;
	}

	public void logout() {
		if (currentUserId == null) {
			return;
		}
		currentUserId = null;
		post(new Runnable() {
			@Override
			public void run() {
				reportStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
			}
		});
	}

	/** A copy of the conversations of these types, pinned ones first, then the latest first. */
	public List<Conversation> getConversationList(Conversation.ConversationType... types) {
		List<Conversation.ConversationType> wanted = Arrays.asList(types);
		List<Conversation> list = new ArrayList<Conversation>();
		synchronized (conversations) {
			for (Conversation c : conversations) {
				if (wanted.isEmpty() || wanted.contains(c.getConversationType())) {
					list.add(c);
				}
			}
		}
		Collections.sort(list, new Comparator<Conversation>() {
			@Override
			public int compare(Conversation a, Conversation b) {
				if (a.isTop() != b.isTop()) {
					return a.isTop() ? -1 : 1;
				}
				return Long.compare(b.getSentTime(), a.getSentTime());
			}
		});
		return list;
	}

	/** Removes the conversation; the callback gets true when there was one to remove. */
	public void removeConversation(Conversation.ConversationType type, String targetId,
			RongIMClient.ResultCallback<Boolean> callback) {
		boolean removed = false;
		synchronized (conversations) {
			Conversation c = find(type, targetId);
			if (c != null) {
				removed = conversations.remove(c);
			}
		}
		// This call and setConversationToTop change the list at once, with no worker thread.
		// Called on the main thread, onCallback and onFail run the listener before the call
		// returns, whereas the SDK answers such calls asynchronously.
		if (callback != null) {
			callback.onCallback(removed);
		}
	}

	/** Pins or unpins the conversation; an unknown conversation is a parameter error. */
	public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
			RongIMClient.ResultCallback<Boolean> callback) {
		Conversation c;
		synchronized (conversations) {
			c = find(type, targetId);
			if (c != null) {
				c.setTop(isTop);
			}
		}
		if (callback == null) {
			return;
		}
		if (c == null) {
			callback.onFail(RongIMClient.ErrorCode.PARAMETER_ERROR);
		} else {
			callback.onCallback(true);
		}
	}

	/** The conversation with this target, made (with this title) if there is none yet. */
	Conversation obtainConversation(Conversation.ConversationType type, String targetId, String title) {
		synchronized (conversations) {
			Conversation c = find(type, targetId);
			if (c == null) {
				c = Conversation.obtain(type, targetId, title);
				conversations.add(c);
			} else {
				if (title != null && title.length() > 0) {
					c.setConversationTitle(title);
				}
				c.setSentTime(System.currentTimeMillis());
			}
			return c;
		}
	}

	private Conversation find(Conversation.ConversationType type, String targetId) {
		for (Conversation c : conversations) {
			if (c.getConversationType() == type && c.getTargetId().equals(targetId)) {
				return c;
			}
		}
		return null;
	}

	private static void reportStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
		if (statusListener != null) {
			statusListener.onChanged(status);
		}
	}

	private static void post(Runnable r) {
		new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
	}
}
