/*
 * Shows a customer-service sheet that slides up from the bottom of the screen and offers four help
 * entries. onCreateDialog builds the bare dialog, onCreateView inflates its content and
 * onViewCreated wires the entries. onResume then places and sizes the window. The fault report and
 * illegal-parking report entries send a logged-out user to LoginActivity instead; the other two
 * entries open without a login check. Every entry closes the sheet after starting its activity.
 */
package com.norterex.bike.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.norterex.bike.BaseApplication;
import com.norterex.bike.FaultReportActivity;
import com.norterex.bike.HtmlActivity;
import com.norterex.bike.R;
import com.norterex.bike.UserGuideActivity;
import com.norterex.bike.user.LoginActivity;

public class CustomerServiceFragment extends DialogFragment{
    private View view;
    private void initViews() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The NoTitleDialogStyle theme drops the title bar, and a tap outside the sheet cancels
        // it.
        Dialog dialog = new Dialog(getActivity(), R.style.NoTitleDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window exists only once the dialog has been created, so these settings are applied
        // here, and again on every resume: pinned to the bottom, animated by FromBottomAnimStyle,
        // transparent behind the inflated layout, full width and as tall as its content.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.FromBottomAnimStyle);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_customer_service, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //故障上报
        view.findViewById(R.id.tv_fault_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseApplication.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), FaultReportActivity.class));
                }
                // dismiss runs on both branches, so the sheet closes whether the user goes on to
                // the report or is sent to log in first.
                dismiss();
            }
        });

        //举报违停
        view.findViewById(R.id.tv_report_badstop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BaseApplication.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), FaultReportActivity.class);
                    // The same FaultReportActivity serves both reports; the "type" extra set here
                    // is what sets this path apart from the fault report entry, which passes no
                    // extra.
                    intent.putExtra("type", "举报违停");
                    startActivity(intent);
                }
                dismiss();
            }
        });

        //其它问题
        view.findViewById(R.id.tv_orther_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), UserGuideActivity.class));
                dismiss();

            }
        });

        //开不了锁
        view.findViewById(R.id.tv_unopenclock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), HtmlActivity.class);
                intent.putExtra("title", "开不了锁");
                // The guide page's address comes from BaseApplication.baseData and is passed with
                // a title for HtmlActivity to load; this entry needs no login.
                intent.putExtra("url", BaseApplication.baseData.getUserguide().getGuide1());
                startActivity(intent);
                dismiss();
            }
        });
    }
}
