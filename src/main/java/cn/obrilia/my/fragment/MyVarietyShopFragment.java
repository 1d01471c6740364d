/*
 * Shows the user's shop screen: either an apply-to-open panel, or a list of the user's services
 * under a header with wallet and add-service buttons. Loading runs in two stages through the
 * presenter. notifyShopService asks for shop info, and resultGetShopInfo picks the panel. When the
 * shop is open and approved, it calls loadSmartPresenterData, whose answer resultGetMyBusiness
 * puts into the adapter. Each row's more button opens a settings dialog whose actions call
 * presenter methods; their result callbacks either patch the row in place or reload the list.
 * Pages opened for a result are told apart by request code in onActivityResult, which reloads
 * either the list or the shop info.
 */
package cn.obrilia.my.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.MyVarietyShopBean;
import cn.obrilia.comm.bean.ShopInfoBean;
import cn.obrilia.comm.bean.WebInfoBean;
import cn.obrilia.comm.http.IApiService;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WebHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.weight.dialog.ShopServerSettingDialog;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.MyVarietyShopAdapter;
import cn.obrilia.my.contract.MyVarietyShopContract;
import cn.obrilia.my.presnter.MyVarietyShopPresenter;

import com.alibaba.android.arouter.facade.Postcard;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyVarietyShopFragment extends BaseFragment<MyVarietyShopPresenter>
        implements MyVarietyShopContract.View {

    /**
     * 编辑服务
     */
    private static final int REQUEST_CODE_EDIT_HEALER_SERVICE = 1234;

    /**
     * 增加服务
     */
    private static final int REQUEST_CODE_ADDED_SERVICE = 1200;

    /**
     * 查看订单
     */
    private static final int REQUEST_CODE_ORDER_HEALER_SERVICE = 0x105;

    /**
     * 申请开通杂货铺
     */
    public static final int RC_APPLY_OPEN_SHOP = 1235;

    private RecyclerView mRecyclerView;
    private View mHeaderView;
    private ConstraintLayout mClApply;
    private AppCompatTextView mAtvApplyOpen;
    private AppCompatImageView mAivApplyState;
    private AppCompatTextView mAtvApplyHint1;
    private AppCompatTextView mAtvApplyHint2;
    private AppCompatImageView mAivMyWallet;
    private AppCompatImageView mAivAddServer;
    private MyVarietyShopAdapter mAdapter;
    /**
     * Only the starting list given to the adapter; resultGetMyBusiness swaps in the response list,
     * so rows are always read through mAdapter.getData() rather than this field.
     */
    private List<MyVarietyShopBean> mData;

    @Override
    protected MyVarietyShopPresenter createPresenter() {
        return new MyVarietyShopPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_variety_shop;
    }

    @Override
    protected void initView() {
        // initData and initEvent both use these views and the header, so this lookup has to come
        // first.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mClApply = (ConstraintLayout) findViewById(R.id.cl_apply);
        mAtvApplyOpen = (AppCompatTextView) findViewById(R.id.atv_apply_open);
        mAivApplyState = (AppCompatImageView) findViewById(R.id.aiv_apply_state);
        mAtvApplyHint1 = (AppCompatTextView) findViewById(R.id.atv_apply_hint);
        mAtvApplyHint2 = (AppCompatTextView) findViewById(R.id.atv_apply_hint_2);
        // The header is inflated without a parent because the adapter attaches it in initData; its
        // two buttons are looked up on the header, not on the fragment layout.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.header_my_server, null);
        mAivMyWallet = mHeaderView.findViewById(R.id.aiv_my_wallet);
        mAivAddServer = mHeaderView.findViewById(R.id.aiv_add_server);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        // Built here because it needs mHeaderView; notifyShopService then starts the shop-info
        // request that eventually fills the list.
        mAdapter = new MyVarietyShopAdapter(R.layout.item_my_server, mData);
        mAdapter.addHeaderView(mHeaderView);
        mRecyclerView.setAdapter(mAdapter);
        notifyShopService();
    }

    @Override
    public void loadSmartPresenterData() {
        // Fetches the logged-in user's services; the answer arrives in resultGetMyBusiness. Called
        // after approval is seen, after pin changes and after returning from the add or edit
        // pages.
        mPresenter.getMyBusiness(UserInfoHelp.get().getUserId());
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });
        // Only aiv_more is registered as a child click target, so the id check below is the only
        // case the listener handles.
        mAdapter.addChildClickViewIds(R.id.aiv_more);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.aiv_more) {
                    LogUtils.i("点击更多：" + position);
                    // The bean and position are captured when the dialog opens, and every dialog
                    // action below uses them.
                    MyVarietyShopBean bean = mAdapter.getData().get(position);
                    ShopServerSettingDialog dialog = new ShopServerSettingDialog(mContext);
                    dialog.setData(bean.isTop,bean.status);
                    dialog.setOnClickDialogItemListener(new ShopServerSettingDialog.OnClickDialogItemListener() {
                        @Override
                        public void onClickTop(View view) {
                            AppCompatTextView aTvTop  = (AppCompatTextView) view;
                            String text = aTvTop.getText().toString();
                            // The action follows the label text: when it equals the stick string,
                            // the row is pinned by id; otherwise it is unpinned by position alone.
                            // Both results reload the whole list.
                            if(TextUtils.equals(text, StringUtils.getString(R.string.stick))) {
                                mPresenter.getTopService(bean.id, position);
                            }else {
                                mPresenter.delTopService(position);
                            }
                        }

                        @Override
                        public void onClickDelete(View view) {
                            mPresenter.delShopService(bean.id, position);
                        }

                        @Override
                        public void onClickEdit(View view) {
                            toEditService(bean);
                        }

                        @Override
                        public void onClickOptOrder(View view) {
                            AppCompatTextView aTvTop  = (AppCompatTextView) view;
                            String text = aTvTop.getText().toString();
                            // Same label check: the start-order text starts taking orders and
                            // anything else stops. The results set the row's status to 1 or 4
                            // locally instead of reloading.
                            if(TextUtils.equals(text, StringUtils.getString(R.string.txt_start_order))) {
                                mPresenter.putStartReceiveOrder(bean.id, position);
                            }else {
                                mPresenter.putStopReceiveOrder(bean.id, position);
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
        mAivMyWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the wallet H5 URL with userId and sid as parameters and opens it in the
                // shared web content route; no result is expected back.
                UMengHelp.onCurTimeEvent("ZHP_qbrk");
                Map<String, String> map = new HashMap<>();
                map.put("userId", UserInfoHelp.get().getUserId());
                map.put("sid", UserInfoHelp.get().getSid());
                String url = WebHelp.createH5Url(IApiService.H5.URL_MY_WALLET, map);
                ARouterIntent.startActivity("/comm/web/content", "key_web_bean",
                        new WebInfoBean(url, 0));
            }
        });
        mAivAddServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP with SINGLE_TOP brings an already running add-service page to the
                // front to receive the new intent, instead of stacking a second copy.
                Postcard postcard = ARouterIntent
                        .buildPath("/my/activity/add/service")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ARouterIntent.startActivityForResult(MyVarietyShopFragment.this, postcard, REQUEST_CODE_ADDED_SERVICE);
                Map<String, String> map = new HashMap<>();
                map.put("sex", "" + UserInfoHelp.get().getSex());
                UMengHelp.onDefaultMapEvent("ZHP_fuwusj", map);
            }
        });
        mAtvApplyOpen.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // Only sid goes into the apply URL. The page is opened for a result, so an OK
                // return can refresh the shop info.
                String url = WebHelp.createH5Url(IApiService.H5.URL_APPLY_OPEN_SHOP, "sid", UserInfoHelp.get().getSid());
                WebInfoBean bean = new WebInfoBean(url, 0);
                Postcard postcard =  ARouterIntent.buildPath("/comm/web/content")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .withSerializable("key_web_bean", bean);
                ARouterIntent.startActivityForResult(MyVarietyShopFragment.this,
                        postcard, RC_APPLY_OPEN_SHOP);
            }
        });

    }


    /**
     * 去编辑服务
     */
    private void toEditService(MyVarietyShopBean infoBean) {
        if (infoBean == null) {
            return;
        }
        // Same route as adding; the parcelable extra built from the row by DataUtils carries the
        // service to edit, and the separate request code reloads the list on return.
        Postcard postcard = ARouterIntent.buildPath("/my/activity/add/service")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .withParcelable("key_parcelable_info", DataUtils.getHealerServiceInfoBean(infoBean));
        ARouterIntent.startActivityForResult(this, postcard, REQUEST_CODE_EDIT_HEALER_SERVICE);
    }


    @Override
    public void resultGetMyBusiness(List<MyVarietyShopBean> response) {
        // On a null or empty list the adapter is cleared and shows the empty-shop layout.
        // setHeaderWithEmptyEnable keeps the header, and so the wallet and add buttons, visible
        // beside the empty view.
        if (com.garlerix.media.utils.DataUtils.isListEmpty(response)) {
            mAdapter.setList(null);
            mAdapter.setHeaderWithEmptyEnable(true);
            mAdapter.setEmptyView(R.layout.empty_shop_server);
            return;
        }
        // Otherwise the old rows are cleared and the response list becomes the adapter's data.
        mAdapter.getData().clear();
        mAdapter.setNewInstance(response);

    }

    @Override
    public void resultGetShopInfo(ShopInfoBean data) {
        // No info means no shop yet, so the apply panel shows with its layout's default texts.
        if(data  == null) {
            mClApply.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else if(data.storeStatus == 0) {
            // With storeStatus 0, status picks the view. 0 restyles the panel as a failed
            // application with a re-apply button, 1 shows the list and starts loading it, and any
            // other value changes nothing.
            if(data.status == 0) {
                mClApply.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mAivApplyState.setImageResource(R.mipmap.icon_shop_apply_fail);
                mAtvApplyHint1.setText(R.string.hint_apply_open_shop_fail);
                mAtvApplyHint2.setVisibility(View.GONE);
                mAtvApplyOpen.setText(R.string.txt_shop_apply_again);
                mAtvApplyOpen.setBackgroundResource(R.drawable.shape_apply_open_again);
            }else if(data.status == 1) {
                mClApply.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                loadSmartPresenterData();
            }

        } else {
            // Any non-zero storeStatus shows the banned empty view inside the list, leaving the
            // visibility of the panel and list as they were.
            mAdapter.setList(null);
            mAdapter.setHeaderWithEmptyEnable(true);
            mAdapter.setEmptyView(R.layout.empty_shop_banned);
        }
    }

    /**
     * 重新获取杂货铺信息
     */
    public void notifyShopService() {
        // Skips the request while no presenter exists.
        if(mPresenter == null) {
            return;
        }
        mPresenter.getShopInfo(UserInfoHelp.get().getUserId());
    }

    @Override
    public void resultGetTopService(int position) {
        loadSmartPresenterData();
    }
    @Override
    public void resultDelTopService(int position) {
        loadSmartPresenterData();
    }

    @Override
    public void resultDelShopService(int position) {
        // Removes the row locally, without a reload, at the position captured when the dialog
        // opened.
        mAdapter.getData().remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultPutStartReceiveOrder(int position) {
        // Patched in place so the row redraws with the new status without another list request.
        mAdapter.getData().get(position).status = 1;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultPutStopReceiveOrder(int position) {
        mAdapter.getData().get(position).status = 4;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results matter. Add-service also needs a non-null intent, while order and edit
        // returns reload regardless of data. The apply page re-fetches shop info because approval
        // decides which panel is shown.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADDED_SERVICE && data != null) {
                loadSmartPresenterData();
            } else if (requestCode == REQUEST_CODE_ORDER_HEALER_SERVICE) {
                loadSmartPresenterData();
            } else if (requestCode == REQUEST_CODE_EDIT_HEALER_SERVICE) {
                loadSmartPresenterData();
            } else if (requestCode == RC_APPLY_OPEN_SHOP) {
                notifyShopService();
            }


        }
    }
}
