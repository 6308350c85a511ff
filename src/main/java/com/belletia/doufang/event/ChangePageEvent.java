package com.belletia.doufang.event;

/**
 * Carries the index of the home tab that became current.
 */
public class ChangePageEvent {

    public int position;

    public ChangePageEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
