/*
 * Covers two screens that are reached only through their openers. In the first test,
 * MoreActivity's follow-us row leads to AttentionOurActivity, and that screen's Weibo row must
 * start WebViewActivity with WebUrlConstants.WEI_BO as its "url" extra. In the second test,
 * UIHelper.showXiangYuMoment is given a one-story ResponseBannersModel and must open
 * XiangYuMomentActivity; its list must hold that one row, and tapping the row must start a screen
 * that carries the story's link. Each step starts the next screen from the Intent the previous one
 * recorded.
 */
package com.cyvilin.magpie;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.activity.AttentionOurActivity;
import com.cyvilin.magpie.activity.MoreActivity;
import com.cyvilin.magpie.activity.WebViewActivity;
import com.cyvilin.magpie.activity.XiangYuMomentActivity;
import com.cyvilin.magpie.api.WebUrlConstants;
import com.cyvilin.magpie.model.BannerModel;
import com.cyvilin.magpie.model.ResponseBannersModel;
import com.cyvilin.magpie.utils.UIHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Two screens that only their openers reach: "follow us" from More, and a story strip's full list.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void moreOpensFollowUsWhoseRowOpensTheWeiboPage() {
        Activity more = Screens.start(MoreActivity.class);
        Screens.tap(more.findViewById(R.id.tv_more_attention_our));
        // follow asserts that the last started Intent names AttentionOurActivity before starting
        // it, so a tap that started nothing fails here.
        Activity follow = Screens.follow(more, AttentionOurActivity.class);
        Screens.tap(follow.findViewById(R.id.tv_attention_weibo));
        Intent web = Screens.started(follow, WebViewActivity.class);
        assertEquals(WebUrlConstants.WEI_BO, web.getStringExtra("url"));
    }

    @Test
    public void storyStripListsItsStoriesAndOpensOneWithItsShareContent() {
        // Only the title and link are set, and the link is the value that must come through as the
        // "url" extra.
        BannerModel story = new BannerModel();
        story.title = "入住第一天";
        story.linkAddress = "http://stories.example/1";
        ArrayList<BannerModel> stories = new ArrayList<>();
        stories.add(story);
        // MoreActivity serves only as an Activity for the opener to start from.
        Activity host = Screens.start(MoreActivity.class);
        UIHelper.showXiangYuMoment(host, new ResponseBannersModel(stories, "", "租客故事"));
        Activity moments = Screens.follow(host, XiangYuMomentActivity.class);
        RecyclerView list = moments.findViewById(R.id.rv_xiangyu_moment);
        assertEquals(1, list.getAdapter().getItemCount());
        // itemView scrolls row 0 into view and asserts it is shown, and tap asserts nothing covers
        // its middle.
        Screens.tap(Screens.itemView(list, 0));
        // The started screen's class is not checked here; only its "url" extra is.
        Intent web = Screens.started(moments);
        assertEquals(story.linkAddress, web.getStringExtra("url"));
    }
}
