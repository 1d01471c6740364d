/*
 * Settings screen with two rows that open the shared web content route. One row shows the user
 * agreement and the other the privacy policy, each passing a WebInfoBean that carries a title
 * string and an H5 address from IApiService.
 */
package cn.obrilia.my.activity;

import android.view.View;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.WebInfoBean;
import cn.obrilia.comm.http.IApiService;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.weight.ItemView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.AgreementPolicyContract;
import cn.obrilia.my.presnter.AgreementPolicyPresenter;

/**
 * @Des: 用户协议、隐私协议
 */
public class AgreementPolicyActivity extends BaseActivity<AgreementPolicyPresenter> implements AgreementPolicyContract.View {

    private ItemView mItemViewUserAgreement;
    private ItemView mItemViewPrivacyPolicy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement_policy;
    }

    @Override
    protected AgreementPolicyPresenter createPresenter() {
        return new AgreementPolicyPresenter(this);
    }

    @Override
    protected void initView() {
        mItemViewUserAgreement = findViewById(R.id.item_user_agreement);
        mItemViewPrivacyPolicy = findViewById(R.id.item_privacy_policy);
    }

    /**
     * Nothing to load, because both rows are static and only their click handlers are set in
     * initEvent.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mItemViewUserAgreement.setOnItemClickListener(new ItemView.OnItemClickListener() {
            @Override
            public void onClickItem(View view) {
                // The web screen receives the bean under key_web_bean. Both rows pass 0 as the
                // third WebInfoBean argument and differ only in title and address.
                ARouterIntent.startActivity("/comm/web/content", "key_web_bean", new WebInfoBean(getString(R.string.txt_user_agreement), IApiService.H5.URL_USER_AGREEMENT, 0));
            }
        });
        mItemViewPrivacyPolicy.setOnItemClickListener(new ItemView.OnItemClickListener() {
            @Override
            public void onClickItem(View view) {
                ARouterIntent.startActivity("/comm/web/content", "key_web_bean", new WebInfoBean(getString(R.string.txt_privacy_agreement), IApiService.H5.URL_AGREEMENT_POLICY, 0));
            }
        });
    }

}
