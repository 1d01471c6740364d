/*
 * Shows a dialog fragment with another user's avatar, nickname, matching purpose and tags, and a
 * button to say hi to them. newInstance packs the UserInfoBean into the fragment's arguments. When
 * the view is created, initView binds the views, initData reads the bean back from those arguments
 * and fills them in, and showTags builds a two-column tag grid. Pressing the hi button passes the
 * user's id to the IListener registered by the host and closes the dialog.
 */
package cn.obrilia.matching.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.HomePageTagBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.HiDialogTagAdapter;

import java.util.List;

/**
 * Hi 弹窗
 */
public class HiDialogFragment extends DialogFragment {


    private static final String TAG = "HiDialogFragment";
    private ImageView ivClose;
    private RecyclerView mRecyclerView;
    private TextView tvToHi;
    private CircleImageView civHead;
    private TextView tvNickname;
    private TextView tvObjectContent;
    private HiDialogTagAdapter mAdapter;
    private List<HomePageTagBean> mData;
    /**
     * The bean goes into the arguments Bundle rather than a field, so Android can restore it when
     * it recreates the fragment. putParcelable requires the bean to be Parcelable.
     */
    public static HiDialogFragment newInstance(UserInfoBean userBean) {
        Bundle args = new Bundle();
        args.putParcelable(USER_BEAN,userBean);
        HiDialogFragment hiDialogFragment = new HiDialogFragment();
        hiDialogFragment.setArguments(args);
        return hiDialogFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because setStyle only affects the dialog if called before
        // the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DefaultDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.dialog_hi,container);
       initView(view);
       return view;
    }

    private void initView(View rootView) {
        ivClose = rootView.findViewById(R.id.iv_close);
        mRecyclerView = rootView.findViewById(R.id.rv_tag);
        tvToHi = rootView.findViewById(R.id.tv_to_hi);
        civHead = rootView.findViewById(R.id.civ_head);
        tvNickname = rootView.findViewById(R.id.tv_nickname);
        tvObjectContent = rootView.findViewById(R.id.tv_objective_content);
        initData();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvToHi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty id leaves the dialog open and sends nothing. A non-empty id
                // dismisses the dialog even when no listener is set.
                if (!TextUtils.isEmpty(mHomePageUserBean.id)){
                    if (mIListener!=null){
                        mIListener.sendHiMsg(mHomePageUserBean.id);
                    }
                    dismiss();
                }
            }
        });
    }

    /**
     * userBean
     */
    public static final String USER_BEAN = "userBean";
    /**
     * 首页 用户信息
     */
    private UserInfoBean mHomePageUserBean;
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments!=null){
            // The bean is read from the arguments each time the view is built, so it always
            // reflects what newInstance stored.
            mHomePageUserBean = arguments.getParcelable(USER_BEAN);
        }
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(mHomePageUserBean.header),civHead);
        tvNickname.setText(mHomePageUserBean.nickname);
        tvObjectContent.setText(mHomePageUserBean.matchingPurpose);
        showTags();
    }


    /**
     * 首页 展示 用户标签列表
     */
    private void showTags() {
        // With no bean or no tags, the grid gets no adapter or layout manager and stays empty;
        // only a debug log is written.
        if (mHomePageUserBean==null||mHomePageUserBean.tags.isEmpty()){
            //看是否有数据
            LogUtils.d(TAG,"没有标签数据");
            return;
        }
        // The adapter shows whatever list DataUtils.getHiDialogTags builds from the raw tags, laid
        // out two per row. For example, five items fill three rows, with one item in the last row.
        mData = DataUtils.getHiDialogTags(mHomePageUserBean.tags);
        mAdapter = new HiDialogTagAdapter(getContext(), mData);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Host callback for the hi button. It is optional; without it the button only closes the
     * dialog.
     */
    private IListener mIListener;
    public void setIListener(IListener iListener) {
        this.mIListener = iListener;
    }
    public interface IListener{
        /**
         * 发送招呼消息
         * @param uid 发送对象的 UID
         */
        void sendHiMsg(String uid);
    }
}
