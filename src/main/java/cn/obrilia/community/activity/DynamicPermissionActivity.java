/*
 * Lets the user choose a post's visibility and returns it to the caller. The starting value comes
 * from the intent extra, the two rows change the selection, and the title's confirm button sends
 * the choice back as RESULT_OK under the same key and closes the screen. No presenter is used.
 */
package cn.obrilia.community.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.community.R;

import com.blankj.utilcode.util.ColorUtils;

public class DynamicPermissionActivity extends BaseActivity {

    private TitleView mTitleView;
    private ConstraintLayout mClOpen;
    private AppCompatImageView mAivOpenSelect;
    private ConstraintLayout mClPrivate;
    private AppCompatImageView mAivPrivateSelect;
    /**
     * Selection state: 0 is open and 1 is private; 2 behaves like open with the private row
     * locked.
     */
    private int mType;
    private AppCompatTextView mAtvPrivateTitle;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_permission;
    }


    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mClOpen = findViewById(R.id.cl_open);
        mAivOpenSelect = findViewById(R.id.aiv_open_select);
        mClPrivate = findViewById(R.id.cl_private);
        mAivPrivateSelect = findViewById(R.id.aiv_private_select);
        mAtvPrivateTitle = findViewById(R.id.atv_private_title);

    }

    @Override
    protected void initData() {
        if (mIntent != null) {
            // Falls back to 0 (open) when the extra is missing.
            mType = mIntent.getIntExtra("key_dynamic_permission", 0);
            showSelectType(mType);
        }
    }

    @Override
    protected void initEvent() {
        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View view) {
                Intent intent = new Intent();
                // Returned under the same key it was read from, so callers read the result the way
                // they sent it.
                intent.putExtra("key_dynamic_permission", mType);
                setResult(RESULT_OK, intent);
                mViewModel.clickBack();
            }
        });

        mClOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 0;
                showSelectType(mType);
            }
        });
        mClPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 1;
                showSelectType(mType);
            }
        });
    }

    private void showSelectType(int type) {
        // Values other than 0, 1 and 2 change nothing, and both ticks keep their layout defaults.
        if (type == 0) {
            mAivOpenSelect.setVisibility(View.VISIBLE);
            mAivPrivateSelect.setVisibility(View.GONE);
        } else if (type == 1) {
            mAivOpenSelect.setVisibility(View.GONE);
            mAivPrivateSelect.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            // For type 2 the private row is greyed and disabled, so only open can be picked; mType
            // stays 2 until open is tapped, which sets it to 0.
            mAtvPrivateTitle.setTextColor(ColorUtils.getColor(R.color.colorFFB1B2C0));
            mAivOpenSelect.setVisibility(View.VISIBLE);
            mAivPrivateSelect.setVisibility(View.GONE);
            mClPrivate.setEnabled(false);
        }
    }
}
