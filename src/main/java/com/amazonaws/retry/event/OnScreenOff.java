package com.amazonaws.retry.event;

/**
 * Posted on EventBus by ScreenEventHandler when the screen turns off.
 */
public class OnScreenOff {
}
