/*
 * Event object carrying a single flag, isConfig, which defaults to false.
 */
package com.example.androidt.event;

public class PushConfigEvent {
    public PushConfigEvent() {
    }

    public boolean isConfig;

}
