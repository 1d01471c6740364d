/*
 * Feeds the home screen's view with wish tabs, wish filter options, the wish count, background
 * images, a wish looked up by id, and the invite-prize flag. Tabs and default filters come from
 * bundled JSON read through AssetsHelp and parsed with Gson. The other data goes through
 * HomeModel1, using a BaseObserver bound to this presenter. Each result reaches the view through
 * its own result method on mView, and replies wrapped in BaseBean are passed on only when
 * BaseBean.isSucceed accepts them.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.CheckInvitePrizeBean;
import cn.obrilia.comm.bean.HomeBgConfigBean;
import cn.obrilia.comm.bean.WishFilterBean;
import cn.obrilia.comm.bean.WishTabBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.manger.AssetsHelp;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.matching.contract.HomeContract1;
import cn.obrilia.matching.model.HomeModel1;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter1 extends BasePresenter<HomeContract1.View, HomeModel1> implements HomeContract1.Presenter {
    public HomePresenter1(HomeContract1.View view) {
        super(view);
    }

    @Override
    public HomeModel1 createModel() {
        return new HomeModel1();
    }

    @Override
    public void loadWishTab() {
        // resultWishTab is called from the asset callback, not from this method directly.
        AssetsHelp.get().asyncLoadBufferContent("wish_type_tab.json", new AssetsHelp.OnAssetsCallback() {
            @Override
            public void onBufferSucceed(String content) {
                try {
                    List<WishTabBean> listBean = new ArrayList<>();
                    List<WishTabBean> temp = new Gson().fromJson(content, new TypeToken<List<WishTabBean>>() {
                    }.getType());
                    // A null or empty parse result leaves listBean empty, so the view still
                    // receives a non-null list.
                    if (DataUtils.isNotEmptyList(temp)) {
                        listBean.addAll(temp);
                    }
                    mView.resultWishTab(listBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadWishFilterData() {
        // Filter choices stored through UserInfoHelp take priority; the bundled defaults are read
        // only when DataUtils.isEmptyList reports that stored list empty.
        List<WishFilterBean> myFilterBean = UserInfoHelp.get().getFilterWishData();
        if (DataUtils.isEmptyList(myFilterBean)) {
            //没有的话重新从本地文件拿数据
            AssetsHelp.get().asyncLoadBufferContent("wish_filter.json", new AssetsHelp.OnAssetsCallback() {
                @Override
                public void onBufferSucceed(String content) {
                    try {
                        List<WishFilterBean> listBean = new ArrayList<>();
                        List<WishFilterBean> temp = new Gson().fromJson(content,
                                new com.google.common.reflect.TypeToken<List<WishFilterBean>>() {
                                }.getType());
                        if (DataUtils.isNotEmptyList(temp)) {
                            //性别筛选默认选中与自己相反的性别
                            for (WishFilterBean bean : temp) {
                                // Only the group with type 1 gets a preset, and the other groups
                                // keep the check states from the JSON. Example: a user whose
                                // getSex() equals UserInfoHelp.WOMEN gives checkType 1, so only
                                // children with childType 1 end up checked and every other child
                                // in that group is unchecked.
                                if (bean.type == 1) {
                                    int sex = UserInfoHelp.get().getSex();
                                    int checkType = (sex == UserInfoHelp.WOMEN) ? 1 : 2;
                                    for (WishFilterBean.Child child : bean.childData) {
                                        child.isCheck = child.childType == checkType;
                                    }
                                }
                            }
                            listBean.addAll(temp);
                        }
                        // The preset defaults only go to the view; nothing in this method writes
                        // them back to UserInfoHelp.
                        mView.resultWishFilterData(listBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            //本地缓存有的话直接显示
            mView.resultWishFilterData(myFilterBean);
        }
    }

    @Override
    public void loadWishCount() {
        // A reply that fails BaseBean.isSucceed is dropped, so resultWishCount is not called for
        // it.
        mModel.loadWishCount(new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<Integer>>() {
            @Override
            public void onNext(BaseBean<Integer> result) {
                if (BaseBean.isSucceed(result)) {
                    mView.resultWishCount(result.data);
                }
            }
        }));
    }

    @Override
    public void loadHomeImageContents(String wishId) {
        // wishId is not sent to the model; it is captured and handed back to the view alongside
        // the image list.
        mModel.loadHomeImageContents(new BaseObserver<>(this, new BaseObserver.Observer<List<HomeBgConfigBean>>() {
            @Override
            public void onNext(List<HomeBgConfigBean> homeBgConfigBeanList) {
                mView.resultHomeImageContents(homeBgConfigBeanList, wishId);
            }
        }));
    }


    @Override
    public void findUserIdByWish(String wishId) {
        // This observer overrides onError, so a failed lookup reaches the view as
        // resultFindUserIdByWishIdError. A reply that arrives but fails isSucceed triggers neither
        // view callback.
        BaseObserver<BaseBean<WishWallBean>> observer = new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<WishWallBean>>() {
            @Override
            public void onNext(BaseBean<WishWallBean> result) {
                if (BaseBean.isSucceed(result)) {
                    mView.resultFindUserIdByWishId(result.data);
                }
            }

            @Override
            public void onError(Throwable e, int errorType) {
                mView.resultFindUserIdByWishIdError();
            }
        }, false, false);
        mModel.findUserIdByWish(wishId, observer);
    }

    @Override
    public void checkInvitePrize() {
        BaseObserver<CheckInvitePrizeBean> baseObserver = new BaseObserver<>(this, new BaseObserver.Observer<CheckInvitePrizeBean>() {
            @Override
            public void onNext(CheckInvitePrizeBean result) {
                // A null reply is ignored; otherwise only the getHasOpenInvitationUrl flag is
                // forwarded.
                if (result != null) {
                    mView.resultInvitePrize(result.getHasOpenInvitationUrl());
                }
            }
        });
        mModel.checkInvitePrize(baseObserver);
    }
}
