/*
 * Builds the signed-in user's own profile screen: a collapsing header with avatar, nickname,
 * signature, background image, counters and coin totals, above a three-page pager of dynamic
 * posts, personal details and shop. initView binds the views, initData builds the pager and asks
 * MyPresenter for head details, healing count and shop role, and initEvent wires the clicks;
 * initData needs the views from initView, because the pager and animation use them. Presenter
 * results come back through the MyContract.View callbacks, which fill the header and push data
 * into the child pages. Most clicks open routed screens with request codes, and onActivityResult
 * applies what they return, such as a signature, background, status id or coin balance. Fields
 * such as mCurStatusId, mBalanceMoney, mUserShopRole and isThisFragmentShow carry state between
 * these callbacks, and the scroll, page and IM listeners are removed in onDestroyView.
 */
package cn.obrilia.my.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.CureCountBean;
import cn.obrilia.comm.bean.UserHeadBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.UserShopRoleBean;
import cn.obrilia.comm.bean.UserStatusBean;
import cn.obrilia.comm.bean.V2NewRedMessage;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.SpanTextHelper;
import cn.obrilia.comm.manger.StatusManager;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.tencentim.manger.TencentHelp;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.AnimationCompat;
import cn.obrilia.comm.utils.ArrayResourceCompat;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.utils.UIViewCompat;
import cn.obrilia.comm.weight.BadgeDescDialog;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.comm.weight.BaseTextView;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.CureShareDialog;
import cn.obrilia.comm.weight.MineShareDialog;
import cn.obrilia.comm.weight.MyPosterLayout;
import cn.obrilia.comm.weight.ShareDialog;
import cn.obrilia.comm.weight.dialog.EditMyPhotoDialog;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;
import cn.obrilia.comm.weight.dialog.PreviewMyPhotoDialog;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.comm.weight.view.NumberCountTextView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.MyContract;
import cn.obrilia.my.presnter.MyPresenter;

import com.alibaba.android.arouter.facade.Postcard;
import com.blankj.utilcode.util.ImageUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：我的首页
 */
public class MyFragment extends BaseFragment<MyPresenter> implements MyContract.View {
    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on them, so each
     * must stay distinct from the others (100 to 106).
     */
    private static final int REQUEST_CODE_UPDATE_SIGN = 100;//修改签名
    private static final int REQUEST_CODE_UPDATE_BACKGROUND = 101;//修改背景
    private static final int REQUEST_CODE_SEND_DYNAMIC = 102;//发表动态
    private static final int REQUEST_CODE_EDIT_HEAD = 103;//修改头像
    /**
     * Public, unlike the codes above; it is the code toUserStatusManage uses, and a RESULT_OK
     * reply with it goes to selectStatus.
     */
    public static final int REQUEST_CODE_SELECT_STATUS = 104;//修改状态
    public static final int REQUEST_CODE_HEALER_TREE = 105;//疗愈之树
    public static final int REQUEST_CODE_HEALER_MONEY_BALANCE = 106;//我的治愈币
    private AppBarLayout mAblParent;//头部布局
    private Toolbar mTbTitle;//标题栏
    private BaseImageView mBivShare, mBivSetting;
    private List<Fragment> mFragments;//Fragment
    private ViewPager mVpContent;//容器
    private HeaderViewLayout mCivHead;//头像布局
    private AppCompatImageView mAivEditHead;//修改头像
    private KolTextLayout mKtlName;//名称
    private RadioGroup mRgTab;//标签
    private AppCompatImageView mAivContent;//背景
    private BaseTextView mBtvSign;//签名
    /**
     * mAtvPeepCount is filled with the order count, not a peep count, while mAtvNote carries the
     * visitor count.
     */
    private AppCompatTextView mAtvFollow, mAtvFans, mAtvNote, mAtvPeepCount;//关注、粉丝、访客、订单
    /**
     * Badges for unread orders and new visitors; setNewPeep and setNewVisit hide them when the
     * count is zero or less.
     */
    private NumberCountTextView mNctPeepNew, mNctVisit;//新订单数、新访客数
    private KolTextLayout mKolTabName;//标签名称
    private AppCompatImageView mAivSendDynamic;//发布朋友圈
    private MyDynamicFragment mMyDynamicFragment;//朋友圈
    private MyDetailsFragment mMyDetailsFragment;//个人详情
    private MyVarietyShopFragment mMyVarietyShopFragment;//杂货铺
    private AppCompatTextView mAtvCredit;//信誉值
    private CircleImageView mCivHeadTop;
    private AppCompatImageView mAivAddStatus;//状态
    private ConstraintLayout mClHealerStart;//疗愈之树
    private AppCompatTextView mAtvHealerStartCount;//成熟数量
    private ConstraintLayout mClPeep, mClHealerMoney;
    private View mIncludeHealerRootView;//疗愈数量
    private AppCompatImageView mAivHealerAnim;
    private AnimationDrawable mAnimationDrawable;//疗愈动画
    private AppCompatTextView mAtvHealerAllCount;
    private NumberCountTextView mNctHealerNewCount;
    private ConstraintLayout mClEditNewHead;//修改头像
    private CircleImageView mCivEditNewHead;
    private AppCompatTextView mAtvHealerMoneyCount;//治愈币
    /**
     * Status id shown on the avatar; an empty value means no status is set, which is when the
     * add-status icon is made visible.
     */
    private String mCurStatusId;//状态id
    /**
     * Order type taken from resultGetUserShopRole and passed as key_user_shop_role when the order
     * screen opens; it stays 0 until that result arrives.
     */
    private int mUserShopRole;
    /**
     * Coin balance shown in mAtvHealerMoneyCount; set from the head details, sent to the balance
     * screen, and replaced by the key_money value that screen returns.
     */
    private int mBalanceMoney;//余额
    /**
     * True between onResume and onPause or onStop; checkMyCureShareDialog reads it so the share
     * dialog only appears while this page is showing.
     */
    private boolean isThisFragmentShow;

    /**
     * Lets a host hear about a finished send-dynamic flow; onActivityResult calls it after the
     * data reload for REQUEST_CODE_SEND_DYNAMIC.
     */
    public interface OnResultEventCallback {
        void onSendDynamic();//发送动态
    }

    /**
     * May stay null; the single caller checks it first.
     */
    private OnResultEventCallback onResultEventCallback;

    public void setOnResultEventCallback(OnResultEventCallback onResultEventCallback) {
        this.onResultEventCallback = onResultEventCallback;
    }

    /**
     * IM callback added in initEvent and removed in onDestroyView; for a message that
     * V2NewRedMessage.isNewHead accepts it stores the new-head flag, then refreshes the red dot
     * from that stored value.
     */
    private final TencentHelp.OnTencentIMCallback mOnTencentCallback = new TencentHelp.OnTencentIMCallback() {
        @Override
        public void onNewRedMessage(V2TIMMessage message, V2NewRedMessage newRedMessage) {
            if (V2NewRedMessage.isNewHead(newRedMessage)) {
                //保存新消息到本地
                SharedPreferencesHelp.NewRed.create().putNewHead(true);
                // showNewHeadRed reads the flag written just above, so the write has to come first
                // or the dot would lag one message behind.
                showNewHeadRed();//显示红点
            }
        }
    };

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initView() {
        // Assigns the toolbar and pushes it below the status bar in one step.
        ScreenUtils.setMarginStatusView(mTbTitle = findViewById(R.id.tb_title));
        mAblParent = findViewById(R.id.abl_parent);
        mBivShare = findViewById(R.id.biv_share);
        mBivSetting = findViewById(R.id.biv_setting);
        mVpContent = findViewById(R.id.vp_content);
        mCivHead = findViewById(R.id.civ_head);
        mAivEditHead = findViewById(R.id.aiv_edit_head);
        mKtlName = findViewById(R.id.ktl_name);
        mRgTab = findViewById(R.id.rg_tab);
        mAivContent = findViewById(R.id.aiv_content);
        // View.setForeground exists from API 23 only, so older devices show the background without
        // the grey overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAivContent.setForeground(UIUtils.getDrawable(R.color.color66141414));//灰层
        }
        mBtvSign = findViewById(R.id.btv_sign);
        mAtvFollow = findViewById(R.id.atv_follow);
        mAtvFans = findViewById(R.id.atv_fans);
        mAtvNote = findViewById(R.id.atv_note);//访客
        mAtvPeepCount = findViewById(R.id.atv_peep_count);//订单数量
        mNctPeepNew = findViewById(R.id.nct_peep_new);
        mKolTabName = findViewById(R.id.kol_tab_name);
        mIncludeHealerRootView = findViewById(R.id.include_healer);//疗愈
        // Must run after mAtvFans is found above, because it logs that view's minimum size.
        initIncludeHealerView();
        mClPeep = findViewById(R.id.cl_peep);
        mAtvCredit = findViewById(R.id.atv_credit);//信誉值
        mAivSendDynamic = findViewById(R.id.aiv_add_dynamic);
        mCivHeadTop = findViewById(R.id.civ_head_top);//头部头像
        mAivAddStatus = findViewById(R.id.aiv_add_status);//头部添加状态

        mClHealerStart = findViewById(R.id.cl_healer_start);
        mAtvHealerStartCount = findViewById(R.id.atv_healer_start_count);//疗愈之树
        mClHealerMoney = findViewById(R.id.cl_healer_money);//疗愈币
        // Both rounded backgrounds use the same colour and a 50dp corner radius; each gets its own
        // drawable instance.
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();//疗愈之树背景
        drawable.setColor(UIUtils.getColor(R.color.color66141414));
        drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50.0F));
        ViewCompat.setBackground(mClHealerStart, drawable);
        GradientDrawable drawableMoney = GradientDrawableCompat.getDrawable();//治愈币背景
        drawableMoney.setColor(UIUtils.getColor(R.color.color66141414));
        drawableMoney.setCornerRadius(ScreenUtils.dp2px(mContext, 50.0F));
        ViewCompat.setBackground(mClHealerMoney, drawableMoney);
        mAtvHealerMoneyCount = findViewById(R.id.atv_healer_money_count);

        mNctVisit = findViewById(R.id.nct_visit);

        mClEditNewHead = findViewById(R.id.cl_edit_new_head);//修改头像
        mCivEditNewHead = findViewById(R.id.civ_edit_new_head);
    }

    /**
     * Healing views live inside the included layout, so they are found through its root view
     * rather than the fragment's root.
     */
    private void initIncludeHealerView() {
        mNctHealerNewCount = mIncludeHealerRootView.findViewById(R.id.nct_healer_new_count);//新疗愈数
        mAtvHealerAllCount = mIncludeHealerRootView.findViewById(R.id.atv_healer_all_count);//全部疗愈
        mAivHealerAnim = mIncludeHealerRootView.findViewById(R.id.aiv_healer_img);//疗愈动画
        LogUtils.w("initIncludeHealerView--", "" + mAtvFans.getMinHeight() + "--" + mAtvFans.getMinWidth());
    }

    @Override
    protected void initData() {
        // Sets the placeholder counters before any data arrives; resultUserHeadDetails later
        // overwrites them with real numbers.
        initSpan();//初始化文本
        // Must run before loadData so the child fragments exist when resultUserHeadDetails calls
        // notifyDetails, notifyDynamics and notifyShopService on them.
        initPagerData();//初始化分页布局
        loadData();//加载数据
        // Needs mAivHealerAnim from initIncludeHealerView; the returned drawable is kept so
        // onDestroy can tear it down.
        mAnimationDrawable = AnimationCompat.loadCureAnimation(mAivHealerAnim);//动画
    }

    /**
     * Fills the avatar, add-status icon, nickname and collapsed-toolbar avatar from the locally
     * cached user info, so the header shows something before the network details come back;
     * onResume calls it each time.
     */
    private void loadMyHeadData() {
        //头像信息
        UserInfoBean infoBean = UserInfoHelp.get().getUserInfo();//用户信息
        mCivHead.setData(UserInfoHelp.get().getHead(), mCurStatusId);//头像信息
        // No status id means the add-status icon is shown; a set status hides it, since
        // HeaderViewLayout gets the id.
        if (TextUtils.isEmpty(mCurStatusId)) {
            mAivAddStatus.setVisibility(View.VISIBLE);
        } else {
            mAivAddStatus.setVisibility(View.GONE);
        }
        setNickName(infoBean.nickname, infoBean.illegalNickname, infoBean.roleIds);//名字
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(infoBean.header), mCivHeadTop);//头部头像
    }

    /**
     * Each counter gets a two-line span of placeholder value over its label; the visitor and order
     * counters share the txt_visit label.
     */
    private void initSpan() {
        setSpan(mAtvFollow, DataUtils.getResString(R.string.default_text), DataUtils.getResString(R.string.title_group_chat_follow));
        setSpan(mAtvFans, DataUtils.getResString(R.string.default_text), DataUtils.getResString(R.string.by_focus));
        setSpan(mAtvNote, DataUtils.getResString(R.string.default_text), DataUtils.getResString(R.string.txt_visit));
        setSpan(mAtvPeepCount, DataUtils.getResString(R.string.default_text), DataUtils.getResString(R.string.txt_visit));
        // The second call sets mAtvPeepCount's text again with the placeholder alone, so the span
        // set just above does not stay on that view.
        UIUtils.setText(mAtvPeepCount, R.string.default_text);
    }

    /**
     * Every resume refreshes the header from cache, re-checks the healing share dialog now that
     * isThisFragmentShow is true, and re-reads the new-head flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        isThisFragmentShow = true;
        loadMyHeadData();//更新个人头像信息
        checkMyCureShareDialog();
        showNewHeadRed();
    }

    /**
     * Both onPause and onStop clear the visible flag, so the share dialog check fails while the
     * page is off screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        isThisFragmentShow = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isThisFragmentShow = false;
    }

    /**
     * Three independent presenter requests; their results arrive in resultUserHeadDetails,
     * resultMyCureCount and resultGetUserShopRole in whatever order they finish.
     */
    private void loadData() {
        mPresenter.loadUserHeadDetails(UserInfoHelp.get().getUserId());
        mPresenter.getMyCureCount();//我的疗愈数量
        mPresenter.getUserShopRole();//我的店铺角色
    }

    /**
     * The list order sets page positions 0 dynamic, 1 details, 2 shop, and onPageSelected maps a
     * position to mRgTab's child at the same index, so the radio buttons must be laid out in this
     * same order.
     */
    private void initPagerData() {
        mFragments = new ArrayList<>();
        //朋友圈
        mMyDynamicFragment = (MyDynamicFragment) ARouterIntent.getFragment("/my/fragment/dynamic");
        // The dynamic page reports whether the user has any posts; with none, the floating
        // add-dynamic button is shown.
        mMyDynamicFragment.setOnLoadDynamicCallback(new MyDynamicFragment.OnLoadDynamicCallback() {
            @Override
            public void onLoadDynamicFinish(boolean hasDynamic) {
                updateAddDynamicImage(hasDynamic);//更新朋友圈
            }
        });
        mFragments.add(mMyDynamicFragment);
        //个人详情
        mMyDetailsFragment = (MyDetailsFragment) ARouterIntent.getFragment("/my/fragment/details");
        mFragments.add(mMyDetailsFragment);
        //杂货铺
        mMyVarietyShopFragment = (MyVarietyShopFragment) ARouterIntent.getFragment("/my/fragment/my/variety/shop");
        mFragments.add(mMyVarietyShopFragment);
        //分页器
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                // Counts through the helper rather than mFragments.size() directly.
                return DataUtils.getListSize(mFragments);
            }
        };
        // An offscreen limit equal to the page count (3) keeps every page alive, so a child
        // fragment can be notified while it is not on screen.
        mVpContent.setOffscreenPageLimit(mFragments.size());
        mVpContent.setAdapter(fragmentPagerAdapter);//分页器
    }

    /**
     * Reloads all three requests only when the presenter has mIsRefresh set; the healing-tree
     * result also comes through here.
     */
    @Override
    public void loadSmartPresenterData() {
        // When mIsRefresh is false nothing is requested.
        if (mPresenter.mIsRefresh) {
            loadData();
        }
    }

    @Override
    protected void initEvent() {
        //腾讯云
        TencentHelp.getDefault().addOnTencentIMCallback(mOnTencentCallback);
        //修改头像
        mClEditNewHead.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // Logs an analytics event carrying the user's sex before opening the avatar
                // editor.
                onHeadUMEvent("WD_gxzb");
                Postcard postcard = ARouterIntent.buildPath("/my/activity/custom/head")//自定义头像
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ARouterIntent.startActivityForResult(MyFragment.this, postcard, REQUEST_CODE_EDIT_HEAD);
                // Clears the stored new-head flag; the dot itself hides on the next showNewHeadRed
                // call, which onResume makes when this page returns.
                SharedPreferencesHelp.NewRed.create().putNewHead(false);
            }
        });
        //我的治愈币
        mClHealerMoney.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // The balance is handed to the balance screen as key_money, and that screen's
                // result writes it back into mBalanceMoney.
                UMengHelp.onCurTimeEvent("ZHP_wdhealerb");
                Postcard postcard = ARouterIntent.buildPath("/my/activity/healer/money/balance")//治愈币余额
                        .withInt("key_money", mBalanceMoney);
                ARouterIntent.startActivityForResult(MyFragment.this, postcard, REQUEST_CODE_HEALER_MONEY_BALANCE);
            }
        });
        //疗愈之树
        mClHealerStart.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // Sex is sent as a string, because this map event takes String values only.
                Map<String, String> map = new HashMap<>();
                map.put("sex", "" + UserInfoHelp.get().getSex());
                UMengHelp.onDefaultMapEvent("ZhiYu_Click", map);
                Postcard postcard = ARouterIntent.buildPath("/my/activity/healer/tree")//疗愈之树
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ARouterIntent.startActivityForResult(MyFragment.this, postcard, REQUEST_CODE_HEALER_TREE);
            }
        });
        //头部滑动监听
        mAblParent.addOnOffsetChangedListener(mOnOffsetChangedListener);
        mBivShare.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                showShareDialog();
            }
        });
        mBivSetting.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                ARouterIntent.startActivity("/my/activity/settings");
            }
        });
        //编辑头像
        mAivEditHead.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                Postcard postcard = ARouterIntent.buildPath("/my/activity/custom/head")//自定义头像
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ARouterIntent.startActivityForResult(MyFragment.this, postcard, REQUEST_CODE_EDIT_HEAD);
            }
        });
        //页面切换监听
        mVpContent.addOnPageChangeListener(mOnPageChangeListener);
        // Tab checks move the pager by each fragment's index in mFragments, so the tabs keep
        // working if the list order changes; an unknown id does nothing.
        mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A page swipe checks a radio button through onPageSelected, which calls this
                // again with the current page; setCurrentItem on that page leaves the pager where
                // it is.
                if (checkedId == R.id.rb_dynamic) {
                    //朋友圈
                    mVpContent.setCurrentItem(mFragments.indexOf(mMyDynamicFragment), true);
                } else if (checkedId == R.id.rb_info) {
                    //个人详情
                    mVpContent.setCurrentItem(mFragments.indexOf(mMyDetailsFragment), true);
                } else if (checkedId == R.id.rb_variety_shop) {
                    //杂货铺
                    mVpContent.setCurrentItem(mFragments.indexOf(mMyVarietyShopFragment), true);
                }
            }
        });
        //头像
        mCivHead.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                onHeadUMEvent("Wode_txClick");
                showMyPhotoDialog();
            }
        });
        // The status badge on the avatar opens the same status screen as the add-status icon.
        mCivHead.setListener(new HeaderViewLayout.IListener() {
            @Override
            public void onClickStatus() {
                toUserStatusManage();
            }
        });

        mBtvSign.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                UMengHelp.onEvent("My-signature");
                Postcard postcard = ARouterIntent.buildPath("/my/activity/personal/signature")//个人签名
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ARouterIntent.startActivityForResult(MyFragment.this, postcard, REQUEST_CODE_UPDATE_SIGN);
            }
        });
        mAivContent.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                Postcard postcard = ARouterIntent.buildPath("/my/activity/change/bg")//更换背景
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ARouterIntent.startActivityForResult(MyFragment.this, postcard, REQUEST_CODE_UPDATE_BACKGROUND);
            }
        });
        mAtvFollow.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                ARouterIntent.startActivity("/my/activity/follow");//关注
            }
        });
        mAtvFans.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                ARouterIntent.startActivity("/my/activity/fans");//粉丝
            }
        });
        mAtvNote.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // The new-visitor badge is cleared locally before the visitor list opens; the
                // count from the server is fetched again only on the next loadData.
                setNewVisit(0);//清空
                ARouterIntent.startActivity("/my/activity/look");//访客
            }
        });
        //疗愈
        mIncludeHealerRootView.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                UMengHelp.onEvent("recurred");
                ARouterIntent.startActivity("/my/activity/my/healer/wall");//疗愈
                // Hides the unread healing badge on tap; resultMyCureCount sets it again from the
                // next fetched count.
                mNctHealerNewCount.setVisibility(View.GONE);
            }
        });
        //预约信息
        mClPeep.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                UMengHelp.onCurTimeEvent("ZHP_ddlb");
                // Clears the unread-order badge, then passes mUserShopRole, which is still 0 if
                // the shop-role result has not arrived yet.
                setNewPeep(0);//清空
                ARouterIntent.startActivity("/my/activity/order", "key_user_shop_role", mUserShopRole);//订单
            }
        });

        mAivSendDynamic.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                Postcard postcard = ARouterIntent.buildPath("/community/activity/send/dynamic");//发表动态
                ARouterIntent.startActivityForResult(MyFragment.this, postcard, REQUEST_CODE_SEND_DYNAMIC);
            }
        });

        // Tapping the level badge beside the name opens the badge description for the user's first
        // role.
        mKtlName.addClickKolListener(new KolTextLayout.IListener() {
            @Override
            public void onClickKol() {
                //弹出等级说明
                showKolDialog();
            }
        });

        //添加状态
        mAivAddStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置状态
                toUserStatusManage();
            }
        });
    }

    /**
     * Shows the edit-avatar dot only while the stored new-head flag is true; the IM callback sets
     * the flag and the avatar-editor click clears it.
     */
    public void showNewHeadRed() {
        boolean hasNewHead = SharedPreferencesHelp.NewRed.create().hasNewHead();
        mCivEditNewHead.setVisibility(hasNewHead ? View.VISIBLE : View.GONE);
    }

    /**
     * Shared by several avatar clicks; each event carries the user's sex as a string under the key
     * sex.
     */
    private void onHeadUMEvent(String key) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("sex", "" + UserInfoHelp.get().getSex());
        UMengHelp.onEvent(key, headMap);
    }

    /**
     * Opens a full preview of the current avatar; the resolved URL is captured once and reused by
     * the edit, save and poster actions.
     */
    private void showMyPhotoDialog() {
        String imagePath = QiuNiuManger.getUrlPath(UserInfoHelp.get().getHead());//拼接路径
        // getUrlPath turns the stored head value into the loadable image path shown and saved
        // here.
        PreviewMyPhotoDialog myPhotoDialog = new PreviewMyPhotoDialog(mContext).loadImageContent(imagePath);
        myPhotoDialog.setOnDialogItemClickListener(new PreviewMyPhotoDialog.OnDialogItemClickListener() {
            @Override
            public void clickEditHead(View view) {
                onHeadUMEvent("Wode_diyClick");
                Postcard postcard = ARouterIntent.buildPath("/my/activity/custom/head")//自定义头像
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ARouterIntent.startActivityForResult(MyFragment.this, postcard, REQUEST_CODE_EDIT_HEAD);
                myPhotoDialog.dismiss();
            }

            @Override
            public void clickSave(View view) {
                Map<String, String> headMap = new HashMap<>();
                headMap.put("sex", "" + UserInfoHelp.get().getSex());
                headMap.put("serial_number", UserInfoHelp.get().getHeadKeyJson());
                UMengHelp.onEvent("Wode_bcClick", headMap);
                // Saving goes through the storage-permission flow in clickSaveHead before the
                // image is written.
                clickSaveHead(imagePath);
                myPhotoDialog.dismiss();
            }

            @Override
            public void clickPoster(View view) {
                onHeadUMEvent("Wode_zfClick");
                showSharePosterDialog(imagePath);
                myPhotoDialog.dismiss();
            }
        });
        myPhotoDialog.show();
    }

    /**
     * Lets the user pick a channel for the avatar poster; four targets build and share a poster,
     * and the fifth only closes the dialog.
     */
    private void showSharePosterDialog(String imagePath) {
        ShareDialog shareDialog = new ShareDialog(mContext);
        shareDialog.setRegisterShareCallback(new ShareDialog.RegisterShareCallback() {
            @Override
            public void onShareWeichat(View view) {
                loadPosterBitmap(imagePath, SHARE_MEDIA.WEIXIN);
                shareDialog.dismiss();
            }

            @Override
            public void onShareFriend(View view) {
                loadPosterBitmap(imagePath, SHARE_MEDIA.WEIXIN_CIRCLE);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQ(View view) {
                loadPosterBitmap(imagePath, SHARE_MEDIA.QQ);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQRoom(View view) {
                loadPosterBitmap(imagePath, SHARE_MEDIA.QZONE);
                shareDialog.dismiss();
            }

            @Override
            public void onShareTodo(View view) {
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }

    /**
     * Renders a poster with MyPosterLayout and shares it to the chosen channel; onStart shows the
     * loading view, which the share listener or failure path later dismisses.
     */
    private void loadPosterBitmap(String imagePath, SHARE_MEDIA shareMedia) {
        MyPosterLayout myPosterLayout = new MyPosterLayout(mContext);
        myPosterLayout.shareBitmap(new MyPosterLayout.OnLoadDrawableCallback() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onResult(Bitmap resource) {
                // On success the loading view stays up until the share listener reports start,
                // result, error or cancel.
                sharePosterBitmap(resource, shareMedia);
            }

            @Override
            public void onFail(Bitmap resource) {
                // Failure still tries to share whatever bitmap came back, which may be null;
                // sharePosterBitmap then shows a toast and this call hides the loading view.
                sharePosterBitmap(resource, shareMedia);
                dismissLoadingView();
            }
        });
    }

    /**
     * Shares the poster through the view model and the share helper; each listener callback
     * dismisses the loading view so it never stays up after the share flow ends.
     */
    private void sharePosterBitmap(Bitmap resource, SHARE_MEDIA shareMedia) {
        //海报分享
        LogUtils.w("sharePosterBitmap--", resource + "--");
        // A null bitmap cannot be shared, so the user gets a share-failed toast instead.
        if (resource == null) {
            showToast(R.string.share_fail);
            return;
        }
        // createImage wraps the bitmap for the share SDK; the channel comes from the button that
        // was tapped.
        mViewModel.shareImage(shareMedia, UMengHelp.createImage(resource), new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                dismissLoadingView();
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
     * Saves the avatar to the gallery behind storage permissions; if they are already granted it
     * goes straight to the runtime request, which reports at once, and otherwise an explanation
     * dialog comes first.
     */
    private void clickSaveHead(String imagePath) {
        // The explanation dialog is shown only when permission is missing; cancelling it skips the
        // request and shows a refused toast.
        if (PermissionCompat.hasPermission(mBaseActivity, PhoneUtils.getStoragePermissions())) {
            //有权限
            requestPermission(imagePath);
        } else {
            //无权限
            PermissionRequestDialog dialog = new PermissionRequestDialog(mContext).setTitleText(DataUtils.getResString(R.string.read_storage_space_permission_title))
                    .setDescText(DataUtils.getResString(R.string.read_storage_space_permission_desc));
            dialog.show();
            dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onClickSureView(View view) {
                    requestPermission(imagePath);
                }

                @Override
                public void onClickCancelView(View view) {
                    showToast(R.string.file_permission_refused_save_file);
                }
            });
        }
    }

    /**
     * Asks for the storage permissions and saves the image only when all are allowed; a denial
     * shows the refused toast and a permanent denial shows the forbidden toast.
     */
    private void requestPermission(String imagePath) {
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionsList) {
                GlideManger.get().saveImage(imagePath);
            }

            @Override
            public void onNoAllow(List<String> permissionsList) {
                showToast(R.string.file_permission_refused_save_file);
            }

            @Override
            public void onForbid(List<String> permissionsList) {
                showToast(R.string.file_permission_forbid_save_file);
            }
        }, PhoneUtils.getStoragePermissions());
    }

    /**
     * Called from the dynamic page's load callback; the add button shows only when the user has no
     * posts.
     */
    private void updateAddDynamicImage(boolean hasDynamic) {
        if (hasDynamic) {
            mAivSendDynamic.setVisibility(View.GONE);
        } else {
            mAivSendDynamic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Explains the user's first role badge; with no roles the method returns before showing
     * anything, so the dialog made just below is dropped.
     */
    private void showKolDialog() {
        UserInfoBean userInfo = UserInfoHelp.get().getUserInfo();
        BadgeDescDialog badgeDescDialog = new BadgeDescDialog(getContext());
        // Only roleIds.get(0) is used, so a user with several roles sees the first one's
        // description.
        if (DataUtils.isEmptyList(userInfo.roleIds)) {
            return;
        } else {
            badgeDescDialog.setRoleId(userInfo.roleIds.get(0));
        }
        badgeDescDialog.show();
    }

    /**
     * Shows the profile-card share dialog; each channel button passes the rendered card bitmap to
     * saveShareCard and closes the dialog.
     */
    private void showShareDialog() {
        MineShareDialog shareDialog = new MineShareDialog(mContext);
        shareDialog.show();
        shareDialog.setRegisterSharePicCallback(new ShareDialog.RegisterSharePicCallback() {
            @Override
            public void onShareWeichat(Bitmap bitmap) {
                saveShareCard(bitmap, SHARE_MEDIA.WEIXIN);
                shareDialog.dismiss();
            }

            @Override
            public void onShareFriend(Bitmap bitmap) {
                saveShareCard(bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQ(Bitmap bitmap) {
                saveShareCard(bitmap, SHARE_MEDIA.QQ);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQRoom(Bitmap bitmap) {
                saveShareCard(bitmap, SHARE_MEDIA.QZONE);
                shareDialog.dismiss();
            }

            @Override
            public void onShareTodo(Bitmap bitmap) {
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Despite the name, only shares the card to the given channel; a null bitmap is ignored and no
     * result is reported to the user.
     */
    private void saveShareCard(Bitmap bitmap, SHARE_MEDIA media) {
        //判空
        if (bitmap == null) return;
        // The listener callbacks are empty, so success, error and cancel all pass without
        // feedback.
        mViewModel.shareImage(media, UMengHelp.createImage(bitmap), new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    /**
     * Main result from loadUserHeadDetails: fills counters, badges, reliability rate, name,
     * signature, status, coin totals and background, then pushes data into the detail, dynamic and
     * shop pages; a null bean leaves the screen as it was.
     */
    @Override
    public void resultUserHeadDetails(UserHeadBean bean) {
        if (bean == null) return;
        setSpan(mAtvFollow, "" + bean.countFollowee, DataUtils.getResString(R.string.title_group_chat_follow));
        setSpan(mAtvFans, "" + bean.countFans, DataUtils.getResString(R.string.by_focus));
        setSpan(mAtvNote, "" + bean.countPeep, DataUtils.getResString(R.string.txt_visit));
        UIUtils.setText(mAtvPeepCount, "" + bean.orderCount);//预约数
        setNewPeep(bean.orderUnreadCount);
        setNewVisit(bean.countNewPeep);
        LogUtils.w("resultUserHeadDetails--", "" + bean);
        // getPercent gets punctualNum and appointNum; with 9 punctual of 10 appointments it would
        // format something like 90%, which goes into the rate string.
        String appointRate = NumberUtils.getPercent(bean.punctualNum, bean.appointNum);//准时率
        UIUtils.setText(mAtvCredit, R.string.values_rate_of_appointment_s, appointRate);
        // The child pages exist because initPagerData ran before loadData; these calls depend on
        // that order.
        mMyDetailsFragment.notifyDetails(bean);
        mMyDynamicFragment.notifyDynamics(bean.userDynamicStateTop);
        setBackgroundImage(bean.backgroundImg);
        setNickName(bean.nickname, bean.illegalNickname, bean.roleIds);
        //保存本地
        UserInfoHelp.get().putIllegalNickname(bean.illegalNickname);
        UserInfoHelp.get().putRoleIds(bean.roleIds);
        setMySign(bean.signature);//更新签名
        // The server status replaces any local one, and the avatar is redrawn with it; this does
        // not change the add-status icon's visibility, which loadMyHeadData and selectStatus
        // handle.
        mCurStatusId = bean.userStatusId;//保存最新状态
        mCivHead.setData(UserInfoHelp.get().getHead(), mCurStatusId);//头像信息
        UserInfoHelp.get().putHasPassword(bean.hasPassword);
        // The healing-tree count shows the coin value as an int via doubleToInt; for example 12.7
        // shows as whatever that helper returns.
        UIUtils.setText(mAtvHealerStartCount, "" + NumberUtils.doubleToInt(bean.healerCoin));//我的疗愈之树;个人疗愈币
        // The platform coin balance is stored before setHealerMoneyBalance reads it.
        mBalanceMoney = bean.platformChargeCoin;
        setHealerMoneyBalance();//设置治愈币
        mMyVarietyShopFragment.notifyShopService();//更新杂货铺服务
    }

    /**
     * Writes mBalanceMoney as plain text; any caller must update the field first.
     */
    private void setHealerMoneyBalance() {
        UIUtils.setText(mAtvHealerMoneyCount, "" + mBalanceMoney);//余额
    }

    /**
     * Unread-order badge: zero or less hides it, 1 to 99 shows a leading plus such as +5, and
     * above 99 puts the plus after the helper's text, e.g. for 150 the helper output then +.
     */
    private void setNewPeep(int newCount) {
        if (newCount > 0) {
            mNctPeepNew.setVisibility(View.VISIBLE);
            if (newCount <= 99) {
                UIUtils.setText(mNctPeepNew, "+" + NumberUtils.getUnReadMessageCount(newCount));
            } else {
                UIUtils.setText(mNctPeepNew, NumberUtils.getUnReadMessageCount(newCount) + "+");
            }
        } else {
            mNctPeepNew.setVisibility(View.GONE);
        }
    }

    /**
     * New-visitor badge: zero or less hides it and 1 to 99 shows a leading plus such as +3; above
     * 99 the helper's text is shown with no plus at all.
     */
    private void setNewVisit(int newCount) {
        if (newCount > 0) {
            mNctVisit.setVisibility(View.VISIBLE);
            if (newCount <= 99) {
                UIUtils.setText(mNctVisit, "+" + NumberUtils.getUnReadMessageCount(newCount));
            } else {
                UIUtils.setText(mNctVisit, NumberUtils.getUnReadMessageCount(newCount) + "");
            }
        } else {
            mNctVisit.setVisibility(View.GONE);
        }
    }

    /**
     * Both the header name and the collapsed-toolbar name get the same text; getCheckNullString
     * picks between the illegal nickname and the nickname, and the role ids drive the badge shown
     * next to it.
     */
    private void setNickName(String nickname, String illegalNickname, List<String> roleIds) {
        mKolTabName.setTextAndKolData(DataUtils.getCheckNullString(illegalNickname, nickname), roleIds);//首页名字
        mKtlName.setTextAndKolData(DataUtils.getCheckNullString(illegalNickname, nickname), roleIds);
    }

    /**
     * An empty signature shows an add icon at the start of the line with no text; a set signature
     * shows the text and removes every compound drawable.
     */
    private void setMySign(String signature) {
        if (DataUtils.isEmpty(signature)) {
            mBtvSign.setText("");
            mBtvSign.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_add_my_view, 0, 0, 0);
        } else {
            UIUtils.setText(mBtvSign, signature);
            mBtvSign.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Value on the first line at 14 and label on the second at 12; the true flag is passed to
     * setSize for both.
     */
    private void setSpan(TextView textView, String valueText, String nameText) {
        //关注，粉丝，访客
        SpanTextHelper.with()
                .append(valueText)//值
                .setSize(14, true)
                .appendLine()
                .append(nameText)//名字
                .setSize(12, true)
                .crete(textView);
    }

    /**
     * The URL is resolved with getUrlPath, and the default image covers a missing or failed
     * background.
     */
    private void setBackgroundImage(String backgroundImg) {
        String imagePath = QiuNiuManger.getUrlPath(backgroundImg);
        GlideManger.get().loadImage(imagePath, mAivContent, R.mipmap.icon_user_head_details_back);
    }

    /**
     * Latest healing count, kept so checkMyCureShareDialog can run again from onResume after the
     * result has arrived.
     */
    private CureCountBean mMyCureCountBean;//疗愈数量
    /**
     * Fades header pieces with the collapse fraction: the share and settings icons turn dark once
     * half the range is scrolled, and the toolbar name and avatar fade in while the coin, tree and
     * status views fade out.
     */
    private final AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            Log.w("onOffsetChanged--", verticalOffset + "---" + appBarLayout.getTotalScrollRange());
            int totalScrollRange = appBarLayout.getTotalScrollRange();//总范围
            // With a 400px range and offset -300, 300 is at least 200, so the icons get the dark
            // tint; at -100 they stay white.
            if (Math.abs(verticalOffset) >= totalScrollRange / 2) {
                mBivShare.setImageTintList(UIUtils.getColorStateList(R.color.colorFF0F0F10));
                mBivSetting.setImageTintList(UIUtils.getColorStateList(R.color.colorFF0F0F10));
            } else {
                mBivShare.setImageTintList(UIUtils.getColorStateList(R.color.colorWhite));
                mBivSetting.setImageTintList(UIUtils.getColorStateList(R.color.colorWhite));
            }
            // At offset -300 of 400 the fraction is 0.75, so the toolbar name and avatar are 75%
            // visible.
            mKolTabName.setAlpha(Math.abs(verticalOffset) * 1F / totalScrollRange);//昵称显隐
            mCivHeadTop.setAlpha(Math.abs(verticalOffset) * 1F / totalScrollRange);//头像显隐
            mClHealerStart.setAlpha(1 - Math.abs(verticalOffset) * 1F / totalScrollRange);//疗愈之树
            // The same offset gives the tree and coin views alpha 0.25, below 0.5, so they are
            // disabled and cannot be tapped while mostly faded.
            mClHealerStart.setEnabled(1 - Math.abs(verticalOffset) * 1F / totalScrollRange >= 0.5F);//疗愈之树
            mClHealerMoney.setAlpha(1 - Math.abs(verticalOffset) * 1F / totalScrollRange);//疗愈币
            mClHealerMoney.setEnabled(1 - Math.abs(verticalOffset) * 1F / totalScrollRange >= 0.5F);//疗愈币
            mAivAddStatus.setAlpha(1 - Math.abs(verticalOffset) * 1F / totalScrollRange);//状态
        }
    };
    /**
     * Keeps the tab row in step with swipes by checking the radio button at the page's index; a
     * child that is not a RadioButton is skipped.
     */
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // getChildAt returns null past the last child, and the instanceof check then skips it.
            View radioButton = mRgTab.getChildAt(position);
            if (radioButton instanceof RadioButton) {
                ((RadioButton) radioButton).setChecked(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Offered after the avatar editor returns with a changed head; its actions save the image,
     * post it as a dynamic, or share it as a poster.
     */
    private void showEditMyPhotoDialog() {
        String imagePath = QiuNiuManger.getUrlPath(UserInfoHelp.get().getHead());//拼接路径
        String shareCardText = ArrayResourceCompat.getShareHeadCardText();//分享文字
        EditMyPhotoDialog myPhotoDialog = new EditMyPhotoDialog(mContext).loadTextContent(shareCardText)
                .loadImageContent(imagePath);
        myPhotoDialog.show();
        myPhotoDialog.setOnDialogItemClickListener(new EditMyPhotoDialog.OnDialogItemClickListener() {
            @Override
            public void onClickSaveAlbum(View view) {
                clickSaveHead(imagePath);
                myPhotoDialog.dismiss();
            }

            @Override
            public void onClickTranspondDynamic(View view) {
                transpondDynamic();
                myPhotoDialog.dismiss();
            }

            @Override
            public void onClickTranspondPoster(View view) {
                // Resolves the head path again instead of reusing imagePath, so it picks up any
                // change to the head value since the dialog opened.
                showSharePosterDialog(QiuNiuManger.getUrlPath(UserInfoHelp.get().getHead()));//拼接路径
                myPhotoDialog.dismiss();
            }
        });
    }

    /**
     * Renders a poster with the launcher icon as the code image, writes it to a file, and opens
     * the send-dynamic screen with that file's absolute path.
     */
    private void transpondDynamic() {
        //转发朋友圈
        MyPosterLayout myPosterLayout = new MyPosterLayout(mContext);
        myPosterLayout.setQCodeRes(R.mipmap.icon_app_launch);
        // onStart shows the loading view and both onSucceed and onError hide it.
        myPosterLayout.posterToFile(new MyPosterLayout.OnResultFileCallback() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onSucceed(File file) {
                dismissLoadingView();
                // The send screen opens only if the written file exists; otherwise the flow ends
                // silently after the loading view closes.
                if (FileUtils.existsFile(file)) {
                    Postcard postcard = ARouterIntent.buildPath("/community/activity/send/dynamic")
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .withString("key_dynamic_file_path", file.getAbsolutePath());
                    ARouterIntent.startActivityForResult(MyFragment.this, postcard, REQUEST_CODE_SEND_DYNAMIC);
                }
                LogUtils.w("onSucceed--", file.getAbsolutePath());
            }

            @Override
            public void onError() {
                dismissLoadingView();
            }
        });
    }

    /**
     * Undoes the registrations from initEvent so the scroll, page and IM callbacks no longer reach
     * views from a destroyed layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a view destroyed before initView assigned these fields.
        if (mAblParent != null) {
            mAblParent.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
        if (mVpContent != null) {
            mVpContent.removeOnPageChangeListener(mOnPageChangeListener);
        }
        // The IM callback is removed unconditionally, since it was added with the helper's shared
        // instance.
        TencentHelp.getDefault().removeTencentIMCallback(mOnTencentCallback);
    }

    /**
     * Applies results from the routed screens; any result code other than RESULT_OK is ignored, so
     * a cancelled screen changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch that reads extras checks data for null first; the dynamic and tree branches
        // do not read extras, so a null data is fine there.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_UPDATE_SIGN) {
                //签名
                if (data != null) {
                    String mySign = data.getStringExtra("key_my_sign");
                    setMySign(mySign);
                }
            } else if (requestCode == REQUEST_CODE_UPDATE_BACKGROUND) {
                //背景
                if (data != null) {
                    String myBackground = data.getStringExtra("key_my_background");
                    setBackgroundImage(myBackground);
                }
            } else if (requestCode == REQUEST_CODE_SEND_DYNAMIC) {
                //发动态
                loadData();//刷新数据
                // The reload starts before the host is told; it does not wait for the new data.
                if (onResultEventCallback != null) {
                    onResultEventCallback.onSendDynamic();//发送动态
                }
            } else if (requestCode == REQUEST_CODE_EDIT_HEAD) {
                if (data != null) {
                    // The edit dialog opens only when the editor reports a changed head, false
                    // being the default when the extra is missing.
                    boolean hasUpdateHead = data.getBooleanExtra("key_has_update_head", false);
                    if (hasUpdateHead) {
                        showEditMyPhotoDialog();//改头像
                    }
                    LogUtils.w("onActivityResult--", "我是改头像回调哦--" + hasUpdateHead);
                }
            } else if (requestCode == REQUEST_CODE_SELECT_STATUS) {
                //修改状态
                if (data != null) {
                    // An empty or missing id means the user cleared the status, which selectStatus
                    // treats as a delete.
                    String selectId = data.getStringExtra("key_cur_status_id");//选中id
                    LogUtils.w("onActivityResult--", "status selectId=" + selectId);
                    selectStatus(selectId);
                }
            } else if (requestCode == REQUEST_CODE_HEALER_TREE) {
                //疗愈之树
                loadSmartPresenterData();
            } else if (requestCode == REQUEST_CODE_HEALER_MONEY_BALANCE) {
                //治愈币
                if (data != null) {
                    // A missing key_money sets the balance to 0.
                    mBalanceMoney = data.getIntExtra("key_money", 0);
                    setHealerMoneyBalance();
                }
            }
        }
    }

    /**
     * Sends a status change to the presenter and updates local state at once without waiting for
     * the reply; an empty id deletes the status and shows the add icon, and an id equal to the
     * current one sends nothing.
     */
    private void selectStatus(String statusId) {
        // TextUtils.isEmpty is true for both null and the empty string.
        if (TextUtils.isEmpty(statusId)) {
            //取消选择了
            mPresenter.delUserStatus();
            mCurStatusId = "";
            mAivAddStatus.setVisibility(View.VISIBLE);
        } else {
            // Skips the request when the same status comes back, e.g. current id 7 and selected 7.
            if (!TextUtils.equals(statusId, mCurStatusId)) {
                //更新状态
                mPresenter.putUserStatus(statusId);
                mCurStatusId = statusId;
                mAivAddStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Presenter callback after a status change; it only reads the current status through
     * updateStatusIcon.
     */
    @Override
    public void resultUpdateUserStatus() {
        //更新状态
        updateStatusIcon();
    }

    /**
     * Looks up mCurStatusId in StatusManager and only logs the bean when found; no view changes
     * here.
     */
    private void updateStatusIcon() {
        UserStatusBean bean = StatusManager.getInstance().queryUserStatus(mCurStatusId);
        if (bean != null) {
            com.blankj.utilcode.util.LogUtils.i(bean);
        }
    }

    /**
     * Opens the status picker with the current id so it can pre-select it; the pick returns
     * through REQUEST_CODE_SELECT_STATUS.
     */
    private void toUserStatusManage() {
        Postcard postcard = ARouterIntent.buildPath("/my/activity/user/status")
                .withString("key_cur_status_id", mCurStatusId);
        ARouterIntent.startActivityForResult(this, postcard, REQUEST_CODE_SELECT_STATUS);
        Map<String, Object> data = new HashMap<>();
        data.put("sex", UserInfoHelp.get().getSex());
        UMengHelp.onCurTimeEvent("Wodo_bjztClick", data);
    }

    /**
     * Keeps the shop role's orderType for the order screen; bean is read without a null check.
     */
    @Override
    public void resultGetUserShopRole(UserShopRoleBean bean) {
        mUserShopRole = bean.orderType;
    }

    /**
     * Stores the healing count for later checks, fills the total and unread badge, then tests
     * right away whether the share dialog should appear; a null result keeps the previous bean.
     */
    @Override
    public void resultMyCureCount(CureCountBean cureCountBean) {
        if (cureCountBean == null) return;
        mMyCureCountBean = cureCountBean;
        UIViewCompat.setHealerCountText(mAtvHealerAllCount, cureCountBean.ccureSum);//总数
        UIViewCompat.setUnReadText(mNctHealerNewCount, cureCountBean.unreadNum);//疗愈数量
        checkMyCureShareDialog();
    }

    /**
     * Shows the share dialog only when the count has arrived, this page is visible, the configured
     * threshold is non-zero, the count reaches it, and the stored flag says it was not shown; e.g.
     * threshold 10, count 12, flag false shows it.
     */
    private void checkMyCureShareDialog() {
        int curVlue = 0;
        // Both onResume and resultMyCureCount call this, so whichever happens last with both
        // conditions true triggers the dialog.
        if (mMyCureCountBean != null && isThisFragmentShow) {
            curVlue = mMyCureCountBean.ccureSum;//当前疗愈数
            int mustValue = HealerConfigManger.get().getCureReceiveCount();//分享所需数量
            boolean hasShowHealerDialog = SharedPreferencesHelp.hasShowHealerDialog();
            // A threshold of 0 turns the dialog off, even though any count would be at least 0.
            if (mustValue != 0 && curVlue >= mustValue && !hasShowHealerDialog) {
                showCureShareDialog(mMyCureCountBean.ccurePersonSum);//达到分享值
            }
        }
    }

    /**
     * Share dialog for reaching the healing count, typed RECEIVE and given the number of people
     * healed; the channel buttons share the card but leave the dialog open, and only the fifth
     * button closes it.
     */
    private void showCureShareDialog(int ccurePersonSum) {
        CureShareDialog shareDialog = new CureShareDialog(mContext);
        shareDialog.setDialogType(CureShareDialog.RECEIVE, ccurePersonSum);
        shareDialog.show();
        // Registered after show(), so the callbacks are set only once the dialog is visible.
        shareDialog.setRegisterSharePicCallback(new ShareDialog.RegisterSharePicCallback() {
            @Override
            public void onShareWeichat(Bitmap bitmap) {
                saveShareCard(bitmap, SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onShareFriend(Bitmap bitmap) {
                saveShareCard(bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void onShareQQ(Bitmap bitmap) {
                saveShareCard(bitmap, SHARE_MEDIA.QQ);
            }

            @Override
            public void onShareQQRoom(Bitmap bitmap) {
                saveShareCard(bitmap, SHARE_MEDIA.QZONE);
            }

            @Override
            public void onShareTodo(Bitmap bitmap) {
                shareDialog.dismiss();
            }
        });
        // Saving the card image follows the same permission pattern as clickSaveHead, but with
        // comm module strings and no cancel handler on the explanation dialog.
        shareDialog.setOnSaveImageListener(new CureShareDialog.OnSaveImageListener() {
            @Override
            public void onSaveImage(View cardView) {
                // With permission already granted the request still runs, and its onAllow callback
                // does the save.
                if (PermissionCompat.hasPermission(mBaseActivity, PhoneUtils.getStoragePermissions())) {
                    //有权限
                    requestPermission(cardView);
                } else {
                    //无权限
                    PermissionRequestDialog dialog = new PermissionRequestDialog(mContext).setTitleText(DataUtils.getResString(cn.obrilia.comm.R.string.read_storage_space_permission_title))
                            .setDescText(DataUtils.getResString(cn.obrilia.comm.R.string.read_storage_space_permission_desc));
                    dialog.show();
                    dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                        @Override
                        public void onClickSureView(View view) {
                            requestPermission(cardView);
                        }
                    });
                }
            }
        });
    }

    /**
     * Overload for a card view: on allow it draws the view into a bitmap on a white background and
     * saves it to the album as PNG; both denial kinds show the same failure toast.
     */
    private void requestPermission(View cardView) {
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> allow) {
                // The success toast is shown right after the call, without checking save2Album's
                // result.
                ImageUtils.save2Album(UIUtils.viewToBitmap(cardView, R.color.colorWhite), Bitmap.CompressFormat.PNG);
                showToast(R.string.image_save_succeed);
            }

            @Override
            public void onNoAllow(List<String> noAllow) {
                showToast(R.string.image_save_fail);
            }

            @Override
            public void onForbid(List<String> noAllow) {
                showToast(R.string.image_save_fail);
            }
        }, PhoneUtils.getStoragePermissions());
    }

    /**
     * Stops and releases the healing animation created in initData; the null check covers a
     * fragment destroyed before initData ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //动画
        if (mAnimationDrawable != null) {
            AnimationCompat.destroyAnimation(mAnimationDrawable, mAivHealerAnim);
        }
    }
}
