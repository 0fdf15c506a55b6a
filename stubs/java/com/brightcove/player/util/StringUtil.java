// Stand-in for the Brightcove player's StringUtil (not served by any registry): joins strings.
package com.brightcove.player.util;

import java.util.List;

public class StringUtil {
    public static String join(List<String> values, String separator) {
        return String.join(separator, values);
    }
}
