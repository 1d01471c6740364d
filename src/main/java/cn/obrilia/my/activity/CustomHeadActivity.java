/*
 * Lets the user choose an avatar in one of two tabs, either a ready-made default head or a custom
 * head built from stacked image layers, and then saves it. A radio group drives a ViewPager2 of
 * two fragments. The fragments' selection callbacks update mDefaultHeadBean or the
 * mCheckCustomHeadData list and then redraw the preview in mClParentHead. On save, the default tab
 * hands its choice to the save-head activity. The custom tab first offers a purchase window for
 * unpaid priced parts, then either opens that activity or, when a background part is chosen,
 * renders the preview to a bitmap, uploads it and updates the user info through the presenter.
 */
package cn.obrilia.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.CustomContentHeadBean;
import cn.obrilia.comm.bean.CustomDefaultHeadBean;
import cn.obrilia.comm.bean.CustomHeadDefaultJsonBean;
import cn.obrilia.comm.bean.CustomHeadJsonBean;
import cn.obrilia.comm.bean.CustomHeadParentJsonBean;
import cn.obrilia.comm.bean.EventMainMessageBean;
import cn.obrilia.comm.bean.RequestUpdateUserInfoBean;
import cn.obrilia.comm.bean.ResultQiNiuBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.windows.BuyCustomHeadWindow;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.CustomHeadContract;
import cn.obrilia.my.fragment.CustomContentHeadFragment;
import cn.obrilia.my.fragment.CustomDefaultHeadFragment;
import cn.obrilia.my.presnter.CustomHeadPresenter;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CustomHeadActivity extends BaseActivity<CustomHeadPresenter> implements CustomHeadContract.View {

    public static final int DEFAULT_FLAG = 0x01;
    /**
     * Read from the "key_custom_head_flag" extra and falling back to DEFAULT_FLAG; in this class
     * it only picks which analytics events the save click sends.
     */
    private int mFlag;
    public static final int REGISTER_FLAG = 0x02;
    private TitleView mTitleView;
    private ConstraintLayout mClParentHead;
    private ViewPager2 mVpContent;
    private RadioGroup mRgType;
    private RequestUpdateUserInfoBean mRequestUserInfoBean;
    private ConstraintLayout mClTop;

    private CustomDefaultHeadFragment mDefaultHeadFragment;
    private CustomContentHeadFragment mContentHeadFragment;
    /**
     * Stays null until the default-head fragment reports a pick; while null, the default tab's
     * preview shows the user's stored head and its save button is disabled.
     */
    private CustomDefaultHeadBean mDefaultHeadBean;
    /**
     * The custom parts currently picked. The content fragment's callbacks, the buy window, the
     * save paths, the JSON builder and the analytics ids all read or rewrite this same list.
     */
    private ArrayList<CustomContentHeadBean.ChildBean> mCheckCustomHeadData;

    /**
     * Set by resultUpdateUserInfo or by the save-head activity's result, and reported to the
     * caller by finish.
     */
    private boolean mHasUpdateHead;//已更新
    private static final int REQUEST_CODE_TO_SAVE_HEAD = 123;
    private static final int REQUEST_CODE_HEALER_START_CONSUME = 12345;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_head;
    }

    @Override
    protected CustomHeadPresenter createPresenter() {
        return new CustomHeadPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        ScreenUtils.setMarginStatusView(mTitleView);
        mClParentHead = findViewById(R.id.cl_parent_head);
        mVpContent = findViewById(R.id.vp_content);
        mVpContent.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Pages change only through the radio group listener in initEvent, so the checked button
        // and the shown page cannot drift apart through a swipe.
        mVpContent.setUserInputEnabled(false);//禁止滑动
        mRgType = findViewById(R.id.rg_type);
        mClTop = findViewById(R.id.cl_top);
    }

    @Override
    protected void initData() {
        // Runs before initPagerData, because the fragment callbacks it installs write into
        // mCheckCustomHeadData and the later preview and save paths read mRequestUserInfoBean.
        mFlag = mIntent.getIntExtra("key_custom_head_flag", DEFAULT_FLAG);
        mCheckCustomHeadData = new ArrayList<>();
        mRequestUserInfoBean = new RequestUpdateUserInfoBean();
        LogUtils.w("initData--", UserInfoHelp.get().getHead() + "---" + QiuNiuManger.getUrlPath(UserInfoHelp.get().getHead()));

        initPagerData();
        UMengHelp.onCurTimeEvent("Denglu_bjymClick");
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    /**
     * Builds one fragment per radio button, with index 0 being the default heads and any later
     * index the custom content. The adapter is set and the starting tab chosen on each pass over
     * the fragments gathered so far, so after the last pass both pages are present.
     */
    private void initPagerData() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < mRgType.getChildCount(); i++) {
            if (i == 0) {
                mDefaultHeadFragment = (CustomDefaultHeadFragment) ARouterIntent.getFragment("/my/fragment/custom/default/head");
                mDefaultHeadFragment.setOnSelectorDefaultHeadCallback(new CustomDefaultHeadFragment.OnSelectorDefaultHeadCallback() {
                    @Override
                    public void onSelectorHead(CustomDefaultHeadBean bean) {
                        mDefaultHeadBean = bean;
                        LogUtils.w("onSelectorHead--", QiuNiuManger.getUrlPath(mDefaultHeadBean.image));
                        updateHeadDataView();
                        updateSaveViewStatus();
                    }
                });
                fragments.add(mDefaultHeadFragment);
            } else {
                mContentHeadFragment = (CustomContentHeadFragment) ARouterIntent.getFragment("/my/fragment/custom/content/head");
                mContentHeadFragment.setOnSelectorCustomHeadCallback(new CustomContentHeadFragment.OnSelectorCustomHeadCallback() {
                    @Override
                    public void onSelectorHead(CustomContentHeadBean.ChildBean bean) {
                        updateCustomHeadData(bean);
                        updateHeadDataView();
                        updateSaveViewStatus();
                    }

                    @Override
                    public void onClearHead(CustomContentHeadBean.ChildBean bean) {
                        removeCustomHeadData(bean);
                        updateHeadDataView();
                        updateSaveViewStatus();
                    }

                    @Override
                    public void onLoadAgain() {
                        // Drops the whole selection when the content fragment reloads its data, so
                        // the stored picks do not point at items from the old load.
                        mCheckCustomHeadData.clear();
                    }
                });
                fragments.add(mContentHeadFragment);

            }
            // Serves the prebuilt instances by position, so page 0 is always the default fragment
            // and page 1 the content fragment.
            FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
                @Override
                public Fragment createFragment(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getItemCount() {
                    return fragments.size();
                }
            };
            mVpContent.setAdapter(adapter);
            // Users whose saved head is custom open on the custom tab; everyone else opens on the
            // default tab.
            if (UserInfoHelp.get().isCustomHead()) {
                mVpContent.setCurrentItem(1);
                RadioButton radioButton = (RadioButton) mRgType.getChildAt(1);
                radioButton.setChecked(true);
            } else {
                mVpContent.setCurrentItem(0);
                RadioButton radioButton = (RadioButton) mRgType.getChildAt(0);
                radioButton.setChecked(true);
            }

        }
    }


    /**
     * Sets the save button's state. On the default tab it is enabled only when a default bean with
     * a non-empty image is chosen. On the custom tab it is always enabled, even with nothing
     * picked.
     */
    private void updateSaveViewStatus() {
        if (mVpContent.getCurrentItem() == 0) {
            if (mDefaultHeadBean == null || DataUtils.isEmpty(mDefaultHeadBean.image)) {
                mTitleView.mTvSure.setEnabled(false);
                mTitleView.mTvSure.setBackgroundResource(R.drawable.shape_default_button_view);
            } else {
                mTitleView.mTvSure.setEnabled(true);
                mTitleView.mTvSure.setBackgroundResource(R.drawable.shape_click_button_view);
            }
        } else {
            mTitleView.mTvSure.setEnabled(true);
            mTitleView.mTvSure.setBackgroundResource(R.drawable.shape_click_button_view);
        }
    }

    /**
     * Registered in initEvent and removed in onDestroy. It keeps the radio button, preview and
     * save button in step with whichever page is shown.
     */
    private final ViewPager2.OnPageChangeCallback mPagerCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Assumes radio children are in page order. Checking a button that is already checked
            // does not fire the group listener again, so this cannot loop with onCheckedChanged.
            RadioButton radioButton = (RadioButton) mRgType.getChildAt(position);
            radioButton.setChecked(true);
            updateHeadDataView();
            updateSaveViewStatus();
        }
    };

    /**
     * A background part (type 9) forces the preview to be rasterized and uploaded from here. Any
     * other selection is passed to the save-head activity, whose result comes back in
     * onActivityResult.
     */
    private void saveUserHead() {
        if (isBackgroundCustomHead()) {
            checkBackgroundCustomHead();
        } else {
            ARouterIntent.startActivityForResult("/my/activity/save/head", this, "parcelable_custom_head_content", mCheckCustomHeadData, REQUEST_CODE_TO_SAVE_HEAD);
        }
    }


    @Override
    protected void initEvent() {
        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View view) {
                // The default tab needs a chosen bean and otherwise only shows a toast. The custom
                // tab may first open the purchase window.
                if (mVpContent.getCurrentItem() == 0) {
                    if (mFlag == DEFAULT_FLAG) {
                        UMengHelp.onEvent("Savedsuccessfully");
                    } else if (mFlag == REGISTER_FLAG) {
                        UMengHelp.onEvent("Save-avatar");
                        if (mDefaultHeadBean != null) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("sex", UserInfoHelp.get().getSex());
                            map.put("toux_number", mDefaultHeadBean.image);
                            UMengHelp.onCurTimeEvent("Denglu_mrbcClick", map);
                        }
                    }
                    if (mDefaultHeadBean != null) {
                        CustomHeadDefaultJsonBean bean = new CustomHeadDefaultJsonBean();
                        bean.defaultHeadId = mDefaultHeadBean.id;
                        bean.defaultHeadKey = mDefaultHeadBean.image;
                        ARouterIntent.startActivityForResult("/my/activity/save/head",
                                CustomHeadActivity.this,
                                "parcelable_custom_head_content",
                                bean, REQUEST_CODE_TO_SAVE_HEAD);
                    } else {
                        showToast(R.string.net_error);
                    }
                } else {
                    if (mFlag == DEFAULT_FLAG) {
                        UMengHelp.onEvent("Save-custom-avatar");
                    } else if (mFlag == REGISTER_FLAG) {
                        UMengHelp.onEvent("My-page-custom-avatar");

                        // The picked icon ids are joined with "&"; for ids 7 and 12 this gives
                        // "7&12".
                        if (!DataUtils.isEmptyList(mCheckCustomHeadData)) {
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < mCheckCustomHeadData.size(); i++) {
                                stringBuffer.append(mCheckCustomHeadData.get(i).iconId);
                                if (i != mCheckCustomHeadData.size() - 1) {
                                    stringBuffer.append("&");
                                }
                            }

                            Map<String, Object> map = new HashMap<>();
                            map.put("sex", UserInfoHelp.get().getSex());
                            map.put("serial_number", stringBuffer.toString());
                            UMengHelp.onCurTimeEvent("Denglu_zdybcClick", map);
                        }
                    }
                    LogUtils.w("BuyCustomHeadWindow--", hasBuy(mCheckCustomHeadData) + "--" + mCheckCustomHeadData.size());
                    if (hasBuy(mCheckCustomHeadData)) {
                        // The window height is the measured pager height plus the radio group
                        // height, so it spans the area below the top bar.
                        BuyCustomHeadWindow buyWindow = new BuyCustomHeadWindow(CustomHeadActivity.this, mVpContent.getMeasuredHeight() + mRgType.getMeasuredHeight());
                        buyWindow.setDataNotify(mCheckCustomHeadData);
                        buyWindow.setOnItemWindowInfoClickListener(new BuyCustomHeadWindow.OnItemWindowInfoClickListener() {
                            @Override
                            public void onWindowStatusCallback(boolean isOpen) {
                                // Hides the title's save button while the purchase window is open,
                                // so a second save cannot start behind it.
                                mTitleView.mTvSure.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                            }

                            @Override
                            public void onClickSurePay(View buyView, ArrayList<CustomContentHeadBean.ChildBean> list, int totalPayment) {
                                // Replaces the selection with the list the window returns, which
                                // may differ after the user edits items there. This is why hasBuy
                                // is checked again on the new list.
                                mCheckCustomHeadData.clear();
                                mCheckCustomHeadData.addAll(list);

                                // Parts that are still unpaid go to the presenter, whose success
                                // callback resultBuyCustomHeads continues to saveUserHead. A fully
                                // paid list saves at once.
                                if (hasBuy(mCheckCustomHeadData)) {
                                    mPresenter.buyCustomHeads(mCheckCustomHeadData, totalPayment);
                                } else {
                                    saveUserHead();
                                }
                                buyWindow.dismiss();
                                onEventBuyHead();
                            }

                            @Override
                            public void onClickItemView(View view, CustomContentHeadBean.ChildBean bean) {
                                // Mirrors a change made inside the window back into the content
                                // fragment's list.
                                if (mContentHeadFragment != null) {
                                    mContentHeadFragment.updateItem(bean);
                                }

                            }
                        });
                        buyWindow.show(mClTop);
                    } else {
                        saveUserHead();
                    }
                }
            }
        });

        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_default) {
                    mVpContent.setCurrentItem(0);
                } else if (checkedId == R.id.rb_custom) {
                    mVpContent.setCurrentItem(1);
                }
            }
        });


        mVpContent.registerOnPageChangeCallback(mPagerCallback);// 添加回调监听
    }

    /**
     * True when at least one picked part is both unbought and has a price above zero. For example,
     * [{buy=true, price=5}, {buy=false, price=0}] gives false, and adding {buy=false, price=3}
     * gives true.
     */
    private boolean hasBuy(List<CustomContentHeadBean.ChildBean> list) {
        if (DataUtils.isNotEmptyList(list)) {
            for (CustomContentHeadBean.ChildBean child : list) {
                if (!child.buy && child.price > 0)
                    return true;
            }
        }
        return false;
    }

    /**
     * 选择的自定义头像是否包含背景头像
     */
    private boolean isBackgroundCustomHead() {
        // Stops at the first match; an empty selection returns false.
        for (CustomContentHeadBean.ChildBean child : mCheckCustomHeadData) {
            if (child.type == 9) {// 背景
                return true;
            }
        }
        return false;
    }


    /**
     * 保存自定义头像-勾选了背景
     */
    private void checkBackgroundCustomHead() {
        // Snapshots the preview container, so the uploaded image is exactly the layered view on
        // screen. The file goes into the custom-head download directory under a name from
        // FileUtils.createImageName.
        Bitmap viewBitmap = UIUtils.viewToBitmap(mClParentHead);
        File file = new File(FileUtils.getDownloadCustomHeadDirector(), FileUtils.createImageName());
        GlideManger.get().bitmapToFile(viewBitmap, file, new GlideManger.OnSaveImageListener() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onSaveSucceed(File file) {
                uploadFileToQiNiu(file);
            }

            @Override
            public void onSaveError(Throwable error) {
                dismissLoadingView();
                showToast(R.string.image_save_fail);
            }
        });
    }

    private void uploadFileToQiNiu(File file) {
        QiuNiuManger.getInstance().uploadFile(file, new QiuNiuManger.UploadCallBack() {
            @Override
            public void onSucceed(ResultQiNiuBean resultQiuNiuBean) {
                // A user who is not logged in has the uploaded key and layer JSON stored locally,
                // then goes to the tag activity. A logged-in user has them sent to the server
                // through the presenter, which ends in resultUpdateUserInfo.
                if (!UserInfoHelp.get().isLogin()) {
                    UserInfoHelp.get().putHeadPhoto(resultQiuNiuBean.key);
                    UserInfoHelp.get().putHeadKeyJson(createRequestHeadKeyJson());
                    ARouterIntent.startActivity("/comm/activity/tag",
                            "key_tag_flag", 1);
                    dismissLoadingView();

                } else {
                    mRequestUserInfoBean.header = resultQiuNiuBean.key;
                    mRequestUserInfoBean.headJson = createRequestHeadKeyJson();
                    mPresenter.updateUserInfo(mRequestUserInfoBean);

                    UMengHelp.onEvent("Savedsuccessfully");
                }
            }

            @Override
            public void onFiled(int errorCode) {
                dismissLoadingView();
            }
        }, false);
    }

    /**
     * Builds the head description saved alongside the image. defaultHeadJson is null, and
     * customHeadJson holds the selection's iconId, parentIconId and images as a JSON string nested
     * inside the outer object. With an empty selection customHeadJson is left unset. Any exception
     * is printed and "" is returned.
     */
    private String createRequestHeadKeyJson() {
        String headKey = "";
        try {
            CustomHeadParentJsonBean headParentJson = new CustomHeadParentJsonBean();
            headParentJson.defaultHeadJson = null;
            if (!DataUtils.isEmptyList(mCheckCustomHeadData)) {
                List<CustomHeadJsonBean> list = new ArrayList<>();
                for (CustomContentHeadBean.ChildBean child : mCheckCustomHeadData) {
                    CustomHeadJsonBean customHeadJson = new CustomHeadJsonBean();
                    customHeadJson.iconId = child.iconId;
                    customHeadJson.parentIconId = child.parentIconId;
                    customHeadJson.images = child.images;
                    list.add(customHeadJson);
                }
                // The TypeToken keeps the generic element type, so Gson serializes the list as
                // List of CustomHeadJsonBean.
                headParentJson.customHeadJson = new Gson().toJson(list, new TypeToken<List<CustomHeadJsonBean>>() {
                }.getType());
            }

            headKey = new Gson().toJson(headParentJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.w("createRequestHeadKeyJson--", headKey);
        return headKey;
    }

    /**
     * Lookup relies on ChildBean equality. A matching entry is replaced in its own slot, which
     * keeps the layer order. Anything else is appended.
     */
    private void updateCustomHeadData(CustomContentHeadBean.ChildBean child) {
        if (mCheckCustomHeadData.contains(child)) {
            mCheckCustomHeadData.set(mCheckCustomHeadData.indexOf(child), child);
        } else {
            mCheckCustomHeadData.add(child);
        }
    }

    /**
     * 清除单项
     */
    private void removeCustomHeadData(CustomContentHeadBean.ChildBean child) {
        // Acts only when the bean is flagged isClear, and then removes every picked part of the
        // same type. For example, types [1, 3, 3] with a cleared type 3 leave [1].
        if (child.isClear) {
            Iterator<CustomContentHeadBean.ChildBean> iterator = mCheckCustomHeadData.iterator();// 获得迭代器
            while (iterator.hasNext()) {// 判断是否有元素
                CustomContentHeadBean.ChildBean entity = iterator.next();  // 得到元素
                if (entity.type == child.type) {
                    iterator.remove();//使用迭代器的删除方法删除元素
                }
            }
        }
    }

    /**
     * 选择完一项或者多项，加载效果图
     */
    public void updateHeadDataView() {
        // The preview is rebuilt from scratch on each call, and views added later are drawn over
        // earlier ones.
        mClParentHead.removeAllViews();

        if (mVpContent.getCurrentItem() == 0) {
            AppCompatImageView view = createHeadImageView();
            // Falls back to the user's stored head URL until a default bean is chosen.
            GlideManger.get().loadCustomHeadImage(QiuNiuManger.getUrlPath(mDefaultHeadBean == null ? UserInfoHelp.get().getHead() : mDefaultHeadBean.image), view);
        } else {
            // This list always holds at least the body placeholder added in getCheckImageContents.
            List<CustomContentHeadBean.ImageContent> checkImageContents = getCheckImageContents();
            //加载身体
            if (checkImageContents.size() == 0) {
                AppCompatImageView view = createHeadImageView();
                UIUtils.setImageRes(view, UserInfoHelp.get().getSex() == UserInfoHelp.MAN ?
                        R.mipmap.icon_custom_head_boy_body : R.mipmap.icon_custom_head_girl_body);
            } else {
                mClParentHead.removeAllViews();
            }
            for (CustomContentHeadBean.ImageContent content : checkImageContents) {
                LogUtils.w("updateHeadDataView--", checkImageContents.size() + "--");
                // The layer-2 entry draws the body picture for the user's sex instead of loading a
                // key, so the body sits at that entry's sorted position among the loaded layers.
                if (content.layer == 2) {//配置身体的信息{"layer": 2}
                    AppCompatImageView view = createHeadImageView();
                    UIUtils.setImageRes(view, UserInfoHelp.get().getSex() == UserInfoHelp.MAN ?
                            R.mipmap.icon_custom_head_boy_body : R.mipmap.icon_custom_head_girl_body);

                } else {
                    AppCompatImageView view = createHeadImageView();
                    GlideManger.get().loadCustomHeadImage(QiuNiuManger.getUrlPath(content.key), view);
                }
            }
        }
    }


    private ArrayList<CustomContentHeadBean.ImageContent> getCheckImageContents() {
        ArrayList<CustomContentHeadBean.ImageContent> imageList = new ArrayList<>();

        for (CustomContentHeadBean.ChildBean child : mCheckCustomHeadData) {
            imageList.addAll(child.images);
        }

        // 身体层占位
        CustomContentHeadBean.ImageContent content = new CustomContentHeadBean.ImageContent();
        // Layer 2 with an empty key marks the body; updateHeadDataView recognizes it by layer and
        // never loads its key.
        content.layer = 2;
        content.key = "";
        imageList.add(content);

        // Uses ImageContent's natural ordering, which fixes the order the layers are stacked in
        // the preview.
        Collections.sort(imageList);
        return imageList;
    }

    private AppCompatImageView createHeadImageView() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_custom_head_preview_view, mClParentHead, false);
        AppCompatImageView aivContent = view.findViewById(R.id.aiv_content);
        // Inflated with the container for layout params but not attached, then added by hand. Each
        // layer is forced to 262dp square so that the stacked images line up.
        UIUtils.setLayoutSize(aivContent, ScreenUtils.dp2px(this, 262), ScreenUtils.dp2px(this, 262));
        mClParentHead.addView(view);
        return aivContent;
    }


    @Override
    public void resultUpdateUserInfo() {
        // The flag is set before the back navigation, so finish reports the update to the caller.
        mHasUpdateHead = true;
        // Posts the new header key so the main screen can refresh, then stores the key and layer
        // JSON locally.
        mViewModel.postEventBus(EventMainMessageBean.create(mRequestUserInfoBean.header, EventMainMessageBean.MY));
        UserInfoHelp.get().putHeadPhoto(mRequestUserInfoBean.header);
        UserInfoHelp.get().putHeadKeyJson(mRequestUserInfoBean.headJson);

        mViewModel.clickBack();
    }

    @Override
    protected void onDestroy() {
        if (mVpContent != null){
            mVpContent.unregisterOnPageChangeCallback(mPagerCallback);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The result always carries "key_has_update_head", including false when nothing was saved.
        Intent intent = new Intent();
        intent.putExtra("key_has_update_head", mHasUpdateHead);
        mViewModel.setResult(intent);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the save-head activity is handled. A null intent leaves
        // mHasUpdateHead unchanged.
        if (requestCode == REQUEST_CODE_TO_SAVE_HEAD && resultCode == RESULT_OK) {
            if (data != null) {
                mHasUpdateHead = data.getBooleanExtra("key_has_update_head", false);
                if (mHasUpdateHead) {
                    finish();
                } else {
                    // When the save activity made no update, the content fragment reloads. Its
                    // onLoadAgain callback then clears the current selection.
                    if (mContentHeadFragment != null) {
                        mContentHeadFragment.loadAgainCustomHeads();
                    }
                }
            }
            LogUtils.w("onActivityResult---", "mHasUpdateHead:" + mHasUpdateHead);
        }
    }

    @Override
    public void resultBuyCustomHeads() {
        saveUserHead();
    }

    @Override
    public void resultBuyCustomHeadsError(int payment, int errorCode) {
        // Only error code 409 is handled: it logs the purchase event and opens the consume screen
        // with the unpaid amount. Other codes are ignored.
        if (errorCode == 409) {
            onEventBuyHead();
            startToHealerStartConsumeActivity(payment);
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing instance of that screen instead of stacking
     * another. The black theme flag and the payment are passed as extras.
     */
    private void startToHealerStartConsumeActivity(int payment) {
        ARouterIntent.buildPath("/comm/activity/healer/start/consume")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .withInt("key_int", payment)
                .withBoolean("key_theme_black", true)
                .navigation(this, REQUEST_CODE_HEALER_START_CONSUME);
    }


    /**
     * Puts "-" before each icon id, so ids 7 and 12 give "-7-12" and an empty selection gives "".
     */
    public String getEventCustomId() {
        StringBuilder builder = new StringBuilder();
        for (CustomContentHeadBean.ChildBean child : mCheckCustomHeadData) {
            builder.append("-");
            builder.append(child.iconId);
        }
        return builder.toString();
    }

    /**
     * Sent after the buy window's pay confirmation and on a 409 purchase error, tagging the event
     * with the picked part ids.
     */
    public void onEventBuyHead() {
        String eventCustomId = getEventCustomId();
        Map<String, Object> map = new HashMap<>();
        map.put("Decorate", eventCustomId);
        UMengHelp.onDefaultMapEvent("WD_zyxqd", map);
    }


}
