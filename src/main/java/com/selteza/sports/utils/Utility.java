/*
 * Static helpers for the app's screens. They choose font assets by style code, size views to the
 * screen, and downsample, crop or scale bitmaps. They also turn HTML into plain text, wrap article
 * HTML in a full page with CSS and scripts for a web view, and style the action bar with its
 * custom title view. Other helpers open links in an installed app or fall back to the in-app web
 * view. Most methods only read system services or resources and keep no state between calls;
 * several rely on the config and content singletons.
 */
package com.selteza.sports.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.ui.WebViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Class to hold Utility methods
 */
public class Utility {

	/**
	 * Tag passed to every AppLogger debug message in this class.
	 */
	private static final String TAG = Utility.class.getSimpleName();

	/*
	 * Method to get the URL with query parameter
	 */
	public static String getURLWithQueryParameter(String url) {
		// Matches a '?' followed by a parameter name of letters, digits, '-', '_', '~' or '.' and
		// then '='. This tells whether the URL already carries a query string.
		Pattern pattern = Pattern.compile("\\?([a-zA-Z0-9]|-|_|~|\\.)*=");
		Matcher matcher = pattern.matcher(url);
		// For "/news?id=3" the pattern finds "?id=", so the source parameter is joined with '&'.
		// For "/news" there is no match, so it starts a new query with '?'.
		if (matcher.find()) {
			url = url + "&" + AppCommon.QUERY_PARAM_SOURCE;
		} else {
			url = url + "?" + AppCommon.QUERY_PARAM_SOURCE;
		}
		return url;
	}

	/**
	 * Maps a style code to a font file, matching case-insensitively. H1–H5 and H7 give bold, H6
	 * and H8 give demi-bold, T1–T8 give normal and T9 gives light. Any other code keeps the normal
	 * default. The style must be non-null, because equalsIgnoreCase is called on it.
	 */
	public static Typeface createTypeFace(Context ctx, String style) {

		String resource = "FuturaTodayScreenNormal.ttf";

		if (style.equalsIgnoreCase("H1")) {
			resource = "FuturaTodayScreenBold.ttf";
		} else if (style.equalsIgnoreCase("H2")) {
			resource = "FuturaTodayScreenBold.ttf";
		} else if (style.equalsIgnoreCase("H3")) {
			resource = "FuturaTodayScreenBold.ttf";
		} else if (style.equalsIgnoreCase("H4")) {
			resource = "FuturaTodayScreenBold.ttf";
		} else if (style.equalsIgnoreCase("H5")) {
			resource = "FuturaTodayScreenBold.ttf";
		} else if (style.equalsIgnoreCase("H6")) {
			resource = "FuturaTodayScreenDemiBold.ttf";
		} else if (style.equalsIgnoreCase("H7")) {
			resource = "FuturaTodayScreenBold.ttf";
		} else if (style.equalsIgnoreCase("H8")) {
			resource = "FuturaTodayScreenDemiBold.ttf";
		} else if (style.equalsIgnoreCase("T1")) {
			resource = "FuturaTodayScreenNormal.ttf";
		} else if (style.equalsIgnoreCase("T2")) {
			resource = "FuturaTodayScreenNormal.ttf";
		} else if (style.equalsIgnoreCase("T3")) {
			resource = "FuturaTodayScreenNormal.ttf";
		} else if (style.equalsIgnoreCase("T4")) {
			resource = "FuturaTodayScreenNormal.ttf";
		} else if (style.equalsIgnoreCase("T5")) {
			resource = "FuturaTodayScreenNormal.ttf";
		} else if (style.equalsIgnoreCase("T6")) {
			resource = "FuturaTodayScreenNormal.ttf";
		} else if (style.equalsIgnoreCase("T7")) {
			resource = "FuturaTodayScreenNormal.ttf";
		} else if (style.equalsIgnoreCase("T8")) {
			resource = "FuturaTodayScreenNormal.ttf";
		} else if (style.equalsIgnoreCase("T9")) {
			resource = "FuturaTodayScreenLight.ttf";
		}

		// Loads from the assets folder under AppCommon.FONTS_DIR, creating a new Typeface on every
		// call.
		return Typeface.createFromAsset(ctx.getAssets(), AppCommon.FONTS_DIR + resource);
	}

	/**
	 * Sizes the view to the screen width minus an offset and keeps the aspect ratio given by the
	 * default width and height. defDisplayWidth must not be zero.
	 */
	public static void setViewSize(View view, double widthOffsetDP, double defDisplayWidth, double defDisplayHeight) {

		int deviceWidth, calculatedWidth, calculatedHeight;

		WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		deviceWidth = size.x;

		// The offset is subtracted straight from the pixel width reported by the display, with no
		// density conversion.
		calculatedWidth = (int) (deviceWidth - widthOffsetDP);
		// Height follows the default aspect ratio. For example, a 1080 px screen, offset 40 and
		// defaults 16 by 9 give width 1040 and height 1040 × 0.5625 = 585.
		calculatedHeight = (int) (((deviceWidth - widthOffsetDP) * (defDisplayHeight / defDisplayWidth)));

		// New RelativeLayout params replace whatever params the view had, so any earlier margins
		// or rules are lost.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(calculatedWidth, calculatedHeight);
		view.setLayoutParams(layoutParams);
	}

	/*
	 * Method to convert a value in density independent pixels to pixels
	 */
	@SuppressWarnings("deprecation")
	public static int dpToPx(int dp) {
		// Uses the system display density and truncates the result. At density 1.5, 15 dp gives 22
		// px, not 23.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * Decodes an image file downsampled by a power of two so that it stays at least the required
	 * size. Returns null if the file cannot be opened or read.
	 */
	public static Bitmap decodeImageBitmap(String filePath, int REQUIRED_WIDTH, int REQUIRED_HEIGHT) {
		File f;
		Bitmap b = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the image's width and height into o, without allocating
			// pixels.
			o.inJustDecodeBounds = true;

			f = new File(filePath);

			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			// The scale doubles while halving it again would still leave both sides at or above
			// the required size. For a 4000×3000 image with 1000×750 required, it goes 1 → 2 → 4
			// and stops at 4, since 500 < 1000, giving 1000×750.
			int scale = 1;
			while (o.outWidth / scale / 2 >= REQUIRED_WIDTH && o.outHeight / scale / 2 >= REQUIRED_HEIGHT) {
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			// The stream is opened again because the first decode has consumed the previous one.
			fis = new FileInputStream(f);

			b = BitmapFactory.decodeStream(fis, null, o2);
			fis.close();

		} catch (IOException e) {
		}
		// Stays null when an IOException is thrown, including a missing file.
		return b;
	}

	/*
	 * Method to get the width of the device screen in pixels
	 */
	public static int getDeviceWidth(View view) {

		int deviceWidth;

		WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		deviceWidth = size.x;

		return deviceWidth;
	}

	/*
	 * Method to resize a bitmap to fit within a maximum dimensions
	 */
	public static Bitmap resizeBitmap(Bitmap inputBitmap, int desiredWidth, int desiredHeight) {

		// A null or empty bitmap is returned as it is.
		if (inputBitmap != null && inputBitmap.getWidth() > 0 && inputBitmap.getHeight() > 0) {

			int sourceWidth = inputBitmap.getWidth();
			int sourceHeight = inputBitmap.getHeight();
			int newHeight = sourceHeight;
			int newWidth = sourceWidth;

			// The ratio between xScale and yScale decides which side shrinks. The result has the
			// desired aspect ratio and the source's full size on the other side.
			float xScale = (float) desiredWidth / sourceWidth;
			float yScale = (float) desiredHeight / sourceHeight;
			float scale = xScale > yScale ? yScale / xScale : xScale / yScale;

			// For a 200×100 source with 400×100 desired, xScale 2 beats yScale 1, so the height
			// becomes ceil(100 × 0.5) = 50. For 100×100 desired, the width becomes 100 instead.
			if (xScale > yScale) {
				newHeight = (int) Math.ceil((float) sourceHeight * scale);
			} else {
				newWidth = (int) Math.ceil((float) sourceWidth * scale);
			}

			try {
				// createBitmap with an origin and size copies the top-left newWidth×newHeight
				// region of the source; the pixels are not rescaled.
				Bitmap resizedBitmap = Bitmap.createBitmap(inputBitmap, 0, 0, newWidth, newHeight);
				if (resizedBitmap != null) {
					inputBitmap = resizedBitmap;
				}
			} catch (IllegalArgumentException e) {
				AppLogger.d(TAG, "resizeBitmap(): " + " Source Width = " + sourceWidth + " Source Height = "
						+ sourceHeight + " Target Width = " + desiredWidth + " Target Height = " + desiredHeight
						+ " Output Width = " + newWidth + " Output Height = " + newHeight + " Exception: "
						+ e.toString());
			} catch (OutOfMemoryError e) {
				AppLogger.d(TAG, "resizeBitmap(): " + " Source Width = " + sourceWidth + " Source Height = "
						+ sourceHeight + " Target Width = " + desiredWidth + " Target Height = " + desiredHeight
						+ " Output Width = " + newWidth + " Output Height = " + newHeight + " Exception: "
						+ e.toString());
			}
		}
		// On failure the input bitmap is returned unchanged, so the caller always gets a usable
		// reference when the input was non-null.
		return inputBitmap;
	}

	public static String htmlToText(String html) {

		String strippedText = "";
		// The literal text "null" is treated like a missing value and yields an empty string.
		if (html != null && !html.equalsIgnoreCase("null") && !html.isEmpty()) {
			strippedText = Html.fromHtml(html).toString();
		}
		return strippedText;
	}

	/**
	 * Like htmlToText, but keeps "&#010;" entities as real line breaks in the copied text.
	 */
	public static String htmlToCopyText(String html) {

		String output = "";
		if (html != null && !html.equalsIgnoreCase("null") && !html.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			// Turn "&#010;" entities into plain line breaks
			if (html.contains("&#010;")) {
				// Each segment is converted on its own and the segments are joined with "\n".
				// "a&#010;b" becomes "a", newline, "b". Because split drops trailing empty
				// segments, a trailing "&#010;" adds no final newline.
				String[] htmlText = html.split("&#010;");
				for (int index = 0; index < htmlText.length; index++) {
					if (index != 0) {
						builder.append("\n");
					}
					builder.append(Html.fromHtml(htmlText[index]).toString());
				}
				output = builder.toString();
			} else {
				output = Html.fromHtml(html).toString();
			}
		}
		return output;
	}

	/** Set the progressbar colors on the pull-to-refresh view */
	public static void setColorScheme(SwipeRefreshLayout ptrLayout, Context ctx) {
		// Passes four colour resources in the order the refresh spinner cycles through them.
		ptrLayout.setColorSchemeColors(ctx.getResources().getColor(R.color.progressbarcolor1),
				ctx.getResources().getColor(R.color.progressbarcolor2),
				ctx.getResources().getColor(R.color.progressbarcolor3),
				ctx.getResources().getColor(R.color.progressbarcolor4));
	}

	public static void setActionBarTitleFontStyle(TextView titleTextView, Context baseContext) {
		// The text appearance is applied first because it sets colour and typeface itself. The two
		// calls after it then override those values.
		titleTextView.setTextAppearance(baseContext, R.style.com_selteza_sports_TextAppearance_H5);
		titleTextView.setTextColor(baseContext.getResources().getColor(R.color.dark_gray));
		titleTextView.setTypeface(createTypeFace(baseContext, "H5"));
	}

	public static void AnimateViewFadeIn(Context context, View view) {

		Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		view.startAnimation(animation);
	}

	/**
	 * Shows the configured network error message. OK still opens the share chooser for the given
	 * intent, and Cancel only closes the dialog.
	 */
	public static void offlineShareDialog(final Context con, final Intent shareIntent) {
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		builder.setMessage(ConfigurationManager.getInstance(con).getAppConfiguration().getSettings().getErrorMessages()
				.getNetworkError());
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Wrapping the intent in a chooser lets the user pick the target app each time.
				con.startActivity(Intent.createChooser(shareIntent, "Share via..."));
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Returns true if the device's screen size is large or bigger
	 */
	public static boolean isTablet(Context context) {
		Configuration config = context.getResources().getConfiguration();

		// Masks out the size bits of screenLayout, so both the large and the extra-large size
		// classes count as a tablet.
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			return true;
		}
		return false;
	}

	public static String formatHtmlForWebView(String articleHtml, Point size) {

		// A null size becomes a 0,0 Point, so the body's screen-size data attributes read 0.
		if (size == null) {
			size = new Point();
		}

		// Load css into head
		String cssTag = "<style type=\"text/css\">"
				+ "body{font-family: sans-serif; font-size: 13; text-align: left; color: #666666; margin: 0; padding: 0; }"
				+ "img{display: inline; max-width: 100%  !important; height: auto;}"
				+ "iframe{display: inline; width: inherit !important; max-width: 100% !important;}"
				+ ".wp-caption{display: inline;  max-width: 100% !important; height: auto;}"
				+ ".youtube-player{display: inline; max-width: 100% !important; height: auto;}"
				+ ".brightcove-embed iframe{height: auto;}";

		// Dynamic CSS is appended inside the same style element after the fixed rules. Later rules
		// of equal specificity win, so it can override them.
		String dynamicCssTag = ContentManager.getInstance().getCss();

		if (dynamicCssTag != null && !dynamicCssTag.isEmpty()) {
			cssTag += dynamicCssTag;
			cssTag += "</style>";
		} else {
			cssTag += "</style>";
		}

		// Markup required by the PhotoSwipe gallery
		String photoSwipeTag = "<!-- Root element of PhotoSwipe. Must have class pswp. --><div class=\"pswp\" tabindex=\"-1\" role=\"dialog\" aria-hidden=\"true\"><!--Background of PhotoSwipe. It's a separate element, as animating opacity is faster than rgba().--><div class=\"pswp__bg\"></div>            <!-- Slides wrapper with overflow:hidden. --><div class=\"pswp__scroll-wrap\"><!--Container that holds slides. PhotoSwipe keeps only 3 of them in DOM to save memory. Don't modify these 3 pswp__item elements, data is added later on.--><div class=\"pswp__container\"><div class=\"pswp__item\"></div> <div class=\"pswp__item\"></div> <div class=\"pswp__item\"></div></div><!-- Default (PhotoSwipeUI_Default) interface on top of sliding area. Can be changed. --><div class=\"pswp__ui pswp__ui--hidden\"><div class=\"pswp__top-bar\"><!-- Controls are self-explanatory. Order can be changed. --><div class=\"pswp__counter\"></div> <button class=\"pswp__button pswp__button--close\" title=\"Close (Esc)\"></button> <button class=\"pswp__button pswp__button--share\" title=\"Share\"></button> <button class=\"pswp__button pswp__button--fs\" title=\"Toggle fullscreen\"></button> <button class=\"pswp__button pswp__button--zoom\" title=\"Zoom in/out\"></button><div class=\"pswp__preloader\"><div class=\"pswp__preloader__icn\"><div class=\"pswp__preloader__cut\"><div class=\"pswp__preloader__donut\"></div></div></div>\t</div></div> <div class=\"pswp__share-modal pswp__share-modal--hidden pswp__single-tap\"><div class=\"pswp__share-tooltip\"></div></div> <button class=\"pswp__button pswp__button--arrow--left\" title=\"Previous (arrow left)\"></button> <button class=\"pswp__button pswp__button--arrow--right\" title=\"Next (arrow right)\"></button> <div class=\"pswp__caption\"><div class=\"pswp__caption__center\"></div></div></div></div></div>";

		// These relative stylesheet links resolve against whatever base URL the web view loads the
		// page with.
		String linkTag = "<LINK href=\"photoswipe.css\" type=\"text/css\" rel=\"stylesheet\"/>"
				+ "<LINK href=\"photoswipe-skin.css\" type=\"text/css\" rel=\"stylesheet\"/>";

		String metaTag = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=yes\">";

		String headScriptTag = "<script src=\"file:///android_asset/jquery-2.1.1.min.js\" type=\"text/javascript\"></script>";

		String bodyScriptTag = "<script async src=\"file:///android_asset/vine-embed.js\" type=\"text/javascript\" charset=\"utf-8\"></script>"
				+ "<script async defer src=\"file:///android_asset/instagram-embed.js\" type=\"text/javascript\"></script>"
				+ "<script src=\"file:///android_asset/photoswipe.min.js\" type=\"text/javascript\"></script>"
				+ "<script src=\"file:///android_asset/photoswipe-ui-default.min.js\" type=\"text/javascript\"></script>"
				+ "<script src=\"file:///android_asset/photo-galleries.js\" type=\"text/javascript\"></script>";

		// The head holds links, viewport, the script in the head and styles. The body carries the
		// screen size as data attributes, then the article, the gallery markup and the remaining
		// scripts, in that order.
		String htmlTag = "<html>" + "<head>" + linkTag + metaTag + headScriptTag + cssTag + "</head>"
				+ "<body data-screen-width=\"" + size.x + "\" data-screen-height=\"" + size.y + "\">" + articleHtml
				+ photoSwipeTag + bodyScriptTag + "</body>" + "</html>";

		return htmlTag;
	}

	public static String formatHtmlForWebView(String articleHtml) {

		// Load css into head
		String cssTag = "<style type=\"text/css\">@font-face{font-family: FuturaTodayScreen; src: url(\"fonts/FuturaTodayScreenNormal.ttf\")}"
				+ "body{font-family: FuturaTodayScreen; font-size: 13; text-align: left; color: #666666; }"
				+ "img{display: inline; max-width: 100%  !important; height: auto;}"
				+ "iframe{display: inline; width: inherit !important; max-width: 100% !important;}"
				+ ".wp-caption{display: inline;  max-width: 100% !important; height: auto;}"
				+ ".youtube-player{display: inline; max-width: 100% !important; height: auto;}"
				+ ".brightcove-embed iframe{height: auto;}";

		String dynamicCssTag = ContentManager.getInstance().getCss();

		if (dynamicCssTag != null && !dynamicCssTag.isEmpty()) {
			cssTag += dynamicCssTag;
			cssTag += "</style>";
		} else {
			cssTag += "</style>";
		}

		String metaTag = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=yes\">";

		// The body tag is written with no attributes.
		String htmlTag = "<html>" + "<head>" + metaTag + cssTag + "</head>" + "<body" + ">" + articleHtml + "</body>"
				+ "</html>";

		return htmlTag;
	}

	/**
	 * Escapes single quotation marks by doubling them. Returns an empty string for null input.
	 */
	public static String replaceSpecialCharacters(String string) {
		try {
			// replaceAll treats "'" as a regex, which matches the quote literally, so "it's"
			// becomes "it''s". A null input throws NullPointerException, which is caught and
			// logged, and the method returns "".
			return string.replaceAll("'", "''");
		} catch (NullPointerException e) {
			AppLogger.d(TAG, "replaceSpecialCharacters(), Exception = " + e.toString());
		}
		return "";
	}

	public static Bitmap scaleToFitWidth(Bitmap b, int width) {
		// Reads the width before the try, so a null bitmap throws rather than being caught.
		float factor = width / (float) b.getWidth();
		try {
			// Height keeps the aspect ratio and is truncated. A 400×300 bitmap scaled to width 200
			// gets factor 0.5 and height 150. A width of 0 makes the call throw, and the original
			// bitmap is returned.
			return Bitmap.createScaledBitmap(b, width, (int) (b.getHeight() * factor), true);
		} catch (IllegalArgumentException e) {
			AppLogger.d(TAG, "scaleToFitWidth(), Exception - " + e.toString());
		} catch (OutOfMemoryError e) {
			AppLogger.d(TAG, "scaleToFitWidth(), Exception - " + e.toString());
		}
		return b;
	}

	/**
	 * Returns a new Point filled with the default display's size in pixels, so callers may change
	 * it freely.
	 */
	public static Point getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		return size;
	}

	/**
	 * Opens the URL in the named app when a package with that name is installed, and otherwise in
	 * WebViewActivity.
	 */
	public static void launchTarget(final Context ctx, final String packageName,
			final String websiteUrl) {
		boolean isAppInstalled = false;

		// Creates an Intent that will load a designated target
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl));

		// Lists the installed packages
		List<PackageInfo> packages = ctx.getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA);

		// Package names are compared case-insensitively, and only the first match is used.
		for (PackageInfo packageInfo : packages) {
			if (packageInfo.packageName.equalsIgnoreCase(packageName)) {
				AppLogger.d(TAG, "launchTarget(), Application installled. Package = " + packageInfo.packageName);
				isAppInstalled = true;

				// Restrict the intent to the installed application
				intent.setPackage(packageInfo.packageName);

				// Setting the intent flags
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

				// Starts the target or displays a dialog that shows the list of
				// available targets
				ctx.startActivity(intent);
				break;
			}
		}
		if (!isAppInstalled) {
			AppLogger.d(TAG, "launchTarget(), Application not installled.");

			// Fall back to opening the link in the in-app web view
			intent = new Intent(ctx, WebViewActivity.class);
			// WebViewActivity receives the same URL through this extra.
			intent.putExtra(AppCommon.EXTRA_ARTICLE_EXTERNAL_LINK, websiteUrl);
			ctx.startActivity(intent);
		}
	}

	/*
	 * This method sets up the default look and feel of the ActionBar and
	 * returns the title TextView(if required) of the ActionBar
	 */
	public static TextView setupActionBar(Activity activity) {

		// The activity must have an action bar, since getActionBar's result is used without a null
		// check.
		final ActionBar aBar = activity.getActionBar();
		aBar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));
		aBar.setDisplayHomeAsUpEnabled(true);
		aBar.setDisplayShowCustomEnabled(true);
		aBar.setHomeButtonEnabled(true);
		// The built-in title is hidden because the inflated custom view shows the title instead.
		aBar.setDisplayShowTitleEnabled(false);

		// Inflate the custom title layout
		View v = LayoutInflater.from(activity).inflate(R.layout.action_bar_title, null);

		// Set up the ActionBar title
		TextView aBarTitleView = (TextView) v.findViewById(R.id.title);
		Utility.setActionBarTitleFontStyle(aBarTitleView, activity);
		aBarTitleView.setText("");
		aBar.setCustomView(v);

		// The custom view is read back from the action bar so that its layout params are the ones
		// the bar assigned. The code relies on them being non-null here.
		View actionBarView = aBar.getCustomView();

		ViewGroup.LayoutParams lp = actionBarView.getLayoutParams();
		// MATCH_PARENT lets the title view span the whole width of the bar.
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

		actionBarView.setLayoutParams(lp);
		return aBarTitleView;
	}

	public static Fragment getFragmentAtIndex(int index, ViewPager viewPager) {

		Fragment fragment = null;

		// The index must lie in 0..count-1. instantiateItem is called up to three times, and the
		// result is null if any check fails or the item is not a Fragment.
		if (viewPager != null && viewPager.getAdapter() != null && index >= 0
				&& index <= viewPager.getAdapter().getCount() - 1 && viewPager.getAdapter().instantiateItem(viewPager, index) != null
						&& viewPager.getAdapter().instantiateItem(viewPager, index) instanceof Fragment) {
			fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, index);
		}

		return fragment;
	}

	/**
	 * Returns true if the given string is null or is the empty string.
	 * 
	 * @param string
	 *            a string reference to check
	 * @return true if the string is null or is the empty string
	 */
	public static boolean isNullOrEmpty(String string) {
		return string == null || string.length() == 0; // string.isEmpty() in
														// Java 6
	}

	/**
	 * Returns true if the given string is null or is the empty string or if it has only white space.
	 * 
	 * @param string
	 *            a string reference to check
	 * @return true if the string is null or is the empty string or if it has only white space
	 */
	public static boolean isNullOrBlank(String string) {
		// trim removes leading and trailing characters up to and including the space, so a string
		// of only tabs or newlines also counts as blank.
		if (string == null || string.trim().length() == 0)
			return true;
		return false;
	}

	// Get device name
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// The prefix check is case-sensitive. Manufacturer "acme" with model "acme X1" gives "Acme
		// X1", and model "X1" gives "Acme X1" too.
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	// Capitalize the first letter of the string
	public static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			// Only the first character is changed; the rest of the string stays as it is.
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	public static String getAppVersionName(Context con) {
		String versionName = "";
		try {
			// Looks up this app's own package with no extra flags. The method returns "" if the
			// lookup throws NameNotFoundException.
			PackageInfo pInfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			AppLogger.d(TAG, "getAppVersionName(), Exception - " + e.toString());
		}
		return versionName;
	}
}
