/*
 * Listens for Appboy in-app message events on behalf of one activity. Receipt, display and
 * dismissal are only logged, and each message is shown as soon as the SDK asks. A click on the
 * message body becomes an app-wide broadcast that carries the message's routing extras. The
 * listener then unregisters the in-app message manager from the activity and closes the message,
 * while a button click only closes it.
 */
package com.selteza.sports.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.appboy.models.IInAppMessage;
import com.appboy.models.MessageButton;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.appboy.ui.inappmessage.IInAppMessageManagerListener;
import com.appboy.ui.inappmessage.InAppMessageCloser;
import com.appboy.ui.inappmessage.InAppMessageOperation;
import com.selteza.sports.utils.AppLogger;

import java.util.Map;

public class CustomInAppMessage implements IInAppMessageManagerListener {

    private static final String TAG = CustomInAppMessage.class.getSimpleName();

    /**
     * Supplies the package name for the broadcast action and the context that sends it, and is the
     * activity the manager is unregistered from after a click.
     */
    private final Activity mActivity;

    public CustomInAppMessage(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onInAppMessageReceived(IInAppMessage inAppMessage) {
        AppLogger.d(TAG, "In App Message Received");
        // Returning false leaves the message to the SDK's default handling.
        return false;
    }

    @Override
    public InAppMessageOperation beforeInAppMessageDisplayed(IInAppMessage inAppMessage) {
        AppLogger.d(TAG, "In App Message Displayed");

        // Shows the message immediately rather than deferring or discarding it.
        return InAppMessageOperation.DISPLAY_NOW;
    }

    @Override
    public boolean onInAppMessageClicked(IInAppMessage inAppMessage, InAppMessageCloser inAppMessageCloser) {
        // Forward the message extras as a notification-opened broadcast, then close the message
        Intent msgIntent = new Intent(mActivity.getApplication().getPackageName() + ".intent.APPBOY_NOTIFICATION_OPENED");
        Bundle bundle = new Bundle();

        Map<String, String> extras = inAppMessage.getExtras();
        // Keys missing from the extras map are stored as null values, so the receiver gets every
        // key and must cope with absent ones.
        bundle.putString("topic_key", extras.get("topic_key"));
        bundle.putString("topic_type", extras.get("topic_type"));
        bundle.putString("article_id", extras.get("article_id"));
        bundle.putString("event_id", extras.get("event_id"));
        bundle.putString("league_key", extras.get("league_key"));
        bundle.putString("detail_endpoint", extras.get("detail_endpoint"));
        msgIntent.putExtra("extra", bundle);

        AppLogger.d(TAG, "In App Message cliked :" + extras.get("topic_key") + "   mode :" + extras.get("topic_type"));
        msgIntent.setAction(mActivity.getApplication().getPackageName() + ".intent.APPBOY_NOTIFICATION_OPENED");
        mActivity.getApplicationContext().sendBroadcast(msgIntent);

        // Unregistering before closing means this activity stops showing in-app messages after a
        // body click.
        AppboyInAppMessageManager.getInstance().unregisterInAppMessageManager(mActivity);
        inAppMessageCloser.close(true);

        // Returning true marks the click as handled, so the SDK takes no default click action.
        return true;
    }

    @Override
    public boolean onInAppMessageButtonClicked(MessageButton messageButton, InAppMessageCloser inAppMessageCloser) {
        // A button click closes the message without sending the broadcast or unregistering the
        // manager.
        inAppMessageCloser.close(true);
        return true;
    }

    @Override
    public void onInAppMessageDismissed(IInAppMessage inAppMessage) {
        AppLogger.d(TAG, "In App Message dismissed ");
    }
}
