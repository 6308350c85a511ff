/*
 * Two shared string keys, one for like messages and one for comment messages.
 */
package com.belletia.doufang.constant;

/**
 * App-wide constants.
 */
public class AppConstants {

    public static final String LIKESMESSAGE = "likes_message";
    public static final String COMMENTMESSAGE = "comment_message";
}
