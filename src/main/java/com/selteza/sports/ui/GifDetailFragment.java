/*
 * Shows one animated image of a gallery page in a WebView, with an index label, caption and
 * credit. onCreate reads the image fields from the arguments bundle, onCreateView builds and
 * styles the views, and onActivityCreated loads an HTML page wrapping the image URL and wires tap
 * handling, so the later steps rely on views made by the earlier ones. Caption visibility and the
 * host's action bar follow a shared flag behind AppCommon: taps flip it, and every getView call
 * reapplies it.
 */
package com.selteza.sports.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.utils.Utility;

public class GifDetailFragment extends Fragment {

  protected static final String TAG = GifDetailFragment.class.getSimpleName();

  private String mImageUrl;
  private int mImageIndex;
  private int mGallerySize;
  private WebView mImageView;
  private LinearLayout mCaptionContainer;
  private Animation mSlideInUp;
  private Animation mSlideOutDown;

  private TapAwareRelativeLayout mContainer;

  private TextView mTxtImageIndex;
  private TextView mTxtImageCaption;
  private TextView mTxtImageCredit;
  private String mImageCaption;
  private String mImageCredit;
  private ProgressBar mProgressBar;

  public static GifDetailFragment newInstance(Bundle args) {
    GifDetailFragment f = new GifDetailFragment();
    f.setArguments(args);
    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments may be absent, in which case the fields stay null or zero and the index label
    // reads "1 of 0".
    Bundle bundle = getArguments();
    if (bundle != null) {
      mImageUrl = bundle.getString("extra_image_url");
      mImageIndex = bundle.getInt("extra_image_index");
      mGallerySize = bundle.getInt("extra_gallery_size");
      mImageCaption = bundle.getString("extra_image_caption");
      mImageCredit = bundle.getString("extra_image_credit");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.gif_detail_fragment, container, false
    );
    mContainer = (TapAwareRelativeLayout) v.findViewById(R.id.container);
    mImageView = (WebView) v.findViewById(R.id.imageView);
    mImageView.getSettings().setBuiltInZoomControls(false);
    mImageView.getSettings().setUseWideViewPort(false);
    mImageView.setFocusable(false);
    Utility.setViewSize(mImageView, 20.0, 16.0, 9.0);
    // The cast needs the web view's parent in the layout to be a RelativeLayout; the centering
    // rule keeps the image mid-screen.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    mImageView.setLayoutParams(layoutParams);
    mImageView.setPadding(0, 0, 0, 0);
    mImageView.setScrollbarFadingEnabled(true);
    // LOAD_NO_CACHE makes the WebView fetch the page's resources from the network rather than its
    // cache on each load.
    mImageView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    // A plain WebViewClient keeps any navigation inside this WebView instead of handing the URL to
    // another app.
    mImageView.setWebViewClient(new WebViewClient());
    mTxtImageIndex = (TextView) v.findViewById(R.id.tvIndex);
    mTxtImageIndex.setTypeface(Utility.createTypeFace(getActivity(), "H6"));
    // The int sum is evaluated before the string join, so index 0 of a 5-image gallery shows "1 of
    // 5".
    mTxtImageIndex.setText(mImageIndex + 1 + " of " + mGallerySize);
    mTxtImageCaption = (TextView) v.findViewById(R.id.tvCaption);
    mTxtImageCaption.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
    // Captions are rendered as HTML; an empty or missing caption leaves the layout's own text in
    // place.
    if (mImageCaption != null && !mImageCaption.isEmpty()) {
      mTxtImageCaption.setText(Html.fromHtml(mImageCaption));
    }
    mTxtImageCredit = (TextView) v.findViewById(R.id.tvCredit);
    mTxtImageCredit.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
    mTxtImageCredit.setText(mImageCredit);
    mCaptionContainer = (LinearLayout) v.findViewById(R.id.captionContainer);
    mProgressBar = (ProgressBar) v.findViewById(R.id.imageProgress);
    mProgressBar.setVisibility(ProgressBar.VISIBLE);
    mSlideInUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_up);
    mSlideOutDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_down);
    return v;
  }

  /**
   * Every call, from this class or the framework, first re-syncs caption and action bar with the
   * shared flag.
   */
  @Override
  public View getView() {
    showHideCaption();
    return super.getView();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    mImageView.setBackgroundColor(getResources().getColor(R.color.black));

    // The page stretches the image to the view's full width and height with no margins; mImageUrl
    // goes into the src attribute as-is.
    String data =
        "<html><head><meta name=\"viewport\" content=\"width=device-width, "
            + "initial-scale=1.0, user-scalable=yes\"><style type=\"text/css\">*{margin: 0; padding: 0;}"
            + "img{display: inline; max-width: 100%  !important; width : 100%; height: 100%;}"
            + "</style><body><img src=\"" + mImageUrl + "\"></body></html>";
    // With the asset base URL, relative references in the page resolve against the app's assets
    // folder.
    mImageView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", null);

    mContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Hiding only starts the slide-out; the listener below sets the container GONE when the
        // slide ends, so it stays visible while animating.
        if (mCaptionContainer.isShown()) {
          mCaptionContainer.startAnimation(mSlideOutDown);
          getActivity().getActionBar().hide();
        } else {
          mCaptionContainer.setVisibility(View.VISIBLE);
          mCaptionContainer.startAnimation(mSlideInUp);
          getActivity().getActionBar().show();
        }
        // Flipping the shared flag after the toggle keeps other pages and later getView calls in
        // step with this one.
        AppCommon.setImageCaptionVisible(!AppCommon.isImageCaptionVisible());
      }
    });

    mSlideOutDown.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        mCaptionContainer.setVisibility(View.GONE);

      }
    });

  }

  /**
   * Skipped until onCreateView has set the container; needs an attached activity with an action
   * bar.
   */
  private void showHideCaption() {
    if (mCaptionContainer != null) {
      if (AppCommon.isImageCaptionVisible()) {
        mCaptionContainer.setVisibility(View.VISIBLE);
        getActivity().getActionBar().show();
      } else {
        mCaptionContainer.setVisibility(View.GONE);
        getActivity().getActionBar().hide();
      }
    }
  }

}
