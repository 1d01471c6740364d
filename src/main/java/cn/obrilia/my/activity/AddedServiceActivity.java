/*
 * Screen for creating a new service entry or editing an existing one. The header holds a
 * horizontal icon list and a description field, and the rows below hold price and duration pairs.
 * initData chooses add or edit mode from the intent, creates the adapters and asks the presenter
 * for options. resultInitHealerService then fills the icons, the price and duration choices and
 * the starting rows. Each confirm button needs a selected icon and opens the agreement screen for
 * a result. onActivityResult then builds a RequestAddedHealerServiceBean and sends it to the
 * presenter as an add or as an update.
 */
package cn.obrilia.my.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.AddedHealerServiceBean;
import cn.obrilia.comm.bean.HealerServiceInfoBean;
import cn.obrilia.comm.bean.MyVarietyShopBean;
import cn.obrilia.comm.bean.RequestAddedHealerServiceBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.InputTextDialog;
import cn.obrilia.comm.weight.dialog.SelectorNumberDialog;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.AddedServiceContentAdapter;
import cn.obrilia.my.adapter.AddedServiceIconAdapter;
import cn.obrilia.my.contract.AddedServiceContract;
import cn.obrilia.my.presnter.AddedServicePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Des: 服务添加
 */
public class AddedServiceActivity extends BaseActivity<AddedServicePresenter> implements AddedServiceContract.View {
    /**
     * Two request codes record which confirm button opened the agreement screen, so
     * onActivityResult knows whether to update (205) or add (206).
     */
    private static final int REQUEST_CODE_SERVICE_ADD_AGREEMENT = 206;
    private static final int REQUEST_CODE_SERVICE_EDIT_AGREEMENT = 205;
    /**
     * Caps the number of price and duration rows; onClickStatus compares the row count with this
     * value using ==.
     */
    private static final int MAX_SERVICE_COUNT = 4;
    private TitleView mTitleView;
    private RecyclerView mRvData;
    private View mHeadView;
    private RecyclerView mHeadRvImage;
    /**
     * Shared with mIconAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<AddedHealerServiceBean.Icon> mIconData;
    private AddedServiceIconAdapter mIconAdapter;
    private AppCompatEditText mHeadAetContent;
    private AppCompatTextView mHealerAtvMoney;
    private AppCompatTextView mAtvAddSure;
    private AddedServiceContentAdapter mAdapter;
    /**
     * Rows shown by mAdapter below the header; each pairs one price with one duration and becomes
     * one entry of the request's priceList.
     */
    private List<AddedHealerServiceBean.PriceDuration> mData;
    /**
     * Price choices from the server; the price dialog is built from this list in the same order,
     * so a dialog index maps straight back into it.
     */
    private List<AddedHealerServiceBean.Price> mPrices;

    /**
     * Duration choices from the server, indexed by the duration dialog in the same way as mPrices.
     */
    private List<AddedHealerServiceBean.Duration> mDurations;
    /**
     * Non-null only in edit mode; it decides which buttons are shown, which icon is preselected,
     * which rows are prefilled and which id the update sends.
     */
    private HealerServiceInfoBean mEditEntity;
    private ConstraintLayout mClEdit;
    private AppCompatTextView mAtvEditCancel;
    private AppCompatTextView mAtvEditSure;

    @Override
    protected int getLayoutId() {
        return R.layout.acativity_added_service;
    }

    @Override
    protected AddedServicePresenter createPresenter() {
        return new AddedServicePresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mRvData = findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new LinearLayoutManager(this));

        mAtvAddSure = findViewById(R.id.atv_add_sure);
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.colorFFF9E900));
        drawable.setCornerRadius(ScreenUtils.dp2px(this, 50f));
        ViewCompat.setBackground(mAtvAddSure, drawable);

        mClEdit = findViewById(R.id.cl_edit);
        mAtvEditCancel = findViewById(R.id.atv_edit_cancel);
        GradientDrawable cancelDrawable = GradientDrawableCompat.getDrawable();
        cancelDrawable.setColor(UIUtils.getColor(R.color.colorFFF3F4F8));
        cancelDrawable.setCornerRadius(ScreenUtils.dp2px(this, 50f));
        ViewCompat.setBackground(mAtvEditCancel, cancelDrawable);
        mAtvEditSure = findViewById(R.id.atv_edit_sure);
        // Reuses the rounded drawable made for the add button, so both confirm buttons look the
        // same.
        ViewCompat.setBackground(mAtvEditSure, drawable);

        initHeadView();
    }

    private void initHeadView() {
        // Passing mRvData with attachToRoot false gives the header list layout params without
        // adding it; mAdapter inserts it as a header in initData.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.item_head_added_service_view, mRvData, false);
        mHeadRvImage = mHeadView.findViewById(R.id.rv_image);

        mHeadRvImage.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        mHeadAetContent = mHeadView.findViewById(R.id.aet_content);
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setCornerRadius(ScreenUtils.dp2px(this, 14f));
        drawable.setColor(UIUtils.getColor(R.color.colorFFF3F4F8));
        ViewCompat.setBackground(mHeadAetContent, drawable);

        mHealerAtvMoney = mHeadView.findViewById(R.id.atv_healer_money);

    }

    @Override
    protected void initData() {
        // In edit mode the cancel and confirm pair is shown and the description is prefilled; in
        // add mode only the single add button is shown.
        mEditEntity = mIntent.getParcelableExtra("key_parcelable_info");
        if (mEditEntity != null) {
            mClEdit.setVisibility(View.VISIBLE);
            mAtvAddSure.setVisibility(View.GONE);
            //编辑
            UIUtils.setText(mHeadAetContent, mEditEntity.desc);

        } else {
            mClEdit.setVisibility(View.GONE);
            mAtvAddSure.setVisibility(View.VISIBLE);
        }

        initHeadData();

        // Both adapters exist before loadSmartPresenterData because resultInitHealerService writes
        // into mIconData and mData and then notifies these adapters.
        mData = new ArrayList<>();
        mAdapter = new AddedServiceContentAdapter(this, mData);
        mAdapter.addHeadView(mHeadView);
        mRvData.setAdapter(mAdapter);

        loadSmartPresenterData();
    }

    private void initHeadData() {
        mIconData = new ArrayList<>();
        mIconAdapter = new AddedServiceIconAdapter(this, mIconData);
        mHeadRvImage.setAdapter(mIconAdapter);


    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadAddHealerService();
    }

    /**
     * Sends an analytics event with the user's sex converted to a String, since this map is typed
     * String to String.
     */
    private void setUmEvent(String event) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("sex", UserInfoHelp.get().getSex() + "");
        UMengHelp.onDefaultMapEvent(event, eventParams);
    }


    @Override
    protected void initEvent() {
        // Taps on the money label and on the description field only record analytics events.
        mHealerAtvMoney.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("sex", UserInfoHelp.get().getSex());
                UMengHelp.onEvent("ZHP_bzxz", params);
            }
        });
        mHeadAetContent.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("sex", UserInfoHelp.get().getSex());
                UMengHelp.onEvent("ZHP_fuwms", params);
            }
        });

        mAtvEditCancel.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mViewModel.clickBack();
            }
        });
        mAtvEditSure.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // Without a selected icon a toast is shown and the agreement screen is not opened;
                // the same check guards the add button.
                if (!mIconAdapter.isSelector()) {
                    showToast(R.string.please_selector_service_icon);
                    return;
                }
                ARouterIntent.startActivityForResult("/comm/activity/add/service/agreement", AddedServiceActivity.this, REQUEST_CODE_SERVICE_EDIT_AGREEMENT);
            }
        });
        mAtvAddSure.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (!mIconAdapter.isSelector()) {
                    showToast(R.string.please_selector_service_icon);
                    return;
                }
                ARouterIntent.startActivityForResult("/comm/activity/add/service/agreement", AddedServiceActivity.this, REQUEST_CODE_SERVICE_ADD_AGREEMENT);
            }
        });

        // Tapping empty header space hides the keyboard opened by the description field.
        mHeadView.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                PhoneUtils.hideSoftKeyboard(mHeadAetContent);
            }
        });

        mIconAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View itemView, int position) {
                AddedHealerServiceBean.Icon bean = mIconData.get(position);
                Map<String, Object> params = new HashMap<>();
                params.put("sex", UserInfoHelp.get().getSex() + "");
                // Only custom icons can be renamed; an empty entry keeps the existing title,
                // passed through DataUtils.getCheckNullString.
                if (bean.custom) {
                    InputTextDialog dialog = new InputTextDialog(AddedServiceActivity.this)
                            .setHint(DataUtils.getResString(R.string.please_input_service_project));
                    dialog.show();
                    dialog.setOnDialogItemClickListener(new InputTextDialog.OnDialogItemInfoListener() {
                        @Override
                        public void onClickSure(View itemView, CharSequence sequence) {
                            bean.title = DataUtils.isEmpty(sequence) ? DataUtils.getCheckNullString(bean.title) : DataUtils.getCharSequenceString(sequence);
                            // Refreshes the whole icon list so the new title shows on the tapped
                            // item.
                            mIconAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                            UMengHelp.onEvent("ZHP_fwzdy", params);
                        }
                    });

                } else {
                    UMengHelp.onEvent("ZHP_fuwuxz", params);
                }


            }
        });
        mAdapter.setOnItemClickInfoListener(new AddedServiceContentAdapter.OnItemClickInfoListener() {
            @Override
            public void onClickDuration(View itemView, int position) {
                setUmEvent("ZHP_sjjg");

                // Dialog entries come from mDurations in order, so selectorIndex picks the
                // matching Duration; any exception is printed and the dialog stays open, because
                // dismiss is reached only on success.
                List<String> list = durationToStringList();
                SelectorNumberDialog dialog = new SelectorNumberDialog(AddedServiceActivity.this)
                        .setTitleText(DataUtils.getResString(R.string.selector_service_time_length))
                        .setData(list);
                dialog.setOnDialogInfoItemClickListener(new SelectorNumberDialog.OnDialogInfoItemClickListener() {
                    @Override
                    public void onClickSure(View itemView, int selectorIndex) {
                        try {
                            AddedHealerServiceBean.Duration bean = mDurations.get(selectorIndex);
                            // The adapter replaces the duration of the row at position, the row
                            // whose button was tapped.
                            mAdapter.selectorItemDuration(position, bean);
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();

            }

            @Override
            public void onClickPrice(View itemView, int position) {
                setUmEvent("ZHP_sjjg");
                // Works the same way as the duration picker, using mPrices and selectorItemPrice
                // instead.
                List<String> list = pricesToStringList();
                SelectorNumberDialog dialog = new SelectorNumberDialog(AddedServiceActivity.this)
                        .setTitleText(DataUtils.getResString(R.string.selector_service_price))
                        .setData(list);
                dialog.setOnDialogInfoItemClickListener(new SelectorNumberDialog.OnDialogInfoItemClickListener() {
                    @Override
                    public void onClickSure(View itemView, int selectorIndex) {
                        try {
                            AddedHealerServiceBean.Price bean = mPrices.get(selectorIndex);
                            mAdapter.selectorItemPrice(position, bean);
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();

            }

            @Override
            public void onClickStatus(View itemView, int position, boolean isAdd) {
                // With isAdd true a new row is added unless the limit is reached. Example: with 3
                // rows a fourth is inserted at the top, and the next add shows the "not more than
                // four" toast.
                if (isAdd) {

                    if (DataUtils.getListSize(mData) == MAX_SERVICE_COUNT) {
                        showToast(R.string.you_selector_not_than_four);
                    } else {
                        addPriceDurationNotifyDataSetChange();
                    }

                } else {
                    mAdapter.removeItem(position);
                }
            }
        });
    }

    @Override
    public void resultInitHealerService(AddedHealerServiceBean bean) {
        try {
            // Clearing first keeps a repeated load from duplicating icons.
            mIconData.clear();

            List<AddedHealerServiceBean.Icon> icon = bean.businessIcons;
            if (DataUtils.isNotEmptyList(icon)) {
                // In edit mode the icon whose id matches the entry's coverImgId is checked, takes
                // the entry's name as its title and is scrolled into view.
                if (mEditEntity != null) {
                    for (AddedHealerServiceBean.Icon item : icon) {
                        if (TextUtils.equals(item.id, mEditEntity.coverImgId)) {
                            item.title = mEditEntity.name;
                            item.isCheck = true;
                            int index = icon.indexOf(item);
                            mHeadRvImage.scrollToPosition(index);
                        }
                    }
                }
                mIconData.addAll(icon);
            }
            mIconAdapter.notifyDataSetChanged();

            mData.clear();
            // Kept for the selector dialogs and for default rows.
            mDurations = bean.duration;
            mPrices = bean.prices;
            if (mEditEntity != null) {
                // Each saved price is paired with the duration at the same position in
                // mEditEntity.duration. An exception here goes to the outer catch, so the notify
                // below is not reached.
                for (AddedHealerServiceBean.Price item : mEditEntity.prices) {

                    AddedHealerServiceBean.PriceDuration priceDuration = new AddedHealerServiceBean.PriceDuration();
                    priceDuration.priceBean = item;
                    priceDuration.durationBean = mEditEntity.duration.get(mEditEntity.prices.indexOf(item));
                    mData.add(priceDuration);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // Add mode starts with one default row.
                addPriceDurationNotifyDataSetChange();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resultAddHealerService(MyVarietyShopBean bean) {
        Intent intent = new Intent();
        // The created bean goes back under the same key this screen reads for edit data.
        intent.putExtra("key_parcelable_info", bean);
        mViewModel.clickBackSetResult(intent);
    }

    @Override
    public void resultUploadHealerService() {
        mViewModel.clickBackSetResult();
    }


    /**
     * Inserts a row at the top, preset to the first price and first duration. If either list is
     * empty no row is added, but the list is still refreshed.
     */
    private void addPriceDurationNotifyDataSetChange() {
        if (DataUtils.isNotEmptyList(mDurations) && DataUtils.isNotEmptyList(mPrices)) {
            AddedHealerServiceBean.PriceDuration bean = new AddedHealerServiceBean.PriceDuration();
            bean.priceBean = mPrices.get(0);
            bean.durationBean = mDurations.get(0);
            mData.add(0, bean);

        }
        mAdapter.notifyDataSetChanged();

    }


    private List<String> pricesToStringList() {
        List<String> strings = new ArrayList<>();
        if (DataUtils.isNotEmptyList(mPrices)) {
            for (AddedHealerServiceBean.Price price : mPrices) {
                // Each label is the price followed straight away by its unit, with no separator.
                strings.add(price.price + price.priceCompany);
            }
        }

        return strings;
    }

    private List<String> durationToStringList() {
        List<String> strings = new ArrayList<>();
        if (DataUtils.isNotEmptyList(mDurations)) {
            for (AddedHealerServiceBean.Duration duration : mDurations) {
                strings.add(duration.duration + duration.durationCompany);
            }
        }
        return strings;
    }

    /**
     * Copies each row's duration, price and their units into request beans. If a row lacks a price
     * or duration bean, the exception ends the loop and only the rows converted so far are
     * returned.
     */
    public List<RequestAddedHealerServiceBean.PriceDurationBean> createRequestPriceDurationBeans() {
        List<RequestAddedHealerServiceBean.PriceDurationBean> listData = new ArrayList<>();
        try {
            for (AddedHealerServiceBean.PriceDuration bean : mData) {
                RequestAddedHealerServiceBean.PriceDurationBean requestBean = new RequestAddedHealerServiceBean.PriceDurationBean();
                requestBean.duration = bean.durationBean.duration;
                requestBean.durationCompany = bean.durationBean.durationCompany;

                requestBean.price = bean.priceBean.price;
                requestBean.priceCompany = bean.priceBean.priceCompany;
                listData.add(requestBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit path builds the same request as the add path, adds the edited entry's id and
        // calls uploadHealerService; a result arrives in resultUploadHealerService.
        if (requestCode == REQUEST_CODE_SERVICE_EDIT_AGREEMENT && resultCode == RESULT_OK) {
            AddedHealerServiceBean.Icon item = mIconAdapter.getSelectEntry();
            RequestAddedHealerServiceBean bean = new RequestAddedHealerServiceBean();
            // With no selected icon the cover, name and custom fields stay unset; custom is sent
            // as 1 or 0.
            if (item != null) {
                bean.coverUrl = item.icon;
                bean.custom = item.custom ? 1 : 0;
                bean.name = item.title;
                //默认首图id
                bean.coverImgId = item.id;
            }
            bean.desc = DataUtils.getEditText(mHeadAetContent);
            bean.priceList = createRequestPriceDurationBeans();
            bean.id = mEditEntity != null ? mEditEntity.id : null;
            mPresenter.uploadHealerService(bean);
            setUmEvent("ZHP_ltsddxq");


        } else if (requestCode == REQUEST_CODE_SERVICE_ADD_AGREEMENT && resultCode == RESULT_OK) {
            AddedHealerServiceBean.Icon item = mIconAdapter.getSelectEntry();
            RequestAddedHealerServiceBean bean = new RequestAddedHealerServiceBean();
            if (item != null) {
                bean.coverUrl = item.icon;
                bean.custom = item.custom ? 1 : 0;
                bean.name = item.title;
                //默认首图id
                bean.coverImgId = item.id;
            }
            bean.desc = DataUtils.getEditText(mHeadAetContent);
            bean.priceList = createRequestPriceDurationBeans();
            mPresenter.addedHealerService(bean);
            setUmEvent("ZHP_qrsj");
        }
    }
}
