// Stand-in for io.rong.imlib.model.Conversation of the RongCloud IM SDK 2.x (not served by any registry):
// one conversation of the in-memory list that io.rong.imkit.RongIMClientWrapper keeps.
package io.rong.imlib.model;

public class Conversation {

	/** The conversation kinds the app names; getName() is the name used in conversation URIs. */
	public enum ConversationType {
		/**
		 * Two types only, out of the SDK's many.
		 */
		PRIVATE("private"), DISCUSSION("discussion");

		private final String name;

		ConversationType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private final ConversationType conversationType;
	private final String targetId;
	private String conversationTitle;
	private boolean top;
	private long sentTime;

	private Conversation(ConversationType conversationType, String targetId, String conversationTitle) {
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.conversationTitle = conversationTitle;
		this.sentTime = System.currentTimeMillis();
	}

	public static Conversation obtain(ConversationType conversationType, String targetId, String conversationTitle) {
		return new Conversation(conversationType, targetId, conversationTitle);
	}

	public ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getConversationTitle() {
		return conversationTitle;
	}

	public void setConversationTitle(String conversationTitle) {
		this.conversationTitle = conversationTitle;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	/**
	 * This is the time the conversation was made or last obtained through RongIMClientWrapper, not
	 * the SDK's latest-message time.
	 */
	public long getSentTime() {
		return sentTime;
	}

	public void setSentTime(long sentTime) {
		this.sentTime = sentTime;
	}
}
