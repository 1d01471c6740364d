/*
 * Builds a share poster view: it inflates a fixed layout, gives the text label a filled rectangle
 * background with a 1dp stroke, fills in the share card text, and draws a QR code for the app
 * share link at 50dp. The public actions shareBitmap and posterToFile both load the current user's
 * avatar through GlideManger into the avatar image, then render the whole layout into a 332×408 dp
 * bitmap. shareBitmap hands that bitmap back, while posterToFile saves it under a "download"
 * directory and reports the file. Callbacks are optional, and a non-null callback gets onStart
 * before the avatar load begins.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.R;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.http.IApiService;
import cn.obrilia.comm.manger.QCodeHelp;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.ArrayResourceCompat;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.utils.UIViewCompat;

import java.io.File;

/**
 * @describe 邀请好友view
 */
public class MyPosterLayout extends ConstraintLayout {

    /**
     * Reports the outcome of posterToFile: onStart comes before the avatar load, then onSucceed
     * with the saved file, or onError if the avatar load or the save fails.
     */
    public interface OnResultFileCallback{
        /**
         * 开始
         */
        void onStart();

        /**
         * 结束
         */
        void onSucceed(File file);

        /**
         * Carries no cause; the Throwable from a failed save is not passed on.
         */
        void onError();
    }

    /**
     * Reports the outcome of shareBitmap; onResult and onFail both carry a rendered poster,
     * because a poster is still rendered when the avatar load fails, using the drawable given on
     * failure.
     */
    public interface OnLoadDrawableCallback{
        /**
         * 开始
         */
        void onStart();

        /**
         * 结束
         */
        void onResult(Bitmap bitmap);

        void onFail(Bitmap bitmap);
    }

    /**
     * Holds what View.inflate returns; with this layout as root, that is this layout itself.
     */
    private View mRootView;
    private AppCompatImageView mAivRoot;
    /**
     * 头像
     */
    private AppCompatImageView mAivContent;
    /**
     * Shows the generated QR code unless setQCodeRes replaces it.
     */
    private AppCompatImageView mAivQCode;
    private AppCompatTextView mAtvContent;

    public MyPosterLayout(Context context) {
        this(context, null);
    }

    public MyPosterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as parent attaches the layout's children directly, so initView's
        // findViewById lookups only work after this line.
        mRootView = View.inflate(getContext(), R.layout.item_transmit_poster_view, this);
        initView();
        initData();
        initEvent();
    }

    private void initView(){
        mAivRoot = findViewById(R.id.aiv_root);
        mAivContent = findViewById(R.id.aiv_content);
        mAivQCode = findViewById(R.id.aiv_q_code);
        mAtvContent = findViewById(R.id.atv_content);
    }

    /**
     * Runs once from the constructor and sets the static poster content; only the avatar is filled
     * in later by the share and save methods.
     */
    private void initData(){
        GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(UIUtils.getColor(R.color.colorFF30A5CE));
        gradientDrawable.setStroke(ScreenUtils.dp2px(getContext(),1), UIUtils.getColor(R.color.colorFF0F0F10));
        mAtvContent.setBackground(gradientDrawable);

        String text = ArrayResourceCompat.getShareHeadCardText();
        UIUtils.setText(mAtvContent,text);

        // 二维码
        Bitmap bitmap = QCodeHelp.create().createQCode(IApiService.H5.SHARE_APP,ScreenUtils.dp2px(getContext(),50));
        // The bitmap is about 50dp square in pixels, for example 150 px on a density-3 screen.
        mAivQCode.setImageBitmap(bitmap);
    }

    /**
     * Replaces the generated QR code with a drawable resource; a later share or save renders
     * whatever image is set at that moment.
     */
    public void setQCodeRes(@DrawableRes int qCodeRes){
        mAivQCode.setImageResource(qCodeRes);
    }

    /**
     * Builds the avatar URL from the stored head path via QiuNiuManger and hands the load to
     * GlideManger; the result arrives through the callback, not as a return value.
     */
    private void loadDrawable(GlideManger.GlideLoadDrawable glideLoadDrawable){
        String url = QiuNiuManger.getUrlPath(UserInfoHelp.get().getHead());
        GlideManger.get().loadDrawable(url,glideLoadDrawable);
    }

    /**
     * 分享
     */
    public void shareBitmap(@Nullable OnLoadDrawableCallback onLoadDrawableCallback){
        if (onLoadDrawableCallback != null){
            onLoadDrawableCallback.onStart();
        }
        loadDrawable(new GlideManger.GlideLoadDrawable() {
            @Override
            public void onLoadCleared(Drawable drawable) {
                // A cleared load only swaps the image and sends nothing to the caller's callback.
                mAivContent.setImageDrawable(drawable);
            }

            @Override
            public void resultDrawable(Drawable drawable, int transition) {
                mAivContent.setImageDrawable(drawable);
                // The avatar is set before the snapshot so that the rendered poster includes it.
                Bitmap bitmap = createPosterBitmap();
                if (onLoadDrawableCallback != null){
                    onLoadDrawableCallback.onResult(bitmap);
                }
            }

            @Override
            public void onLoadFail(Drawable drawable) {
                mAivContent.setImageDrawable(drawable);
                // The failure drawable is placed in the avatar slot, so the caller still gets a
                // usable poster.
                Bitmap bitmap = createPosterBitmap();
                if (onLoadDrawableCallback != null){
                    onLoadDrawableCallback.onFail(bitmap);
                }
            }
        });
    }

    public void posterToFile(@Nullable OnResultFileCallback onResultFileCallback){
        if (onResultFileCallback != null){
            onResultFileCallback.onStart();
        }
        loadDrawable(new GlideManger.GlideLoadDrawable() {
            @Override
            public void onLoadCleared(Drawable drawable) {
                mAivContent.setImageDrawable(drawable);
            }

            @Override
            public void resultDrawable(Drawable drawable, int transition) {
                mAivContent.setImageDrawable(drawable);
                Bitmap bitmap = createPosterBitmap();
                // Creates the target file inside a "download" child of the private root directory
                // before the bitmap is written.
                File file = FileUtils.createImageFile(FileUtils.createChildDirector("download",FileUtils.getRootPrivateFile()));
                GlideManger.get().bitmapToFile(bitmap, file, new GlideManger.OnSaveImageListener() {
                    @Override
                    public void onSaveSucceed(File file) {
                        if (onResultFileCallback != null){
                            onResultFileCallback.onSucceed(file);
                        }
                    }

                    @Override
                    public void onSaveError(Throwable e) {
                        if (onResultFileCallback != null){
                            onResultFileCallback.onError();
                        }
                    }

                    // The outer callback already got onStart, so the save's own start is not
                    // forwarded.
                    @Override
                    public void onStart() {

                    }
                });
            }

            @Override
            public void onLoadFail(Drawable drawable) {
                // Unlike shareBitmap, a failed avatar load produces no file, only onError.
                mAivContent.setImageDrawable(drawable);
                if (onResultFileCallback != null){
                    onResultFileCallback.onError();
                }
            }
        });
    }

    /**
     * Renders this layout at a fixed 332×408 dp size rather than its on-screen size; on a
     * density-3 screen that is about 996×1224 px.
     */
    public Bitmap createPosterBitmap(){
        return UIViewCompat.inflateViewToBitmap(MyPosterLayout.this,ScreenUtils.dp2px(getContext(),332),ScreenUtils.dp2px(getContext(),408));
    }

    private void initEvent(){

    }

}
