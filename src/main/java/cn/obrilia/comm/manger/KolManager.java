/*
 * Draws a row of small icons into a LinearLayout for a user's role tags: an optional sex icon, one
 * icon per role resource key, and an optional choiceness icon. Role ids are resolved to icon keys
 * through a role list held in memory and also saved as JSON in SharedPreferences. saveRoleList
 * fills both copies. getRoleList reads the stored copy back whenever the memory copy is empty, so
 * the icons still resolve after a restart. Every addKol overload passes its arguments on to the
 * five-argument version, where a sex value of -1 means no sex icon is drawn.
 */
package cn.obrilia.comm.manger;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.RoleBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.utils.DataUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人标签管理
 */
public class KolManager {
    /**
     * Shared by saveRoleList and getRoleList to write and read the "key_role_list" preference as a
     * JSON array of RoleBean.
     */
    private Gson gson = new Gson();

    /**
     * In-memory role cache, filled by saveRoleList or lazily by getRoleList. Because the class is
     * a singleton, every caller sees the same list.
     */
    private List<RoleBean> mRoleBeanList = new ArrayList<>();

    private static KolManager instance;
    private IListener mListener;

    public void setListener(IListener listener) {
        mListener = listener;
    }

    public interface IListener {
        void clickKol(View view);
    }

    private KolManager() {

    }

    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static KolManager getInstance() {
        if (instance == null) {
            synchronized (KolManager.class) {
                instance = new KolManager();
            }
        }
        return instance;
    }

    /**
     * @param layout
     * @param kols   kol key
     */
    public void addKol(LinearLayout layout, List<String> kols) {
        // Draws no sex icon, shows role icons, and adds no choiceness icon.
        addKol(layout, kols, false, -1, false);
    }

    public void addKol(LinearLayout layout, List<String> kols, int sex) {
        addKol(layout, kols, false, sex, false);
    }

    public void addKol(LinearLayout layout, List<String> kols, boolean isAnonymous, boolean isChoiceness) {
        addKol(layout, kols, isAnonymous, -1, isChoiceness);
    }

    /**
     * @param layout
     * @param kols   kol key
     */
    public void addKol(LinearLayout layout, List<String> kols, boolean isAnonymous, int sex, boolean isChoiceness) {
        LogUtils.i(kols);
        LogUtils.w("0---" + " layout: " + layout);
        // A null layout returns before anything is drawn.
        if (layout == null) {
            return;
        }
        // With no role ids the row is hidden, unless choiceness is set. In that case drawing goes
        // on so the choiceness icon can still appear.
        if (kols == null || kols.isEmpty()) {
            if (isChoiceness == false) {
                layout.setVisibility(View.GONE);
                return;
            }
            //手动添加 精
        }
        // 匿名
        LogUtils.w("isAnon=" + isAnonymous);
        // An anonymous user also hides the row unless choiceness is set. If drawing goes on, role
        // icons are skipped further down, but a sex icon is still added when sex is not -1.
        if (isAnonymous == true) {
            if (isChoiceness == false) {
                layout.setVisibility(View.GONE);
                return;
            }
            //手动添加精 显示控件
        }
        layout.setVisibility(View.VISIBLE);


        LogUtils.w("1---");
        List<String> roleIconUrlList = getRoleIconKey(kols);
        LogUtils.i(roleIconUrlList);
        // When no icon key resolves and choiceness is off, this returns before removeAllViews. The
        // layout then stays visible and keeps whatever children it already had. Example: kols
        // ["a"] where no cached role has id "a" returns here.
        if ((roleIconUrlList == null || roleIconUrlList.isEmpty()) && isChoiceness == false) {
            return;
        }
        LogUtils.w("2---");
        // Old children are removed first, so a layout that is filled again does not pile up icons.
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Any sex value other than -1 adds an ImageView. A value matching neither WOMEN nor MAN
        // still takes the 16dp slot, but with no image.
        if (sex != -1) {
            //男女
            ImageView imageView = new ImageView(layout.getContext());
            // Each icon is 16dp square with a 2dp left margin. Role icons below use the same size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ConvertUtils.dp2px(16), ConvertUtils.dp2px(16));
            params.setMargins(ConvertUtils.dp2px(2), 0, 0, 0);
            imageView.setLayoutParams(params);
            if (sex == UserInfoHelp.WOMEN) {
                imageView.setImageResource(R.mipmap.icon_my_sex_woman);
            } else if (sex == UserInfoHelp.MAN) {
                imageView.setImageResource(R.mipmap.icon_my_sex_man);
            }
            layout.addView(imageView);
        }
        LogUtils.w("3---");

        if (isAnonymous == false) {
            //身份图标
            for (int i = 0; i < roleIconUrlList.size(); i++) {
                ImageView imageView = new ImageView(layout.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ConvertUtils.dp2px(16), ConvertUtils.dp2px(16));
                params.setMargins(ConvertUtils.dp2px(2), 0, 0, 0);
                imageView.setLayoutParams(params);
                // Each resource key is turned into a full URL by QiuNiuManger.getUrlPath and
                // loaded asynchronously. Icons appear in the order the keys were collected.
                GlideManger.get().loadImage(QiuNiuManger.getUrlPath(roleIconUrlList.get(i)), imageView);
                layout.addView(imageView);
            }
        }
        //精
        if (isChoiceness) {
            addChoicenessIcon(layout);
        }
    }

    /**
     * 保存身份
     */
    public void saveRoleList(List<RoleBean> roleList, long updateTime) {
        // Null or empty input is ignored, so this method never clears either the cache or the
        // stored copy.
        if (roleList != null && !roleList.isEmpty()) {
            mRoleBeanList.clear();
            mRoleBeanList.addAll(roleList);
            String roleListStr = gson.toJson(roleList);
            LogUtils.d("roleListStr: " + roleListStr);
            SharedPreferencesHelp.create().putObject("key_role_list", roleListStr);
            // The update time is saved alongside the list, but nothing in this class reads it.
            SharedPreferencesHelp.create().putObject("key_role_update_time", updateTime);
        }
    }

    //获取标签列表
    private List<RoleBean> getRoleList() {
        LogUtils.w("4---");
        // Reloads from preferences only while the cache is empty. When nothing is stored, the new
        // empty list is returned and the next call tries again.
        if (DataUtils.isEmptyList(mRoleBeanList)) {
            mRoleBeanList = new ArrayList<>();
            String roleListStr = SharedPreferencesHelp.create().getString("key_role_list");
            if (TextUtils.isEmpty(roleListStr)) {
                return mRoleBeanList;
            }
            // The TypeToken keeps the generic element type, so Gson builds RoleBean objects rather
            // than maps.
            List<RoleBean> RoleBeanList = gson.fromJson(roleListStr, new TypeToken<List<RoleBean>>() {
            }.getType());
            mRoleBeanList.addAll(RoleBeanList);
        }
        return mRoleBeanList;
    }


    //根据标签id获取标签图标
    private List<String> getRoleIconKey(List<String> kolIds) {
        LogUtils.w("5---");
        // Keys are collected in the order of kolIds, and each matching role adds all its resource
        // keys. Example: kolIds [b, a] with roles a→[x] and b→[y, z] gives [y, z, x]. An id
        // repeated in kolIds adds its keys twice.
        List<String> kolList = new ArrayList<>();
        LogUtils.i(kolIds);
        if (DataUtils.isEmptyList(kolIds)) {
            return kolList;
        }
        LogUtils.w("6---");
        //获取本地的标签列表
        List<RoleBean> localRoleBeanList = getRoleList();
        LogUtils.i("localRoleBeanList: " + localRoleBeanList);
        if (DataUtils.isEmptyList(localRoleBeanList)) {
            return kolList;
        }
        LogUtils.w("7---");
        for (int i = 0; i < kolIds.size(); i++) {
            for (int j = 0; j < localRoleBeanList.size(); j++) {
                if (TextUtils.equals(localRoleBeanList.get(j).id, kolIds.get(i))) {
                    if (localRoleBeanList.get(j).resource != null) {
                        kolList.addAll(localRoleBeanList.get(j).resource);
                    }
                }
            }
        }

        return kolList;
    }

    /**
     * Linear search that returns the first cached role with this id. It returns null for an empty
     * id, an empty cache or no match.
     */
    public RoleBean getRoleInfo(String roleId) {
        if (TextUtils.isEmpty(roleId)) return null;
        //获取本地的标签列表
        List<RoleBean> localRoleBeanList = getRoleList();
        LogUtils.i("localRoleBeanList: " + localRoleBeanList);
        if (DataUtils.isEmptyList(localRoleBeanList)) {
            return null;
        }
        for (int i = 0; i < localRoleBeanList.size(); i++) {
            if (TextUtils.equals(localRoleBeanList.get(i).id, roleId)) {
                return localRoleBeanList.get(i);
            }
        }

        return null;
    }

    /**
     * Unlike the role icons, this icon keeps the image's own size (wrap_content). It also forces
     * the layout visible.
     */
    private void addChoicenessIcon(LinearLayout layout) {
        //精
        layout.setVisibility(View.VISIBLE);
        ImageView imageView = new ImageView(layout.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(ConvertUtils.dp2px(2), 0, 0, 0);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.mipmap.icon_comm_choiceness);
        layout.addView(imageView);
    }
}
