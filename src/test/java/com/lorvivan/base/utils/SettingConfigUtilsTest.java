/*
 * Checks SettingConfigUtils' defaults and setters in one run: mobile-network play starts off and
 * auto-play-next starts on. After the two setters, the mobile-data and force-play getters both
 * read true and the auto-play getter reads false, so each setter feeds more than one getter.
 */
package com.lorvivan.base.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingConfigUtilsTest {

    @Test
    public void mobileNetworkPlayIsOffAndVerticalPlayOnUntilTheUserChangesThem() {
        assertFalse(SettingConfigUtils.isAllowMobileNetPlay());
        assertTrue(SettingConfigUtils.isAutoPlayNext());

        SettingConfigUtils.setAutoPlayOnMobileNetwork(true);
        SettingConfigUtils.setVerticalVideoAutoPlay(false);

        assertTrue(SettingConfigUtils.isAutoPlayOnMobileData());
        assertTrue(SettingConfigUtils.isForcePlay());
        assertFalse(SettingConfigUtils.isAutoPlayEnabled());
    }
}
