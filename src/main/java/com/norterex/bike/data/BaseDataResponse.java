/*
 * Holds one payload of app-wide reference data as a mutable bean on top of the fields inherited
 * from CommonResponse. It has a flat set of String fields plus four nested holders: trip sharing,
 * an activity, invite sharing and a fixed list of guide slots. Every accessor is a bare read or
 * write with no validation, so any field never set reads back as null and callers must check
 * before use. Setters store the reference they are given, so nested objects are shared with
 * whoever passed them in.
 */
package com.norterex.bike.data;

public class BaseDataResponse extends CommonResponse {

    /**
     * These String fields carry text whose format this class never inspects; an unset one reads
     * back as null.
     */
    private String aboutus;
    private String rechargeagreement;
    private String useragreement;
    private String userservice;
    private String depositdetail;
    private String traveldetail;
    private String healthdata;
    private String jkbickdetail;
    private String unlockdetail;
    private String creditrule;
    private String shareicon;
    /**
     * The three holders typed here are static nested classes, so each can be built without a
     * BaseDataResponse instance, and each stays null here until its setter runs.
     */
    private TripshareBean tripshare;
    private Activity activity;
    private InviteshareBean inviteshare;

    /**
     * Grouped apart from the fields above but handled the same way: plain Strings with accessors
     * and no checks.
     */
    private String noaccount;
    private String advert;
    private String csquestion;

    /**
     * Set only through setUserguide, which sits after the nested classes; null until then.
     */
    private Userguide userguide;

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

    public String getAdvert() {
        return advert;
    }

    public void setAdvert(String advert) {
        this.advert = advert;
    }

    public String getCsquestion() {
        return csquestion;
    }

    public void setCsquestion(String csquestion) {
        this.csquestion = csquestion;
    }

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

    public String getCreditrule() {
        return creditrule;
    }

    public void setCreditrule(String creditrule) {
        this.creditrule = creditrule;
    }

    public String getShareicon() {
        return shareicon;
    }

    public void setShareicon(String shareicon) {
        this.shareicon = shareicon;
    }

    public String getAboutus() {
        return aboutus;
    }

    public void setAboutus(String aboutus) {
        this.aboutus = aboutus;
    }

    public String getUserservice() {
        return userservice;
    }

    public void setUserservice(String userservice) {
        this.userservice = userservice;
    }

    public String getUseragreement() {
        return useragreement;
    }

    public void setUseragreement(String useragreement) {
        this.useragreement = useragreement;
    }

    public String getDepositdetail() {
        return depositdetail;
    }

    public void setDepositdetail(String depositdetail) {
        this.depositdetail = depositdetail;
    }

    public String getRechargeagreement() {
        return rechargeagreement;
    }

    public void setRechargeagreement(String rechargeagreement) {
        this.rechargeagreement = rechargeagreement;
    }

    public String getTraveldetail() {
        return traveldetail;
    }

    public void setTraveldetail(String traveldetail) {
        this.traveldetail = traveldetail;
    }

    /**
     * Returns the held object itself, not a copy, so editing it through this getter changes this
     * response's state.
     */
    public TripshareBean getTripshare() {
        return tripshare;
    }

    public void setTripshare(TripshareBean tripshare) {
        this.tripshare = tripshare;
    }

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
     * TripshareBean and InviteshareBean have the same three fields, title, content and url, but
     * are distinct types, so one cannot be passed where the other is expected.
     */
    public static class TripshareBean {
        private String title;
        private String content;
        private String url;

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
    }

    /**
     * Differs from the two share holders only in carrying img where they carry content.
     */
    public static class Activity {
        private String title;
        private String img;
        private String url;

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
    }

    public static class InviteshareBean {
        private String title;
        private String content;
        private String url;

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
    }

    /**
     * Like the other setters, keeps the given object itself, so later changes made through the
     * caller's reference show up here.
     */
    public void setUserguide(Userguide userguide) {
        this.userguide = userguide;
    }

    public Userguide getUserguide() {
        return userguide;
    }


    /**
     * Ten fixed slots, guide1 through guide10, rather than a list. The count is set at compile
     * time, a caller reading them in order must call each getter by name, and adding an eleventh
     * means a new field plus an accessor pair. Any slot never set stays null, so gaps between
     * filled slots are possible.
     */
    public static class Userguide {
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

        public void setGuide1(String guide1) {
            this.guide1 = guide1;
        }

        public String getGuide1() {
            return guide1;
        }

        public void setGuide2(String guide2) {
            this.guide2 = guide2;
        }

        public String getGuide2() {
            return guide2;
        }

        public void setGuide3(String guide3) {
            this.guide3 = guide3;
        }

        public String getGuide3() {
            return guide3;
        }

        public void setGuide4(String guide4) {
            this.guide4 = guide4;
        }

        public String getGuide4() {
            return guide4;
        }

        public void setGuide5(String guide5) {
            this.guide5 = guide5;
        }

        public String getGuide5() {
            return guide5;
        }

        public void setGuide6(String guide6) {
            this.guide6 = guide6;
        }

        public String getGuide6() {
            return guide6;
        }

        public void setGuide7(String guide7) {
            this.guide7 = guide7;
        }

        public String getGuide7() {
            return guide7;
        }

        public void setGuide8(String guide8) {
            this.guide8 = guide8;
        }

        public String getGuide8() {
            return guide8;
        }

        public void setGuide9(String guide9) {
            this.guide9 = guide9;
        }

        public String getGuide9() {
            return guide9;
        }

        public void setGuide10(String guide10) {
            this.guide10 = guide10;
        }

        public String getGuide10() {
            return guide10;
        }
    }
}
