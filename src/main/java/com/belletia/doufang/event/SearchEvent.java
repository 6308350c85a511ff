package com.belletia.doufang.event;

/**
 * Carries the result tab index (0 videos, 1 users) and the search text.
 */
public class SearchEvent {

    public int index;
    public String content;

    public SearchEvent(int index, String content) {
        this.index = index;
        this.content = content;
    }

    public int getIndex() {
        return index;
    }

    public String getContent() {
        return content;
    }
}
