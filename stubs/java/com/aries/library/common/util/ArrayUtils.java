// Stand-in for the aries common library's ArrayUtils (not served): written from the app's callers.
package com.aries.library.common.util;

import java.util.List;

public class ArrayUtils {
    public static String[] getStringArray(List<String> list) {
        return list == null ? new String[0] : list.toArray(new String[0]);
    }
}
