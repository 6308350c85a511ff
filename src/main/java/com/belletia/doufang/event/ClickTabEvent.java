package com.belletia.doufang.event;

/**
 * Carries the index of the bottom tab that was clicked.
 */
public class ClickTabEvent {

    public int position;

    public ClickTabEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
