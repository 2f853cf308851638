/*
 * Covers ManagerClient's lookup of manager implementations and the config readers built on it.
 * getManager hands out one cached instance per interface. It falls back to the interface's Test
 * class when nothing valid is registered, and registerManager swaps the instance. unregister()
 * after each test returns FireconfigManager to that fallback. OnlineConfig values are written
 * straight into its SharedPreferences, and RemoteConfigHelper is checked for plain lookups, the
 * c_appVer gate and the source index passed to getRemoteConfig.
 */
package com.common.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.common.common.login.ISyncInfoCallback;
import com.common.common.login.SyncInfoManager;
import com.common.common.login.SyncInfoManagerTest;
import com.common.common.managers.FireconfigManager;
import com.common.common.managers.FireconfigManagerTest;
import com.common.common.managers.ManagerClient;
import com.common.common.onlineconfig.OnlineConfig;
import com.common.common.remote.config.RemoteConfigHelper;
import com.common.game.MainGameAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Online / remote config and the manager lookup they and the cloud-save sync rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigAndManagersTest {

    /**
     * Registered by class name in the tests. It answers any key with a "fire-" prefix, so its
     * values are told apart from online ones.
     */
    public static class FirebaseValues implements FireconfigManager {
        @Override
        public String getFireConfigValue(String key) {
            return "fire-" + key;
        }
    }

    /**
     * commit() writes synchronously, so the read that follows sees the value.
     */
    private static void putOnline(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(OnlineConfig.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    @After
    public void unregister() {
        // Clearing the registration means no test starts with FirebaseValues already in place,
        // which the fallback assertions depend on.
        ManagerClient.registerManager(FireconfigManager.class, null);
    }

    @Test
    public void syncWithoutImplementationAnswersThroughCallbacks() {
        // MainGameAct registers SyncInfoManagerImp, which does not exist: the Test manager answers
        Robolectric.buildActivity(MainGameAct.class).create();
        SyncInfoManager sync = ManagerClient.getManager(SyncInfoManager.class);
        // Creating the activity is what registers the sync manager, and the lookup after it yields
        // the Test fallback.
        assertTrue(sync instanceof SyncInfoManagerTest);

        final List<String> results = new ArrayList<>();
        // The expected "0" needs code 0 with empty message and info, because null values would
        // concatenate as "null".
        ISyncInfoCallback callback = (code, msg, info) -> results.add(code + msg + info);
        sync.uploadInfo("save", "{}", callback);
        sync.downloadInfo("save", callback);
        sync.login((state, msg) -> results.add("login" + state));
        assertEquals(List.of("0", "0", "login3"), results);
        // login reports state 3, the same value getLoginState returns afterwards.
        assertEquals(3, sync.getLoginState());
    }

    @Test
    public void onlineConfigByKeyVersionAndPlatform() {
        putOnline("level_cap", "40");
        assertEquals("40", OnlineConfig.getValue("level_cap"));
        // A key with no stored value reads as an empty string, not null.
        assertEquals("", OnlineConfig.getValue("absent"));
        assertEquals("40", RemoteConfigHelper.getConfig("level_cap"));

        Context context = RuntimeEnvironment.getApplication();
        putOnline("c_appVer", "1.0");
        // With c_appVer at 1.0 the value comes through, and at 0.9 it reads as empty.
        assertEquals("40", RemoteConfigHelper.getConfigWithAppVersion(context, "level_cap"));
        putOnline("c_appVer", "0.9");
        assertEquals("", RemoteConfigHelper.getConfigWithAppVersion(context, "level_cap"));

        // Source 0 reads online config, 1 reads the registered FireconfigManager and is empty
        // without one, and 2 is empty here.
        assertEquals("40", RemoteConfigHelper.getRemoteConfig("level_cap", 0));
        assertEquals("", RemoteConfigHelper.getRemoteConfig("level_cap", 1));
        ManagerClient.registerManager(FireconfigManager.class, FirebaseValues.class.getName());
        assertEquals("fire-level_cap", RemoteConfigHelper.getRemoteConfig("level_cap", 1));
        assertEquals("", RemoteConfigHelper.getRemoteConfig("level_cap", 2));
    }

    @Test
    public void managerClientFallsBackAndKeepsOneInstance() {
        FireconfigManager fallback = ManagerClient.getManager(FireconfigManager.class);
        assertTrue(fallback instanceof FireconfigManagerTest);
        // Two lookups return the same object, so the instance is cached.
        assertSame(fallback, ManagerClient.getManager(FireconfigManager.class));

        // a registration replaces the instance handed out before it
        ManagerClient.registerManager(FireconfigManager.class, FirebaseValues.class.getName());
        FireconfigManager registered = ManagerClient.getManager(FireconfigManager.class);
        assertTrue(registered instanceof FirebaseValues);
        assertSame(registered, ManagerClient.getManager(FireconfigManager.class));

        // a class that is not the manager's type falls back too
        ManagerClient.registerManager(FireconfigManager.class, String.class.getName());
        // Registering String, which is not a FireconfigManager, yields the Test fallback instead
        // of throwing.
        assertTrue(ManagerClient.getManager(FireconfigManager.class) instanceof FireconfigManagerTest);
    }
}
