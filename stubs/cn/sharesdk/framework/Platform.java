// Stand-in for ShareSDK (social sharing service; not served by any registry): a platform that shares
// nothing; it only keeps the last parameters it was given.
package cn.sharesdk.framework;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;

    private ShareParams lastShareParams;

    Platform() {
    }

    /**
     * Unlike ShareSDK, where share sends the content to the chosen social platform, this stub
     * sends nothing and only keeps the parameters for getLastShareParams.
     */
    public void share(ShareParams params) {
        lastShareParams = params;
    }

    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    public static class ShareParams {
        private String title, text, imageUrl, url, siteUrl, titleUrl;
        private int shareType;

        public void setTitle(String title) { this.title = title; }
        public void setText(String text) { this.text = text; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setUrl(String url) { this.url = url; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setShareType(int shareType) { this.shareType = shareType; }

        public String getTitle() { return title; }
        public String getText() { return text; }
        public String getImageUrl() { return imageUrl; }
        public String getUrl() { return url; }
        public String getSiteUrl() { return siteUrl; }
        public String getTitleUrl() { return titleUrl; }
        public int getShareType() { return shareType; }
    }
}
