// Stand-in for Umeng share's SocializeUtils (Umeng share not served): written from the app's callers.
package com.umeng.socialize.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class SocializeUtils {
    /** The file's bytes; empty when it can't be read. */
    public static byte[] File2byte(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
