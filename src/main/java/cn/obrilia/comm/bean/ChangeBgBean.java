/*
 * Holds a background image URL and its state from the State constants: not downloaded, selected,
 * or downloaded and not selected.
 */
package cn.obrilia.comm.bean;

public class ChangeBgBean {

    public static class State {


        /**
         * 未下载 状态
         */
        public static final int NOT_DOWNLOAD = 0;
        /**
         * 已 选中 状态
         */
        public static final int SELECTED = 1;
        /**
         * 已下 载 或者 当前 未选中
         */
        public static final int DOWNLOAD_UNSELECTED = 2;

    }


    private String imgUrl;
    /**
     * Set through the constructor or setImgState; nothing here checks that the value is one of the
     * three State values.
     */
    private int imgState;



    public ChangeBgBean(String imgUrl, int imgState) {
        this.imgUrl = imgUrl;
        this.imgState = imgState;
    }


    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgState() {
        return imgState;
    }

    public void setImgState(int imgState) {
        this.imgState = imgState;
    }
}
