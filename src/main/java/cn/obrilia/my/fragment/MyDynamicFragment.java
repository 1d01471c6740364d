/*
 * Shows the current user's own community posts in a paging list and turns taps on each post into
 * navigation, media preview, like, comment, share, pin, delete and visibility requests sent to the
 * presenter. Presenter callbacks feed rows into mData, which the adapter renders. A refresh clears
 * mData, while load-more appends to it. When notifyDynamics gets ids, the pinned post is fetched
 * first and kept in mTopCommunityDynamicBean; it is stripped from each fetched page and put back
 * at the head on refresh. A host can register a callback to learn after each load or delete
 * whether any posts remain.
 */
package cn.obrilia.my.fragment;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.adapter.MyAdapter;
import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.weight.OnCommunityClickListener;
import cn.obrilia.comm.weight.ShareDialog;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.dialog.DynamicPermissionDialog;
import cn.obrilia.comm.weight.dialog.MinesSettingDialog;
import cn.obrilia.comm.weight.view.LoadingMoreRecyclerView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.MyDynamicContract;
import cn.obrilia.my.presnter.MyDynamicPresenter;

import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Presenter-backed view; mPresenter, mViewModel and mContext come from BaseFragment, and the
 * presenter answers through the MyDynamicContract.View methods below.
 */
public class MyDynamicFragment extends BaseFragment<MyDynamicPresenter> implements MyDynamicContract.View {
    private LoadingMoreRecyclerView mRvContent;
    /**
     * Backing list shared with the adapter by reference, so every change to it here is followed by
     * a notify call on mAdapter. It is created in initData, so the callbacks that read it assume
     * initData has run.
     */
    private List<CommunityDynamicBean> mData;
    private MyAdapter mAdapter;
    /**
     * Pinned post kept across a refresh: set by resultCommunityDynamicDetails, cleared by
     * notifyDynamics, and placed at index 0 of a refreshed page.
     */
    private CommunityDynamicBean mTopCommunityDynamicBean;
    /**
     * Keyed by the adapter position at which the visibility dialog was used. A second request at
     * the same position overwrites the earlier bean, and resultPutDynamicVisibleType consumes the
     * entry.
     */
    private final SparseArray<CommunityDynamicBean> mPendingVisibleType = new SparseArray<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_dynamic;
    }


    /**
     * Optional listener; while it is null, load and delete results are not reported to any host.
     */
    private OnLoadDynamicCallback onLoadDynamicCallback;

    public void setOnLoadDynamicCallback(OnLoadDynamicCallback onLoadDynamicCallback) {
        this.onLoadDynamicCallback = onLoadDynamicCallback;
    }

    /**
     * Called after each list load or delete with whether mData holds at least one post.
     */
    public interface OnLoadDynamicCallback {
        void onLoadDynamicFinish(boolean hasdata);
    }


    @Override
    protected void initView() {
        mRvContent = (LoadingMoreRecyclerView) findViewById(R.id.rv_data);

        mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new MyAdapter(mContext, mData);
        mAdapter.setShowDefaultDataNetView(false);
        // Stable ids let RecyclerView match rows across the full notifyDataSetChanged calls used
        // throughout this class.
        mAdapter.setHasStableIds(true);
        mRvContent.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        mRvContent.setOnScrollStatsListener(new LoadingMoreRecyclerView.OnScrollStatsListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // Marks the coming result as an appended page, so resultCommunityDynamic keeps the
                // current rows and does not reinsert the pinned post.
                mPresenter.mIsRefresh = false;
                loadMyDynamicList();
            }
        });
        mAdapter.setOnCommunityClickListener(new OnCommunityClickListener() {
            @Override
            public void onClickMediaParent(View view, int position) {
                // position indexes mData directly, so adapter positions and list indices must stay
                // aligned.
                CommunityDynamicBean dynamic = mData.get(position);
                mViewModel.startActivityToCommunityDetails(dynamic.id);
            }

            @Override
            public void onClickVoice(View view, int position) {
                CommunityDynamicBean dynamic = mData.get(position);
            }

            @Override
            public void onClickMedia(View view, List<String> medias, int position, String parent_id, String from, boolean isVideo) {
                ARouterIntent.startActivityToPreviewPhotoNew(
                        PreviewPhotoBean.create(
                                (ArrayList<String>) medias,
                                position,
                                parent_id,
                                from,
                                isVideo, true, 4));
            }

            @Override
            public void onClickLike(View view, int position) {

            }


            @Override
            public void onClickLikeType(View view, int position, int likeType) {
                UMengHelp.onEvent("give-the-thumbs-up");
                CommunityDynamicBean thisDynamicBean = mData.get(position);
                // The presenter sends the reaction, and the outcome comes back through
                // resultDynamicLike.
                mPresenter.likeDynamicType(thisDynamicBean, likeType);
            }

            @Override
            public void onClickComment(View view, int position) {
                UMengHelp.onEvent("comment");
                CommunityDynamicBean thisDynamicBean = mData.get(position);
                mViewModel.startActivityToCommunityDetails(thisDynamicBean.id, true);
            }

            @Override
            public void onClickShare(View view, int position) {
                UMengHelp.onEvent("Community-sharing");
                CommunityDynamicBean thisDynamicBean = mData.get(position);
                clickShareDialog(thisDynamicBean);
            }

            @Override
            public void onClickMore(View view, final int position) {
                final CommunityDynamicBean dynamicBean = mData.get(position);
                final MinesSettingDialog dialog = new MinesSettingDialog(mContext);
                // The menu is set up from the post's current pin and anonymity state;
                // setSelf(true) matches a list loaded by the current user's id.
                dialog.setTop(dynamicBean.top);
                dialog.setSelf(true);
                dialog.setAnon(dynamicBean.anon);
                dialog.setOnClickDialogItemListener(new MinesSettingDialog.OnClickDialogItemListener() {
                    @Override
                    public void onClickTop(View view) {
                        // Consumed by resultCommunityDynamic, which scrolls back to the top once
                        // the list reloads after the pin change.
                        isClickTop = true;
                        // Toggles the pin: a pinned post is unpinned, otherwise this post is
                        // pinned. Success arrives in resultCancelDynamicTop or
                        // resultSettingDynamicTop.
                        if (dynamicBean.top) {
                            mPresenter.cancelDynamicTop();
                        } else {
                            mPresenter.settingDynamicTop(dynamicBean.id);
                        }
                    }

                    @Override
                    public void onClickDelete(View view) {
                        // Reads mData again at delete time instead of using the captured bean,
                        // then asks for confirmation.
                        clickShowMoreDialog(mData.get(position));
                    }

                    @Override
                    public void onClickShare(View view) {
                        dialog.dismiss();
                        UMengHelp.onEvent("Community-sharing");
                        clickShareDialog(dynamicBean);
                    }

                    @Override
                    public void onClickPermission(View view) {
                        dialog.dismiss();
                        DynamicPermissionDialog dynamicPermissionDialog = new DynamicPermissionDialog(mContext);
                        dynamicPermissionDialog.setListener(new DynamicPermissionDialog.IListener() {
                            @Override
                            public void onClickOpen() {
                                dynamicPermissionDialog.dismiss();
                                // The presenter's answer carries only the position, so the post is
                                // remembered here to be matched back by id. Open sends 0 and
                                // private sends 1.
                                mPendingVisibleType.put(position, dynamicBean);
                                mPresenter.putDynamicVisibleType(dynamicBean.id, 0, position);
                            }

                            @Override
                            public void onClickPrivate() {
                                dynamicPermissionDialog.dismiss();
                                mPendingVisibleType.put(position, dynamicBean);
                                mPresenter.putDynamicVisibleType(dynamicBean.id, 1, position);
                            }
                        });
                        dynamicPermissionDialog.show();
                    }
                });
                dialog.show();
            }

            @Override
            public void onClickPrivateChat(View view, int position) {

            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommunityDynamicBean dynamic = mData.get(position);
                mViewModel.startActivityToCommunityDetails(dynamic.id);
            }

            @Override
            public void onNotDataClick(View view) {
                loadMyDynamicList();
            }
        });
    }

    /**
     * Confirm-then-delete: the request is sent only on confirm, and rows leave the list only in
     * deleteDynamicSucceed.
     */
    private void clickShowMoreDialog(final CommunityDynamicBean dynamicBean) {
        final TitleDialog titleDialog = new TitleDialog(mContext).setTitle(DataUtils.getResString(R.string.sure_delete_community_dynamic));
        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
            @Override
            public void onClickSure(View view) {
                mPresenter.deleteDynamic(dynamicBean.id);
                titleDialog.dismiss();
            }
        });
        titleDialog.show();
    }

    /**
     * Four share options each map to one SHARE_MEDIA platform and close the dialog; the fifth
     * option does nothing.
     */
    private void clickShareDialog(final CommunityDynamicBean dynamicBean) {
        final ShareDialog shareDialog = new ShareDialog(mContext);
        shareDialog.setRegisterShareCallback(new ShareDialog.RegisterShareCallback() {
            @Override
            public void onShareWeichat(View view) {
                shareDynamic(SHARE_MEDIA.WEIXIN, dynamicBean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareFriend(View view) {
                shareDynamic(SHARE_MEDIA.WEIXIN_CIRCLE, dynamicBean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQ(View view) {
                shareDynamic(SHARE_MEDIA.QQ, dynamicBean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQRoom(View view) {
                shareDynamic(SHARE_MEDIA.QZONE, dynamicBean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareTodo(View view) {

            }
        });
        shareDialog.show();
    }

    private void shareDynamic(SHARE_MEDIA share_media, final CommunityDynamicBean dynamicBean) {
        // Builds the share link from the post and hands it to the view model with a listener that
        // logs each outcome.
        UMWeb web = CommunityUtils.createUMWeb(dynamicBean);
        mViewModel.shareWeb(share_media,
                web, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        LogUtils.w("UMShareListener--", "onStart:" + share_media);
                        // The repost is recorded with the presenter as soon as sharing starts,
                        // whether the share later succeeds, errors or is cancelled.
                        mPresenter.transmitDynamic(dynamicBean, dynamicBean.id);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LogUtils.w("UMShareListener--", "onResult:" + share_media);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        LogUtils.w("UMShareListener--", "onError:" + share_media);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        LogUtils.w("UMShareListener--", "onCancel:" + share_media);
                    }
                });
    }

    @Override
    protected MyDynamicPresenter createPresenter() {
        return new MyDynamicPresenter(this);
    }


    /**
     * 通知数据改变
     */
    public void notifyDynamics(List<String> dynamicIds) {
        // The presenter is null until the fragment has created it, so calls from a host before
        // that are ignored.
        if (mPresenter == null) {
            return;
        }
        // Drops the old pinned post and calls restRefresh before either request, so the reload
        // does not reuse the previous pin.
        mTopCommunityDynamicBean = null;
        mPresenter.restRefresh();
        // With no ids the list is reloaded directly. With ids, the user's pinned post is fetched
        // first, and its callback then loads the list. For example, resultCancelDynamicTop passes
        // null and reloads without a pinned row, while resultSettingDynamicTop passes [id] and
        // fetches the pin first.
        if (DataUtils.isEmptyList(dynamicIds)) {
            loadMyDynamicList();
            return;
        }
        mPresenter.getUserDynamicTop(UserInfoHelp.get().getUserId());
    }

    private void loadMyDynamicList() {
        mPresenter.getDynamicList(UserInfoHelp.get().getUserId());
    }

    @Override
    public void resultCommunityDynamicDetails(CommunityDynamicBean dynamic) {
        // A null result leaves no pinned post, and the list is loaded either way so the screen
        // does not stall on the pin lookup. Forcing top to true makes the more menu treat this
        // post as pinned.
        if (dynamic != null) {
            mTopCommunityDynamicBean = dynamic;
            mTopCommunityDynamicBean.top = true;
        }
        loadMyDynamicList();
    }

    @Override
    public void resultCommunityDynamicDetailsError(int code) {
        // A failed pin lookup still loads the list, just without a pinned row.
        loadMyDynamicList();
    }

    @Override
    public void resultCommunityDynamic(List<CommunityDynamicBean> data) {
        // Removes every copy of the pinned post from the page, so it appears only once, at the
        // head. For example, with pin A the page [B, A, C] becomes [B, C], and on refresh [A, B,
        // C].
        if (!DataUtils.isEmptyList(data) && mTopCommunityDynamicBean != null) {
            Iterator<CommunityDynamicBean> iterator = data.iterator();
            while (iterator.hasNext()) {
                CommunityDynamicBean dynamicBean = iterator.next();
                if (TextUtils.equals(dynamicBean.id, mTopCommunityDynamicBean.id)) {
                    iterator.remove();
                }
            }
        }
        // Only a refresh gets the pinned post; appended pages never do. The received list itself
        // is modified in place.
        if (mPresenter.mIsRefresh && data != null && mTopCommunityDynamicBean != null) {
            data.add(0, mTopCommunityDynamicBean);
        }
        // A refresh replaces the rows, while any other load appends them.
        if (mPresenter.mIsRefresh) {
            mData.clear();
        }
        if (!DataUtils.isEmptyList(data)) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
        // Load-more stays enabled only while the last page returned at least one item; an empty or
        // null page turns it off.
        mRvContent.setCanLoad(DataUtils.getListSize(data) > 0);
        if (onLoadDynamicCallback != null) {
            // Reports on the whole list, not just this page.
            onLoadDynamicCallback.onLoadDynamicFinish(!DataUtils.isEmptyList(mData));
        }
        // Only the load that follows a pin menu tap jumps to the top, and the flag is cleared so
        // later pages keep the scroll position.
        if (isClickTop) {
            mRvContent.scrollToPosition(0);
            isClickTop = false;
        }
    }

    @Override
    public void onError(Throwable e) {
        // Re-enables loading after a failure so scrolling to the end can try again.
        mRvContent.setCanLoad(true);
    }

    @Override
    public void deleteDynamicSucceed(String dynamicId) {
        showToast(DataUtils.getResString(R.string.toast_delete_success));
        // Removes every row with the deleted id. Each one is tagged NOTIFY_TYPE_REMOVE and posted
        // through the view model's event bus before it is removed.
        for (Iterator<CommunityDynamicBean> iterator = mData.iterator(); iterator.hasNext(); ) {
            CommunityDynamicBean dynamic = iterator.next();
            if (TextUtils.equals(dynamic.id, dynamicId)) {
                dynamic.notifyType = CommunityDynamicBean.NOTIFY_TYPE_REMOVE;
                mViewModel.postEventBus(dynamic);
                iterator.remove();
            }
        }
        mAdapter.notifyDataSetChanged();
        if (onLoadDynamicCallback != null) {
            onLoadDynamicCallback.onLoadDynamicFinish(!DataUtils.isEmptyList(mData));
        }
    }

    /**
     * Set by the pin menu item and cleared by the next resultCommunityDynamic.
     */
    private boolean isClickTop;

    @Override
    public void resultDynamicLike(boolean isLike, CommunityDynamicBean dynamicBean) {
        if (mAdapter != null) {
            // The check guards against a result arriving before initData has created the adapter;
            // the adapter then updates the row itself.
            mAdapter.clickLike(isLike, dynamicBean);
        }

    }

    @Override
    public void resultSettingDynamicTop(String dynamicId) {
        // Wraps the new pinned id in a list so that notifyDynamics takes the path that fetches the
        // pinned post first.
        List<String> dynamicIds = new ArrayList<>();
        dynamicIds.add(dynamicId);
        notifyDynamics(dynamicIds);
    }

    @Override
    public void resultCancelDynamicTop() {
        // null means there is no pin to fetch, so only the list is reloaded.
        notifyDynamics(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            // Stops voice playback when the fragment leaves the foreground; onDestroy then
            // releases the player.
            mAdapter.onVoiceStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.onVoiceDestroy();
        }
    }

    @Override
    public void resultPutDynamicVisibleType(int position, int visibleType) {
        // Keys stored by the dialog come from adapter positions, so a negative position matches
        // nothing.
        if (position < 0) {
            return;
        }
        CommunityDynamicBean requested = mPendingVisibleType.get(position);
        // The entry is removed before the null check, so each pending request is consumed once; a
        // second answer for the same position finds nothing.
        mPendingVisibleType.remove(position);
        if (requested == null) {
            return;
        }
        // Updates every row whose id matches the requested post rather than the row at position,
        // because rows may have moved in between.
        for (CommunityDynamicBean dynamic : mData) {
            if (TextUtils.equals(dynamic.id, requested.id)) {
                dynamic.visibleType = visibleType;
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
