/*
 * Drives the publish entry of the main screen against a fake backend. Logged out, the centre
 * button starts the login screen. After `Ui.login`, both the centre button and the home grid's
 * publish entry start the chooser. The chooser's intent is kept and restarted for each tile, so
 * every tile is clicked on a fresh chooser. Rent and sell go straight to their forms. Office and
 * plant go to the category screen, whose three categories each pick a list item and start the shop
 * form.
 */
package com.cyvilin.magpie.publish;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.LoginActivity;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.house.PublishHouseActivity;
import com.cyvilin.magpie.activity.house.PublishSecondHouseActivity;
import com.cyvilin.magpie.activity.house.PublishShopHouseActivity;
import com.cyvilin.magpie.activity.house.PublishTypeActivity;
import com.cyvilin.magpie.activity.house.SelectHouseSellTypeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 7.1: the centre button of the main screen (login first) opens the publish chooser, which routes
 * each kind; office and plant go through the category and rent/sale choice.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTypeTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void centreButtonChoosesWhatToPublish() {
        MainActivity main = Ui.main(backend);
        // logged out: the login screen
        Screens.click(main, R.id.fl_rent_house);
        Screens.started(main, LoginActivity.class);

        // Logging in changes what the same button does without rebuilding `main`.
        Ui.login();
        Screens.click(main, R.id.fl_rent_house);
        // This intent is reused below to open a new chooser before each tile click.
        Intent chooser = Screens.started(main, PublishTypeActivity.class);
        // the home grid's publish entry opens the same chooser
        Screens.click(main, R.id.tv_publish);
        Screens.started(main, PublishTypeActivity.class);
        // Each tile gets its own chooser instance, so one click cannot affect the next.
        PublishTypeActivity type = Screens.start(chooser);
        Screens.click(type, R.id.ll_rent_house);
        Screens.started(type, PublishHouseActivity.class);
        type = Screens.start(chooser);
        Screens.click(type, R.id.ll_sell_house);
        Screens.started(type, PublishSecondHouseActivity.class);
        type = Screens.start(chooser);
        Screens.click(type, R.id.ll_office_house);
        Screens.started(type, SelectHouseSellTypeActivity.class);
        type = Screens.start(chooser);
        Screens.click(type, R.id.ll_plant_house);
        // Unlike `started`, `follow` hands back the running category screen so its tiles can be
        // clicked.
        SelectHouseSellTypeActivity kind = Screens.follow(type, SelectHouseSellTypeActivity.class);

        // Each row holds a tile id, the list item to choose and the expected `data` extra, and the
        // `type` extra equals the chosen item. For example, `ll_changfang` chooses item 1 and must
        // yield type 1 and data 2.
        int[][] cases = {{R.id.ll_shop, 0, 1}, {R.id.ll_changfang, 1, 2}, {R.id.ll_company, 1, 3}};
        for (int[] c : cases) {
            Screens.click(kind, c[0]);
            Screens.chooseItem(c[1]);
            Intent publish = Screens.started(kind, PublishShopHouseActivity.class);
            // The -1 defaults make a missing extra fail rather than match.
            assertEquals(c[1], publish.getIntExtra("type", -1));
            assertEquals(c[2], publish.getIntExtra("data", -1));
        }
    }
}
