// Stand-in for the aries common library's FastFileUtil (not served): written from the app's callers.
package com.aries.library.common.util;

import java.io.File;

public class FastFileUtil {
    /** Whether a file exists at the path. */
    public static boolean fileIsExists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }
}
