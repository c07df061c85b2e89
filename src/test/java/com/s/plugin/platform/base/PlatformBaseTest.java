/*
 * Runs the real activity under Robolectric and sends page messages through GamePage. It checks
 * that a role level that is not a number leaves the stored level unchanged, while a numeric level
 * replaces it.
 */
package com.s.plugin.platform.base;

import static com.seltetro.qmjh.bt1.GamePage.send;
import static org.junit.Assert.assertEquals;

import com.core.plugin.PluginManager;
import com.seltetro.qmjh.bt1.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlatformBaseTest {

    @Test
    public void roleLevelThatIsNoIntegerIsIgnored() throws Exception {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class).setup();
        // The plugin comes from the PluginManager singleton, so roleInfo is the live object that
        // the page messages update.
        PlatformBase.RoleInfo roleInfo = ((PlatformBase) PluginManager.getInstance().findPluginByType(PlatformBase.class)).roleInfo;
        send(controller.get(), "{\"functionName\":\"weiduan_setRoleInfo\",\"value\":{\"roleName\":\"Hero\",\"roleLevel\":\"10\"}}");
        // "ten" is not an integer, so the level set by setRoleInfo, "10", must stay.
        send(controller.get(), "{\"functionName\":\"weiduan_setRoleLevel\",\"value\":\"ten\"}");
        assertEquals("10", roleInfo.roleLevel);
        send(controller.get(), "{\"functionName\":\"weiduan_setRoleLevel\",\"value\":\"12\"}");
        assertEquals("12", roleInfo.roleLevel);
        controller.pause().stop().destroy();
    }
}
