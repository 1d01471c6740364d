/*
 * Holds a picture resource id and whether it is square, with getters and setters. Both values
 * start from the constructor.
 */
package cn.obrilia.comm.bean;

public class SharePicBean {

    private int resId;

    private boolean isSquare;

    public SharePicBean(int resId, boolean isSquare) {
        this.resId = resId;
        this.isSquare = isSquare;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isSquare() {
        return isSquare;
    }

    public void setSquare(boolean square) {
        isSquare = square;
    }
}
