// Stand-in for RongCloud IMKit's UIMessage (io.rong, not served; IM host service): a message as a list row.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage {

    private final Message message;

    public UIMessage(Message message) {
        this.message = message;
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }
}
