/*
 * Shows one user's shop services in a vertical list and lets a viewer start buying one.
 * notifyShopService asks the presenter for the shop info of the user id taken from the arguments.
 * resultGetShopInfo then either shows an empty layout (no shop, or any status other than 0) or
 * records the store id and asks for the service list. resultGetMyBusiness fills the adapter or
 * shows another empty layout. The buy icon on a row opens the order-confirmation route and sends
 * an analytics event tagged with the store id; initEvent relies on the adapter that initData
 * creates.
 */
package cn.obrilia.comm.other.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.MyVarietyShopBean;
import cn.obrilia.comm.bean.ShopInfoBean;
import cn.obrilia.comm.other.adapter.UserVarietyShopAdapter;
import cn.obrilia.comm.other.contract.UserVarietyShopContract;
import cn.obrilia.comm.other.presenter.UserVarietyShopPresenter;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;

import com.blankj.utilcode.util.LogUtils;
import com.garlerix.media.utils.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserVarietyShopFragment extends BaseFragment<UserVarietyShopPresenter> implements UserVarietyShopContract.View {

    private RecyclerView mRecyclerView;
    private UserVarietyShopAdapter mAdapter;
    /**
     * Initial backing list for the adapter; once setNewInstance runs, the adapter holds the
     * presenter's list instead, so this field no longer reflects what is shown.
     */
    private List<MyVarietyShopBean> mData;
    private String mUserId;
    /**
     * Set only when shop info arrives with storeStatus 0, so a buy event sent before that carries
     * a null storeid.
     */
    private String mStoreId;

    @Override
    protected UserVarietyShopPresenter createPresenter() {
        return new UserVarietyShopPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_variety_shop;
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        mUserId = mBundle.getString("key_user_id");
        mData = new ArrayList<>();
        mAdapter = new UserVarietyShopAdapter(R.layout.item_user_server, mData);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        // The child id has to be registered here, or the child click listener below is never
        // called for the buy icon.
        mAdapter.addChildClickViewIds(R.id.aiv_buy);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.aiv_buy) {
                buyService(position);
            }
        });
    }

    private void buyService(int position) {
        LogUtils.i("点击购买: " + position);
        // Reads from the adapter's current data rather than mData, because setNewInstance replaces
        // the list the adapter holds.
        MyVarietyShopBean bean = mAdapter.getData().get(position);
        ARouterIntent.startActivity("/my/activity/confirm/order", "id", bean.id);
        Map<String,Object> map = new HashMap<>();
        map.put("storeid",mStoreId);
        map.put("serviceid",bean.id);
        UMengHelp.onCurTimeEvent("ZHP_trzyxd",map);
    }

    public void notifyShopService() {
        // Returns without a request while no presenter exists, so the list is left as it is.
        if (mPresenter == null) {
            return;
        }
        mPresenter.getShopInfo(mUserId);
    }

    @Override
    public void resultGetShopInfo(ShopInfoBean bean) {
        // 已经无店铺了
        if (bean == null){
            // A null list clears the rows, and enabling header-with-empty lets the empty layout
            // show even when the adapter has a header.
            mAdapter.setList(null);
            mAdapter.setHeaderWithEmptyEnable(true);
            mAdapter.setEmptyView(R.layout.empty_shop_not_open_user);
        }else{
            // Status 0 is treated as a normal shop; any other value falls through to the
            // banned-shop empty layout.
            if(bean.storeStatus==0){
                // 店铺正常 加载店铺详情
                mPresenter.getMyBusiness(mUserId);
                mStoreId = bean.id;
                Map<String, Object> map = new HashMap<>();
                map.put("storeid", mStoreId);
                UMengHelp.onCurTimeEvent("ZHP_trzy", map);
            }else{
                mAdapter.setList(null);
                mAdapter.setHeaderWithEmptyEnable(true);
                mAdapter.setEmptyView(R.layout.empty_shop_banned_user);
            }
        }
    }

    @Override
    public void resultGetMyBusiness(List<MyVarietyShopBean> list) {
        // A null or empty result shows the no-services layout instead of an empty list.
        if (DataUtils.isListEmpty(list)) {
            mAdapter.setList(null);
            mAdapter.setHeaderWithEmptyEnable(true);
            mAdapter.setEmptyView(R.layout.empty_shop_server_user);
        } else {
            mAdapter.setNewInstance(list);
        }
    }
}
