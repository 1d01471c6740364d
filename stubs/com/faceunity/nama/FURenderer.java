// Stand-in for the FaceUnity demo module's FURenderer (com.faceunity.nama, not served): the beauty
// and sticker renderer is not rebuilt. It keeps its settings and the selected sticker; frames pass
// through unchanged.
package com.faceunity.nama;

import android.content.Context;

import com.faceunity.nama.entity.Sticker;

public class FURenderer {

    private int mInputTextureType;
    private int mCameraType;
    private int mInputImageOrientation;
    private StickerModule mStickerModule;

    private FURenderer() {
    }

    /** Loads the renderer's resources once per process; there are none here. */
    public static void setup(Context context) {
    }

    public void createStickerModule() {
        mStickerModule = new StickerModule();
    }

    public void destroyStickerModule() {
        mStickerModule = null;
    }

    public StickerModule getStickerModule() {
        return mStickerModule;
    }

    public void onSurfaceDestroyed() {
    }

    public static class StickerModule {
        private Sticker mSelected;

        public void selectSticker(Sticker sticker) {
            mSelected = sticker;
        }
    }

    public static class Builder {
        private final FURenderer mRenderer = new FURenderer();

        public Builder(Context context) {
        }

        public Builder setInputTextureType(int type) {
            mRenderer.mInputTextureType = type;
            return this;
        }

        public Builder setCameraType(int cameraType) {
            mRenderer.mCameraType = cameraType;
            return this;
        }

        public Builder setInputImageOrientation(int orientation) {
            mRenderer.mInputImageOrientation = orientation;
            return this;
        }

        public FURenderer build() {
            return mRenderer;
        }
    }
}
