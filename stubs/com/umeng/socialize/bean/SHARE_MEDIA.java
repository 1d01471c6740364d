// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize, not served): the platforms the app
// shares to and logs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
