package com.cyvilin.magpie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.SplashActivity;
import com.cyvilin.magpie.application.MyApplication;
import com.cyvilin.magpie.fragment.HomeFragment;
import com.cyvilin.magpie.fragment.MyFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The start: the launcher, through the real application, ends on the main screen with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void launcherAcceptsPrivacyAndReachesMainWithTabs() {
        // the data folder that the README's start command uses
        backend.copy(new File("stubs/data"));
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        SplashActivity splash = Screens.launch();
        assertEquals(SplashActivity.class.getName(), splash.getIntent().getComponent().getClassName());
        // first start: the privacy dialog
        Screens.click(Screens.latestDialogView(), R.id.tv_yes);

        MainActivity activity = Screens.follow(splash, MainActivity.class);
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // the home tab shows the stand-in's houses
        RecyclerView list = home.getView().findViewById(R.id.rv_product);
        assertTrue(list.getAdapter().getItemCount() > 1);
        Screens.tap(activity.findViewById(R.id.nb_my));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()));
        // the update check went to the stand-in through the setting
        backend.last("/system/versionManage/selectLastAppVersion");
    }
}
