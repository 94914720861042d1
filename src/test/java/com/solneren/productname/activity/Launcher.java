package com.solneren.productname.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.nasir.allah.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does what the phone's launcher does: starts the manifest's MAIN/LAUNCHER activity and prints what it shows.
 * Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * Tests follow the manifest instead of naming the activity; with no launcher entry the intent
     * is null and this throws.
     */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the component isn't an Activity.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launch intent gives the activity the same MAIN/LAUNCHER intent a phone
        // would.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        TextView txtPage = activity.findViewById(R.id.txtPage);
        System.out.println("Page: " + txtPage.getText());
        ViewPager pager = activity.findViewById(R.id.vp);
        // the pager holds a wrap-around copy at each end
        System.out.println("Pictures: " + (pager.getAdapter().getCount() - 2));
    }
}
