package com.norterex.bike.activity.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.fragments.health.HealthFragmentV2Test;

import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class SportRecordListActivityTest {
    BikeServer server;

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    @Before
    public void setUp() {
        server = Host.server();
    }

    @Test
    public void recordsListDaysNewestFirstUnderYearHeadersPerType() throws Exception {
        LocalDateTime now = LocalDateTime.now();
        for (LocalDateTime day : new LocalDateTime[]{now.minusYears(1), now.minusMinutes(40)}) {
            long millis = day.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            server.addRide(HealthFragmentV2Test.MOBILE, "0000000001", millis, millis + 20 * 60000, 6, 1);
        }
        AppCompatActivity main = HealthFragmentV2Test.openHealthTab(server);
        main.findViewById(R.id.txtTargetDetail).performClick();
        SportRecordListActivity records = Robolectric.buildActivity(SportRecordListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(String.valueOf(now.getYear()), ((TextView) list.getChildAt(0).findViewById(R.id.txtYear)).getText().toString());
        assertEquals(String.valueOf(now.getYear() - 1), ((TextView) list.getChildAt(1).findViewById(R.id.txtYear)).getText().toString());
        // 6 km against the 5 km goal.
        assertEquals("120", ((TextView) list.getChildAt(0).findViewById(R.id.txtRate)).getText().toString());

        records.findViewById(R.id.txtTypeWalk).performClick();
        Host.waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
