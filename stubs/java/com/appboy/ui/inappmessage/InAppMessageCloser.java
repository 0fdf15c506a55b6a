// Stand-in for the Appboy SDK's InAppMessageCloser (not served by any registry): closing takes the displayed
// message off the stand-in manager and tells the listener it was dismissed.
package com.appboy.ui.inappmessage;

public class InAppMessageCloser {
    /**
     * animate is ignored, while the real closer can animate the dismissal.
     */
    public void close(boolean animate) {
        AppboyInAppMessageManager.getInstance().dismiss();
    }
}
