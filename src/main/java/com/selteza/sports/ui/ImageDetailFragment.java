/*
 * Shows one still image of a gallery page with pinch-zoom, previous/next arrows, an index label,
 * caption and credit. onCreate reads the fields from the arguments bundle, onCreateView builds the
 * views and attaches a PhotoViewAttacher to the image, and onActivityCreated fetches the bitmap
 * through Volley and wires taps and arrows, so the later steps rely on views and the attacher made
 * earlier. Arrow taps move the host's static pager via ImageDetailActivity.swipeViewPager. Caption
 * visibility and the action bar follow a shared flag behind AppCommon, which taps flip and each
 * getView call reapplies.
 */
package com.selteza.sports.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.net.VolleyHelper;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.Utility;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {

  protected static final String TAG = ImageDetailFragment.class.getSimpleName();

  private String mImageUrl;
  private int mImageIndex;
  private int mGallerySize;
  private ImageView mImageView;
  private LinearLayout mCaptionContainer;
  private Animation mSlideInUp;
  private Animation mSlideOutDown;

  private ImageView mImgPhotoPrev;
  private ImageView mImgPhotoNext;

  private PhotoViewAttacher mAttacher;

  private TextView mTxtImageIndex;
  private TextView mTxtImageCaption;
  private TextView mTxtImageCredit;
  private String mImageCaption;
  private String mImageCredit;
  private ProgressBar mProgressBar;

  public static ImageDetailFragment newInstance(Bundle args) {
    ImageDetailFragment f = new ImageDetailFragment();
    f.setArguments(args);
    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    // Without arguments the fields stay null or zero, so a gallery size of 0 skips the one-image
    // case below.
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
    View v =
        inflater.inflate(R.layout.image_detail_fragment, container, false

        );
    mImageView = (ImageView) v.findViewById(R.id.imageView);
    mImgPhotoPrev = (ImageView) v.findViewById(R.id.imgPhotoPrev);
    mImgPhotoNext = (ImageView) v.findViewById(R.id.imgPhotoNext);

    // A one-image gallery hides both arrows, the first page hides only Previous and the last only
    // Next; e.g. index 4 of 5 hides Next. In the two single-hide cases the other arrow keeps the
    // layout's visibility.
    if (mGallerySize == 1) {
      mImgPhotoPrev.setVisibility(View.GONE);
      mImgPhotoNext.setVisibility(View.GONE);
    } else if (mImageIndex == 0) {
      mImgPhotoPrev.setVisibility(View.GONE);
    } else if (mImageIndex == (mGallerySize - 1)) {
      mImgPhotoNext.setVisibility(View.GONE);
    } else {
      mImgPhotoPrev.setVisibility(View.VISIBLE);
      mImgPhotoNext.setVisibility(View.VISIBLE);
    }

    mTxtImageIndex = (TextView) v.findViewById(R.id.tvIndex);
    mTxtImageIndex.setTypeface(Utility.createTypeFace(getActivity(), "H6"));
    // Int addition happens before the string join: index 2 of 7 shows "3 of 7".
    mTxtImageIndex.setText(mImageIndex + 1 + " of " + mGallerySize);
    mTxtImageCaption = (TextView) v.findViewById(R.id.tvCaption);
    mTxtImageCaption.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
    // Captions are rendered as HTML; an empty or missing caption leaves the layout's text in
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

    // Created once per view; it supplies zoom and the tap callback used in onActivityCreated, so
    // it must exist first.
    mAttacher = new PhotoViewAttacher(mImageView);

    return v;
  }

  /**
   * Every call re-syncs caption and action bar with the shared flag; before onCreateView the sync
   * is skipped.
   */
  @Override
  public View getView() {
    showHideCaption();
    return super.getView();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The image is fetched only when hosted by ImageDetailActivity and a URL was given; otherwise
    // the progress bar keeps spinning.
    if (ImageDetailActivity.class.isInstance(getActivity()) && mImageUrl != null) {
      ImageLoader imageLoader = VolleyHelper.getImageLoader();
      imageLoader.get(mImageUrl, new ImageLoader.ImageListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
          // On failure the spinner is removed and the image stays empty.
          AppLogger.e(TAG, "Error loading image. Error: " + error.toString());
          mProgressBar.setVisibility(ProgressBar.GONE);
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
          // Volley can deliver an immediate response with no bitmap before the real one, so only a
          // non-null bitmap ends loading; update() makes the attacher recompute its zoom for the
          // new drawable.
          Bitmap bmp = response.getBitmap();
          if (bmp != null) {
            mProgressBar.setVisibility(ProgressBar.GONE);
            mImageView.setImageBitmap(bmp);
            mAttacher.update();
          }
        }
      });
    }

    // Taps come from the attacher, which handles touches on the image, and toggle caption and
    // action bar before flipping the shared flag.
    mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

      @Override
      public void onPhotoTap(View view, float x, float y) {
        if (mCaptionContainer.isShown()) {
          // The container is set GONE only when the slide-out ends, through the listener below.
          mCaptionContainer.startAnimation(mSlideOutDown);
          getActivity().getActionBar().hide();
        } else {
          mCaptionContainer.setVisibility(View.VISIBLE);
          mCaptionContainer.startAnimation(mSlideInUp);
          getActivity().getActionBar().show();
        }
        AppCommon.setImageCaptionVisible(!AppCommon.isImageCaptionVisible());
      }
    });

    mImgPhotoPrev.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Arrows are hidden at the gallery's ends, so these indices stay within the adapter's
        // range.
        ImageDetailActivity.swipeViewPager(mImageIndex - 1);
      }
    });

    mImgPhotoNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ImageDetailActivity.swipeViewPager(mImageIndex + 1);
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
