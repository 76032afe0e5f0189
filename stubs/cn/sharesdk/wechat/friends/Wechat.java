// Stand-in for ShareSDK (social sharing service; not served by any registry): the Wechat platform's name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
