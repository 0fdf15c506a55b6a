// Stand-in for the Appboy SDK's IInAppMessage (not served by any registry): a message with its key-value extras.
package com.appboy.models;

import java.util.Map;

public interface IInAppMessage {
    Map<String, String> getExtras();
}
