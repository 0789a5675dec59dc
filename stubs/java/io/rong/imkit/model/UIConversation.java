// Stand-in for io.rong.imkit.model.UIConversation of the RongCloud IM SDK 2.x (not served by any
// registry): a conversation as a row of the conversation list shows it, handed to
// RongIM.ConversationListBehaviorListener.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {
	private final String conversationTargetId;
	private final Conversation.ConversationType conversationType;
	private final boolean top;

	public UIConversation(Conversation conversation) {
		this.conversationTargetId = conversation.getTargetId();
		this.conversationType = conversation.getConversationType();
		this.top = conversation.isTop();
	}

	public String getConversationTargetId() {
		return conversationTargetId;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public boolean isTop() {
		return top;
	}
}
