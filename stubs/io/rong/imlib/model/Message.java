// Stand-in for RongCloud IMLib's Message (io.rong, not served; IM host service): a message body addressed to a
// conversation, with its direction.
package io.rong.imlib.model;

public class Message {

    public enum MessageDirection {
        SEND,
        RECEIVE
    }

    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private MessageDirection messageDirection;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        message.messageDirection = MessageDirection.SEND;
        return message;
    }

    /**
     * This is the only getter in this stub; IMLib's Message also has getTargetId,
     * getConversationType and getContent.
     */
    public MessageDirection getMessageDirection() {
        return messageDirection;
    }
}
