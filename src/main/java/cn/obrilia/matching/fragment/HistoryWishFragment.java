/*
 * Shows the user's past wishes in a two-column staggered grid with pull-to-refresh and load-more,
 * filled by HistoryWishPresenter through the HistoryWishContract.View callbacks. mData is the list
 * the adapter shows, so each result callback edits it and then calls notifyDataSetChanged. Each
 * card offers two actions. Releasing a wish again either opens the wish editor for templateType 2
 * or posts a release request directly. Deleting asks for confirmation in a dialog first.
 */
package cn.obrilia.matching.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.HistoryWishBean;
import cn.obrilia.comm.bean.ReleaseWishEvent;
import cn.obrilia.comm.bean.ReleaseWishReq;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.HistoryWishAdapter;
import cn.obrilia.matching.contract.HistoryWishContract;
import cn.obrilia.matching.presenter.HistoryWishPresenter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史心愿fragment
 */
public class HistoryWishFragment extends BaseFragment<HistoryWishPresenter> implements
    HistoryWishContract.View {

  private RecyclerView mRecyclerView;
  private HistoryWishAdapter mAdapter;
  /**
   * This same list is handed to the adapter in initData, so positions from the adapter callbacks
   * index into it.
   */
  private List<HistoryWishBean> mData;


  @Override
  protected HistoryWishPresenter createPresenter() {
    return new HistoryWishPresenter(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_history_wish;
  }

  @Override
  public int getRefreshLayoutId() {
    return R.id.refresh_layout;
  }

  @Override
  public void loadSmartPresenterData() {
    mPresenter.postHistoryWish();
  }

  @Override
  protected void initView() {
    mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    /*瀑布流布局*/
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
    // GAP_HANDLING_NONE stops the manager from moving items to fill gaps on its own; the scroll
    // listener instead asks it to recompute span assignments on each scroll state change.
    layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        layoutManager.invalidateSpanAssignments();
      }
    });
    mRecyclerView.setLayoutManager(layoutManager);
  }

  @Override
  protected void initData() {
    mData = new ArrayList<>();
    mAdapter = new HistoryWishAdapter(mContext, mData);
    mAdapter.setShowDefaultDataNetView(false);
    mRecyclerView.setAdapter(mAdapter);

    // Starts a refresh on load, so the first page arrives through resultHistoryWish rather than
    // being requested here.
    mRefreshLayout.autoRefresh();
  }

  @Override
  protected void initEvent() {
    mAdapter.setListener(new HistoryWishAdapter.IListener() {
      @Override
      public void onReleaseAgain(View view, int position) {
        HistoryWishBean bean = mData.get(position);
        /*跳转到发布心愿界面*/
        if (bean.templateType == 2) {
          ARouterIntent.startActivity("/matching/activity/wish/plus", "parcelable_history_wish", bean);
        } else {
          //发布心愿
          ReleaseWishReq releaseWishReq = new ReleaseWishReq();
          releaseWishReq.wishContent = bean.wishContent;
          releaseWishReq.contentType = bean.contentType;
          releaseWishReq.templateType = bean.templateType;
          releaseWishReq.userId = UserInfoHelp.get().getUserId();
          mPresenter.postReleaseWish(releaseWishReq);
          //发布心愿 友盟 SY_zfyc
          UMengHelp.releaseWishBtn(releaseWishReq, "SY_zfyc");
        }
      }

      @Override
      public void onDelWish(View view, int position) {
        HistoryWishBean bean = mData.get(position);
        showDelDialog(bean.wishId, position);
      }
    });
  }

  @Override
  public void resultHistoryWish(List<HistoryWishBean> list, boolean isHasNextPage) {
    // A refresh replaces the list; a load-more appends to it.
    if (mPresenter.mIsRefresh) {
      mData.clear();
    }
    // An empty page leaves the load-more setting and the footer as they were.
    if (!DataUtils.isEmptyList(list)) {
      mRefreshLayout.setEnableLoadMore(isHasNextPage);
      mData.addAll(list);
      // The "no more" footer appears only when there is no next page, and the isHaveFootView
      // checks keep it from being added or removed twice; for example, a first page of 10 items
      // with no next page adds it once.
      if (isHasNextPage) {
        if (mAdapter.isHaveFootView) {
          mAdapter.removeFootView();
        }
      } else {
        if (!mAdapter.isHaveFootView) {
          View view = LayoutInflater.from(mContext).inflate(R.layout.item_not_more, mRecyclerView, false);
          mAdapter.addFootView(view);
        }
      }
    }

    // An empty list shows no footer, so a refresh that returns zero items removes one left over
    // from an earlier last page.
    if (DataUtils.isEmptyList(mData) && mAdapter.isHaveFootView) {
      mAdapter.removeFootView();
    }

    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void resultReleaseWish() {
    //通知心愿已发布
    mViewModel.postEventBus(new ReleaseWishEvent());
  }

  @Override
  public void resultGetDelHistoryWish(int position) {
    LogUtils.i("删除历史心愿：" + position);
    //刷新删除数据
    mData.remove(position);
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Deletion starts only after the user confirms, and the dialog closes as soon as the request is
   * sent.
   */
  private void showDelDialog(String wishId, int position) {
    TitleDialog dialog = new TitleDialog(getActivity())
        .setTitle(StringUtils.getString(R.string.hint_del_history_wish));
    dialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
      @Override
      public void onClickSure(View view) {
        //删除历史心愿接口
        mPresenter.getDelHistoryWish(wishId, position);
        dialog.dismiss();
      }
    });
    dialog.show();
  }
}
