/*
 * Hosts a full-screen, swipeable image gallery whose pages are ImageDetailFragment, or
 * GifDetailFragment when EXTRA_IS_GIF is set on the download path. onCreate takes its settings
 * from the launching intent's extras, or the saved bundle when there are none. A ready image list
 * under JsonConstantKeys.kSportsImageGallery goes straight into the pager; otherwise
 * GalleryDownloaderAsyncTask builds the list off the main thread and sets the adapter when done.
 * The pager sits in a static field so fragments can move it through swipeViewPager. The action bar
 * offers Up and, when a share URL was passed, a share action built from app configuration.
 */
package com.selteza.sports.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.selteza.sports.R;
import com.selteza.sports.SportsApp;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.model.gallery.Image;
import com.selteza.sports.model.score.JsonConstantKeys;
import com.selteza.sports.net.Network;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailActivity extends FragmentActivity {

  private static final String TAG = ImageDetailActivity.class.getSimpleName();

  /**
   * Key under which the gallery extras bundle is saved and restored across recreation.
   */
  private static final String IMAGE_BUNDLE = "IMAGE_BUNDLE";

  /**
   * Static so swipeViewPager can reach it without an instance; it refers to the pager of the most
   * recently created activity.
   */
  private static GalleryViewPager mPager;
  private ImagePagerAdapter mAdapter;
  private Bundle mBundle;

  private ProgressBar mGalleryProgress;

  private GalleryDownloaderAsyncTask mGalleryDownloaderAsyncTask;
  private String sectionPostion;
  private String contentId;
  private String contentType;
  private String galleryByLine;
  private String galleryTitle;
  private String galleryUrl;
  private String gallerySize;
  private String appSection;

  private String mShareUrl;
  private MenuItem shareMenu;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The window feature must be requested before setContentView; the overlay lets the action bar
    // float over the images instead of shrinking them.
    requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
    ActionBar actionBar = getActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);
    // Starts the action bar in the state the shared caption flag holds, so a hidden caption stays
    // hidden in a newly opened gallery.
    if (AppCommon.isImageCaptionVisible()) {
      actionBar.show();
    } else {
      actionBar.hide();
    }

    if (savedInstanceState != null) {
      mBundle = savedInstanceState.getBundle(IMAGE_BUNDLE);
    }

    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setContentView(R.layout.image_detail_pager);

    mGalleryProgress = (ProgressBar) findViewById(R.id.galleryProgress);

    mPager = (GalleryViewPager) findViewById(R.id.pager);

    // Intent extras win over the saved bundle whenever the intent carries any.
    if (getIntent().getExtras() != null) {
      mBundle = getIntent().getExtras();

    }

    if (mBundle != null) {
      mShareUrl = mBundle.getString("EXTRA_SHARE_URL");
      ArrayList<Image> imageList =
          (ArrayList<Image>) mBundle.get(JsonConstantKeys.kSportsImageGallery);
      // A list passed in is shown at once as still images; the gif flag is only read on the
      // download path.
      if (imageList != null) {
        mGalleryProgress.setVisibility(View.GONE);
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageList, false);
        mPager.setAdapter(mAdapter);
      } else {
        // The task keeps its own references to the bundle, pager, manager and progress bar, and is
        // cancelled in onDestroy.
        mGalleryDownloaderAsyncTask =
            new GalleryDownloaderAsyncTask(mBundle, mPager, getSupportFragmentManager(),
                mGalleryProgress);
        mGalleryDownloaderAsyncTask.execute(new Void[] {});
      }

    }
  }

  /**
   * Inner (non-static) class so onPostExecute can set the activity's adapter field.
   */
  class GalleryDownloaderAsyncTask extends AsyncTask<Void, Void, List<Image>> {

    private Bundle mBundle;
    private GalleryViewPager mGalleryViewPager;
    private FragmentManager mFragmentManager;
    private ProgressBar mProgressBar;

    public GalleryDownloaderAsyncTask(Bundle bundle, GalleryViewPager galleryViewPager,
        FragmentManager fragmentManager, ProgressBar progressBar) {
      this.mBundle = bundle;
      this.mGalleryViewPager = galleryViewPager;
      this.mFragmentManager = fragmentManager;
      this.mProgressBar = progressBar;
    }

    @Override
    protected List<Image> doInBackground(Void... params) {

      List<Image> images;
      // With a gallery URL the images come from ContentManager; without one a single-image list is
      // built from the image URL, caption and credit extras, so a lone picture pages as a gallery
      // of one.
      if (mBundle.getString("extra_gallery_url") != null) {
        images = ContentManager.getInstance().getGalleryImages(mBundle.getString("extra_gallery_url"));
      } else {
        images = new ArrayList<Image>();
        Image image = new Image();
        image.setUrl(mBundle.getString("extra_image_url"));
        image.setCaption(mBundle.getString("extra_image_caption"));
        image.setCredit(mBundle.getString("extra_image_credit"));
        images.add(image);
      }
      return images;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected void onPostExecute(List<Image> result) {
      // A null or empty result leaves the progress bar spinning and the pager without an adapter.
      if (result != null && result.size() > 0) {
        mProgressBar.setVisibility(View.GONE);
        mAdapter =
            new ImagePagerAdapter(mFragmentManager, result, mBundle.getBoolean("EXTRA_IS_GIF",
                false));
        mGalleryViewPager.setAdapter(mAdapter);
      }

      super.onPostExecute(result);
    }

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.article_actionbar_menu, menu);
    shareMenu = menu.findItem(R.id.action_share);
    shareMenu.setVisible(false);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    
    // The share item, hidden when the menu is inflated, is revealed only when a non-empty share
    // URL came in the extras; shareMenu is null until onCreateOptionsMenu has run.
    if(mShareUrl != null && !mShareUrl.isEmpty())
    {
      if(shareMenu != null)
      {
        shareMenu.setVisible(true);
      }
    }
    return super.onPrepareOptionsMenu(menu);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    switch (item.getItemId()) {
      // Up finishes this activity rather than starting a parent screen.
      case android.R.id.home:
        finish();
        break;
      case R.id.action_share:
        shareImage();
        break;
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    return result;
  }
  
  @Override
  protected void onPause() {
    SportsApp.getAppInstance().getAppTracker().onPauseTracking(this);
    super.onPause();
  }

  @Override
  protected void onResume() {
    SportsApp.getAppInstance().getAppTracker().onResumeTracking(this);
    super.onResume();
  }

  @Override
  protected void onStart() {
    SportsApp.getAppInstance().getAppTracker().onStartTracking(this);
    super.onStart();
  }

  @Override
  protected void onStop() {
    SportsApp.getAppInstance().getAppTracker().onStopTracking(this);
    // Each stop broadcasts ACTION_NETWORK_OPERATION_FINISH to any registered receivers.
    sendBroadcast(new Intent("ACTION_NETWORK_OPERATION_FINISH"));
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    if (mGalleryDownloaderAsyncTask != null) {
      // cancel(true) may interrupt the background fetch; a cancelled AsyncTask skips
      // onPostExecute, so no adapter is set on a destroyed activity.
      mGalleryDownloaderAsyncTask.cancel(true);
    }
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    AppLogger.d(TAG, "onSaveInstanceState");
    // Saving the extras lets onCreate rebuild the same gallery after recreation.
    outState.putBundle(IMAGE_BUNDLE, mBundle);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    AppLogger.d(TAG, "onRestoreInstanceState");
    mBundle = savedInstanceState.getBundle(IMAGE_BUNDLE);
    super.onRestoreInstanceState(savedInstanceState);
  }

  /**
   * Stateful adapter: fragments of pages away from the current one are destroyed and rebuilt
   * through getItem when revisited.
   */
  private class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private List<Image> mImages;
    private boolean mIsGif;

    public ImagePagerAdapter(FragmentManager fm, List<Image> images, boolean isGif) {
      super(fm);
      mImages = images;
      mIsGif = isGif;
    }

    @Override
    public int getCount() {
      return mImages.size();
    }

    @Override
    public Fragment getItem(int position) {
      // Tracking runs inside getItem, so it fires each time a page fragment is created, which can
      // include neighbouring pages built ahead, not each time a page is shown.
      SportsApp.getAppInstance().getAppTracker()
          .trackGallery(mImages.get(position).getUrl(), "", String.valueOf(position),
              mImages.get(position).getCredit(), mImages.get(position).getCaption(),
              Integer.toString(mImages.size()), AppCommon.getSelectedItem());
      // These argument keys must match the ones both detail fragments read in onCreate.
      Bundle args = new Bundle();
      args.putString("extra_image_url", mImages.get(position).getUrl());
      args.putInt("extra_image_index", position);
      args.putInt("extra_gallery_size", mImages.size());
      args.putString("extra_image_caption", mImages.get(position)
          .getCaption());
      args.putString("extra_image_credit", mImages.get(position).getCredit());
      return mIsGif ? GifDetailFragment.newInstance(args) : ImageDetailFragment.newInstance(args);
    }
  }

  /**
   * Called by ImageDetailFragment's arrows with its own index minus or plus one.
   */
  protected static void swipeViewPager(final int index) {
    mPager.setCurrentItem(index);
  }

  private void shareImage() {
    String sharingUrl =
        ConfigurationManager.getInstance(this).getAppConfiguration().getSettings().getSharing()
            .getDefaultAndroidShareUrl();
    String shareCopy =
        ConfigurationManager.getInstance(this).getAppConfiguration().getSettings().getSharing()
            .getShareCopy();

    // Append the share link to the share copy, or use the link alone when there is no copy
    if (sharingUrl != null && !sharingUrl.isEmpty() && !sharingUrl.equalsIgnoreCase("null")) {
      if (shareCopy != null && !shareCopy.isEmpty() && !shareCopy.equalsIgnoreCase("null")) {
        shareCopy = shareCopy + "\n" + sharingUrl;
      } else {
        shareCopy = sharingUrl;
      }
    }

    // Example: copy A and link B give "A\nB"; link alone gives B; copy alone is shared unchanged;
    // neither logs and returns without sharing.
    if (shareCopy == null || shareCopy.isEmpty()) {
      AppLogger.d(TAG, "shareImage(), Sharing is not enabled.");
      return;
    }

    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download the USA TODAY Sports App");
    sendIntent.putExtra(Intent.EXTRA_TEXT, shareCopy);
    
    sendIntent.setType("text/plain");

    // Offline, the prepared intent goes to Utility.offlineShareDialog instead of the chooser.
    if (!Network.isNetworkAvailable(this)) {
      Utility.offlineShareDialog(this, sendIntent);
    } else {
      // Send the content to any application that responds to plain text.
      startActivity(Intent.createChooser(sendIntent, "Share via..."));
    }
  }
}
