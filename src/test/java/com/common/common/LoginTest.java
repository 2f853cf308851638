/*
 * Checks login with no login implementation linked. ManagerClient falls back to LoginManagerTest,
 * whose login calls all fail through their callbacks and whose current user is a tourist built
 * from the device id. It also checks how LoginTypeHelper derives the type from the AppLoginType
 * and AppVerType settings, and how LoginConfigBean prints its platform entry. Last, it checks that
 * ShareSdkConfigParser's map from assets is built once and shared across contexts.
 */
package com.common.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.common.common.login.LoginConfigBean;
import com.common.common.login.LoginManager;
import com.common.common.login.LoginManagerTest;
import com.common.common.login.LoginShareConfig;
import com.common.common.login.LoginTypeHelper;
import com.common.common.login.ShareSdkConfigParser;
import com.common.common.login.UserInfo;
import com.common.common.managers.ManagerClient;
import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginWithoutImplementationFailsAndGivesTourist() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        LoginManager manager = ManagerClient.getManager(LoginManager.class);
        assertTrue(manager instanceof LoginManagerTest);
        assertSame(manager, ManagerClient.getManager(LoginManager.class));

        LoginConfigBean config = new LoginConfigBean();
        final List<String> errors = new ArrayList<>();
        manager.login(act, config, (code, msg) -> errors.add(code + ":" + msg));
        manager.loginSpecify(act, 2, config, (code, msg) -> errors.add(code + ":" + msg));
        manager.switchLogin(act, config, (code, msg) -> errors.add(code + ":" + msg));
        // login, loginSpecify and switchLogin each fail once, all with code -1 and the same
        // message, giving three entries.
        assertEquals(3, errors.size());
        for (String e : errors) {
            assertEquals("-1:没有统一登录的实现", e);
        }

        UserInfo tourist = manager.getCurrentUserInfo(act);
        // The tourist id is the device id followed by a dash and more text. The message argument
        // prints the id if the check fails.
        assertTrue(tourist.userId, tourist.userId.startsWith(UserAppHelper.getDeviceId(false) + "-"));
        assertEquals(UserInfo.UserType.TOURIST, tourist.type);
        // getUserInfo is null while getCurrentUserInfo gives the tourist, so only the latter falls
        // back.
        assertNull(manager.getUserInfo(act));

        // toString(act) flattens the user into key=value pairs that include the app version,
        // package name and device id.
        String flat = tourist.toString(act);
        assertTrue(flat, flat.contains("app_version=1.0"));
        assertTrue(flat, flat.contains("pkg_name=com.common.game"));
        assertTrue(flat, flat.contains("deviceId=" + UserAppHelper.getDeviceId(false)));
    }

    @Test
    public void loginTypeFollowsSettingAndHiddenLoginButton() {
        Bundle settings = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.common.game").applicationInfo.metaData;
        Context context = RuntimeEnvironment.getApplication();
        // With no AppLoginType setting the type is 30.
        assertEquals(30, LoginTypeHelper.getLoginType(context));
        settings.putInt("AppLoginType", 5);
        assertEquals(5, LoginTypeHelper.getLoginType(context));
        settings.putString("AppVerType", "CN_HIDDEN_LOGIN_BTN");
        // CN_HIDDEN_LOGIN_BTN turns type 5 into 0, but the next step shows type 2 passes through
        // unchanged, so the hidden-button rule zeroes only some types.
        assertEquals(0, LoginTypeHelper.getLoginType(context));
        settings.putInt("AppLoginType", 2);
        assertEquals(2, LoginTypeHelper.getLoginType(context));
    }

    @Test
    public void configBeanPrintsItsPlatformConfig() {
        LoginConfigBean config = new LoginConfigBean();
        LoginConfigBean.PlatformConfig wx = new LoginConfigBean.PlatformConfig();
        wx.setAppId("wx1");
        config.setWxConfig(wx);
        config.setQqConfig(new LoginConfigBean.PlatformConfig());
        config.setTwitterConfig(new LoginConfigBean.PlatformConfig());
        // The same PlatformConfig serves as both wx and platform config. The platform entry prints
        // under a PlatformConfigBean label with id wx1.
        config.setPlatformConfig(wx);
        assertTrue(config.toString(), config.toString().contains("platform='PlatformConfigBean{id='wx1'"));
    }

    @Test
    public void shareSdkConfigIsReadOnceFromAssets() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        GameActHelper.initShareSDK(act);
        Map<String, LoginShareConfig> configs = ShareSdkConfigParser.getShareConfigs(act);
        // The three entries include Wechat and Twitter, each present but with the checked field
        // blank.
        assertEquals(3, configs.size());
        assertEquals("", configs.get("Wechat").getAppId());
        assertEquals("", configs.get("Twitter").getAppKey());
        // The activity and the application context get the identical map, so the parsed result is
        // kept whichever context asks.
        assertSame(configs, ShareSdkConfigParser.getShareConfigs(RuntimeEnvironment.getApplication()));
    }
}
