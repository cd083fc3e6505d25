package com.cyvilin.magpie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.Robolectric;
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
        Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.tv_more_attention_our).performClick();
        Activity follow = next(more, AttentionOurActivity.class);
        follow.findViewById(R.id.tv_attention_weibo).performClick();
        Intent web = shadowOf(follow).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(WebUrlConstants.WEI_BO, web.getStringExtra("url"));
    }

    @Test
    public void storyStripListsItsStoriesAndOpensOneWithItsShareContent() {
        BannerModel story = new BannerModel();
        story.title = "入住第一天";
        story.linkAddress = "http://stories.example/1";
        ArrayList<BannerModel> stories = new ArrayList<>();
        stories.add(story);
        Activity host = Robolectric.buildActivity(MoreActivity.class).setup().get();
        UIHelper.showXiangYuMoment(host, new ResponseBannersModel(stories, "", "租客故事"));
        Activity moments = next(host, XiangYuMomentActivity.class);
        RecyclerView list = moments.findViewById(R.id.rv_xiangyu_moment);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent web = shadowOf(moments).getNextStartedActivity();
        assertEquals(story.linkAddress, web.getStringExtra("url"));
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
