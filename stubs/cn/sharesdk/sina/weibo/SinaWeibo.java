// Stand-in for ShareSDK (social sharing service; not served by any registry): the SinaWeibo platform's name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
