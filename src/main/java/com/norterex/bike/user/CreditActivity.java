/*
 * Shows the rider's credit score, its latest change, the evaluation time and an info text, all
 * read from static BaseApplication fields when the views are set up. It also links to the credit
 * history, rules and bad-record screens. The values are read only in onCreate, so the screen does
 * not update if they change while it is open.
 */
package com.norterex.bike.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norterex.bike.BaseActivity;
import com.norterex.bike.BaseApplication;
import com.norterex.bike.HtmlActivity;
import com.norterex.bike.R;

public class CreditActivity extends BaseActivity {

    private TextView tvCredit;
    private TextView tvCreditAddRate;
    private TextView tvTime;
    private TextView tvOldCredit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        initViews();
    }

    private void initViews() {
        tvCredit = (TextView) findViewById(R.id.tv_credit);
        tvOldCredit = (TextView) findViewById(R.id.tv_old_credit);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvCreditAddRate = (TextView) findViewById(R.id.tv_credit_add_rate);
        tvCredit.setText(BaseApplication.credit + "");
        // A non-negative change gets an explicit plus sign, so 5 shows as "+5" and 0 as "+0",
        // while -3 keeps its own minus sign.
        tvOldCredit.setText("信用分" + (BaseApplication.changeCredit >= 0 ? "+" + BaseApplication.changeCredit : BaseApplication.changeCredit + ""));
        tvTime.setText("评估时间：" + BaseApplication.creditTime);
        tvCreditAddRate.setText(BaseApplication.creditinfo);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_credit_history:
                startActivity(new Intent(this, CreditHistoryActivity.class));
                break;
            case R.id.rl_rule:
                Intent intent = new Intent();
                intent.setClass(getContext(), HtmlActivity.class);
                intent.putExtra("title", "规则解读");
                // The address comes from BaseApplication.baseData, and HtmlActivity shows that
                // page under the given title.
                intent.putExtra("url", BaseApplication.baseData.getCreditrule());
                startActivity(intent);
                break;
            case R.id.rl_bad_record:
                startActivity(new Intent(this, BadCreditActivity.class));
                break;
            default:
                break;
        }
    }

}
