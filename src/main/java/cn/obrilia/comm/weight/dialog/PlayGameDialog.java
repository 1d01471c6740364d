/*
 * Bottom sheet of three game images, each reporting a different choice to an optional listener.
 * The dialog stays open after a choice and closes when the user touches outside it.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.RoundRadiusLayout;

public class PlayGameDialog extends BaseDialog {
    /**
     * All three methods are abstract, so an implementer must handle every game choice.
     */
    public interface IListener {
        void clickIdiom2();

        void clickQuestion();

        void clickSongName();
    }

    private AppCompatImageView mAivGame1;
    private AppCompatImageView mAivGame2;
    private AppCompatImageView mAivGame3;
    private IListener mListener;

    public void setListener(IListener listener) {
        mListener = listener;
    }

    public PlayGameDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_play_game;
    }

    @Override
    protected void initView() {
        RoundRadiusLayout rrLayout = mInflateView.findViewById(R.id.rrl_parent);
        rrLayout.setRoundMode(RoundRadiusLayout.MODE_TOP);
        // Only the top edge is rounded, by 18 dp, since the sheet sits at the bottom.
        rrLayout.setCornerRadius(ScreenUtils.dp2px(mContext, 18));
        mAivGame1 = (AppCompatImageView) mInflateView.findViewById(R.id.aiv_game_1);
        mAivGame2 = (AppCompatImageView) mInflateView.findViewById(R.id.aiv_game_2);
        mAivGame3 = (AppCompatImageView) mInflateView.findViewById(R.id.aiv_game_3);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        // Image order differs from the interface order: image 1 calls clickQuestion, image 2 calls
        // clickIdiom2 and image 3 calls clickSongName.
        mAivGame1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.clickQuestion();
                }
            }
        });
        mAivGame2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.clickIdiom2();
                }
            }
        });
        mAivGame3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.clickSongName();
                }
            }
        });
        // Set while wiring events, so a tap outside the sheet cancels the dialog.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
