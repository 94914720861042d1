/*
 * Drives the picture-viewing activity under Robolectric and checks its page title, wrap-around
 * paging, download, sharing, wallpaper setting and the order of its ads. Each test starts the
 * activity in one of two ways: through Launcher, as the phone's launcher would, or through
 * startWith with a two-picture list. Helpers click buttons, run the paused main looper and poll
 * for results that arrive later. The results are read from Robolectric shadows: the latest dialog,
 * the next started activity, the latest toast, the wallpaper bitmap and the log.
 */
package com.solneren.productname.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.nasir.allah.R;
import com.solneren.productname.model.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {
    /**
     * Set by each test before any helper reads it.
     */
    private Activity activity;

    /**
     * Builds what the activity reads from its "image" extra: a real asset as picture 0 and the
     * given path as picture 1, with "selected" 1 so that it opens on the second picture.
     */
    private void startWith(String path) {
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image("file:///android_asset/mainfolder/Page 1.png", "Page 1"));
        images.add(new Image(path, "Other"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putParcelableArrayListExtra("image", images).putExtra("selected", 1);
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // views are laid out before the test reads them.
        activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
    }

    /**
     * The same public Pictures folder that ImageUtils.getOutputMediaFile writes under.
     */
    private static File picture(String path) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), path);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.txtPage)).getText().toString();
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.vp);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks the click posted to the main looper, such as the ad stubs' callbacks,
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 100 times. Each time it sleeps 50 ms of real time, so work on other threads can
     * go on, and then advances the looper by 100 ms so that posted results run. After about 5 s
     * the final assert fails the test.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.call());
    }

    private static String latestAlertMessage() throws Exception {
        // The progress dialog is the latest dialog until the result alert replaces it.
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private Intent nextStarted() throws Exception {
        // Peeking waits without taking the intent; getNextStartedActivity then takes it, so a
        // later call sees only what starts after.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void answerWallpaperDialog(int button) {
        click(R.id.btnResize);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checks that the button opened the wallpaper question before it is answered.
        assertEquals(activity.getString(R.string.set_wallpaper_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
    }

    private static Bitmap wallpaper() {
        // Null while no wallpaper has been set, which cancelSetsNoWallpaper relies on.
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void browsesWithWrapAround() throws Exception {
        activity = Launcher.launch();
        assertEquals("Page 1", title());
        // the banner below leaves the picture its room
        assertTrue(pager().getHeight() > 0);
        // Previous from the first of 3 pages wraps round to the last.
        click(R.id.btnPrevious);
        assertEquals("Page 3", title());
        click(R.id.btnNext);
        assertEquals("Page 1", title());
        click(R.id.btnNext);
        assertEquals("Page 2", title());

        // swiping onto a wrap-around copy lands on the real page
        pager().setCurrentItem(0);
        // With 3 pictures the pager has 5 pages. Page 0 copies picture 3, so the pager is moved to
        // real page 3; page 4 copies picture 1 and is moved to page 1.
        assertEquals(3, pager().getCurrentItem());
        assertEquals("Page 3", title());
        pager().setCurrentItem(4);
        assertEquals(1, pager().getCurrentItem());
        assertEquals("Page 1", title());
    }

    @Test
    public void opensOnTheSelectedPicture() {
        startWith("file:///android_asset/mainfolder/Page 2.png");
        // Selected index 1 is pager page 2, one past the leading copy.
        assertEquals(2, pager().getCurrentItem());
        assertEquals("Other", title());
    }

    @Test
    public void opensWithNoPictures() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putParcelableArrayListExtra("image", new ArrayList<Image>());
        activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        // With no pictures the adapter has no pages, so Next has nothing to move to and the title
        // stays empty.
        click(R.id.btnNext);
        assertEquals(0, pager().getAdapter().getCount());
        assertEquals("", title());
    }

    @Test
    public void downloadsThePictureAsJpeg() throws Exception {
        activity = Launcher.launch();
        click(R.id.btnDownload);
        // The progress dialog is up right after the click; the result alert takes its place later.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertTrue(latestAlertMessage().startsWith(activity.getString(R.string.download_success_message)));
        // The file goes to the ProductName folder under Pictures and is named after the picture's
        // name.
        byte[] jpeg = Files.readAllBytes(picture("ProductName/Page 1.jpg").toPath());
        // Every JPEG file starts with the bytes FF D8.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // Decoding the bytes back proves they hold a whole image, 256 pixels wide.
        assertEquals(256, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void downloadOfAMissingPictureFails() throws Exception {
        startWith("file:///android_asset/mainfolder/missing.png");
        click(R.id.btnDownload);
        assertEquals(activity.getString(R.string.download_failed), latestAlertMessage());
        // A failed download leaves no file behind.
        assertFalse(picture("ProductName/Other.jpg").exists());
    }

    @Test
    public void sharesThePictureOrElseTheApp() throws Exception {
        activity = Launcher.launch();
        click(R.id.btnShare);
        // The started activity is a chooser; the share intent itself travels in its EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        // The picture is written to a Temp_ProductName folder first and is shared from there as a
        // file Uri.
        assertEquals(Uri.fromFile(picture("Temp_ProductName/Page 1.jpg")), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("ProductName - Page 1", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.nasir.allah", share.getStringExtra(Intent.EXTRA_TEXT));

        // When the picture can't be loaded, sharing falls back to a plain-text share of the app
        // with no attached stream.
        startWith("file:///android_asset/mainfolder/missing.png");
        click(R.id.btnShare);
        Intent chooser = nextStarted();
        assertEquals(activity.getString(R.string.share_app_by), chooser.getStringExtra(Intent.EXTRA_TITLE));
        share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setsTheCroppedPictureAsWallpaper() throws Exception {
        activity = Launcher.launch();
        answerWallpaperDialog(DialogInterface.BUTTON_POSITIVE);
        // The crop activity is started for a result, so the activity can receive the cropped
        // bitmap.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picture("Temp_ProductName/Page 1.jpg")), crop.getData());

        Bitmap cropped = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Returns an 8×8 bitmap in "data". A wallpaper 8 wide then shows that the cropped bitmap,
        // and not the 256-wide picture, was set.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertEquals(8, wallpaper().getWidth());
        assertEquals(activity.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setsThePictureDirectlyWhenNoAppCrops() throws Exception {
        activity = Launcher.launch();
        // With checkActivities(true), startActivity throws for an intent that no installed
        // activity resolves. The crop can't start, so the picture is set at its full 256-pixel
        // width.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        answerWallpaperDialog(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        assertEquals(256, wallpaper().getWidth());
    }

    @Test
    public void cancelSetsNoWallpaper() throws Exception {
        activity = Launcher.launch();
        answerWallpaperDialog(DialogInterface.BUTTON_NEGATIVE);
        // Gives any late wallpaper work real time and 2 s of looper time before the null checks.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        assertNull(wallpaper());
    }

    /**
     * Counts the log entries seen so far, so that only the messages logged under "Ads" and
     * "RevMob" by this one Next click are returned, in order.
     */
    private String adsShownOnNextPage() {
        int seen = ShadowLog.getLogs().size();
        click(R.id.btnNext);
        StringBuilder shown = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(seen, ShadowLog.getLogs().size())) {
            if (item.tag.equals("Ads") || item.tag.equals("RevMob")) {
                shown.append(item.msg).append(';');
            }
        }
        return shown.toString();
    }

    @Test
    public void showsAnAdEveryThirdPageTakingTurns() throws Exception {
        activity = Launcher.launch();
        // Clicks 2, 5 and 8 show an ad, and each shown ad swaps between the video and the
        // fullscreen one.
        assertEquals("", adsShownOnNextPage());
        assertEquals("Video ad openend;Video ad closed;Video ad loaded;", adsShownOnNextPage());
        assertEquals("", adsShownOnNextPage());
        assertEquals("", adsShownOnNextPage());
        assertEquals("Ad is showing.;Fullscreen displayed.;Fullscreen dismissed.;Fullscreen loaded.;", adsShownOnNextPage());
        assertEquals("", adsShownOnNextPage());
        assertEquals("", adsShownOnNextPage());
        assertEquals("Video ad openend;Video ad closed;Video ad loaded;", adsShownOnNextPage());
    }
}
