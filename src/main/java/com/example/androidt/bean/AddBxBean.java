package com.example.androidt.bean;

/**
 * Reply of a new warranty (报修) request: status 0 is success, message explains.
 */
public class AddBxBean {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
