/*
 * Shows the current user's credit figures and opens related screens. initCtrls fills the score,
 * change, time and beat-rate texts from App's current user and stores the credit-rule address from
 * the foundation data, but only while logged in. onViewClicked routes row taps to credit history,
 * the rules page in HtmlActivity, or the bad-credit screen. After an OK activity result, initCtrls
 * runs again so the texts are refreshed.
 */
package com.norterex.bike.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.model.Constants;
import com.norterex.bike.utils.helper.StringHelper;

public class MyCreditActivity extends RxBaseActivity {
    @BindView(R.id.txtPercent)
    TextView txtPercent;
    @BindView(R.id.txtMyCreditScore)
    TextView txtMyCreditScore;
    @BindView(R.id.rlMyCredit)
    RelativeLayout rlMyCredit;
    @BindView(R.id.rlCreditHistory)
    RelativeLayout rlCreditHistory;
    @BindView(R.id.rlRules)
    RelativeLayout rlRules;
    @BindView(R.id.rlBadCredit)
    RelativeLayout rlBadCredit;
    @BindView(R.id.txtChangeCredit)
    TextView txtChangeCredit;
    @BindView(R.id.txtTime)
    TextView txtTime;

    /**
     * Assigned only in initCtrls while logged in; when it is null or empty, the rules row opens
     * the fixed address instead.
     */
    private String creditRuleUrl;
    /**
     * Reused for each HtmlActivity launch from the rules row.
     */
    private Intent intent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result reruns initCtrls so the credit texts are filled in; a cancel with
        // BIKE_OF_LOGIN_CODE closes this screen with RESULT_CANCELED.
        if (resultCode == RESULT_OK) {
            initCtrls(null);
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case Constants.ActivityCode.BIKE_OF_LOGIN_CODE:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // The check with code 4360 only decides the toolbar setup. The user and foundation data
        // below are read only while logged in.
        if (App.verifyLogin(this, this, Constants.ActivityCode.USER_OF_SCORE_CODE)) {
            // The subtitle slot is hidden, so only the title shows on this screen.
            hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);
            setTxtToolbarTitle("我的信用");
        }
        if (App.isValidLogin()) {
            creditRuleUrl = App.getFoundationData().getCreditrule();
            txtMyCreditScore.setText(Integer.toString(App.getCurrentUser().getCredit()));
            txtChangeCredit.setText(App.getCurrentUser().getChangecredit());
            txtTime.setText(App.getCurrentUser().getCredittime());
            // Double.toString plus a percent sign gives, for example, 85.5 → "85.5%" and 90 →
            // "90.0%".
            txtPercent.setText(Double.toString(App.getCurrentUser().getCreditbeatrate()) + "%");
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.my_credit;
    }

    @OnClick({R.id.rlMyCredit, R.id.rlCreditHistory, R.id.rlRules, R.id.rlBadCredit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlCreditHistory:
                startActivity(new Intent(this, CreditHistoryActivity.class));
                break;
            case R.id.rlRules:
                // Both branches open HtmlActivity with the same title extra; only the url extra
                // differs, falling back to a fixed address when no rule address was loaded.
                if (!StringHelper.isNullOrEmpty(creditRuleUrl)) {
                    intent = new Intent(this, HtmlActivity.class);
                    intent.putExtra("wv_content_title", "信用规则");
                    intent.putExtra("wv_content_url", creditRuleUrl);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, HtmlActivity.class);
                    intent.putExtra("wv_content_title", "信用规则");
                    intent.putExtra("wv_content_url", "http://www.baidu.com");
                    startActivity(intent);
                }
                break;
            case R.id.rlBadCredit:
                startActivity(new Intent(this, BadCreditActivity.class));
                break;
        }
    }
}
