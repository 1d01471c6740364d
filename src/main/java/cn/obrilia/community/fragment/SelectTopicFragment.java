/*
 * Bottom sheet for picking a topic for a post. It is opened with newInstance and the current
 * topic, which is shown first. It fetches recommended topics and builds one chip per topic.
 * Tapping a chip selects that topic, the clear icon records a removal, and confirm posts the
 * result as a SelectTopicBean over EventBus before dismissing. onStart stretches the sheet to full
 * height with a 400dp peek, and onDestroyView disposes the pending request.
 */
package cn.obrilia.community.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.obrilia.comm.bean.CommunityTopicBean;
import cn.obrilia.comm.bean.SelectTopicBean;
import cn.obrilia.comm.http.BaseService;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.community.R;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.ChipGroup;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 添加话题
 */

public class SelectTopicFragment extends BottomSheetDialogFragment {
    /**
     * Argument key under which newInstance stores the initial topic and initData reads it back.
     */
    public static final String TOPIC_BEAN = "topicBean";
    private View mInflateView;
    private TitleView mTitleView;
    private LinearLayout mLlTopic;
    private AppCompatTextView mAtvTopic;
    private AppCompatImageView mAivClear;
    private TextView mTvSelectTopic;
    private ChipGroup mCgTopic;
    private ViewStub mViewStub;
    private List<CommunityTopicBean> mTopicList;
    private CompositeDisposable mDisposable;
    private BottomSheetBehavior<View> mBottomSheetBehavior;

    /**
     * 当前选中的话题
     */
    private SelectTopicBean mCurSelectTopicBean;
    /**
     * Initial topic from the arguments; it may be null when none was passed.
     */
    private CommunityTopicBean mTopicBean;


    public static SelectTopicFragment newInstance(CommunityTopicBean communityTopicBean) {
        Bundle args = new Bundle();
        args.putParcelable(TOPIC_BEAN, communityTopicBean);
        SelectTopicFragment fragment = new SelectTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is created before onCreateView subscribes in initData, so onSubscribe
        // always has somewhere to add the Disposable.
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // design_bottom_sheet is the Material sheet container, and a MATCH_PARENT height lets
            // the sheet expand to full screen.
            dialog.findViewById(R.id.design_bottom_sheet).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        final View view = getView();
        // Posting defers the work until the view sits in the sheet container, whose
        // CoordinatorLayout params carry the BottomSheetBehavior.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();

                mBottomSheetBehavior = ((BottomSheetBehavior) behavior);

                // The peek height is converted from dp, so on a screen with density 2.0 the sheet
                // peeks at 800px.
                int peekHeight = ConvertUtils.dp2px(400);
                mBottomSheetBehavior.setPeekHeight(peekHeight);

                // 父容器背景置为透明
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflateView = inflater.inflate(R.layout.fragment_select_topic, container);
        initView(inflateView);
        initClickEvent();
        // Views are looked up first because both the listeners and the data code use them.
        initData();
        return inflateView;
    }

    private void initView(View inflateView) {
        mTitleView = inflateView.findViewById(R.id.title_view);
        mLlTopic = inflateView.findViewById(R.id.ll_topic);
        mAtvTopic = inflateView.findViewById(R.id.atv_topic);
        mAivClear = inflateView.findViewById(R.id.aiv_topic_close);
        mTvSelectTopic = inflateView.findViewById(R.id.tv_select_topic);
        mCgTopic = inflateView.findViewById(R.id.cg_topic);
        mViewStub = inflateView.findViewById(R.id.view_stub);
    }

    private void initClickEvent() {
        mTitleView.setOnBackViewClickListener(new TitleView.OnBackViewClickListener() {
            @Override
            public void onBackClick(View view) {
                dismiss();
            }
        });
        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View view) {
                // Confirm posts the selection only if a topic was picked or cleared; the sheet is
                // dismissed either way.
                if (mCurSelectTopicBean != null) {
                    EventBus.getDefault().post(mCurSelectTopicBean);
                }
                dismiss();
            }
        });

        mAivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlTopic.setVisibility(View.INVISIBLE);
                // A bean with a null topic and false differs from an untouched sheet, where
                // mCurSelectTopicBean stays null and confirm posts nothing.
                mCurSelectTopicBean = new SelectTopicBean(null, false);
            }
        });
    }

    private void initData() {
        mTopicList = new ArrayList<>();

        Bundle arguments = getArguments();
        if (arguments != null) {
            mTopicBean = arguments.getParcelable(TOPIC_BEAN);
            // Showing the initial topic also sets mCurSelectTopicBean, so confirming without
            // changes posts the same topic again.
            selectItem(mTopicBean);
        }

        // The request runs on the IO scheduler and delivers on the main thread, because onNext
        // inflates and adds views.
        RetrofitManger.get().createRetrofit(BaseService.class)
            .loadRecommendTopicList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Response<List<CommunityTopicBean>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable.add(d);
                }

                @Override
                public void onNext(Response<List<CommunityTopicBean>> listResponse) {
                    List<CommunityTopicBean> recommendTopicList = listResponse.body();

                    // The list is cleared before refilling, so another emission replaces the chips
                    // rather than appending. A null or empty body leaves no chips.
                    mTopicList.clear();
                    if (!DataUtils.isEmptyList(recommendTopicList)) {
                        mTopicList.addAll(recommendTopicList);
                    }

                    mCgTopic.removeAllViews();
                    for (CommunityTopicBean item : mTopicList) {

                        // attachToRoot is false here because the view is added explicitly below,
                        // after its text and listener are set.
                        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_add_topic_view, mCgTopic, false);
                        AppCompatTextView atv = inflate.findViewById(R.id.atv_tag);
                        UIUtils.setText(atv, item.topicName);
                        atv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each chip captures its own item, and tapping it replaces any
                                // earlier selection, including a clear.
                                selectItem(item);
                            }
                        });
                        mCgTopic.addView(inflate);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Failures are only logged, so the chip group stays empty while the initial
                    // topic, if any, still shows.
                    LogUtils.e(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * 选中话题
     */
    private void selectItem(CommunityTopicBean topicBean) {
        // A null topic, as from missing arguments, leaves the topic row and the current selection
        // untouched.
        if (topicBean == null) {
            return;
        }
        mLlTopic.setVisibility(View.VISIBLE);
        // Every "#" is stripped for display only, so "#travel#" shows as "travel", while the
        // SelectTopicBean keeps the original bean.
        UIUtils.setText(mAtvTopic, topicBean.topicName.replace("#", ""));
        mCurSelectTopicBean = new SelectTopicBean(topicBean, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing disposes the pending request so onNext cannot touch destroyed views. clear,
        // unlike dispose, leaves the container reusable.
        mDisposable.clear();
    }
}
