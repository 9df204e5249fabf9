/*
 * Checks VolunteerViewModel's service time. From 08:00:00 to 09:30:15 the next day gives 25 hours,
 * not wrapped at a day. A start that cannot be read yields zero.
 */
package com.pellavia.www.company.young;

import static org.junit.Assert.assertEquals;

import com.pellavia.www.company.young.volunteer.ui.VolunteerViewModel;

import org.junit.Test;

/** The volunteer pages' service time. */
public class YoungVolunteerTest {

    @Test
    public void serviceTimeCountsHoursPastADayAndAnUnreadableTimeCountsNothing() {
        assertEquals("25小时30分15秒", VolunteerViewModel.Companion.getDistanceTime("2026-06-10 08:00:00", "2026-06-11 09:30:15"));
        assertEquals("0小时0分0秒", VolunteerViewModel.Companion.getDistanceTime("昨天", "2026-06-11 09:30:15"));
    }
}
