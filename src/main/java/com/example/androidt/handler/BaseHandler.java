package com.example.androidt.handler;

import com.example.androidt.utils.TXResultHandler;

/**
 * Base of the app's reply handlers: each one parses its bean in parseBusinessData and posts the
 * outcome as an HttpResponseEvent tagged with its request type.
 */
public abstract class BaseHandler extends TXResultHandler {
}
