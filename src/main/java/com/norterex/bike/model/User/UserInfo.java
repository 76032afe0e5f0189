/*
 * Holds the user's profile, body data, account state, credit and invite code. The id is kept as
 * text, and getValidUserId turns it into an int.
 */
package com.norterex.bike.model.User;

/**
 * The logged-in user. deposit: 1 none, 2 paid, 3 refund pending, 4 exempt; certification: 1 none,
 * 2 pending, 3 done.
 */
public class UserInfo {
    private String id;
    private String mobile;
    private String name;
    private String nickname;
    private String headimg;
    private String sex;
    private String birthday;
    private String star;
    private String blood;
    /**
     * Height and weight are whole numbers, so decimal input is lost before it gets here.
     */
    private int height;
    private int weight;
    /**
     * Deposit and certification are status codes whose meanings are listed above; they are not
     * amounts.
     */
    private int deposit;
    private int certification;
    /**
     * The balance is a decimal amount, unlike the integer credit score below.
     */
    private double amount;
    private int credit;
    private String changecredit;
    private String credittime;
    private double creditbeatrate;
    private String invitecode;

    /**
     * The numeric user id, or 0 when the id is missing or not a number.
     */
    public int getValidUserId() {
        // For example, "42" gives 42 and "-5" gives -5, while "12a", " 42" and "99999999999" all
        // throw.
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getStar() {
        return star;
    }

    public String getBlood() {
        return blood;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public double getAmount() {
        return amount;
    }

    public int getCredit() {
        return credit;
    }

    /**
     * The credit change is text, not a number, unlike credit.
     */
    public String getChangecredit() {
        return changecredit;
    }

    /**
     * The credit time is kept as text.
     */
    public String getCredittime() {
        return credittime;
    }

    /**
     * The beat rate is a decimal.
     */
    public double getCreditbeatrate() {
        return creditbeatrate;
    }

    public String getInvitecode() {
        return invitecode;
    }
}
