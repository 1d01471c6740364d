/*
 * Previews a composed avatar over a chosen background colour, then renders it to an image file,
 * uploads it and records the result. The intent supplies either one default head or a list of
 * chosen custom parts under the same key. That choice decides how the preview is layered and which
 * JSON is built. initData asks the presenter for background colours, and the first answer builds
 * the preview, the colour strip and the save button. Saving turns the preview into a bitmap,
 * writes it to a file and uploads it. A guest's result is stored locally before the tag screen
 * opens; a signed-in user's result is sent to the server and the screen finishes with a result
 * flag.
 */
package cn.obrilia.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.CustomContentHeadBean;
import cn.obrilia.comm.bean.CustomHeadDefaultJsonBean;
import cn.obrilia.comm.bean.CustomHeadJsonBean;
import cn.obrilia.comm.bean.CustomHeadParentJsonBean;
import cn.obrilia.comm.bean.EventMainMessageBean;
import cn.obrilia.comm.bean.RequestUpdateUserInfoBean;
import cn.obrilia.comm.bean.ResultQiNiuBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.SaveHeadAdapter;
import cn.obrilia.my.contract.SaveHeadContract;
import cn.obrilia.my.presnter.SaveHeadPresenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveHeadActivity extends BaseActivity<SaveHeadPresenter> implements SaveHeadContract.View {

    private TitleView mTitleView;
    private ConstraintLayout mClParentHead;
    private RecyclerView mRvColor;
    private AppCompatTextView mAtvSave;

    private List<String> mData;
    private SaveHeadAdapter mAdapter;
    /**
     * The chosen custom parts. Never null after initHeadData, and empty in default mode.
     */
    private ArrayList<CustomContentHeadBean.ChildBean> mCheckCustomHeadData;
    /**
     * Non-null only in default mode; every later branch uses this null check to tell the two modes
     * apart.
     */
    private CustomHeadDefaultJsonBean mHeadDefaultJsonBean;
    /**
     * Created in initData. It is filled with the uploaded key and JSON just before updateUserInfo
     * and read back in resultUpdateUserInfo.
     */
    private RequestUpdateUserInfoBean mRequestUserInfoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_head;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected SaveHeadPresenter createPresenter() {
        return new SaveHeadPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mClParentHead = findViewById(R.id.cl_parent_head);
        mRvColor = findViewById(R.id.rv_color);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRvColor.setLayoutManager(manager);
        mAtvSave = findViewById(R.id.atv_save);
    }

    @Override
    protected void initData() {
        // Must run first, because loadHeadImage and the save path read the fields it sets once the
        // background result arrives.
        initHeadData();
        mRequestUserInfoBean = new RequestUpdateUserInfoBean();
        mData = new ArrayList<>();
        loadSmartPresenterData();
    }

    private void initHeadData() {
        // The same extra key carries either one parcelable default head or a list of custom parts;
        // the list is read only when the single value is absent.
        mHeadDefaultJsonBean = mIntent.getParcelableExtra("parcelable_custom_head_content");
        if (mHeadDefaultJsonBean == null) {
            mCheckCustomHeadData = mIntent.getParcelableArrayListExtra("parcelable_custom_head_content");
        }
        // Falls back to an empty list, so a missing extra ends in custom mode with only the body
        // layer.
        if (mCheckCustomHeadData == null) {
            mCheckCustomHeadData = new ArrayList<>();
        }
    }

    private void loadHeadImage() {
        // Default mode draws a single layer, loaded from the URL built from defaultHeadKey.
        if (mHeadDefaultJsonBean != null) {
            AppCompatImageView imageView = createHeadImageView();
            GlideManger.get().loadCustomHeadImage(QiuNiuManger.getUrlPath(mHeadDefaultJsonBean.defaultHeadKey),
                    imageView);
        } else {
            // The list always holds at least the body entry that getCheckImageContents appends.
            ArrayList<CustomContentHeadBean.ImageContent> headBeans = getCheckImageContents();
            if (DataUtils.isEmptyList(headBeans)) {
                AppCompatImageView imageView = createHeadImageView();
                UIUtils.setImageRes(imageView, UserInfoHelp.get().getSex() == UserInfoHelp.MAN ?
                        R.mipmap.icon_custom_head_boy_body : R.mipmap.icon_custom_head_girl_body);
            } else {
                // The preview container is emptied before the layers are added.
                mClParentHead.removeAllViews();
            }

            // Views are added in the list's sorted order, and later children draw over earlier
            // ones by default, so the sort decides the stacking. An entry with layer 2 is shown as
            // the body drawable for the stored sex; every other entry loads from its key.
            for (CustomContentHeadBean.ImageContent childBean : headBeans) {
                if (childBean.layer == 2) {
                    AppCompatImageView imageView = createHeadImageView();
                    UIUtils.setImageRes(imageView, UserInfoHelp.get().getSex() == UserInfoHelp.MAN ?
                            R.mipmap.icon_custom_head_boy_body : R.mipmap.icon_custom_head_girl_body);
                } else {
                    AppCompatImageView imageView = createHeadImageView();
                    GlideManger.get().loadCustomHeadImage(QiuNiuManger.getUrlPath(childBean.key), imageView);
                }
            }
        }
    }

    private ArrayList<CustomContentHeadBean.ImageContent> getCheckImageContents() {
        // Flattens the images of every chosen part into one list. It then adds an entry with layer
        // 2 and an empty key, which loadHeadImage draws as the body picture, and sorts by
        // ImageContent's natural order.
        ArrayList<CustomContentHeadBean.ImageContent> imageContents = new ArrayList<>();
        for (CustomContentHeadBean.ChildBean bean : mCheckCustomHeadData) {
            imageContents.addAll(bean.images);
        }

        CustomContentHeadBean.ImageContent imageContent = new CustomContentHeadBean.ImageContent();
        imageContent.layer = 2;
        imageContent.key = "";
        imageContents.add(imageContent);
        Collections.sort(imageContents);
        return imageContents;
    }

    private AppCompatImageView createHeadImageView() {
        // Inflating with the container as parent, but unattached, gives the item its layout
        // params. Adding it by hand then stacks each call's view on top of the earlier ones.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_custom_head_preview_view, mClParentHead, false);
        AppCompatImageView imageView = inflate.findViewById(R.id.aiv_content);
        mClParentHead.addView(inflate);
        return imageView;
    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadCustomHeadBackgrounds();
    }


    @Override
    protected void initEvent() {
        mAtvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics only. Guests report the colour; signed-in users report the colour and
                // the sex, both as strings.
                UMengHelp.onEvent("Submit-and-save-custom-avatar");

                if (!UserInfoHelp.get().isLogin()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("color", mCurColor);
                    UMengHelp.onCurTimeEvent("Denglu_bjClick", map);
                } else {
                    Map map = new HashMap<>();
                    map.put("color", "" + mCurColor);
                    map.put("sex", "" + UserInfoHelp.get().getSex());
                    UMengHelp.onDefaultMapEvent("Wode_bjbcClick", map);
                }

                // The container is captured as it is on screen at the moment of the tap, including
                // its background colour and every layer.
                Bitmap bitmap = UIUtils.viewToBitmap(mClParentHead);
                File file = new File(FileUtils.getDownloadCustomHeadDirector(), FileUtils.createImageName());
                GlideManger.get().bitmapToFile(bitmap, file, new GlideManger.OnSaveImageListener() {
                    @Override
                    public void onStart() {
                        // The loading view stays up through the upload. It is dismissed on a save
                        // failure, on an upload failure or on the guest path.
                        showLoadingView();
                    }

                    @Override
                    public void onSaveSucceed(File file) {
                        uploadFileToQiNiu(file);
                    }

                    @Override
                    public void onSaveError(Throwable e) {
                        dismissLoadingView();
                        showToast(R.string.image_save_fail);
                    }
                });
            }
        });
    }

    private void uploadFileToQiNiu(File file) {
        QiuNiuManger.getInstance().uploadFile(file, new QiuNiuManger.UploadCallBack() {
            @Override
            public void onSucceed(ResultQiNiuBean bean) {
                // The two outer branches differ only in the JSON flag: false builds default-head
                // JSON and true builds custom-part JSON.
                boolean login = UserInfoHelp.get().isLogin();
                if (mHeadDefaultJsonBean != null) {
                    // Guests keep the key and JSON locally and continue registration at the tag
                    // screen.
                    if (!login) {
                        UserInfoHelp.get().putHeadPhoto(bean.key);
                        String json = createRequestHeadKeyJson(false);
                        UserInfoHelp.get().putHeadKeyJson(json);
                        ARouterIntent.startActivity("/comm/activity/tag", "key_tag_flag", 1);
                        dismissLoadingView();
                    } else {
                        // Signed-in users send both values to the server; the local copies are
                        // updated only in resultUpdateUserInfo once that call succeeds.
                        mRequestUserInfoBean.header = bean.key;
                        mRequestUserInfoBean.headJson = createRequestHeadKeyJson(false);
                        mPresenter.updateUserInfo(mRequestUserInfoBean);
                        UMengHelp.onEvent("Savedsuccessfully");
                    }
                } else {
                    if (!login) {
                        UserInfoHelp.get().putHeadPhoto(bean.key);
                        String json = createRequestHeadKeyJson(true);
                        UserInfoHelp.get().putHeadKeyJson(json);
                        ARouterIntent.startActivity("/comm/activity/tag", "key_tag_flag", 1);
                        dismissLoadingView();
                    } else {
                        mRequestUserInfoBean.header = bean.key;
                        mRequestUserInfoBean.headJson = createRequestHeadKeyJson(true);
                        mPresenter.updateUserInfo(mRequestUserInfoBean);
                        UMengHelp.onEvent("Savedsuccessfully");
                    }
                }
            }

            @Override
            public void onFiled(int code) {
                // On failure the loading view is removed and the user stays on this screen with no
                // message.
                dismissLoadingView();
            }
        }, false);
    }

    @Override
    public void resultUpdateUserInfo() {
        // Posts an event carrying the new header key with the MY tag, then saves the same key and
        // JSON locally.
        mViewModel.postEventBus(EventMainMessageBean.create(mRequestUserInfoBean.header, EventMainMessageBean.MY));
        UserInfoHelp.get().putHeadPhoto(mRequestUserInfoBean.header);
        UserInfoHelp.get().putHeadKeyJson(mRequestUserInfoBean.headJson);
        // Set before leaving, so that finish reports true.
        isUpdate = true;
        mViewModel.clickBack();
    }

    /**
     * Hands mViewModel an intent whose key_has_update_head is false unless a server update
     * succeeded.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("key_has_update_head", isUpdate);
        mViewModel.setResult(intent);
    }

    private boolean isUpdate;

    /**
     * Every way out of the screen, back included, passes through here, so the caller always
     * receives the flag.
     */
    @Override
    public void finish() {
        setResult();
        super.finish();
    }

    // 拼装需要请求数据的 json
    private String createRequestHeadKeyJson(boolean isCustomHead) {
        // The wrapper fills one of its two fields and sets the other to null. The filled field is
        // itself a JSON string, so the final output nests one encoded JSON string inside another.
        CustomHeadParentJsonBean jsonBean = new CustomHeadParentJsonBean();

        if (isCustomHead) {
            jsonBean.defaultHeadJson = null;
            // With no parts chosen, customHeadJson is left as the new bean set it.
            if (!DataUtils.isEmptyList(mCheckCustomHeadData)) {
                List<CustomHeadJsonBean> headJsonBeans = new ArrayList<>();
                for (CustomContentHeadBean.ChildBean headBean : mCheckCustomHeadData) {
                    CustomHeadJsonBean headJsonBean = new CustomHeadJsonBean();
                    headJsonBean.iconId = headBean.iconId;
                    headJsonBean.parentIconId = headBean.parentIconId;
                    headJsonBean.images = headBean.images;
                    headJsonBeans.add(headJsonBean);
                }
                // The TypeToken keeps the list's element type for Gson.
                jsonBean.customHeadJson = new Gson().toJson(headJsonBeans, new TypeToken<List<CustomHeadJsonBean>>() {
                }.getType());
            }
        } else {
            try {
                jsonBean.customHeadJson = null;
                jsonBean.defaultHeadJson = new Gson().toJson(mHeadDefaultJsonBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String json;
        try {
            json = new Gson().toJson(jsonBean);
        } catch (Exception e) {
            e.printStackTrace();
            // A serialization failure yields an empty string, which callers then store or send as
            // it is.
            return "";
        }
        LogUtils.w("createRequestHeadKeyJson--", json);
        return json;
    }


    @Override
    public void resultCustomHeadBackgrounds(List<String> data) {
        // The list is replaced in place because the adapter holds this same list.
        mData.clear();
        if (!DataUtils.isEmptyList(data)) {
            mData.addAll(data);
        }
        // Only the first result builds the preview, picks the first colour and wires the strip;
        // later results just refresh the strip.
        if (mAdapter == null) {
            if (!DataUtils.isEmptyList(mData)) {
                // With an empty list, the background stays as laid out and mCurColor stays null.
                setHeadBackgroundColor(mData.get(0));
                mCurColor = mData.get(0);
            }
            loadHeadImage();
            mAtvSave.setVisibility(View.VISIBLE);
            mAdapter = new SaveHeadAdapter(this, mData);
            mRvColor.setAdapter(mAdapter);

            mAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
                @Override
                public void clickItem(View view, int position) {
                    // A tap only recolours the container; the layers are not rebuilt.
                    setHeadBackgroundColor(mData.get(position));
                    mCurColor = mData.get(position);
                }
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setHeadBackgroundColor(String color) {
        // The colour string is turned into a colour value by UIUtils.getStringColor.
        mClParentHead.setBackgroundColor(UIUtils.getStringColor(color));
    }

    /**
     * The background colour string in use, reported by analytics on save.
     */
    private String mCurColor;
}
