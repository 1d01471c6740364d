// Stand-in for the FaceUnity demo module's StickerEnum (com.faceunity.nama, not served). The sticker
// bundles ship with the FaceUnity SDK, which is not here, so there are no stickers.
package com.faceunity.nama.entity;

import java.util.ArrayList;
import java.util.List;

public enum StickerEnum {
    ;

    public static List<Sticker> getStickers() {
        return new ArrayList<>();
    }
}
