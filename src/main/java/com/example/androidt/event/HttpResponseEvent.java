package com.example.androidt.event;

/**
 * The outcome of one network request, posted on EventBus by its handler. A success carries the
 * parsed bean in object[0] and the code 200; a failure carries its own code and a message.
 */
public class HttpResponseEvent {
    public int requestType;

    public int statusCode;

    public String message;

    public Object[] object;

    public HttpResponseEvent(int requestType, int statusCode, Object object) {
        this.requestType = requestType;
        this.statusCode = statusCode;
        this.object = new Object[]{object};
    }

    public HttpResponseEvent(int requestType, int statusCode, String message) {
        this.requestType = requestType;
        this.statusCode = statusCode;
        this.message = message;
    }
}
