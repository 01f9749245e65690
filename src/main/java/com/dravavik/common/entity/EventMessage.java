/*
 * EventBus payload whose only content is a string id, which subscribers compare to tell events
 * apart.
 */
package com.dravavik.common.entity;

/**
 * <p>
 * <b>EventMessage.java</b> - EventBus 事件消息, 以 id 区分事件.
 * </p>
 */
public class EventMessage {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
