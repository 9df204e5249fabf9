/*
 * Checks AppBaseConfigUtils' one-picture ratio and theme colour before and after a tenant config.
 * The ratio starts at 0.75. A list image config of "750;422" gives 422 / 750 = 0.56267, within
 * 0.0001 of 0.5627, so the ratio is the second number over the first. A theme colour of "FF0000",
 * given without alpha, must read back as opaque Color.RED.
 */
package com.lorvivan.base.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.lorvivan.base.bean.NewsConfigResponse;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class AppBaseConfigUtilsTest {

    @Test
    public void theTenantConfigGivesImageRatiosAndThemeColourElseTheBundledDefaults() {
        AppBaseConfigUtils config = AppBaseConfigUtils.getInstance();
        assertEquals(0.75f, config.getNewsListOnePicRatio(), 0.0001f);

        NewsConfigResponse response = new NewsConfigResponse();
        response.setPackage_info(new NewsConfigResponse.PackageInfo());
        response.getPackage_info().setNew_list_img_config("750;422");
        response.getPackage_info().setApp_theme_color("FF0000");
        config.updateAppBaseConfig(response);

        assertEquals(0.5627f, config.getNewsListOnePicRatio(), 0.0001f);
        assertEquals(Color.RED, config.getAppThemeColor());
    }
}
