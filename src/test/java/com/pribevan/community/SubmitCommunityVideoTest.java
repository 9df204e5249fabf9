/*
 * Drives the place picker of the video submit flow under Robolectric. The screen is opened through
 * its route with the name of a place chosen earlier. It is then fed a list of places directly, as
 * a POI search would answer, and laid out so its rows exist. The row whose title equals that extra
 * must show the checked drawable. Tapping a row must set RESULT_OK with the tapped PoiItem and
 * finish the screen.
 */
package com.pribevan.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.pellavia.www.company.young.R;
import com.pribevan.community.activity.SubmitCommunityVideoAddressListActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The nearby places of the video submit page: the one chosen before shows checked, a tap hands a place back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class SubmitCommunityVideoTest {

    @Test
    public void thePlaceChosenBeforeIsCheckedAndATappedPlaceGoesBackToTheSubmitPage() {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // The intent comes from the route string resource, so this test also depends on JumpUtils
        // resolving that route to the picker activity.
        Intent intent = JumpUtils.queryIntent(app, app.getString(R.string.SubmitCommunityVideoAddressListActivity));
        // This value equals the first place's title below, which is why row 0 must show checked
        // and row 1 unchecked.
        intent.putExtra("hasChooseAddressKey", "西湖文化广场");
        SubmitCommunityVideoAddressListActivity page = (SubmitCommunityVideoAddressListActivity)
                Robolectric.buildActivity(SubmitCommunityVideoAddressListActivity.class, intent).setup().get();

        List<PoiItem> places = new ArrayList<>();
        places.add(new PoiItem("B1", new LatLonPoint(30.27, 120.16), "西湖文化广场", "中山北路"));
        places.add(new PoiItem("B2", new LatLonPoint(30.26, 120.17), "武林广场", "体育场路"));
        page.initLRecyclerData(places); // what the POI search around the location answers
        RecyclerView list = page.findViewById(R.id.xlv_address);
        // Idling first lets posted adapter updates land. measure(0, 0) is unspecified, and the
        // layout gives a phone-sized box so both rows are created as children. The second idle
        // runs anything that layout posted.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("西湖文化广场", ((TextView) list.getChildAt(0).findViewById(R.id.rtv_address)).getText().toString());
        // getCreatedFromResId tells which drawable resource the ImageView was given, since the
        // drawables themselves cannot be compared by content.
        assertEquals(R.drawable.choice_view_ic_checked, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.civ_choose)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.choice_view_ic_unchecked, shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.civ_choose)).getDrawable()).getCreatedFromResId());

        // Tapping the unchecked row shows that the result carries the tapped place and not the one
        // chosen before.
        list.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The extra is read under the activity's own public constant, so the key stays in step
        // with the activity.
        PoiItem chosen = shadowOf(page).getResultIntent().getParcelableExtra(SubmitCommunityVideoAddressListActivity.SubmitCommunityAddressBeanKey);
        assertEquals("武林广场", chosen.getTitle());
        assertTrue(page.isFinishing());
    }
}
