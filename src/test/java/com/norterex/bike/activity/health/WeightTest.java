/*
 * Robolectric tests of the weight screens. One sets a weight from the health tab and sends it to
 * the server. The others use the weight record screen, whose chart shows one page of the loaded
 * list at a time and steps between pages with its arrows. openRecords seeds 25 weighings, opens
 * the record screen from the tab's weight chart and waits for the first page of 20, so the next
 * page holds the other 5.
 */
package com.norterex.bike.activity.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.fragments.health.HealthFragmentV2Test;

import java.time.LocalDateTime;

import lecho.lib.hellocharts.view.ColumnChartView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class WeightTest {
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
    public void setWeightGoesToTheServerAndBackToTheTab() throws Exception {
        // Yesterday's weighing of 68 kg becomes the tab's current weight.
        server.health().addWeighing(HealthFragmentV2Test.MOBILE, LocalDateTime.now().minusDays(1), 68);
        AppCompatActivity main = HealthFragmentV2Test.openHealthTab(server);
        TextView current = main.findViewById(R.id.txtcurWeight);
        Host.waitUntil(() -> current.getText().toString().equals("当前体重：68kg"));

        main.findViewById(R.id.imgWrite).performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        WeightSetAcitivy set = Robolectric.buildActivity(WeightSetAcitivy.class, started).setup().get();
        ((SeekBar) set.findViewById(R.id.barCurrentWeight)).setProgress(66);
        set.findViewById(R.id.btnSubmit).performClick();
        Host.waitUntil(set::isFinishing);
        // Robolectric does not deliver results, so the set screen's result intent is handed to
        // main, and the tab's text updates from it.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(set).getResultIntent());

        assertEquals("当前体重：66kg", current.getText().toString());
        assertEquals(66, server.user(HealthFragmentV2Test.MOBILE).weight);
    }

    @Test
    public void recordChartPagesLeftThroughTheLoadedList() throws Exception {
        WeightRecordActivity record = openRecords();
        ColumnChartView chart = record.findViewById(R.id.columnChart);
        RecyclerView list = record.findViewById(R.id.recyclelistView);
        // The first page is drawn as 20 columns.
        assertEquals(20, chart.getColumnChartData().getColumns().size());

        // Scrolling the list to its end fetches the next page.
        list.scrollToPosition(19);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 25);
        // Runs pending main-looper work before the arrow is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        // Left goes to the older page of 5, and right returns to the page of 20.
        record.findViewById(R.id.arrayLeft).performClick();
        assertEquals(5, chart.getColumnChartData().getColumns().size());
        shadowOf(Looper.getMainLooper()).idle();
        record.findViewById(R.id.arrayRight).performClick();
        assertEquals(20, chart.getColumnChartData().getColumns().size());
    }

    /** 25 weighings on the server, one a day (the record screen's pages hold 20). */
    void addWeighings() {
        // Starting 30 days back, the 25 days run to 6 days ago, and the weights cycle 60, 61, 62,
        // 63, 64.
        LocalDateTime first = LocalDateTime.now().minusDays(30);
        for (int i = 0; i < 25; i++) {
            server.health().addWeighing(HealthFragmentV2Test.MOBILE, first.plusDays(i), 60 + i % 5);
        }
    }

    /** The weight record screen as the tab's chart opens it, with its first page loaded. */
    WeightRecordActivity openRecords() throws Exception {
        addWeighings();
        WeightRecordActivity record = HealthFragmentV2Test.openFromTab(server, R.id.chartWeight, WeightRecordActivity.class);
        RecyclerView list = record.findViewById(R.id.recyclelistView);
        // Returns only once the first page of 20 has arrived.
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 20);
        return record;
    }

    @Test
    public void aChartPageThatFailedToLoadIsAskedForAgain() throws Exception {
        WeightRecordActivity record = openRecords();
        RecyclerView list = record.findViewById(R.id.recyclelistView);
        // the connection to the server drops while the next page is asked for
        server = Host.whileServerIsDown(() -> {
            Host.click(record.findViewById(R.id.arrayLeft));
            // A hidden load-more view marks that the failed request has ended.
            Host.waitUntil(() -> record.findViewById(R.id.llLoadMore).getVisibility() == View.GONE);
        });
        addWeighings();

        // The same arrow asks again for the page that failed, and the chart then shows its 5
        // columns.
        Host.click(record.findViewById(R.id.arrayLeft));
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 25);
        assertEquals(5, ((ColumnChartView) record.findViewById(R.id.columnChart)).getColumnChartData().getColumns().size());
    }

    @Test
    public void aSecondTapWhileAPageLoadsAsksForNoFurtherPage() throws Exception {
        WeightRecordActivity record = openRecords();
        RecyclerView list = record.findViewById(R.id.recyclelistView);
        // the second tap comes before the first tap's page has arrived
        record.findViewById(R.id.arrayLeft).performClick();
        Host.click(record.findViewById(R.id.arrayLeft));
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 25);
        assertEquals(5, ((ColumnChartView) record.findViewById(R.id.columnChart)).getColumnChartData().getColumns().size());
    }
}
