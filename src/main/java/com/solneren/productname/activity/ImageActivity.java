/*
 * Shows a set of images in a circular ViewPager, with buttons to step through them, save the
 * current image, share it or set it as wallpaper, and it rotates interstitial ads from several
 * networks as the user pages. The images come from the launching intent or from an asset folder.
 * Pager positions are shifted by one, with copy pages at both ends that jump back to the matching
 * real page. Download, share and wallpaper each load the current image through Picasso into the
 * shared target field. Ad loading flags live under mLock, and the page listener tries one ad on
 * every third counted page.
 */
package com.solneren.productname.activity;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.chartboost.sdk.Chartboost;
import com.solneren.productname.adapter.GridAdapter;
import com.solneren.productname.app.MyApplication;
import com.solneren.productname.model.Image;
import com.solneren.productname.utils.DialogUtils;
import com.solneren.productname.utils.ImageUtils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.nasir.allah.R;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImageActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener, IUnityAdsListener, AppLovinAdDisplayListener {
    /**
     * Request code that doSetWallpaper passes when it starts the crop screen; onActivityResult
     * matches it to pick up the cropped bitmap.
     */
    private final int PIC_CROP = 1;
    private ImageButton btnPrevious, btnResize, btnDownload, btnShare, btnNext;
    private Handler handler;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mAd;
    /**
     * Holds the Picasso Target for the current download, share or wallpaper load. Picasso keeps
     * only a weak reference to targets, so this field keeps the callback alive until the bitmap
     * arrives. Each new action replaces it.
     */
    private Target target;
    private RevMob revmob;
    private RevMobFullscreen fullscreen;
    /**
     * True from RevMob's ad-received callback until its dismissed callback; showFullscreen and the
     * page listener check it before using RevMob.
     */
    private boolean fullscreenIsLoaded;
    /**
     * Counts real page selections since the last ad attempt. Jumps from a copy page are not
     * counted, and it resets to 0 once it reaches 3.
     */
    private int count = 0;
    private ViewPager mViewPager;
    private GridAdapter imageAdapter;
    private TextView txtPage;
    private LinearLayout layoutDialog;
    /**
     * Zero-based index into images of the item to open first; the pager shows it at position
     * selected + 1.
     */
    private int selected;
    private ArrayList<Image> images;
    /**
     * Each loading flag is set when a request goes out and cleared by that ad's loaded or failed
     * callback, so a pending request is not repeated.
     */
    private boolean mIsRewardedVideoLoading = false;
    private boolean mIsInterLoading = false;
    private boolean isFirstTime = true;
    /**
     * Lock for the two loading flags, so a check-and-set from the page listener and a clear from
     * an ad callback do not interleave.
     */
    private final Object mLock = new Object();

    /**
     * Reuses an existing RevMob session and loads a fullscreen ad at once. Otherwise it starts a
     * session and loads only from the session-started callback. fullscreenIsLoaded is cleared
     * first, so no earlier ad counts as ready until a new one is received.
     */
    public void InitRevMob() {

        fullscreenIsLoaded = false;
        Log.i("RevMob", "CalledForSession.");

        revmob = RevMob.session();

        if (revmob != null) {

            loadFullscreen();
        } else {
            revmob = RevMob.startWithListener(this, new RevMobAdsListener() {

                @Override
                public void onRevMobSessionStarted() {
                    Log.i("RevMob", "SessionStartedPreview.");
                    loadFullscreen();
                }

                @Override
                public void onRevMobSessionNotStarted(String message) {
                    super.onRevMobSessionNotStarted(message);
                    Log.i("RevMob", "SessionNotStartedPreview." + message.toString());
                }

            }, "YOUR_REVMOB_APP_ID");
        }
    }

    /**
     * Creates a fullscreen ad on the current session and tracks it through the listener. Received
     * sets the flag. Dismissed clears it and calls this method again, so a fresh ad is preloaded
     * for the next trigger. Nothing happens without a session.
     */
    public void loadFullscreen() {
        if (revmob != null) {

            fullscreen = revmob.createFullscreen(this, new RevMobAdsListener() {
                @Override
                public void onRevMobAdReceived() {
                    Log.i("RevMob", "Fullscreen loaded.");
                    fullscreenIsLoaded = true;
                }

                @Override
                public void onRevMobAdNotReceived(String message) {
                    // On failure the flag stays false, so the page listener falls through to the
                    // other networks. No retry is made here.
                    Log.i("RevMob", "Fullscreen not received.");
                }

                @Override
                public void onRevMobAdDismissed() {
                    Log.i("RevMob", "Fullscreen dismissed.");
                    fullscreenIsLoaded = false;
                    loadFullscreen();
                }

                @Override
                public void onRevMobAdClicked() {
                    Log.i("RevMob", "Fullscreen clicked.");
                }

                @Override
                public void onRevMobAdDisplayed() {

                    Log.i("RevMob", "Fullscreen displayed.");
                }

            });
        }
    }

    /**
     * Shows the RevMob fullscreen only after it was received; otherwise it only logs.
     */
    public void showFullscreen() {
        if (fullscreenIsLoaded) {
            if (fullscreen != null) {
                fullscreen.show();
            }
        } else {
            Log.i("RevMob", "Ad not loaded yet.");
        }
    }


    /**
     * Takes the image list and start index from the intent extras "image" and "selected". When
     * "image" is absent, it lists the asset folder "mainfolder" and starts at the first item.
     * images must be filled before setUpViewPager, which hands it to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        InitRevMob();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("image")) {
            images = intent.getParcelableArrayListExtra("image");
            selected = intent.getIntExtra("selected", 0);
        } else {
            selected = 0;
            getlistFiles("mainfolder");
        }
        txtPage = (TextView) findViewById(R.id.txtPage);
        Typeface typefaceBold = Typeface.createFromAsset(getAssets(), "Ando_Bold.otf");
        txtPage.setTypeface(typefaceBold);

        btnPrevious = (ImageButton) findViewById(R.id.btnPrevious);
        btnResize = (ImageButton) findViewById(R.id.btnResize);
        btnDownload = (ImageButton) findViewById(R.id.btnDownload);
        btnShare = (ImageButton) findViewById(R.id.btnShare);
        btnNext = (ImageButton) findViewById(R.id.btnNext);
        layoutDialog = (LinearLayout) findViewById(R.id.layoutDialog);

        btnPrevious.setOnClickListener(this);
        btnResize.setOnClickListener(this);
        btnDownload.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.vp);
        setUpViewPager();

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // The listener clears mIsInterLoading when a load succeeds or fails, and requests a new
        // interstitial each time one is closed, so one is ready again for a later trigger.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                synchronized (mLock) {
                    mIsInterLoading = false;
                }
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                synchronized (mLock) {
                    mIsInterLoading = false;
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadInterAd();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        MobileAds.initialize(this, getString(R.string.app_id));
        // Rewarded video events come back to this activity's RewardedVideoAdListener methods,
        // which clear the loading flag and reload after close.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        // Set before the first interstitial request so loadInterAd and LoadAdmobAdsWithConditions
        // do not send a second request while this one is pending.
        mIsInterLoading = true;
        AdRequest adRequestInterstitial = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequestInterstitial);

        // Unity Ads is initialized at most once per process, with this activity as listener; its
        // readiness is later checked with UnityAds.isReady.
        if (!UnityAds.isInitialized()) {
            UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", this);
        }
    }


    /**
     * The adapter gets the list and the pager opens one position past the selected index. Example:
     * with 5 images and selected 2, it opens at position 3, which shows images.get(2).
     */
    private void setUpViewPager() {
        imageAdapter = new GridAdapter(images);
        mViewPager.setAdapter(imageAdapter);
        mViewPager.addOnPageChangeListener(mViewPagerOnPageChangeListener);
        mViewPager.setCurrentItem(selected + 1);
    }

    /**
     * Keeps the pager circular and drives ad display. Example with 5 images: landing on position 0
     * jumps without animation to 5 (the last image), and landing on 6 jumps to 1 (the first). Any
     * position p from 1 to 5 shows images.get(p - 1). The title and the tracking event use that
     * same index - 1.
     */
    private ViewPager.OnPageChangeListener mViewPagerOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (mViewPager != null) {

                // Pages 0 and size + 1 are wrap-around copies; jump to the real page
                int index = position;
                if (position == 0) {
                    index = images.size();
                    mViewPager.setCurrentItem(index, false);
                } else if (position == images.size() + 1) {
                    index = 1;
                    mViewPager.setCurrentItem(index, false);
                } else {
                    // Only real pages increment count, so a silent jump from a copy page does not
                    // count as a page view.
                    count++;
                    mViewPager.setCurrentItem(index);
                }
                txtPage.setText(images.get(index - 1).getName());
                MyApplication.getInstance().trackEvent("Book", "Reading", images.get(index - 1).getName());

                if (count >= 2 && UnityAds.isReady() && MyApplication.doNeedUnityVideoAd) {
                }

                // On the third counted page view, one ad is tried, falling back through the
                // networks in an order set by isInterNeeded. When it is true, AdMob (rewarded
                // video, then interstitial) comes first, then AppLovin, Chartboost, RevMob and
                // finally Unity.
                if (count == 3) {

                    if (MyApplication.getInstance().isInterNeeded()) {
                        // thisShown receives 0 after an AdMob ad and 1 after an ad from any other
                        // network; ApplovinShow records its own display.
                        if (LoadAdmobAdsWithConditions()) {
                            MyApplication.getInstance().thisShown(0);
                        } else {
                            if (!ApplovinShow()) {
                                if (Chartboost.hasInterstitial("Default")) {
                                    MyApplication.getInstance().thisShown(1);
                                    Chartboost.showInterstitial("Default");
                                } else if(fullscreenIsLoaded){
                                       showFullscreen();
                                       MyApplication.getInstance().thisShown(1);
                                        Log.i("RevMob", "Ad is showing.");
                                }else{
                                    showUnityAds();
                                }
                            }
                        }
                    } else {

                        // In this branch the order is AppLovin, RevMob, Chartboost, AdMob, then
                        // Unity.
                        if (!ApplovinShow()) {
                            if(fullscreenIsLoaded){
                                showFullscreen();
                                MyApplication.getInstance().thisShown(1);
                                Log.i("RevMob", "Ad is showing.");
                            }else if (Chartboost.hasInterstitial("Default")) {
                                MyApplication.getInstance().thisShown(1);
                                Chartboost.showInterstitial("Default");
                            }else if(LoadAdmobAdsWithConditions()){
                                MyApplication.getInstance().thisShown(0);
                            }else{
                                showUnityAds();
                            }
                        }

                    }
                    // The count resets whether or not any network had an ad ready, so the next
                    // attempt comes three counted pages later.
                    count = 0;
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Shows a Unity ad only if one is ready; otherwise nothing happens and no load is requested
     * here.
     */
    public void showUnityAds() {
        if (UnityAds.isReady()) {
            UnityAds.show(this);
        }
    }

    /**
     * Returns true only if an AppLovin interstitial was ready and shown. It records the display
     * with thisShown(1) itself, so callers do not record it again.
     */
    public boolean ApplovinShow() {
        boolean shown = true;

        if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
            AppLovinInterstitialAd.show(this);
            MyApplication.getInstance().thisShown(1);
        } else {
            shown = false;
        }

        return shown;
    }


    /**
     * Tries the rewarded video first, then the interstitial, and returns true if either was shown.
     * When neither is loaded, it requests each one not already loading and returns false, so a
     * later trigger may find one ready.
     */
    public boolean LoadAdmobAdsWithConditions() {
        boolean shown = true;

        if (mAd.isLoaded()) {
            mAd.show();
        } else if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // The flags are read here without the lock, but loadInterAd and loadRewardedVideoAd
            // check again under mLock, so a second request is still blocked.
            if (!mIsInterLoading) {
                loadInterAd();
            }
            if (!mIsRewardedVideoLoading) {
                loadRewardedVideoAd();
            }
            shown = false;
        }

        return shown;
    }

    /**
     * Load the Rewarded Video Ad.
     */
    private void loadRewardedVideoAd() {
        // The flag is set inside the lock before loadAd, so a second call before a load callback
        // does nothing. onRewardedVideoAdLoaded and onRewardedVideoAdFailedToLoad clear it. The
        // "_noRefresh" extra reaches the AdMob adapter through the network extras bundle.
        synchronized (mLock) {
            if (!mIsRewardedVideoLoading) {
                mIsRewardedVideoLoading = true;
                Bundle extras = new Bundle();
                extras.putBoolean("_noRefresh", true);
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                mAd.loadAd(getString(R.string.video_ad), adRequest);
            }
        }
    }

    /**
     * Same pattern as loadRewardedVideoAd: the interstitial's onAdLoaded and onAdFailedToLoad
     * clear mIsInterLoading, which allows the next request.
     */
    private void loadInterAd() {
        synchronized (mLock) {
            if (!mIsInterLoading) {
                mIsInterLoading = true;
                AdRequest adRequestInterstitial = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();
                mInterstitialAd.loadAd(adRequestInterstitial);
            }
        }
    }


    /**
     * Shows the AdMob interstitial only if one is loaded, with no fallback and no reload request.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    private void getlistFiles(String dirFrom) {
        images = new ArrayList<>();
        Resources res = getResources();
        AssetManager am = res.getAssets();
        try {
            String fileList[] = am.list(dirFrom);
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    images.add(new Image("file:///android_asset/" + dirFrom + "/" + fileList[i], getFileName(fileList[i])));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips the last extension: "rose.jpg" gives "rose" and "a.b.png" gives "a.b". "noext" (index
     * -1) and ".hidden" (index 0) both return null.
     */
    public String getFileName(String fileName) {
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex > 0) {
            return fileName.substring(0, dotIndex);
        }
        return null;
    }

    /**
     * Chartboost is told about each lifecycle step of this activity, here and in onStop, onPause,
     * onResume and onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }

    /**
     * Back is consumed when Chartboost closes an interstitial, or while isAdOn is true. Only
     * otherwise does the activity handle back as usual.
     */
    @Override
    public void onBackPressed() {
        // If an interstitial is on screen, close it. Otherwise, continue as normal.
        if (!Chartboost.onBackPressed() && !isAdOn)
            super.onBackPressed();
    }

    /**
     * The banner pauses before super.onPause and resumes after super.onResume, in mirror order.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
        Chartboost.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Chartboost.onResume(this);
        if (mAdView != null) {
            mAdView.resume();
        }
        String appPackageName = getPackageName();
        // Records a screen view on every resume, using the package name as the screen name.
        MyApplication.getInstance().trackScreenView(appPackageName);
    }

    /**
     * Destroys the banner and removes pending handler callbacks, so the delayed Picasso load
     * posted by doDownload does not run after the activity is gone.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        Chartboost.onDestroy(this);
    }


    /**
     * Previous and Next stay within real pages 1 to size and wrap at the ends directly, without
     * passing through the copy pages. Example with 5 images: Previous at 1 goes to 5, Next at 5
     * goes to 1, and other positions move by one. setCurrentItem animates, so onPageSelected still
     * runs and counts the move.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnPrevious:
                int currentPre = mViewPager.getCurrentItem();
                if (currentPre == 1) {
                    currentPre = images.size();
                } else {
                    currentPre--;
                }
                mViewPager.setCurrentItem(currentPre);
                break;
            case R.id.btnResize:
                doSetWallpaper();
                break;
            case R.id.btnDownload:
                doDownload();
                break;
            case R.id.btnShare:
                doShare();
                break;
            case R.id.btnNext:
                int currentNext = mViewPager.getCurrentItem();
                if (currentNext == images.size()) {
                    currentNext = 1;
                } else {
                    currentNext++;
                }
                mViewPager.setCurrentItem(currentNext);
                break;
        }
    }


    /**
     * Saves the current page's image into a folder named after the app. The index check makes
     * nothing happen when the pager is on a copy page or the list is empty. A progress dialog
     * appears first, and each callback path dismisses it before showing the result alert.
     */
    private void doDownload() {
        final int currentItem = mViewPager.getCurrentItem();
        MyApplication.doNeedUnityVideoAd = true;
        if (currentItem - 1 >= 0 && currentItem - 1 < images.size()) {
            final Image image = images.get(currentItem - 1);
            MyApplication.getInstance().trackEvent("Book", "Download", image.getName());
            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    File file = ImageUtils.getOutputMediaFile(getString(R.string.app_name), image.getName());
                    // A null file means no output location could be made, which is reported the
                    // same way as a failed load.
                    if (file != null) {
                        ImageUtils.writeBitmapToMemory(bitmap, file);

                        DialogUtils.dismissProgressDialog();
                        DialogUtils.alertDialog(ImageActivity.this, image.getName(), getString(R.string.download_success_message) + " " + getString(R.string.app_name) + ".", getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, true);
                    } else {

                        DialogUtils.dismissProgressDialog();
                        DialogUtils.alertDialog(ImageActivity.this, image.getName(), getString(R.string.download_failed), getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, true);
                    }


                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    DialogUtils.dismissProgressDialog();
                    DialogUtils.alertDialog(ImageActivity.this, image.getName(), getString(R.string.download_failed), getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, true);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            DialogUtils.showProgress(ImageActivity.this, getString(R.string.processing));
            // The Picasso load is posted one second after the progress dialog appears. The handler
            // is kept in a field so onDestroy can cancel the post.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Picasso.with(ImageActivity.this).load(image.getPath()).into(target);
                }
            }, 1000);

        }
    }


    /**
     * Writes the current image to a temp folder and offers it as an image/jpeg stream, with the
     * subject "app name - image name" and a store link as text. If the bitmap fails to load, it
     * offers a text-only share of the same link instead. If the bitmap loads but no file can be
     * made, nothing is shared.
     */
    private void doShare() {
        MyApplication.doNeedUnityVideoAd = true;
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem - 1 >= 0 && currentItem - 1 < images.size()) {
            final Image image = images.get(currentItem - 1);
            MyApplication.getInstance().trackEvent("Book", "Share", image.getName());

            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    File file = ImageUtils.getOutputMediaFile("Temp_" + getString(R.string.app_name), image.getName());
                    if (file != null) {
                        ImageUtils.writeBitmapToMemory(bitmap, file);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/jpeg");
                        String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        String subject = getString(R.string.app_name) + " - " + image.getName();
                        share.putExtra(Intent.EXTRA_SUBJECT, subject);
                        share.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(share, getString(R.string.share_page_by)));
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    String subject = getString(R.string.app_name) + " - " + image.getName();
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_app_by)));
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            Picasso.with(this).load(image.getPath()).into(target);
        }
    }

    /**
     * Asks for confirmation first, and Cancel does nothing. The positive handler reads the pager
     * position when the user confirms, so it uses the page shown at that moment.
     */
    private void doSetWallpaper() {
        MyApplication.doNeedUnityVideoAd = true;
        DialogUtils.alertDialog2Action(this, getString(R.string.set_wallpaper_confirm), getString(R.string.set_wallpaper_message), getString(R.string.btn_cancle), getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int currentItem = mViewPager.getCurrentItem();
                if (currentItem - 1 >= 0 && currentItem - 1 < images.size()) {
                    final Image image = images.get(currentItem - 1);
                    MyApplication.getInstance().trackEvent("Book", "Wallpaper", image.getName());

                    target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            File file = ImageUtils.getOutputMediaFile("Temp_" + getString(R.string.app_name), image.getName());
                            if (file != null) {
                                ImageUtils.writeBitmapToMemory(bitmap, file);
                                try {
                                    Uri picUri = Uri.fromFile(file);
                                    // Asks a crop activity for a square 256 by 256 bitmap returned
                                    // in the result extras under "data", which onActivityResult
                                    // applies. If no activity handles this action, the whole
                                    // bitmap is set as wallpaper directly.
                                    Intent cropIntent = new Intent("com.android.camera.action.CROP");
                                    cropIntent.setDataAndType(picUri, "image/*");
                                    cropIntent.putExtra("crop", "true");
                                    cropIntent.putExtra("aspectX", 1);
                                    cropIntent.putExtra("aspectY", 1);
                                    cropIntent.putExtra("outputX", 256);
                                    cropIntent.putExtra("outputY", 256);
                                    cropIntent.putExtra("return-data", true);
                                    startActivityForResult(cropIntent, PIC_CROP);
                                } catch (ActivityNotFoundException anfe) {
                                    setBitmapWallpaper(bitmap);
                                }

                            } else {
                                Toast.makeText(ImageActivity.this, getString(R.string.set_wallpaper_failed), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Toast.makeText(ImageActivity.this, getString(R.string.set_wallpaper_failed), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    Picasso.with(ImageActivity.this).load(image.getPath()).into(target);
                } else {
                    Toast.makeText(ImageActivity.this, getString(R.string.set_wallpaper_failed), Toast.LENGTH_LONG).show();
                }
            }
        }, true);
    }

    /**
     * Applies only PIC_CROP results that carry extras. A cancelled crop with no data leaves the
     * wallpaper unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PIC_CROP && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                //get the cropped bitmap
                Bitmap thePic = extras.getParcelable("data");
                setBitmapWallpaper(thePic);
            }
        }
    }

    /**
     * Sets the bitmap through the application context's WallpaperManager and reports success or an
     * IOException failure with a toast.
     */
    private void setBitmapWallpaper(Bitmap bitmap) {
        WallpaperManager myWallpaperManager = WallpaperManager
                .getInstance(getApplicationContext());
        try {
            myWallpaperManager.setBitmap(bitmap);
            Toast.makeText(ImageActivity.this, getString(R.string.set_wallpaper_success), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(ImageActivity.this, getString(R.string.set_wallpaper_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clearing the flag lets LoadAdmobAdsWithConditions request again after this video is used.
     * The success and progress callbacks all hide layoutDialog.
     */
    @Override
    public void onRewardedVideoAdLoaded() {


        synchronized (mLock) {
            mIsRewardedVideoLoading = false;
        }
        layoutDialog.setVisibility(View.GONE);
        Log.d("Ads", "Video ad loaded");

    }

    @Override
    public void onRewardedVideoAdOpened() {


        layoutDialog.setVisibility(View.GONE);
        Log.d("Ads", "Video ad openend");

    }

    @Override
    public void onRewardedVideoStarted() {
        layoutDialog.setVisibility(View.GONE);
        Log.d("Ads", "Video started playing");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Requests the next video as soon as one closes, so a later trigger can find one loaded.
        loadRewardedVideoAd();
        layoutDialog.setVisibility(View.GONE);
        Log.d("Ads", "Video ad closed");

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        layoutDialog.setVisibility(View.GONE);
        Log.d("Ads", "Rewarded");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        layoutDialog.setVisibility(View.GONE);
        Log.d("Ads", "Video left application");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Clearing the flag on failure lets the next trigger in LoadAdmobAdsWithConditions retry
        // the request.
        synchronized (mLock) {
            mIsRewardedVideoLoading = false;
        }
        Log.d("Ads", "Video Failed To load");
    }

    /**
     * The Unity callbacks take no action; the page listener and showUnityAds poll UnityAds.isReady
     * instead.
     */
    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

    }

    /**
     * True between AppLovin's adDisplayed and adHidden callbacks; onBackPressed ignores back while
     * it is set.
     */
    boolean isAdOn = false;

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        isAdOn = true;
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        isAdOn = false;
    }
}
