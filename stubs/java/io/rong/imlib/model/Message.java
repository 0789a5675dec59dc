// Stand-in for io.rong.imlib.model.Message of the RongCloud IM SDK 2.x (not served by any registry).
// The app names it only as a parameter type of RongIM.ConversationBehaviorListener; no message ever
// arrives in this stand-in, so it carries no content.
package io.rong.imlib.model;

public class Message {
}
