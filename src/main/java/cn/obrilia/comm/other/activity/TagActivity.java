/*
 * Lets the user pick up to twenty personality tags. Tag categories load from TagPresenter into a
 * horizontal list. The selected category, or a "change batch" set from TagAdapter, fills mCgTag
 * with clickable tag chips. mCheckTagNames is the selection shared by every click handler, and
 * mCgCheckedTag shows it as removable chips in the same order. On completion, register mode stores
 * the tags and registers, then fetches the official assistant and opens the main route. Default
 * mode sends the tags for update and returns RESULT_OK.
 */
package cn.obrilia.comm.other.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.TagContentBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.UserTagBean;
import cn.obrilia.comm.imp.OnRecyclerItemClickListener;
import cn.obrilia.comm.manger.ActivityManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.other.adapter.TagAdapter;
import cn.obrilia.comm.other.contract.TagContract;
import cn.obrilia.comm.other.presenter.TagPresenter;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

public class TagActivity extends BaseActivity<TagPresenter> implements TagContract.View {
    private TitleView mTitleView;
    private ChipGroup mCgCheckedTag;
    private RecyclerView mRvTag;
    private TagAdapter mAdapter;
    private List<UserTagBean> mUserTagData;
    private ChipGroup mCgTag;
    private TextView mTvChangeBatch;
    /**
     * Checked before a tag is added in createTagText's click handler.
     */
    private static final int MAX_SELECTOR_TAG_SIZE = 20;
    /**
     * The child at index i of mCgCheckedTag shows the name at index i. createTagText relies on
     * this when it removes a chip by index.
     */
    private List<String> mCheckTagNames;
    /**
     * Mode flags read from "key_tag_flag". They pick the completion path, the sure-button style
     * and the analytics events.
     */
    public static final int TAG_FLAG_DEFAULT = 0;
    public static final int TAG_FLAG_REGISTER = 1;
    private int mTypeFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag;
    }

    @Override
    protected TagPresenter createPresenter() {
        return new TagPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mCgCheckedTag = findViewById(R.id.cg_checked_tag);
        mRvTag = findViewById(R.id.rv_type);
        mRvTag.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        mCgTag= findViewById(R.id.cg_tag);
        mTvChangeBatch = findViewById(R.id.tv_change_batch);
    }

    @Override
    protected void initData() {
        // A missing flag defaults to 0, which is TAG_FLAG_DEFAULT.
        mTypeFlag = mIntent.getIntExtra("key_tag_flag",0);
        ArrayList<String> checkTagNames = mIntent.getStringArrayListExtra("key_tag_names");
        // Copies the preselected names into a new list, or leaves it empty when the extra is null
        // or empty.
        mCheckTagNames = new ArrayList<>();
        if(!DataUtils.isEmptyList(checkTagNames)){
            mCheckTagNames.addAll(checkTagNames);
        }
        // Preselected names appear as checked chips before any category has loaded.
        updateCheckTag();
        initTagTypeData();
        // Starts with the sure text disabled in default mode, or in its non-skip style in register
        // mode.
        setSureTextStyle(false,false);
        initUMPoint();
    }

    private void initTagTypeData() {
        mUserTagData = new ArrayList<>();
        mAdapter = new TagAdapter(this,mUserTagData);
        mRvTag.setAdapter(mAdapter);
        // Stays empty until resultUserTags adds the loaded categories.
        mPresenter.loadUserTags();
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                // A category click rebuilds the tag chips from the adapter's selected category,
                // then applies the enabled and skip styles.
                updateTagContent();
                setSureTextStyle(true,true);
            }
        });

        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View view) {
               clickComplete();
            }
        });
        mTvChangeBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the shown chips with the adapter's change-batch data, but only once
                // categories have loaded.
                mCgTag.removeAllViews();
                if(DataUtils.getListSize(mUserTagData) > 0){
                    for(TagContentBean bean:mAdapter.getChangeBatchData()){
                        mCgTag.addView(createTagText(bean));
                    }
                }
            }
        });
    }

    private void clickComplete() {
        // Register mode logs an event that depends on whether any tag was chosen. Default mode
        // logs its own event. Any other flag value does nothing.
        if(mTypeFlag == TAG_FLAG_REGISTER){
            if(DataUtils.isEmptyList(mCheckTagNames)){
                UMengHelp.onEvent("Personality-tag-skipping");
            }else {
                UMengHelp.onEvent("Determine-the-label");
            }
            UserInfoHelp.get().putTag(mCheckTagNames);
            // Next, resultUserInfo requests the official assistant, and resultOfficialAssistant
            // clears the activity stack and starts the main route.
            mPresenter.register(UserInfoHelp.get().getUserInfo());
        }else if(mTypeFlag == TAG_FLAG_DEFAULT){
            UMengHelp.onEvent("Save-my-personality-tag");
            mPresenter.updateTags(mCheckTagNames);
        }

    }

    @Override
    public void resultUserInfo(UserInfoBean userInfoBean) {
        super.resultUserInfo(userInfoBean);
        mPresenter.getOfficialAssistant();

    }

    @Override
    public void resultOfficialAssistant(UserInfoBean userInfoBean) {
        setSureTextStyle(true,false);
        ActivityManger.get().clearActivity();
        ARouterIntent.startActivity("/app/activity/main");
    }

    @Override
    public void onError(Throwable throwable) {
        // Any error re-enables the sure text so the user can try again.
        setSureTextStyle(true,false);
    }

    @Override
    public void resultUpdateTagsSucceed(List<String> tags) {
        setSureTextStyle(true,false);
        // Stores the tag list passed back from the presenter, not mCheckTagNames.
        UserInfoHelp.get().putTag(tags);
        mViewModel.clickBackSetResult(RESULT_OK);
    }

    @Override
    public void resultUserTags(List<UserTagBean> userTagBeans) {
        if(DataUtils.getListSize(userTagBeans) > 0){
            // Marks the first category as selected, so updateTagContent can show its tags without
            // a click.
            userTagBeans.get(0).isSelector = true;
            mUserTagData.addAll(userTagBeans);
            mAdapter.notifyDataSetChanged();
            updateTagContent();
        }
    }

    public void updateTagContent(){
        // Rebuilds from scratch each time, so chips from the previous category do not linger.
        mCgTag.removeAllViews();
        if(DataUtils.getListSize(mUserTagData) > 0){
            for(TagContentBean bean:mAdapter.getSelectorTagContents()){
                mCgTag.addView(createTagText(bean));
            }
        }
    }

    public void updateCheckTag(){
        mCgCheckedTag.removeAllViews();
        if(DataUtils.getListSize(mCheckTagNames) > 0) {
            for(String name:mCheckTagNames){
                mCgCheckedTag.addView(createCheckTag(name));
            }
        }
    }

    private AppCompatTextView createTagText(TagContentBean bean){
        AppCompatTextView atvTag = new AppCompatTextView(this);
        // Padding is 16dp left and right and 10dp top and bottom.
        atvTag.setPadding(ScreenUtils.dp2px(this,16),ScreenUtils.dp2px(this,10),ScreenUtils.dp2px(this,16),ScreenUtils.dp2px(this,10));
        // Styles the new chip from the current selection, so tags chosen earlier appear checked.
        notifySelectorTagText(atvTag,bean.tagName);
        UIUtils.setText(atvTag,bean.tagName);
        UIUtils.setTextSize(atvTag,12);
        atvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tagName = bean.tagName;
                // A chip click toggles its tag. A selected tag loses both its name and its checked
                // chip. An unselected one is added unless twenty are already chosen. In that case
                // a toast is shown and the method returns before restyling.
                if(mCheckTagNames.contains(tagName)){
                    if(mCheckTagNames.size() > 0){
                        // checked chips are kept in the same order as mCheckTagNames
                        mCgCheckedTag.removeViewAt(mCheckTagNames.indexOf(tagName));
                        mCheckTagNames.remove(tagName);
                    }
                }else {
                    if(DataUtils.getListSize(mCheckTagNames) >= MAX_SELECTOR_TAG_SIZE){
                        showToast(R.string.max_selector_20_tag);
                        return;
                    }
                    mCheckTagNames.add(tagName);
                    mCgCheckedTag.addView(createCheckTag(bean.tagName));
                }
                // Restyles only after the toggle, so the chip matches the updated selection.
                notifySelectorTagText(atvTag,bean.tagName);
                setSureTextStyle(true,true);
            }
        });
        return atvTag;
    }


    /**
     * Null is expected here, because getTagTextView finds no chip when the tag is not in the batch
     * currently shown.
     */
    private void notifySelectorTagText(TextView tagTextView, String tagName) {
        if(tagTextView == null){
            return;
        }
        if(mCheckTagNames.contains(tagName)){
            tagTextView.setBackgroundResource(R.drawable.shape_tag_content_check_view);
            UIUtils.setTextColor(tagTextView,R.color.colorFFE28E54);
        }else {
            tagTextView.setBackgroundResource(R.drawable.shape_tag_content_default_view);
            UIUtils.setTextColor(tagTextView,R.color.colorFF46495C);
        }
    }

    private View createCheckTag(String name) {
        // Inflated against mCgCheckedTag for layout params but not attached; callers add it.
        final View inflateView = LayoutInflater.from(this).inflate(R.layout.item_check_tag_view, mCgCheckedTag, false);
        AppCompatTextView atvContent = inflateView.findViewById(R.id.atv_content);
        AppCompatImageView aivClose = inflateView.findViewById(R.id.aiv_close);
        UIUtils.setText(atvContent, name);
        atvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the name and this chip. If the tag's chip is currently shown in mCgTag,
                // it is restyled as unchecked.
                mCheckTagNames.remove(name);
                mCgCheckedTag.removeView(inflateView);
                notifySelectorTagText(getTagTextView(name),name);
                setSureTextStyle(true,false);
            }
        });
        aivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon reuses the content view's click, so both paths remove the tag the
                // same way.
                atvContent.performClick();
            }
        });
        return inflateView;
    }

    /**
     * Looks up the shown tag chip by its text. It returns the first match, or null if no chip in
     * mCgTag has that name.
     */
    public AppCompatTextView getTagTextView(String name){
        for(int i =0;i<mCgTag.getChildCount();i++){
            View childAt = mCgTag.getChildAt(i);
            if(childAt instanceof AppCompatTextView){
                AppCompatTextView textView = (AppCompatTextView) childAt;
                if(name.equals(DataUtils.getEditText(textView))){
                    return textView;
                }
            }
        }
        return null;
    }

    /**
     * In register mode only isSkip chooses the style; otherwise only enable does.
     */
    private void setSureTextStyle(boolean enable,boolean isSkip) {
        if(mTypeFlag == TAG_FLAG_REGISTER){
            UIUtils.setClickCommitSkipTextColorStyle(mTitleView.mTvSure,isSkip);
        }else {
            UIUtils.setClickCommitTextColorStyle(mTitleView.mTvSure,enable);
        }

    }

    private void initUMPoint() {
        if(mTypeFlag == TAG_FLAG_REGISTER){
            // This analytics event is logged only when entering in register mode.
            UMengHelp.onEvent("Personality-label");
        }
    }
}
