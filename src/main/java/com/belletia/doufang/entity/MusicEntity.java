/*
 * Serializable pair of Strings for one music entry, a logo and a name, with lower-case field names
 * and plain accessors.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;

public class MusicEntity implements Serializable {
    private String music_logo;
    private String music_name;

    public String getMusic_logo() {
        return music_logo;
    }

    public void setMusic_logo(String music_logo) {
        this.music_logo = music_logo;
    }

    public String getMusic_name() {
        return music_name;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }
}
