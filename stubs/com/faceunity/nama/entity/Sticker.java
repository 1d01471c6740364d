// Stand-in for the FaceUnity demo module's Sticker (com.faceunity.nama, not served): a sticker
// bundle's icon.
package com.faceunity.nama.entity;

public class Sticker {

    private int mIconId;

    public int getIconId() {
        return mIconId;
    }
}
