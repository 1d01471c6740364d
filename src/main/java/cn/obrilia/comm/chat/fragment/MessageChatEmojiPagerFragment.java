/*
 * Hosts the chat emoji panel: a horizontal ViewPager2 with a collected-emoji page, a built-in
 * emoji page, a custom sticker page and a downloadable sticker page, in that order, plus a
 * horizontal strip of type tabs and a delete button. initData builds each page, wires its click
 * callback to the one OnClickEmojiListener the host sets, and concatenates the per-kind lists into
 * mPagerFragments. The adapter, the page callback and the tab click handler all index that list.
 * Tab clicks move the pager to the first page of the matching kind, and page changes highlight the
 * matching tab, so the two stay in step. initEvent needs the tab adapter that initData creates.
 */
package cn.obrilia.comm.chat.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.EmojiBean;
import cn.obrilia.comm.bean.EmojiDownloadBean;
import cn.obrilia.comm.bean.EmojiTypeBean;
import cn.obrilia.comm.bean.MyCollectEmojiBean;
import cn.obrilia.comm.chat.adapter.EmojiTypeAdapter;
import cn.obrilia.comm.chat.contract.MessageChatEmojiPagerContract;
import cn.obrilia.comm.chat.presenter.MessageChatEmojiPagerPresenter;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.AssetsHelp;
import cn.obrilia.comm.manger.CustomEmojiHelp;
import cn.obrilia.comm.manger.EmojiManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageChatEmojiPagerFragment extends BaseFragment<MessageChatEmojiPagerPresenter>
        implements MessageChatEmojiPagerContract.View {

    private RadioGroup mRgParent;
    private RecyclerView mRvEmojiType;
    private ViewPager2 mVpEmoji;
    private AppCompatImageView mAivDelete;
    private EmojiTypeAdapter mEmojiTypeAdapter;
    private List<EmojiTypeBean> mEmojiTypeData;
    private List<EmojiContentFragment> mDefaultEmojiFragments;
    private ArrayList<EmojiCustomFragment> mCustomEmojiFragments;
    private List<EmojiCollectFragment> mCollectFragments;
    private List<EmojiCustomDownloadFragment> mDownloadEmojiFragments;
    /**
     * Concatenation of the four per-kind lists; its order is the pager order, and its positions
     * are what the adapter, onPageSelected and the tab handler index.
     */
    private List<Fragment> mPagerFragments;
    private FragmentStateAdapter mPagerAdapter;
    private static final int SING_DEFAULT_EMOJI_PAGE_MAX_SIZE = 40;
    private static final int SING_CUSTOM_EMOJI_PAGE_MAX_SIZE = 15;
    /**
     * May be set at any time by the host; every forwarding callback reads it at click time and
     * does nothing while it is null, so pages built before it is set still reach it once it is.
     */
    private OnClickEmojiListener onClickEmojiListener;

    public void setOnClickEmojiListener(OnClickEmojiListener onClickEmojiListener) {
        this.onClickEmojiListener = onClickEmojiListener;
    }

    /**
     * Callbacks the host implements; this fragment only forwards events from its pages and its
     * delete button and acts on none of them itself.
     */
    public interface OnClickEmojiListener {
        /**
         * 输入表情
         */
        void onInputEmoji(View view, EmojiBean emojiInfo);

        /**
         * 执行删除操作
         */
        void onDeleteEmoji(View view);

        /**
         * 自定义表情 执行发送
         */
        void onSendCustomEmoji(View view, EmojiBean emojiInfo);

        /**
         * 下载表情 执行发送
         */
        void onSendDownloadEmoji(View view, File file);

        /**
         * 收藏表情 执行发送
         */
        void onSendCollectEmoji(MyCollectEmojiBean emojiInfo);
    }

    @Override
    protected MessageChatEmojiPagerPresenter createPresenter() {
        return new MessageChatEmojiPagerPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_chat_pager_emoji;
    }

    @Override
    protected void initView() {
        mVpEmoji = findViewById(R.id.vp_emoji);
        mVpEmoji.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mRgParent = findViewById(R.id.rg_type);
        mRvEmojiType = findViewById(R.id.rv_emoji_type);
        mRvEmojiType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAivDelete = findViewById(R.id.aiv_delete);
    }

    @Override
    protected void initData() {
        // initEmojiData must run first because it creates mPagerFragments, which the addAll calls
        // below fill; the addAll order fixes the page order: collect at 0, built-in at 1, custom
        // at 2, download at 3.
        initEmojiData();
        initCollectEmojiFragment();
        initDefaultEmojiFragments();
        initCustomEmojiFragments();
        initDownloadEmojiFragment();
        mPagerFragments.addAll(mCollectFragments);
        mPagerFragments.addAll(mDefaultEmojiFragments);
        mPagerFragments.addAll(mCustomEmojiFragments);
        mPagerFragments.addAll(mDownloadEmojiFragments);
        mPagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instance rather than making a new one, so the callbacks
                // attached in the init methods stay with the page that is shown.
                return mPagerFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return DataUtils.getListSize(mPagerFragments);
            }

            // Ids follow the instances built above, so pages restored from saved state do not
            // match and are replaced by these instances with their callbacks.
            @Override
            public long getItemId(int position) {
                return System.identityHashCode(mPagerFragments.get(position));
            }

            // Must agree with getItemId: an id counts as contained only if it is the identity hash
            // of a current page, so saved fragments carrying other ids are not kept.
            @Override
            public boolean containsItem(long itemId) {
                for (Fragment fragment : mPagerFragments) {
                    if (System.identityHashCode(fragment) == itemId) {
                        return true;
                    }
                }
                return false;
            }
        };
        // Keeps every page attached once created (four here), so switching tabs does not recreate
        // them; ViewPager2 rejects a limit of 0, which cannot occur because each per-kind list
        // holds one page.
        mVpEmoji.setOffscreenPageLimit(mPagerFragments.size());
        mVpEmoji.setAdapter(mPagerAdapter);
    }


    private void initEmojiData() {
        // The tab list comes from the presenter and is matched to pages by type, not by index, so
        // its order need not follow the page order.
        mEmojiTypeData = mPresenter.createTypeData();
        mEmojiTypeAdapter = new EmojiTypeAdapter(mContext, mEmojiTypeData);
        mRvEmojiType.setAdapter(mEmojiTypeAdapter);
        mPagerFragments = new ArrayList<>();
    }


    private void initDefaultEmojiFragments() {
        // The whole built-in emoji list goes to a single page as a routed argument; the result is
        // cast, so the route must resolve to an EmojiContentFragment.
        ArrayList<EmojiBean> emojiData = EmojiManger.get().getEmojiData();
        mDefaultEmojiFragments = new ArrayList<>();
        EmojiContentFragment defaultEmojiFragment = (EmojiContentFragment) ARouterIntent.getFragment("/comm/fragment/emoji/content",
                "parcelable_emoji_bean", emojiData);
        defaultEmojiFragment.setOnInputEmojiContent(new EmojiContentFragment.OnInputEmojiContent() {
            @Override
            public void resultEmoji(View view, EmojiBean emoticonsBean) {
                if (onClickEmojiListener != null) {
                    onClickEmojiListener.onInputEmoji(view, emoticonsBean);
                }
            }

            @Override
            public void deleteEmoji(View view, EmojiBean emoticonsBean) {
                // The reported emoji is ignored and only the view is forwarded, the same call the
                // delete button makes.
                if (onClickEmojiListener != null) {
                    onClickEmojiListener.onDeleteEmoji(view);
                }
            }
        });
        mDefaultEmojiFragments.add(defaultEmojiFragment);
    }


    private void initCustomEmojiFragments() {
        ArrayList<EmojiBean> emojiData = CustomEmojiHelp.create().getEmojiData();
        mCustomEmojiFragments = new ArrayList<>();
        // Like the built-in page, the custom list goes to one page as a routed argument, and the
        // cast requires the route to resolve to EmojiCustomFragment.
        EmojiCustomFragment emojiCustomFragment = (EmojiCustomFragment) ARouterIntent.getFragment("/comm/fragment/emoji/custom",
                "parcelable_emoji_bean", emojiData);
        emojiCustomFragment.setOnClickCustomEmojiListener(new EmojiCustomFragment.OnClickCustomEmojiListener() {
            @Override
            public void onClickEmoji(View view, EmojiBean emojiBean) {
                if (onClickEmojiListener != null) {
                    onClickEmojiListener.onSendCustomEmoji(view, emojiBean);
                }
            }
        });
        mCustomEmojiFragments.add(emojiCustomFragment);

    }

    private void initDownloadEmojiFragment() {
        // The download catalogue is read from a bundled asset, parsed by Gson into
        // EmojiDownloadBean items via the TypeToken, then copied into an ArrayList for the routed
        // argument.
        String json = AssetsHelp.get().loadBufferContent("download_emoji.json");
        Gson gson = new Gson();
        List<EmojiDownloadBean> emoticonsBeans = gson.fromJson(json, new TypeToken<List<EmojiDownloadBean>>() {
        }.getType());
        mDownloadEmojiFragments = new ArrayList<>();
        EmojiCustomDownloadFragment downloadEmojiFragment = (EmojiCustomDownloadFragment) ARouterIntent.getFragment("/comm/fragment/emoji/cutom/download",
                "parcelable_emoji_bean", new ArrayList<>(emoticonsBeans));
        downloadEmojiFragment.setOnClickDownloadEmojiListener(new EmojiCustomDownloadFragment.OnClickDownloadEmojiListener() {
            @Override
            public void onClickEmojiView(View view, File imgFile) {
                if (onClickEmojiListener != null) {
                    onClickEmojiListener.onSendDownloadEmoji(view, imgFile);
                }
            }
        });
        mDownloadEmojiFragments.add(downloadEmojiFragment);

    }

    private void initCollectEmojiFragment() {
        mCollectFragments = new ArrayList<>();
        // Unlike the other three pages, this route is given no argument.
        EmojiCollectFragment fragment = (EmojiCollectFragment) ARouterIntent.getFragment("/comm/fragment/emoji/collect");
        mCollectFragments.add(fragment);
        fragment.setOnClickCollectEmojiListener(new EmojiCollectFragment.OnClickCollectEmojiListener() {
            @Override
            public void clickEmojiItem(MyCollectEmojiBean emojiBean) {
                if (onClickEmojiListener != null) {
                    onClickEmojiListener.onSendCollectEmoji(emojiBean);
                }
            }
        });
    }


    /**
     * Forwards a newly collected emoji to every page in mCollectFragments, which holds one page
     * after initData, so the open panel receives it without rebuilding the pager.
     */
    public void addCollectEmoji(MyCollectEmojiBean emojiInfo) {
        if (DataUtils.isNotEmptyList(mCollectFragments)) {
            for (EmojiCollectFragment collectFragment : mCollectFragments) {
                collectFragment.addEmoji(emojiInfo);
            }
        }
    }


    @Override
    protected void initEvent() {
        mAivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickEmojiListener != null) {
                    onClickEmojiListener.onDeleteEmoji(v);
                }
            }
        });
        // Registered here and removed in onDestroy; holding the callback in a field lets the same
        // instance be unregistered.
        mVpEmoji.registerOnPageChangeCallback(mPagerCallBack);
        mEmojiTypeAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View itemView, int position) {
                // The tab's type, not its position, picks the page: each branch scans pages in
                // order and jumps without animation to the first one of the matching class, and
                // default covers the built-in emoji tab and any other type. With the current
                // order, the custom tab jumps to index 2. If no page matches, the pager stays
                // where it is.
                int type = mEmojiTypeData.get(position).type;
                switch (type) {
                    case EmojiTypeBean.TYPE_EMOJI_CUSTOM:
                        for (int i = 0; i < mPagerFragments.size(); i++) {
                            if (mPagerFragments.get(i) instanceof EmojiCustomFragment) {
                                mVpEmoji.setCurrentItem(i, false);
                                return;
                            }
                        }
                        break;
                    case EmojiTypeBean.TYPE_EMOJI_DOWNLOAD:
                        for (int i = 0; i < mPagerFragments.size(); i++) {
                            if (mPagerFragments.get(i) instanceof EmojiCustomDownloadFragment) {
                                mVpEmoji.setCurrentItem(i, false);
                                return;
                            }
                        }
                        break;
                    case EmojiTypeBean.TYPE_EMOJI_COLLECT:
                        for (int i = 0; i < mPagerFragments.size(); i++) {
                            if (mPagerFragments.get(i) instanceof EmojiCollectFragment) {
                                mVpEmoji.setCurrentItem(i, false);
                                return;
                            }
                        }
                        break;
                    default:
                        for (int i = 0; i < mPagerFragments.size(); i++) {
                            if (mPagerFragments.get(i) instanceof EmojiContentFragment) {
                                mVpEmoji.setCurrentItem(i, false);
                                return;
                            }
                        }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mVpEmoji is null when initView never ran, so the guard avoids a NullPointerException on
        // an early destroy.
        if (mVpEmoji != null) {
            mVpEmoji.unregisterOnPageChangeCallback(mPagerCallBack);
        }
    }

    /**
     * Created with the fragment but reads mPagerFragments only when a page event arrives, which
     * happens after initData has filled it and set the adapter.
     */
    public ViewPager2.OnPageChangeCallback mPagerCallBack = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Maps the shown page back to its tab by class; the logs print the page's index within
            // its own per-kind list, 0 here since each list holds one page, and the collect page
            // is not logged.
            Fragment fragment = mPagerFragments.get(position);
            if (fragment instanceof EmojiContentFragment) {
                mEmojiTypeAdapter.selectTab(EmojiTypeBean.TYPE_EMOJI_DEFAULT);
                LogUtils.w("onPageSelected--", "我被选中了1:" + mDefaultEmojiFragments.indexOf(fragment));
            } else if (fragment instanceof EmojiCustomFragment) {
                mEmojiTypeAdapter.selectTab(EmojiTypeBean.TYPE_EMOJI_CUSTOM);

                LogUtils.w("onPageSelected--", "我被选中了2:" + mCustomEmojiFragments.indexOf(fragment));

            } else if (fragment instanceof EmojiCustomDownloadFragment) {
                mEmojiTypeAdapter.selectTab(EmojiTypeBean.TYPE_EMOJI_DOWNLOAD);
                LogUtils.w("onPageSelected--", "我被选中了3:" + mDownloadEmojiFragments.indexOf(fragment));
            } else if (fragment instanceof EmojiCollectFragment) {
                mEmojiTypeAdapter.selectTab(EmojiTypeBean.TYPE_EMOJI_COLLECT);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    /**
     * Builds one page-indicator dot: disabled so it cannot be tapped, with no button drawable so
     * only the selector background shows its checked state, sized 6dp square with an 8dp left
     * margin.
     */
    private void createRadioButton(boolean isChecked) {
        RadioButton radioButton = new RadioButton(mContext);
        mRgParent.addView(radioButton);
        radioButton.setEnabled(false);
        radioButton.setButtonDrawable(null);
        radioButton.setChecked(isChecked);
        // The dot is added to mRgParent before this, because only then does it carry the group's
        // layout params, which extend MarginLayoutParams and make the cast valid.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) radioButton.getLayoutParams();
        lp.width = ScreenUtils.dp2px(mContext, 6);
        lp.height = ScreenUtils.dp2px(mContext, 6);
        lp.setMargins(ScreenUtils.dp2px(mContext, 8), 0, 0, 0);
        radioButton.setLayoutParams(lp);
        radioButton.setBackgroundResource(R.drawable.selector_emoji_index_view);
    }

    /**
     * Posts the work to the group's message queue, so it runs on the UI thread after the current
     * pass. If the dot count already equals length, only the checked dot changes; otherwise all
     * dots are rebuilt. For example, length 3 and position 1 with five dots present clears them
     * and adds three, the middle one checked.
     */
    private void updateRadioParent(final int length, final int currentPosition) {
        mRgParent.post(new Runnable() {
            @Override
            public void run() {


                if (mRgParent.getChildCount() == length) {
                    LogUtils.w("updateRadioParent---", "我选择" + currentPosition);
                    selectorRadioButton(currentPosition);
                } else {
                    mRgParent.removeAllViews();
                    LogUtils.w("updateRadioParent---", "我重新选择" + currentPosition);
                    for (int i = 0; i < length; i++) {
                        createRadioButton(i == currentPosition);
                    }
                }
            }
        });
    }

    private void selectorRadioButton(int currentPosition) {
        // Only an upper bound is checked: a position at or past the dot count changes nothing,
        // while a negative position leaves every dot unchecked because no index equals it.
        if (currentPosition < mRgParent.getChildCount()) {
            for (int i = 0; i < mRgParent.getChildCount(); i++) {
                View childAt = mRgParent.getChildAt(i);
                if (childAt instanceof RadioButton) {
                    LogUtils.w("selectorRadioButton--", (i == currentPosition)
                            + "====" + mRgParent.getChildCount() + "---" + i);
                    ((RadioButton) childAt).setChecked(i == currentPosition);
                }
            }
        }
    }

}
