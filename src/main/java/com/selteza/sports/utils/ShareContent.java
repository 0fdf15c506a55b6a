/*
 * Sends a plain-text body to a chosen social app. share hands off to a per-app method, and each
 * one builds a text/plain ACTION_SEND intent and asks the package manager which activities can
 * receive it. It then launches the first activity whose class name matches that app's keywords, by
 * pinning that component on the intent. When nothing matches, it shows a toast and opens the app's
 * store page instead. A single lazily created instance is shared through getInstance.
 */
package com.selteza.sports.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

public class ShareContent {

    private static final String TAG = ShareContent.class.getSimpleName();

    private static ShareContent instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the private
     * constructor stops other code from making more.
     */
    public static ShareContent getInstance() {
        if (instance == null)
            instance = new ShareContent();
        return instance;
    }

    private ShareContent() {
    }

    public enum enumShare {enumShareFacebook, enumShareTwitter, enumShareEmail}

    /**
     * Each branch both searches for the app and starts an activity, so ctx must be able to start
     * activities.
     */
    public void share(Context ctx, enumShare eShare, String subject, String body) {
        switch (eShare) {
            case enumShareFacebook:
                shareWithFacebook(ctx, subject, body);
                break;
            case enumShareTwitter:
                shareWithTwitter(ctx, subject, body);
                break;
        }
    }

    private void shareWithFacebook(Context ctx, String subject, String body) {

        final Intent sharingIntent = createIntent(body);
        // Flag 0 applies no filtering, so the list holds every activity that accepts a text/plain
        // send, in the package manager's order; the first match below wins.
        List<ResolveInfo> activityList = ctx.getPackageManager().queryIntentActivities(sharingIntent, 0);
        boolean isAppFound = false;
        for (final ResolveInfo app : activityList) {
            AppLogger.i(TAG, "shareWithFacebook(): Application = " + app.toString());
            // Both substrings must appear in the activity class name, so a Facebook activity whose
            // name lacks composer is passed over.
            if ((app.activityInfo.name.contains("facebook")) &&
                    (app.activityInfo.name.contains("composer"))) {
                launchActivity(ctx, app, sharingIntent);
                isAppFound = true;
                break;
            }
        }
        // Reached only when no listed activity matched; the https store link opens in whatever
        // activity handles ACTION_VIEW for it.
        if (!isAppFound) {
            Toast.makeText(ctx, "Install Facebook Application", Toast.LENGTH_LONG).show();
            String link = "https://play.google.com/store/apps/details?id=com.facebook.katana";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            ctx.startActivity(intent);
        }
    }

    /**
     * Turns the implicit send intent into an explicit one: the component built from the chosen
     * package and activity class makes Android open that activity directly, with no chooser.
     * setFlags replaces any flags already on the intent rather than adding to them.
     */
    private void launchActivity(Context ctx, ResolveInfo app, Intent sharingIntent) {

        ActivityInfo activity = app.activityInfo;
        ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
        sharingIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        sharingIntent.setComponent(name);
        ctx.startActivity(sharingIntent);

    }

    /**
     * Only EXTRA_TEXT is filled; the text/plain type is what the activity queries match against.
     */
    private Intent createIntent(String body) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        return sharingIntent;
    }

    private void shareWithTwitter(Context ctx, String subject, String body) {
        final Intent sharingIntent = createIntent(body);
        List<ResolveInfo> activityList = ctx.getPackageManager().queryIntentActivities(sharingIntent, 0);

        boolean isAppFound = false;
        for (final ResolveInfo app : activityList) {
            AppLogger.i(TAG, "shareWithTwitter(): Application = " + app.toString());
            // One keyword is enough here: the first activity in list order whose class name
            // contains twitter is taken.
            if ((app.activityInfo.name.contains("twitter"))) {
                launchActivity(ctx, app, sharingIntent);
                isAppFound = true;
                break;
            }
        }
        if (!isAppFound) {
            Toast.makeText(ctx, "Install Twitter Application", Toast.LENGTH_LONG).show();
            String link = "https://play.google.com/store/apps/details?id=com.twitter.android";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            ctx.startActivity(intent);
        }
    }
}
