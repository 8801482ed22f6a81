/*
 * Immutable event: both fields are set once in the constructor and only read afterwards, and the
 * receiver casts the Object payload according to the type tag.
 */
package com.brataza.ui;

/**
 * The one EventBus message type: a type tag the receivers switch on, and its payload.
 */
public class MessageEventBus {
    private final String messageType;
    private final Object message;

    public MessageEventBus(String messageType, Object message) {
        this.messageType = messageType;
        this.message = message;
    }

    public String getMessageType() {
        return messageType;
    }

    public Object getMessage() {
        return message;
    }
}
