// Stand-in for Umeng share's UMWeb (com.umeng.socialize, not served): a link to share with its
// title, description, text and thumbnail.
package com.umeng.socialize.media;

public class UMWeb {

    public String mText;
    private final String mUrl;
    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
