/*
 * Exercises the helper facades that forward to providers found through ServiceRouter.
 * RecordingSensitiveWordProvider is resolved as the SensitiveWordProvider and records every call
 * in a static list. Its callback answers reach the caller through the helper unchanged. Where
 * ServiceRouter finds no provider, as for AgeProvider, the age, upgrade, Bluetooth and feed-ads
 * helpers answer with fixed values, and their void calls return without throwing.
 */
package com.common.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.common.common.helper.AgeHelper;
import com.common.common.helper.BluetoothHelper;
import com.common.common.helper.FeedAdsHelper;
import com.common.common.helper.SensitiveWordHelper;
import com.common.common.helper.UpgradeHelper;
import com.common.common.utils.ResultCallback;
import com.common.route.age.AgeProvider;
import com.common.route.sensitiveword.SensitiveWordProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import router.core.ServiceRouter;

/**
 * Plug-in facades: a linked provider (this test's, listed in META-INF/services) gets each call; with
 * none linked (the shipped case) every facade takes its fallback. (The ads facade has a test
 * provider of MainGameActTest linked, so it is not among the unlinked ones.)
 */
@RunWith(RobolectricTestRunner.class)
public class RouteFacadeTest {

    public static class RecordingSensitiveWordProvider implements SensitiveWordProvider {
        /**
         * The list is static, so it outlives each instance and test, and the test clears it before
         * use.
         */
        static final List<String> calls = new ArrayList<>();

        @Override
        public void init() {
            calls.add("init");
        }

        @Override
        public void getSensitiveWordByUrl(String url, ResultCallback<String> callBack) {
            calls.add("url:" + url);
            // It answers synchronously, so results holds "bad" as soon as the helper call returns.
            callBack.onResult("bad");
        }

        @Override
        public Set<String> getSensitiveWord(String content) {
            calls.add("words:" + content);
            return Collections.singleton("bad");
        }

        @Override
        public void checkThirdSensitiveInfo(int type, String name, String content, ResultCallback<String> callBack) {
            // It never calls back, so the check adds nothing to results.
            calls.add("check:" + type + name + content);
        }

        @Override
        public String getProviderVersion() {
            return "1";
        }
    }

    @Test
    public void linkedProviderGetsEachCall() {
        RecordingSensitiveWordProvider.calls.clear();
        final List<String> results = new ArrayList<>();
        SensitiveWordHelper.init();
        SensitiveWordHelper.getSensitiveWordByUrl("http://127.0.0.1/w", results::add);
        assertEquals(Collections.singleton("bad"), SensitiveWordHelper.getSensitiveWord("a bad word"));
        SensitiveWordHelper.checkThirdSensitiveInfo(2, "n", "c", results::add);

        // Calls appear in the order made, and the check call joins type, name and content as
        // "2nc".
        assertEquals(List.of("init", "url:http://127.0.0.1/w", "words:a bad word", "check:2nc"),
                RecordingSensitiveWordProvider.calls);
        assertEquals(List.of("bad"), results);
        // Reference equality shows the router returns the same provider instance on each lookup.
        assertTrue(ServiceRouter.getInstance().getService(SensitiveWordProvider.class)
                == ServiceRouter.getInstance().getService(SensitiveWordProvider.class));
    }

    @Test
    public void noProviderLinkedTakesFallbacks() {
        assertNull(ServiceRouter.getInstance().getService(AgeProvider.class));
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();

        final List<String> results = new ArrayList<>();
        // With no provider, the age callback reports success true and shown false, and the upgrade
        // callback gets 0.
        AgeHelper.showAge(act, "game", (isSuccess, isShow) -> results.add("age:" + isSuccess + isShow));
        UpgradeHelper.showUpgradeDialog(result -> results.add("upgrade:" + result));
        assertEquals(List.of("age:truefalse", "upgrade:0"), results);
        // The fallback age value is true, while online age and the update entrance both read
        // false.
        assertTrue(AgeHelper.getAgeValue());
        assertFalse(AgeHelper.isAgeOnlineEnabled());
        assertFalse(UpgradeHelper.checkShowUpdateEntrance());

        // the void calls do nothing and throw nothing
        BluetoothHelper.init(act);
        BluetoothHelper.release();
        FeedAdsHelper.getInstance().init(act, true, false);
        UpgradeHelper.onActivityCreate(act);
    }
}
