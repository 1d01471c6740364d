/*
 * Dialog for choosing which sex the matching feed is limited to: all, men only or women only.
 * initData reads the stored choice with SharedPreferencesHelp.getMatchingSex and selects the
 * matching button. Each tap calls one of three select methods, which set mFilterType and restyle
 * all three buttons together. Only the OK handler writes mFilterType back to storage and
 * dismisses, so closing the dialog any other way leaves the stored choice unchanged.
 */
package cn.obrilia.matching.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.obrilia.comm.manger.HomeCardNumManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.matching.R;

import com.blankj.utilcode.util.ColorUtils;

public class FilterSexDialogFragment extends BaseDialog {

    public static final String SP_KEY_SEX_FILTER_TYPE = "sexFilterType";

    /**
     * Values for mFilterType and for the stored matching sex: the select methods assign them, and
     * initDefaultType switches on them.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_MAN = 1;
    public static final int TYPE_WOMAN = 2;


    private TextView tvMan, tvAll, tvWoman, tvOk;

    /**
     * The pending choice. It starts at 0 (TYPE_ALL) by Java's default, until initDefaultType or a
     * tap sets it.
     */
    private int mFilterType;


    public FilterSexDialogFragment(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_filter_sex;
    }

    @Override
    protected void initView() {

        tvMan = (TextView) mInflateView.findViewById(R.id.tv_man);
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvWoman = (TextView) findViewById(R.id.tv_woman);
        tvOk = (TextView) findViewById(R.id.tv_ok);
    }


    @Override
    protected void initData() {
        initDefaultType();
    }

    @Override
    protected void initEvent() {
        //仅限男生
        tvMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMan();
            }
        });
        //不限
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll();
            }
        });
        //仅限女生
        tvWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWoman();
            }
        });
        //确定
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //筛选类型不同的时候才需要重置次数
                if (mFilterType != SharedPreferencesHelp.getMatchingSex()) {
                    HomeCardNumManger.get().clearNum(); //重置匹配卡片次数
                }
                // Written even when the choice is unchanged; this write is what the next
                // getMatchingSex reads.
                SharedPreferencesHelp.putMatchingSex(mFilterType);
                dismiss();
            }
        });
    }


    private void initDefaultType() {
        int type = SharedPreferencesHelp.getMatchingSex();
        switch (type) {
            case TYPE_ALL:
                selectAll();
                break;
            //只推荐男
            case TYPE_MAN:
                selectMan();
                break;
            //只推荐女
            case TYPE_WOMAN:
                selectWoman();
                break;
            // A stored value outside 0 to 2 selects no button, so all three keep their layout
            // styling and mFilterType stays 0. Pressing OK then clears the card count, because 0
            // differs from the stored value, and saves 0.
            default:
                break;
        }
    }

    /**
     * Each select method restyles all three buttons so that exactly one looks selected, and sets
     * its tag to true and the other two to false. The man and woman buttons swap between left and
     * right shaped drawables, while an unselected all button gets a flat colour.
     */
    private void selectMan() {
        mFilterType = TYPE_MAN;

        tvMan.setTextColor(Color.WHITE);
        tvMan.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_dialog_filter_left));
        tvMan.setTag(true);
        tvAll.setTextColor(ColorUtils.getColor(R.color.colorFF3A3D4E));
        tvAll.setBackgroundColor(ColorUtils.getColor(R.color.colorFFF6F6F7));
        tvAll.setTag(false);
        tvWoman.setTextColor(ColorUtils.getColor(R.color.colorFF3A3D4E));
        tvWoman.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_dialog_filter_right_unselect));
        tvWoman.setTag(false);
    }

    private void selectAll() {
        mFilterType = TYPE_ALL;

        tvMan.setTextColor(ColorUtils.getColor(R.color.colorFF3A3D4E));
        tvMan.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_dialog_filter_left_unselect));
        tvMan.setTag(false);
        tvAll.setTextColor(Color.WHITE);
        tvAll.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_register_underline));
        tvAll.setTag(true);
        tvWoman.setTextColor(ColorUtils.getColor(R.color.colorFF3A3D4E));
        tvWoman.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_dialog_filter_right_unselect));
        tvWoman.setTag(false);
    }

    private void selectWoman() {
        mFilterType = TYPE_WOMAN;

        tvMan.setTextColor(ColorUtils.getColor(R.color.colorFF3A3D4E));
        tvMan.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_dialog_filter_left_unselect));
        tvMan.setTag(false);
        tvAll.setTextColor(ColorUtils.getColor(R.color.colorFF3A3D4E));
        tvAll.setBackgroundColor(ColorUtils.getColor(R.color.colorFFF6F6F7));
        tvAll.setTag(false);
        tvWoman.setTextColor(Color.WHITE);
        tvWoman.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_dialog_filter_right));
        tvWoman.setTag(true);
    }
}
