/*
 * Shows a transparent, slide-in panel that lists donation projects fetched by the presenter, plus
 * an entry to the user's own donations when they have any. Tapping a project opens a confirmation
 * dialog, and only its confirm button sends the donation request. resultDonateHealerStart then
 * opens a certificate dialog for the same project. From the certificate the user can save the card
 * as an image file, after a storage-permission check, or share it to a chosen platform as a
 * rendered bitmap. initData must run before initEvent, because initEvent attaches the item
 * listener to mAdapter, which initData creates.
 */
package cn.obrilia.my.activity;

import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.HealerStartDonateBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.comm.weight.ShareDialog;
import cn.obrilia.comm.weight.dialog.HealerDonateBookDialog;
import cn.obrilia.comm.weight.dialog.HealerStartDonateDialog;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.HealerTreeDonateAdapter;
import cn.obrilia.my.contract.HealerTreeDonateStartContract;
import cn.obrilia.my.presnter.HealerTreeDonateStartPresenter;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealerTreeDonateStartActivity extends BaseActivity<HealerTreeDonateStartPresenter> implements HealerTreeDonateStartContract.View {

    private View mViewFinish;
    private RoundRadiusLayout mRrlMyDonate;
    private AppCompatTextView mAtvMyDonateCount;
    private AppCompatImageView mAivClose;
    private RecyclerView mRvData;
    private HealerTreeDonateAdapter mAdapter;
    /**
     * The adapter is built over this list, and the item click handler looks up the tapped project
     * in it by adapter position.
     */
    private List<HealerStartDonateBean.Child> mData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_healer_tree_donate_start;
    }

    @Override
    protected HealerTreeDonateStartPresenter createPresenter() {
        return new HealerTreeDonateStartPresenter(this);
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected int getWindowsBackgroundRes() {
        // A transparent window combined with the bottom-to-center animations makes the screen
        // appear as a sheet over the previous one.
        return R.color.colorTransparent;
    }

    @Override
    protected int getInActivityAnimationRes() {
        return R.anim.anim_bottom_to_center;
    }

    @Override
    protected int getOutActivityAnimationRes() {
        return R.anim.anim_center_to_bottom;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected void initView() {
        mRrlMyDonate = findViewById(R.id.rrl_my_donate);
        // Gives the "my donations" entry a pressed foreground effect; its rounded corners are set
        // later in initData.
        UIUtils.setClickForeground(mRrlMyDonate);
        mAtvMyDonateCount = findViewById(R.id.atv_my_donate_count);
        mAivClose = findViewById(R.id.aiv_close);
        mRvData = findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new LinearLayoutManager(this));
        // Tapping this view closes the screen through clickBackSetResult, the same as the close
        // button.
        mViewFinish = findViewById(R.id.view_finish);
    }

    @Override
    public void loadSmartPresenterData() {
        // Called once from initData for the first load; the response arrives in
        // resultHealerStartDonateRecord.
        mPresenter.loadHealerStartDonateRecord();
    }

    @Override
    protected void initData() {
        //动态设置圆角
        mRrlMyDonate.setRoundMode(RoundRadiusLayout.MODE_ALL);
        // A 4 dp radius is converted to pixels for the current screen density before it is
        // applied.
        mRrlMyDonate.setCornerRadius(ScreenUtils.dp2px(this, 4.0f));

        // The adapter must exist before initEvent runs, or setOnRVItemClickListener would be
        // called on null.
        mData = new ArrayList<>();
        mAdapter = new HealerTreeDonateAdapter(this, mData);
        mRvData.setAdapter(mAdapter);

        loadSmartPresenterData();
    }

    @Override
    protected void initEvent() {
        //我的捐赠
        mRrlMyDonate.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // Every analytics event here carries the user's sex as a string, built by
                // concatenating it with an empty string.
                Map<String, String> param = new HashMap<>();
                param.put("sex", "" + UserInfoHelp.get().getSex());
                UMengHelp.onDefaultMapEvent("ZhiYu_yjzClick", param);

                ARouterIntent.startActivity("/my/activity/my/donate/healer/start");
            }
        });

        //关闭
        mAivClose.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mViewModel.clickBackSetResult();
            }
        });

        //捐赠
        mAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                // The position comes from the adapter, so mData must still hold the row shown at
                // that position.
                HealerStartDonateBean.Child child = mData.get(position);

                Map<String, String> param = new HashMap<>();
                param.put("sex", "" + UserInfoHelp.get().getSex());
                param.put("name", child.name);
                UMengHelp.onDefaultMapEvent("ZhiYu_jzxmClick", param);

                showHealerStartDonateDialog(child);
            }
        });

        //点击关闭布局
        mViewFinish.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mViewModel.clickBackSetResult();
            }
        });
    }

    /**
     * Only fills in and shows the confirmation dialog; nothing is donated unless the confirm
     * button is pressed.
     */
    private void showHealerStartDonateDialog(final HealerStartDonateBean.Child child) {
        final HealerStartDonateDialog donateDialog = new HealerStartDonateDialog(this);
        donateDialog.setTitleContent(child.name)
                .setDescribeContent(child.desc)
                .setImageContent(QiuNiuManger.getUrlPath(child.img))
                .setHealerStart(child.healerCoin);

        donateDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
            @Override
            public void onClickSureView(View view) {
                Map<String, String> param = new HashMap<>();
                param.put("sex", "" + UserInfoHelp.get().getSex());
                param.put("name", child.name);
                UMengHelp.onDefaultMapEvent("ZhiYu_jzqdClick", param);

                // Passes both the project id and the whole child; the child is what
                // resultDonateHealerStart needs to build the certificate.
                mPresenter.donateHealerStart(child.id, child);
                // The dialog closes as soon as the request is issued, without waiting for its
                // outcome.
                donateDialog.dismiss();
            }
        });
        donateDialog.show();
    }

    @Override
    public void resultHealerStartDonateRecord(HealerStartDonateBean bean) {
        // The entry is hidden when donateCount is zero or below and shown otherwise; for example,
        // 3 shows it with the count text formatted from 3.
        mRrlMyDonate.setVisibility(bean.donateCount > 0 ? View.VISIBLE : View.GONE);
        UIUtils.setText(mAtvMyDonateCount, R.string.my_donate_how_match_project_s, bean.donateCount);
        // welfareProjectList is handed to the presenter's shared helper, which refreshes the list
        // and adapter.
        mPresenter.notifyAllDataChanged(mRvData, mAdapter, bean.welfareProjectList);
        // Load-more is always switched off after a load, so the projects are shown from a single
        // response.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void resultDonateHealerStart(final HealerStartDonateBean.Child child) {
        // Reached after a donation request made from the confirmation dialog, with the project
        // that was donated.
        showDonateBookDialog(child);
    }

    private void showDonateBookDialog(final HealerStartDonateBean.Child child) {
        // One parameter map serves three events: the certificate being shown, the save click and
        // the share click.
        final Map<String, String> param = new HashMap<>();
        param.put("sex", "" + UserInfoHelp.get().getSex());
        param.put("name", child.name);

        // The header, nickname and role ids of the current user fill the certificate; info must
        // not be null here.
        final UserInfoBean info = UserInfoHelp.get().getUserInfo();
        final HealerDonateBookDialog bookDialog = new HealerDonateBookDialog(this);
        bookDialog.setHeadImage(QiuNiuManger.getUrlPath(info.header))
                .setKolName(info.nickname, info.roleIds)
                .setDonateImage(QiuNiuManger.getUrlPath(child.img))
                .setTitleText(child.name)
                .setDonateStart(child.healerCoin);

        bookDialog.setOnDialogItemClickListener(new HealerDonateBookDialog.OnDialogItemClickListener() {
            @Override
            public void onClickSave(View view) {
                UMengHelp.onDefaultMapEvent("ZhiYu_zsbcClick", param);
                // Only the card view is passed on, so the image is rendered from the certificate
                // card itself rather than from the whole dialog.
                savaImage(bookDialog.getCardView());
                bookDialog.dismiss();
            }

            @Override
            public void onClickShare(View view) {
                UMengHelp.onDefaultMapEvent("ZhiYu_zszfClick", param);
                showShareCardDialog(bookDialog.getCardView());
                bookDialog.dismiss();
            }
        });

        bookDialog.show();

        // The "certificate shown" event is logged after show() returns, so it is counted for every
        // certificate displayed.
        UMengHelp.onDefaultMapEvent("ZhiYu_zsClick", param);
    }

    /**
     * Each platform button shares the card to its own SHARE_MEDIA target and then closes the
     * dialog; onShareTodo only closes it.
     */
    private void showShareCardDialog(final View cardView) {
        final ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setRegisterShareCallback(new ShareDialog.RegisterShareCallback() {
            @Override
            public void onShareWeichat(View view) {
                shareCard(SHARE_MEDIA.WEIXIN, cardView);
                shareDialog.dismiss();
            }

            @Override
            public void onShareFriend(View view) {
                shareCard(SHARE_MEDIA.WEIXIN_CIRCLE, cardView);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQ(View view) {
                shareCard(SHARE_MEDIA.QQ, cardView);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQRoom(View view) {
                shareCard(SHARE_MEDIA.QZONE, cardView);
                shareDialog.dismiss();
            }

            @Override
            public void onShareTodo(View view) {
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }

    private void shareCard(SHARE_MEDIA shareType, View cardView) {
        // The card is rendered at share time, and a null bitmap shows a failure toast and stops
        // before any share starts.
        final Bitmap bitmap = UIUtils.viewToBitmap(cardView);
        if (bitmap == null) {
            showToast(R.string.share_fail);
            return;
        }
        UMImage image = UMengHelp.createImage(bitmap);
        // The loading view appears in onStart and is dismissed in each of onResult, onError and
        // onCancel, so no outcome leaves it showing.
        mViewModel.shareImage(shareType, image, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showLoadingView();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                dismissLoadingView();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                dismissLoadingView();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                dismissLoadingView();
            }
        });
    }

    /**
     * An overload of the inherited requestPermission that takes a View; it asks for the storage
     * permissions and, on approval, writes the rendered card to a new file in the download
     * directory.
     */
    private void requestPermission(final View cardView) {
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissions) {
                final Bitmap bitmap = UIUtils.viewToBitmap(cardView);
                // A new image file is created in the download directory as the target for the
                // bitmap.
                File imageFile = FileUtils.createImageFile(FileUtils.getDownloadFile());

                GlideManger.get().bitmapToFile(bitmap, imageFile, new GlideManger.OnSaveImageListener() {

                    @Override
                    public void onStart() {
                        showLoadingView();
                    }

                    @Override
                    public void onSaveSucceed(File file) {
                        dismissLoadingView();
                        // saveImage is called on the file only after bitmapToFile reports that the
                        // write succeeded.
                        GlideManger.get().saveImage(file);
                    }

                    @Override
                    public void onSaveError(Throwable throwable) {
                        dismissLoadingView();
                        showToast(R.string.image_save_fail);
                    }
                });
            }

            @Override
            public void onNoAllow(List<String> permissions) {
                // A refusal and a permanent block give different toasts, and in both cases nothing
                // is written.
                showToast(R.string.file_permission_refused_save_file);
            }

            @Override
            public void onForbid(List<String> permissions) {
                showToast(R.string.file_permission_forbid_save_file);
            }
        }, PhoneUtils.getStoragePermissions());
    }

    private void savaImage(final View cardView) {
        // When storage permission is already held, the request runs straight away; otherwise an
        // explanatory dialog is shown first.
        if (PermissionCompat.hasPermission(this, PhoneUtils.getStoragePermissions())) {
            requestPermission(cardView);
        } else {
            PermissionRequestDialog runtimeDialog = new PermissionRequestDialog(this)
                    .setTitleText(DataUtils.getResString(R.string.read_storage_space_permission_title))
                    .setDescText(DataUtils.getResString(R.string.read_storage_space_permission_desc));
            runtimeDialog.show();
            runtimeDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onClickSureView(View view) {
                    // Confirming the explanation starts the real permission request, and
                    // cancelling reports the save as failed.
                    requestPermission(cardView);
                }

                @Override
                public void onClickCancelView(View view) {
                    showToast(R.string.image_save_fail);
                }
            });
        }
    }
}
