/*
 * Supplies the home screen's background configuration from the network or from a SharedPreferences
 * cache, and loads the bulletin board list. A successful remote fetch with a non-empty list is
 * shown first, then cached as a JSON string together with the update time the caller passed in.
 * getHomeBgConfigLocal later parses that string back, so the cache key and the Gson-written shape
 * must match on both sides for the local read to work.
 */
package cn.obrilia.matching.presenter;

import android.text.TextUtils;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BulletinBoardBean;
import cn.obrilia.comm.bean.HomeBgConfigBean;
import cn.obrilia.comm.bean.OptDataBean;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.matching.R;
import cn.obrilia.matching.contract.HomeNewContract;
import cn.obrilia.matching.model.HomeNewModel;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HomeNewPresenter extends BasePresenter<HomeNewContract.View, HomeNewModel>
        implements HomeNewContract.Presenter {

    public HomeNewPresenter(HomeNewContract.View view) {
        super(view);
    }

    @Override
    public HomeNewModel createModel() {
        return new HomeNewModel();
    }

    @Override
    public void getOptData() {
        List<OptDataBean> datas = new ArrayList<>();
        OptDataBean bean = new OptDataBean();
        bean.type = 1;
        bean.publishWishState = 1;
        bean.resId = R.mipmap.icon_home_opt_publish_wish;
        bean.publishWishId = R.mipmap.icon_home_opt_wishing;
        datas.add(bean);
        bean = new OptDataBean();
        bean.type = 2;
        bean.resId = R.mipmap.icon_home_opt_tree_hole;
        datas.add(bean);
        bean = new OptDataBean();
        bean.type = 3;
        bean.resId = R.mipmap.icon_home_matching;
        datas.add(bean);
        bean = new OptDataBean();
        bean.type = 4;
        bean.resId = R.mipmap.icon_home_opt_group_chat;
        datas.add(bean);
    }

    @Override
    public void getHomeBgConfig(final long updateTimeRemote) {
        mModel.getHomeBgConfig(new BaseObserver<>(this, new BaseObserver.Observer<List<HomeBgConfigBean>>() {
            @Override
            public void onNext(List<HomeBgConfigBean> homeBgConfigBeans) {
                // A list that DataUtils treats as empty returns before either the view or the
                // cache is touched.
                if (DataUtils.isEmptyList(homeBgConfigBeans)) {
                    return;
                }
                // The view is updated before caching, so a failure to serialize or store below
                // cannot stop the display.
                mView.resultHomeBgConfig(homeBgConfigBeans);
                try {
                    Gson gson = new Gson();
                    final String homeBgStr = gson.toJson(homeBgConfigBeans);
                    LogUtils.d("homeBgStr: " + homeBgStr);
                    SharedPreferencesHelp.create().putObject("key_home_bg_data", homeBgStr);
                    SharedPreferencesHelp.create().putObject("key_home_bg_update_time", updateTimeRemote);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    @Override
    public void getHomeBgConfigLocal() {

        //  从sp中读取数据, 并通知view 加载数据
        List<HomeBgConfigBean> datas = new ArrayList<>();
        try {
            final String homeBgStr = SharedPreferencesHelp.create().getString("key_home_bg_data");
            LogUtils.json(homeBgStr);
            // A missing or empty cached string returns without calling the view at all, unlike the
            // parse-failure path below.
            if (TextUtils.isEmpty(homeBgStr)) {
                return;
            }
            Gson gson = new Gson();
            datas.addAll(gson.fromJson(homeBgStr, new TypeToken<List<HomeBgConfigBean>>() {
            }.getType()));
            mView.resultHomeBgConfig(datas);
        } catch (Exception e) {
            e.printStackTrace();
            // datas is still empty at this point, so after a parse failure the view is called once
            // with an empty list.
            mView.resultHomeBgConfig(datas);
        }
    }

    @Override
    public void getBulletinBoard() {
        mModel.getBulletinBoard(new BaseObserver<>(this, new BaseObserver.Observer<List<BulletinBoardBean>>() {
            @Override
            public void onNext(List<BulletinBoardBean> bulletinBoardBeans) {
                // The bulletin list is forwarded as received, with no empty check.
                mView.resultBulletinBoard(bulletinBoardBeans);
            }
        }));
    }
}
