/*
 * Checks the coupon list: coupons of different kinds take different row view types, and a coupon
 * code entered in the add dialog adds one. A refresh then shows the new coupon first. Also
 * covered: a failed pull-up asks for the same page again, through the shared helper in
 * MyCreditActivityTest, and the server's refusal of an unknown code.
 */
package com.norterex.bike.activity.user;

import static com.norterex.bike.activity.user.MyCreditActivityTest.rowText;
import static com.norterex.bike.activity.user.MyCreditActivityTest.rows;
import static com.norterex.bike.Host.click;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.Host;
import com.norterex.bike.R;

import java.time.LocalDate;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {
    static final String MOBILE = "13800001111";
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
    public void couponsShowByKindAndACodeAddsOne() {
        // Three coupons for one user: one dated yesterday and two a week ahead that differ in the
        // flag; the 5 is the amount shown.
        server.account().addCoupon(MOBILE, 3, LocalDate.now().minusDays(1), false);
        server.account().addCoupon(MOBILE, 2, LocalDate.now().plusDays(7), true);
        server.account().addCoupon(MOBILE, 5, LocalDate.now().plusDays(7), false);
        // RIDE10 later adds a coupon whose amount shows as "10".
        server.account().addCouponCode("RIDE10", 10, 30);
        Host.login(MOBILE);
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        PullToRefreshListView list = coupons.findViewById(R.id.pullToRefreshListView);
        Host.waitUntil(() -> rows(list) == 3);
        // Unwraps the pull-to-refresh header adapter, so positions and view types are those of the
        // coupon rows themselves.
        ListAdapter rows = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
        assertEquals("5", rowText(list, 0, R.id.txtAmount));
        // The three coupons take the three view types 0, 1 and 2 in list order, one per kind.
        assertEquals(0, rows.getItemViewType(0));
        assertEquals(1, rows.getItemViewType(1));
        assertEquals(2, rows.getItemViewType(2));

        click(coupons.findViewById(R.id.toolbar_subtitle));
        // The add dialog is the latest one shown after the toolbar subtitle is clicked.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.etTickNum)).setText("RIDE10");
        click(add.findViewById(R.id.btnAddVoucher));
        Host.waitUntil(() -> "添加优惠券成功".equals(ShadowToast.getTextOfLatestToast()));

        // Pulling down reloads from the first page, so the count goes from 3 to 4 and the new
        // coupon is first.
        UserSteps.pull(list, false);
        Host.waitUntil(() -> rows(list) == 4);
        assertEquals("10", rowText(list, 0, R.id.txtAmount));
    }

    @Test
    public void aFailedPullUpAsksForTheSamePageAgain() {
        // 25 coupons with amounts 1 to 25, enough for three pages of 10.
        MyCreditActivityTest.pullUpAfterAFailure(MyCouponActivity.class,
                () -> IntStream.rangeClosed(1, 25).forEach(i -> server.account().addCoupon(MOBILE, i, LocalDate.now().plusDays(7), false)));
    }

    @Test
    public void anUnknownCodeIsRefusedWithTheServersMessage() {
        Host.login(MOBILE);
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // Waiting for the empty view makes sure the first load has finished before the dialog
        // opens.
        Host.waitUntil(() -> coupons.findViewById(R.id.rlNoVoucher).getVisibility() == View.VISIBLE);

        click(coupons.findViewById(R.id.toolbar_subtitle));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.etTickNum)).setText("NOSUCH");
        click(add.findViewById(R.id.btnAddVoucher));

        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("优惠券代码无效"));
    }
}
