// Stand-in for the Appboy SDK's AppboyInAppMessageManager (not served by any registry): nothing arrives from a
// server; a message handed to addInAppMessage goes to the custom listener (onInAppMessageReceived, then
// beforeInAppMessageDisplayed) and, if the listener lets it display now while an activity is registered, becomes
// the displayed message (kept, not drawn).
package com.appboy.ui.inappmessage;

import android.app.Activity;

import com.appboy.models.IInAppMessage;

public class AppboyInAppMessageManager {
    private static final AppboyInAppMessageManager INSTANCE = new AppboyInAppMessageManager();

    public Activity activity;
    public IInAppMessageManagerListener listener;
    public IInAppMessage displayed;

    public static AppboyInAppMessageManager getInstance() {
        return INSTANCE;
    }

    public void registerInAppMessageManager(Activity activity) {
        this.activity = activity;
    }

    public void unregisterInAppMessageManager(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public void setCustomInAppMessageManagerListener(IInAppMessageManagerListener listener) {
        this.listener = listener;
    }

    public void addInAppMessage(IInAppMessage message) {
        if (listener != null && (listener.onInAppMessageReceived(message)
                || listener.beforeInAppMessageDisplayed(message) != InAppMessageOperation.DISPLAY_NOW)) {
            return;
        }
        // Without a registered activity the message is dropped, while the real manager keeps it
        // until an activity registers.
        if (activity != null) {
            displayed = message;
        }
    }

    void dismiss() {
        IInAppMessage message = displayed;
        displayed = null;
        if (listener != null && message != null) {
            listener.onInAppMessageDismissed(message);
        }
    }
}
