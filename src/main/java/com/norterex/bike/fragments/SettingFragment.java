/*
 * Drives the user side menu: a profile header (avatar, nickname or masked phone, credit, ride
 * totals), a notice icon and a six-row list. onViewCreated builds the list, binds the views, fills
 * the header through setInfo, attaches click handlers and registers a local broadcast receiver.
 * The header is refilled from the static fields of BaseApplication whenever a login, logout,
 * modify or modify_phone broadcast arrives, and on resume when BaseApplication.updateUserInfo is
 * set. Most entries send a logged-out user to LoginActivity instead of their own screen; the guide
 * and settings rows do not.
 */
package com.norterex.bike.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norterex.bike.BaseApplication;
import com.norterex.bike.HtmlActivity;
import com.norterex.bike.MainActivity;
import com.norterex.bike.R;
import com.norterex.bike.SettingActivity;
import com.norterex.bike.UserGuideActivity;
import com.norterex.bike.data.SettingItemData;
import com.norterex.bike.newslist.UserMessageActivity;
import com.norterex.bike.user.CreditActivity;
import com.norterex.bike.user.InformationActivity;
import com.norterex.bike.user.InviteFriendActivity;
import com.norterex.bike.user.LoginActivity;
import com.norterex.bike.user.RideRecordActivity;
import com.norterex.bike.user.WalletActivity;
import com.norterex.bike.utils.LogUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends Fragment {
    private static final String TAG = SettingFragment.class.getSimpleName();
    private ImageView ivAvatar, ivNotices, ivEdit;
    private TextView tvCredit, tvPhone, tvCarbon, tvMile, tvCalorie;
    private ListView listView;
    /**
     * Created lazily by the first setInfo call and kept, together with options, for every later
     * call.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * All four actions lead to the same full header refresh; the filter in onViewCreated registers
     * exactly these four.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("login".equals(intent.getAction())) {
                setInfo();
            } else if ("logout".equals(intent.getAction())) {
                setInfo();
            } else if ("modify".equals(intent.getAction())) {
                setInfo();
            } else if ("modify_phone".equals(intent.getAction())) {
                setInfo();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent passed, the layout_ attributes on the root of fragment_setting are
        // ignored; the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_setting, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A click on the root view, outside any child that takes clicks, closes the menu; the cast
        // requires the host activity to be MainActivity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).hideMenu();
            }
        });
        // The order of these six rows is the order of positions 0 to 5 in the item-click switch in
        // setListeners; adding, removing or moving a row means changing that switch to match.
        List<SettingItemData> datas = new ArrayList<>();
        SettingItemData item1 = new SettingItemData();
        item1.setImgRes(R.drawable.icon_mybag);
        item1.setText("我的钱包");

        datas.add(item1);

        SettingItemData item2 = new SettingItemData();
        item2.setImgRes(R.drawable.icon_myhistory);
        item2.setText("行程记录");

        datas.add(item2);

        SettingItemData item3 = new SettingItemData();
        item3.setImgRes(R.drawable.icon_myhealth);
        item3.setText("我的健康");

        datas.add(item3);

        SettingItemData item4 = new SettingItemData();
        item4.setImgRes(R.drawable.icon_myvote);
        item4.setText("邀请好友");

        datas.add(item4);

        SettingItemData item5 = new SettingItemData();
        item5.setImgRes(R.drawable.icon_myhelp);
        item5.setText("用户指南");

        datas.add(item5);

        SettingItemData item6 = new SettingItemData();
        item6.setImgRes(R.drawable.icon_mysetting);
        item6.setText("应用设置");

        datas.add(item6);

        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        tvCredit = (TextView) view.findViewById(R.id.tv_credit);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        ivNotices = (ImageView) view.findViewById(R.id.iv_notices);
        ivEdit = (ImageView) view.findViewById(R.id.iv_setting_edit);

        tvCarbon = (TextView) view.findViewById(R.id.tv_carbon);
        tvMile = (TextView) view.findViewById(R.id.tv_mile);
        tvCalorie = (TextView) view.findViewById(R.id.tv_calorie);

        listView = (ListView) view.findViewById(R.id.list_view);

        // QuickAdapter calls convert for each row it binds, setting that row's icon and label from
        // its item.
        listView.setAdapter(new QuickAdapter<SettingItemData>(getActivity(), R.layout.fragment_setting_item, datas) {
            @Override
            protected void convert(BaseAdapterHelper helper, SettingItemData item) {
                helper.setImageResource(R.id.iv_img, item.getImgRes());
                helper.setText(R.id.tv_text, item.getText());
            }
        });

        LogUtils.d(TAG, "head img : " + BaseApplication.headImg);
        // setInfo and setListeners both use the views found above, so they must run after the
        // findViewById calls.
        setInfo();

        setListeners();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login");
        intentFilter.addAction("logout");
        intentFilter.addAction("modify");
        intentFilter.addAction("modify_phone");

        // Only local broadcasts from inside this app reach the receiver. It is unregistered with the
        // view in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onViewCreated, so the receiver stops calling setInfo
        // once the views it writes to are gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    private void setInfo() {
        // The shared ImageLoader is initialised with default settings only if nothing else has
        // done so. The options cache the avatar in memory and on disk and show default_avatar
        // while loading, on failure and when the URI is empty.
        if (imageLoader == null) {
            imageLoader  = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
            }

            DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.default_avatar)
                    .showImageOnFail(R.drawable.default_avatar)
                    .showImageForEmptyUri(R.drawable.default_avatar)
                    .considerExifParams(true);

            options = builder.build();
        }

        // When BaseApplication.headImg is empty or null, the options above make this show
        // default_avatar.
        imageLoader.displayImage(BaseApplication.headImg, ivAvatar, options);

        // An empty mobile shows the login/register prompt; otherwise a set nickname is shown in
        // place of the phone number.
        if (TextUtils.isEmpty(BaseApplication.mobile)) {
            tvPhone.setText("登录／注册");
        } else {
            if (TextUtils.isEmpty(BaseApplication.nickname)) {
                // The phone is masked by keeping characters 0 to 2 and 7 onward: "13800001234"
                // becomes "138" + "****" + "1234". mobile needs at least seven characters for
                // substring(7).
                tvPhone.setText(BaseApplication.mobile.substring(0, 3) + "****"
                        + BaseApplication.mobile.substring(7, BaseApplication.mobile.length()));
            } else {
                tvPhone.setText(BaseApplication.nickname);
            }
        }
        tvCredit.setText("信用积分：" + BaseApplication.credit);

        // Only totalCarbon is tested: when it is null all three totals show "0.00", otherwise each
        // value is printed through string concatenation.
        if (BaseApplication.totalCarbon != null) {

            tvCarbon.setText("" + BaseApplication.totalCarbon);
            tvMile.setText("" + BaseApplication.totalMile);
            tvCalorie.setText("" + BaseApplication.totalCalorie);
        } else {
            tvCarbon.setText("0.00");
            tvMile.setText("0.00");
            tvCalorie.setText("0.00");
        }

    }

    @Override
    public void onResume() {
        // updateUserInfo is a one-shot flag: the header is refreshed once and the flag cleared, so
        // later resumes skip the refresh until something sets it again.
        if (BaseApplication.updateUserInfo) {
            setInfo();
            BaseApplication.updateUserInfo = false;
        }
        super.onResume();
        // The Handler is made on the main thread, so the check runs there two seconds after
        // resume. The red icon depends on msgcount at that moment, not at the time of resuming.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BaseApplication.msgcount > 0) {
                    ivNotices.setImageResource(R.drawable.icon_menu_msg_red);
                } else {
                    ivNotices.setImageResource(R.drawable.icon_menu_msg);
                }
            }
        }, 2000);
    }

    /**
     * Attaches the click handlers for the header views and the list; each gated handler checks
     * BaseApplication.isLogin() at the moment of the click, not when it is attached.
     */
    private void setListeners() {
        //调到修改个人头像及基本信息界面
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseApplication.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), InformationActivity.class));
                }
            }
        });

        //信用积分
        tvCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BaseApplication.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CreditActivity.class));
                }
            }
        });

        //跳转到消息界面
        ivNotices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BaseApplication.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), UserMessageActivity.class));
                    // Clearing the count here does not change the icon right away; the plain one
                    // is shown by the delayed check in the next onResume.
                    BaseApplication.msgcount = 0;
                }
            }
        });

        //跳转到修改个人头像及基本信息界面
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BaseApplication.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), InformationActivity.class));
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of datas in onViewCreated: 0 wallet, 1 ride records,
                // 2 health, 3 invite friends, 4 user guide, 5 app settings; 4 and 5 open without a
                // login check.
                switch (position) {
                    case 0:
                        if (!BaseApplication.isLogin()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), WalletActivity.class));
                        }
                        break;
                    case 1:
                        if (!BaseApplication.isLogin()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), RideRecordActivity.class));
                        }
                        break;
                    case 2:
                        if (!BaseApplication.isLogin()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            //我的健康
                            Intent intent2 = new Intent();
                            intent2.setClass(getContext(), HtmlActivity.class);
                            intent2.putExtra("title", "我的健康");
                            // The health page URL is the base from baseData with uid and userkey
                            // appended as a query. For example, a base of "…/health" and a userId
                            // of 7 give "…/health?uid=7&userkey=" followed by the session key.
                            // Because the query starts with "?", the base is taken to have no
                            // query of its own.
                            intent2.putExtra("url", BaseApplication.baseData.getHealthdata() + "?uid=" + BaseApplication.userId
                                    + "&userkey=" + BaseApplication.sessionKey);
                            startActivity(intent2);
                        }
                        break;
                    case 3:
                        if (!BaseApplication.isLogin()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), InviteFriendActivity.class));
                        }
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), UserGuideActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(), SettingActivity.class));
                        break;
                }
            }
        });
    }
}
