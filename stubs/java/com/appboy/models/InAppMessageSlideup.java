// Stand-in for the Appboy SDK's InAppMessageSlideup (not served by any registry): the simplest in-app message,
// whose extras the maker fills in through getExtras().
package com.appboy.models;

import java.util.HashMap;
import java.util.Map;

public class InAppMessageSlideup implements IInAppMessage {
    private final Map<String, String> extras = new HashMap<String, String>();

    @Override
    public Map<String, String> getExtras() {
        return extras;
    }
}
