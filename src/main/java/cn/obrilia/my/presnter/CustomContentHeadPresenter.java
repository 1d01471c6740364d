/*
 * Loads the custom head groups for the user's sex and prepares them for display before handing
 * them to the view. It marks the first group as selected. It adds a clear entry to groups flagged
 * hasRemove. It uses a SharedPreferences-backed cache, keyed by iconId, to remember which head
 * items were new. Items found in the cache reuse their stored flag. Items not yet cached are
 * checked against their group's maxVersion, and new ones are added to the cache.
 */
package cn.obrilia.my.presnter;

import android.text.TextUtils;
import android.util.Log;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.CustomContentHeadBean;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.my.contract.CustomContentHeadContract;
import cn.obrilia.my.model.CustomContentHeadModel;

import java.util.List;

public class CustomContentHeadPresenter extends BasePresenter<CustomContentHeadContract.View, CustomContentHeadModel> implements CustomContentHeadContract.Presenter {
    public CustomContentHeadPresenter(CustomContentHeadContract.View mView) {
        super(mView);
    }

    @Override
    public CustomContentHeadModel createModel() {
        return new CustomContentHeadModel();
    }

    @Override
    public void loadCustomHeadData() {
        // The user's stored sex selects which head set the server returns.
        int sex = UserInfoHelp.get().getSex();
        mModel.loadCustomHeadData(sex, new BaseObserver<>(this, new BaseObserver.Observer<List<CustomContentHeadBean>>() {
            @Override
            public void onNext(List<CustomContentHeadBean> customContentHeadBeans) {
                // A null or empty list skips all preparation but is still passed to the view
                // below.
                if (!DataUtils.isEmptyList(customContentHeadBeans)) {
                    SharedPreferencesHelp.CustomHeadNewCache headNewCache = SharedPreferencesHelp.CustomHeadNewCache.create();
                    // Logs how many entries the new-item cache holds before this pass.
                    Log.w("CustomContentHeadBean--", headNewCache.getAll().size() + "---");
                    //判断缓存数据中有新加的没，没有则把新加的缓存
                    for (CustomContentHeadBean bean : customContentHeadBeans) {
                        //本地默认第一项为选中项
                        if (customContentHeadBeans.indexOf(bean) == 0) {
                            // The first group, found by indexOf, starts out selected.
                            bean.isCheck = true;
                        }
                        // Groups with no children keep their selection flag but get no clear entry
                        // and no new-item marking.
                        if (DataUtils.isEmptyList(bean.childData)) {
                            continue;
                        }
                        if (bean.hasRemove) {
                            // The clear entry takes the type of the current first child and is
                            // inserted at index 0. For example, children [A, B] become [clear, A,
                            // B], and the loop below then visits the clear entry as well.
                            int type = bean.childData.get(0).type;
                            bean.childData.add(0, CustomContentHeadBean.createClearBean(type));
                        }
                        //从缓存中匹配是否有新加的头像
                        for (CustomContentHeadBean.ChildBean childBean : bean.childData) {
                            // A cache hit means the item was seen before, so its stored isNew flag
                            // wins over a fresh version check.
                            CustomContentHeadBean.ChildBean entity = headNewCache.getEntity(childBean.iconId);
                            //没有则判断是否为新加项，有则保存缓存中是否为新加的信息
                            if (entity == null) {
                                //判断是否为新加的数据
                                if (CustomContentHeadBean.ChildBean.isNew(childBean, bean.maxVersion)) {
                                    // An item newer than the group's maxVersion is flagged and
                                    // cached, so later loads read the flag from the cache rather
                                    // than recomputing it.
                                    childBean.isNew = true;
                                    headNewCache.putEntity(childBean);
                                }
                            } else {
                                // The cached flag is copied only when the cached iconId equals the
                                // item's iconId.
                                if (TextUtils.equals(entity.iconId, childBean.iconId)) {
                                    childBean.isNew = entity.isNew;
                                }
                            }
                        }
                    }
                }
                // The view is called even when the list was null or empty.
                mView.resultCustomHeadData(customContentHeadBeans);
            }
        }));
    }


}
