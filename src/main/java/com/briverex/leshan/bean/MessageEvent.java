package com.briverex.leshan.bean;

/**
 * EventBus 事件：tag 为 Constants 中的事件名，message 为附带的内容
 */
public class MessageEvent {

    private String tag;
    /**
     * The type of message depends on tag, so receivers check the tag before casting.
     */
    private Object message;

    public MessageEvent(String tag, Object message) {
        this.tag = tag;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public Object getMessage() {
        return message;
    }
}
