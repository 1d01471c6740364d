// Stand-in for Tencent's TXBeautyManager: the beauty filter settings of the local camera. No
// camera runs here, so the settings are only kept.
package com.tencent.liteav.beauty;

public class TXBeautyManager {

    public static final int TXBeautyStyleNature = 1;

    private int beautyStyle;
    private float beautyLevel;
    private float ruddyLevel;
    private float whitenessLevel;

    public void setBeautyStyle(int beautyStyle) {
        this.beautyStyle = beautyStyle;
    }

    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setRuddyLevel(float ruddyLevel) {
        this.ruddyLevel = ruddyLevel;
    }

    public void setWhitenessLevel(float whitenessLevel) {
        this.whitenessLevel = whitenessLevel;
    }
}
