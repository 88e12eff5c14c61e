package com.amazonaws.retry.event;

/**
 * Posted on EventBus when the HOME key closes the system dialogs. pressed is false for a real HOME
 * press and true for the other reasons (recent apps, a dialog of the app itself).
 */
public class OnHomeKeyPressed {
    /**
     * The sense is inverted: false is the real HOME press, true any other reason.
     */
    public boolean pressed;

    public OnHomeKeyPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
