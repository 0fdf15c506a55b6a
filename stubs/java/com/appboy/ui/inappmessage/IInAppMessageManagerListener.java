// Stand-in for the Appboy SDK's IInAppMessageManagerListener (not served by any registry): the callbacks the
// app implements.
package com.appboy.ui.inappmessage;

import com.appboy.models.IInAppMessage;
import com.appboy.models.MessageButton;

public interface IInAppMessageManagerListener {
    boolean onInAppMessageReceived(IInAppMessage inAppMessage);

    InAppMessageOperation beforeInAppMessageDisplayed(IInAppMessage inAppMessage);

    boolean onInAppMessageClicked(IInAppMessage inAppMessage, InAppMessageCloser inAppMessageCloser);

    boolean onInAppMessageButtonClicked(MessageButton messageButton, InAppMessageCloser inAppMessageCloser);

    void onInAppMessageDismissed(IInAppMessage inAppMessage);
}
