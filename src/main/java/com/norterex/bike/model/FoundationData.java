/*
 * Holds the app's base content strings, such as agreement texts and detail pages according to the
 * field comments. It also holds nested beans for sharing, the home activity entry and the user
 * guide, plus a list of guide entries. It extends RespBase and implements Parcelable, so an
 * instance can travel in an Intent or Bundle. The Parcel constructor and writeToParcel form one
 * contract: they read and write the same 21 values in the same order. That order differs from the
 * field declaration order, and the nested beans follow the same pattern on their own fields.
 */
package com.norterex.bike.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FoundationData extends RespBase implements Parcelable {

    private String advert; // 轮播首页
    private String csquestion; // 客服问题
    private String jkbickdetail; // 外扩电池说明详情
    private String creditrule; // 积分规则
    private String shareicon; // 平台分享图标
    private String aboutus; // 关于我们
    private String userservice; // 用户服务协议
    private String useragreement; // 注册会员协议
    private String depositdetail; // 押金缴纳流程说明
    private String rechargeagreement; // 充值协议
    private String traveldetail; // 停车行程说明
    private String healthdata; // 行程中健康页面
    private String citytrack; // 附近区域图
    private String nolock;//开锁失败
    private String noaccount; //账户提现 微信支付宝

    /**
     * Any of these nested objects may be null. writeParcelable and writeTypedList record a null,
     * and the reading side restores it as null.
     */
    private TripshareBean tripshare;
    private InviteshareBean inviteshare;
    private Activity activity;
    private Userguide userguide;
    private List<Guide> guides;
    private String unlockdetail;

    /**
     * Returns the live list, not a copy, so changes a caller makes show up in this object and in
     * the next writeToParcel.
     */
    public List<Guide> getGuides() {
        return guides;
    }

    public void setGuides(List<Guide> guides) {
        this.guides = guides;
    }

    public String getCitytrack() {return citytrack; }

    public void setCitytrack(String citytrack) {this.citytrack = citytrack;}

    public String getNolock() {return nolock;}

    public void setNolock(String nolock) {this.nolock = nolock;}

    public String getHealthdata() {
        return healthdata;
    }

    public void setHealthdata(String healthdata) {
        this.healthdata = healthdata;
    }

    public String getNoaccount() {
        return noaccount;
    }

    public void setNoaccount(String noaccount) {
        this.noaccount = noaccount;
    }

    /**
     * 轮播首页
     *
     * @return advert
     */
    public String getAdvert() {
        return advert;
    }

    public void setAdvert(String advert) {
        this.advert = advert;
    }

    /**
     * 客服问题
     *
     * @return csquestion
     */
    public String getCsquestion() {
        return csquestion;
    }

    public void setCsquestion(String csquestion) {
        this.csquestion = csquestion;
    }

    /**
     * 外扩电池说明详情
     *
     * @return jkbickdetail
     */
    public String getJkbickdetail() {
        return jkbickdetail;
    }

    public void setJkbickdetail(String jkbickdetail) {
        this.jkbickdetail = jkbickdetail;
    }

    public String getUnlockdetail() {
        return unlockdetail;
    }

    public void setUnlockdetail(String unlockdetail) {
        this.unlockdetail = unlockdetail;
    }

    /**
     * 积分规则
     *
     * @return creditrule
     */
    public String getCreditrule() {
        return creditrule;
    }

    public void setCreditrule(String creditrule) {
        this.creditrule = creditrule;
    }

    /**
     * 平台分享图标
     *
     * @return shareicon
     */
    public String getShareicon() {
        return shareicon;
    }

    public void setShareicon(String shareicon) {
        this.shareicon = shareicon;
    }

    /**
     * 关于我们
     *
     * @return aboutus
     */
    public String getAboutus() {
        return aboutus;
    }

    public void setAboutus(String aboutus) {
        this.aboutus = aboutus;
    }

    /**
     * 用户服务协议
     *
     * @return userservice
     */
    public String getUserservice() {
        return userservice;
    }

    public void setUserservice(String userservice) {
        this.userservice = userservice;
    }

    /**
     * 注册会员协议
     *
     * @return useragreement
     */
    public String getUseragreement() {
        return useragreement;
    }

    public void setUseragreement(String useragreement) {
        this.useragreement = useragreement;
    }

    /**
     * 押金缴纳流程说明
     *
     * @return depositdetail
     */
    public String getDepositdetail() {
        return depositdetail;
    }

    public void setDepositdetail(String depositdetail) {
        this.depositdetail = depositdetail;
    }

    /**
     * 充值协议
     *
     * @return rechargeagreement
     */
    public String getRechargeagreement() {
        return rechargeagreement;
    }

    public void setRechargeagreement(String rechargeagreement) {
        this.rechargeagreement = rechargeagreement;
    }

    /**
     * 停车行程说明
     *
     * @return traveldetail
     */
    public String getTraveldetail() {
        return traveldetail;
    }

    public void setTraveldetail(String traveldetail) {
        this.traveldetail = traveldetail;
    }

    public TripshareBean getTripshare() {
        return tripshare;
    }

    public void setTripshare(TripshareBean tripshare) {
        this.tripshare = tripshare;
    }

    /**
     * Returns the nested FoundationData.Activity, not android.app.Activity. Inside this file the
     * simple name Activity always means the nested class, so the platform class would need its
     * full name.
     */
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public InviteshareBean getInviteshare() {
        return inviteshare;
    }

    public void setInviteshare(InviteshareBean inviteshare) {
        this.inviteshare = inviteshare;
    }

    /**
     * Title, content and url of a trip share, parceled as three strings. Its only constructor
     * reads from a Parcel, so Java generates no no-arg constructor for it. The fields are declared
     * below the constructor, which has no effect on the assignments.
     */
    public static class TripshareBean implements Parcelable {
        protected TripshareBean(Parcel in) {
            title = in.readString();
            content = in.readString();
            url = in.readString();
        }

        /**
         * title
         */
        private String title;

        /**
         * content
         */
        private String content;

        /**
         * url
         */
        private String url;


        /**
         * Android looks up a public static field named CREATOR when readParcelable rebuilds this
         * bean, so renaming or removing it breaks unparceling. newArray only allocates an array of
         * nulls.
         */
        public static final Parcelable.Creator<TripshareBean> CREATOR = new Creator<TripshareBean>() {

            @Override
            public TripshareBean createFromParcel(Parcel source) {
                return new TripshareBean(source);
            }

            @Override
            public TripshareBean[] newArray(int size) {
                return new TripshareBean[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes title, content and url, the exact order in which the Parcel constructor reads
            // them; a null string round-trips as null.
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(url);
        }
    }

    /**
     * Uses the same three-string layout and parcel order as TripshareBean, but is a separate type.
     * Each bean is therefore read back with its own class loader and CREATOR.
     */
    public static class InviteshareBean implements Parcelable {
        /**
         * title
         */
        private String title;

        /**
         * content
         */
        private String content;

        /**
         * url
         */
        private String url;

        protected InviteshareBean(Parcel in) {
            title = in.readString();
            content = in.readString();
            url = in.readString();
        }

        public static final Parcelable.Creator<InviteshareBean> CREATOR = new Creator<InviteshareBean>() {
            @Override
            public InviteshareBean createFromParcel(Parcel in) {
                return new InviteshareBean(in);
            }

            @Override
            public InviteshareBean[] newArray(int size) {
                return new InviteshareBean[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(url);
        }
    }

    public void setUserguide(Userguide userguide) {
        this.userguide = userguide;
    }

    public Userguide getUserguide() {
        return userguide;
    }

    /**
     * Rebuilds an instance by reading in writeToParcel's order: 13 strings from advert to nolock,
     * then the four nested beans, then three more strings, then the guide list. Reading any value
     * out of order shifts every later read, so strings land in the wrong fields, and a bean read
     * over string data can fail.
     */
    protected FoundationData(Parcel in) {
        advert = in.readString();
        csquestion = in.readString();
        jkbickdetail = in.readString();
        unlockdetail=in.readString();
        creditrule = in.readString();
        aboutus = in.readString();
        userservice = in.readString();
        useragreement = in.readString();
        depositdetail = in.readString();
        rechargeagreement = in.readString();
        traveldetail = in.readString();
        noaccount = in.readString();
        nolock=in.readString();
        // readParcelable reads the class name that writeParcelable stored and finds that class's
        // CREATOR through the given loader. A null marker yields null.
        tripshare = in.readParcelable(TripshareBean.class.getClassLoader());
        inviteshare = in.readParcelable(InviteshareBean.class.getClassLoader());
        activity = in.readParcelable(Activity.class.getClassLoader());
        userguide = in.readParcelable(Userguide.class.getClassLoader());
        shareicon = in.readString();
        healthdata = in.readString();
        citytrack = in.readString();
        // Uses Guide.CREATOR directly. A list written as null comes back null, and an empty list
        // comes back empty.
        guides = in.createTypedArrayList(Guide.CREATOR);
    }

    /**
     * Android uses this entry point to unparcel a FoundationData, for example when an Intent extra
     * is read back with getParcelableExtra. It delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<FoundationData> CREATOR = new Creator<FoundationData>() {
        @Override
        public FoundationData createFromParcel(Parcel in) {
            return new FoundationData(in);
        }

        @Override
        public FoundationData[] newArray(int size) {
            return new FoundationData[size];
        }
    };

    /**
     * Returns 0 because none of the written values is a file descriptor; the nested beans return 0
     * for the same reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the fields listed here are written, so whatever RespBase holds is absent after a
        // round trip. Adding a field means adding a write here and a read at the same position in
        // the Parcel constructor. writeParcelable stores each bean's class name before its data,
        // and writeTypedList stores the list size, or -1 for null, before the elements.
        dest.writeString(advert);
        dest.writeString(csquestion);
        dest.writeString(jkbickdetail);
        dest.writeString(unlockdetail);
        dest.writeString(creditrule);
        dest.writeString(aboutus);
        dest.writeString(userservice);
        dest.writeString(useragreement);
        dest.writeString(depositdetail);
        dest.writeString(rechargeagreement);
        dest.writeString(traveldetail);
        dest.writeString(noaccount);
        dest.writeString(nolock);
        // flags is passed on so the nested beans see the same write context, such as a
        // return-value write.
        dest.writeParcelable(tripshare, flags);
        dest.writeParcelable(inviteshare, flags);
        dest.writeParcelable(activity, flags);
        dest.writeParcelable(userguide, flags);
        dest.writeString(shareicon);
        dest.writeString(healthdata);
        dest.writeString(citytrack);
        dest.writeTypedList(guides);
    }

    /* 首页轮播 */
    public static class Activity implements Parcelable {
        public static final Creator<Activity> CREATOR = new Creator<Activity>() {
            @Override
            public Activity createFromParcel(Parcel source) {
                return new Activity(source);
            }

            @Override
            public Activity[] newArray(int size) {
                return new Activity[size];
            }
        };
        /**
         * Title, image and url of one home entry, parceled in that order by both the Parcel
         * constructor and writeToParcel.
         */
        private String title;
        private String img;
        private String url;

        protected Activity(Parcel in) {
            this.title = in.readString();
            this.img = in.readString();
            this.url = in.readString();
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.img);
            dest.writeString(this.url);
        }
    }

    /* 首次登录显示的信息 */
    public static class Userguide implements Parcelable {
        public static final Creator<Userguide> CREATOR = new Creator<Userguide>() {
            @Override
            public Userguide createFromParcel(Parcel source) {
                return new Userguide(source);
            }

            @Override
            public Userguide[] newArray(int size) {
                return new Userguide[size];
            }
        };
        /**
         * Ten numbered guide strings with no list or index access, so reaching a given guide means
         * calling its matching getGuideN method. Both the Parcel constructor and writeToParcel
         * handle them from guide1 to guide10 in order.
         */
        private String guide1;
        private String guide2;
        private String guide3;
        private String guide4;
        private String guide5;
        private String guide6;
        private String guide7;
        private String guide8;
        private String guide9;
        private String guide10;

        protected Userguide(Parcel in) {
            this.guide1 = in.readString();
            this.guide2 = in.readString();
            this.guide3 = in.readString();
            this.guide4 = in.readString();
            this.guide5 = in.readString();
            this.guide6 = in.readString();
            this.guide7 = in.readString();
            this.guide8 = in.readString();
            this.guide9 = in.readString();
            this.guide10 = in.readString();
        }

        public void setGuide1(String guide) {
            this.guide1 = guide;
        }

        public String getGuide1() {
            return guide1;
        }

        public void setGuide2(String guide) {
            this.guide2 = guide;
        }

        public String getGuide2() {
            return guide2;
        }

        public void setGuide3(String guide) {
            this.guide3 = guide;
        }

        public String getGuide3() {
            return guide3;
        }

        public void setGuide4(String guide) {
            this.guide4 = guide;
        }

        public String getGuide4() {
            return guide4;
        }

        public void setGuide5(String guide) {
            this.guide5 = guide;
        }

        public String getGuide5() {
            return guide5;
        }

        public void setGuide6(String guide) {
            this.guide6 = guide;
        }

        public String getGuide6() {
            return guide6;
        }

        public void setGuide7(String guide) {
            this.guide7 = guide;
        }

        public String getGuide7() {
            return guide7;
        }

        public void setGuide8(String guide) {
            this.guide8 = guide;
        }

        public String getGuide8() {
            return guide8;
        }

        public void setGuide9(String guide) {
            this.guide9 = guide;
        }

        public String getGuide9() {
            return guide9;
        }

        public void setGuide10(String guide) {
            this.guide10 = guide;
        }

        public String getGuide10() {
            return guide10;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Ten consecutive writeString calls; a null guide is written as null and read back as
            // null.
            dest.writeString(this.guide1);
            dest.writeString(this.guide2);
            dest.writeString(this.guide3);
            dest.writeString(this.guide4);
            dest.writeString(this.guide5);
            dest.writeString(this.guide6);
            dest.writeString(this.guide7);
            dest.writeString(this.guide8);
            dest.writeString(this.guide9);
            dest.writeString(this.guide10);
        }
    }

    /* 首页top */
    public static class Guide implements Parcelable {
        /**
         * Handed straight to createTypedArrayList by the FoundationData constructor, so guides are
         * rebuilt through this creator rather than by class-loader lookup.
         */
        public static final Creator<Guide> CREATOR = new Creator<Guide>() {
            @Override
            public Guide createFromParcel(Parcel in) {
                return new Guide(in);
            }

            @Override
            public Guide[] newArray(int size) {
                return new Guide[size];
            }
        };
        /**
         * Text and url of one top entry, written text first by writeToParcel and read in that
         * order by the Parcel constructor.
         */
        private String text;
        private String url;

        protected Guide(Parcel in) {
            text = in.readString();
            url = in.readString();
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(text);
            dest.writeString(url);
        }
    }
}
