/*
 * Drives the wish publishing screen. It fetches wish backgrounds and text templates, sends a wish,
 * and produces an online count. When the wish may carry a local file, sendWishSubscribe is the
 * entry point: it uploads the file through QiuNiuManger first, then calls sendWish with the
 * returned key. getOnlineCount makes no request and picks a random number from a range chosen by
 * the time of day.
 */
package cn.obrilia.matching.presenter;

import android.text.TextUtils;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.RequestSendWishBean;
import cn.obrilia.comm.bean.ResultQiNiuBean;
import cn.obrilia.comm.bean.WishBgBean;
import cn.obrilia.comm.bean.WishTextTemplateBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.matching.contract.PublishWishContract;
import cn.obrilia.matching.model.PublishWishModel;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PublishWishPresenter extends BasePresenter<PublishWishContract.View, PublishWishModel> implements PublishWishContract.Presenter {
    public PublishWishPresenter(PublishWishContract.View view) {
        super(view);
    }

    @Override
    public PublishWishModel createModel() {
        return new PublishWishModel();
    }

    @Override
    public void getWishBg() {
        mModel.getWishBg(new BaseObserver<>(this, new BaseObserver.Observer<List<WishBgBean>>() {
            @Override
            public void onNext(List<WishBgBean> wishBgBeans) {
                mView.resultWishBg(wishBgBeans);
            }
        }));
    }

    @Override
    public void getWishTextTemplate() {
        mModel.getWishTextTemplate(new BaseObserver<>(this, new BaseObserver.Observer<List<WishTextTemplateBean>>() {
            @Override
            public void onNext(List<WishTextTemplateBean> wishTextTemplateBeans) {
                mView.resultWishTextTemplate(wishTextTemplateBeans);
            }
        }));
    }

    @Override
    public void sendWish(RequestSendWishBean bean) {
        mModel.sendWish(bean, new BaseObserver<>(this, new BaseObserver.Observer<WishWallBean>() {
            @Override
            public void onNext(WishWallBean wishWallBean) {
                // The view is notified first and only then is the returned wish stored through
                // UserInfoHelp.putMyWish.
                mView.resultSendWish(wishWallBean);
                //数据存到缓存里面去。
                UserInfoHelp.get().putMyWish(wishWallBean);
            }
        }));
    }

    /**
     * @param bean 本地图片上传
     */
    @Override
    public void sendWishSubscribe(RequestSendWishBean bean) {
        // There are three cases. An empty appointWishResource sends at once. A path that
        // FileUtils.existsFile accepts is uploaded first. A path it rejects leads to no loading
        // view and no send at all.
        if (!TextUtils.isEmpty(bean.appointWishResource)) {
            if (FileUtils.existsFile(bean.appointWishResource)) {
                //显示加载.
                mView.showLoadingView();
                File subscribeFile = new File(bean.appointWishResource);
                QiuNiuManger.getInstance().uploadFile(subscribeFile, new QiuNiuManger.UploadCallBack() {
                    @Override
                    public void onSucceed(ResultQiNiuBean result) {
                        // bean is changed in place: the local path is replaced by the uploaded
                        // key, so the caller's object no longer holds the file path.
                        bean.appointWishResource = result.key;
                        LogUtils.i("key=" + result.key);
                        // sendWish runs only from onSucceed, so the wish is sent after the upload
                        // finishes and carries its key.
                        sendWish(bean);
                    }
                });
            }
        } else {
            //显示加载.
            mView.showLoadingView();
            sendWish(bean);
        }
    }

    /**
     * 根据时间生成线上人数
     */
    @Override
    public void getOnlineCount() {
        //create Date
        int onlineCount;
        // zero and twelve bound the current day as DateUtils defines it. The four calendars below
        // mark 3:59, 4:00, 18:59 and 19:00 on that same day.
        Date nowDate = TimeUtils.getNowDate();
        Date zero = DateUtils.getStartTime(nowDate);
        Date twelve = DateUtils.getEndTime(nowDate);
        Calendar havePeakTime = Calendar.getInstance();
        havePeakTime.setTime(nowDate);
        // Only hour and minute are set, so seconds and milliseconds stay those of nowDate; at
        // 10:15:42 this bound becomes 3:59:42.
        havePeakTime.set(Calendar.HOUR_OF_DAY, 3);
        havePeakTime.set(Calendar.MINUTE, 59);
        Date havePeakStartTime = havePeakTime.getTime();

        Calendar havePeakTime2 = Calendar.getInstance();
        havePeakTime2.setTime(nowDate);
        havePeakTime2.set(Calendar.HOUR_OF_DAY, 4);
        havePeakTime2.set(Calendar.MINUTE, 0);
        Date havePeakStopTime = havePeakTime2.getTime();


        Calendar havePeakTime3 = Calendar.getInstance();
        havePeakTime3.setTime(nowDate);
        havePeakTime3.set(Calendar.HOUR_OF_DAY, 18);
        havePeakTime3.set(Calendar.MINUTE, 59);
        Date havePeakStartTime2 = havePeakTime3.getTime();


        Calendar havePeakTime4 = Calendar.getInstance();
        havePeakTime4.setTime(nowDate);
        havePeakTime4.set(Calendar.HOUR_OF_DAY, 19);
        havePeakTime4.set(Calendar.MINUTE, 0);
        Date havePeakStopTime2 = havePeakTime4.getTime();


        // Any time that no isEffectiveDate check accepts falls to the last branch. Math.random()
        // lies in [0,1), so the first range spans 1200 to 2999, the second 560 to 799, and the
        // last 1000 to 1999. Example: a random value of 0.5 in the first branch gives (int)900 +
        // 1200 = 2100.
        if (DateUtils.isEffectiveDate(nowDate, zero, havePeakStartTime) ||
                DateUtils.isEffectiveDate(nowDate, havePeakStopTime2, twelve)) {
            //当 3.59以前或19.00以后，随机（1200-3000）
            onlineCount = (int) (Math.random() * 1800) + 1200;
        } else if (DateUtils.isEffectiveDate(nowDate, havePeakStopTime, havePeakStartTime2)) {
            //当4.00以后且18.59以前，随机560-800
            onlineCount = (int) (Math.random() * 240) + 560;
        } else {
            //其余时间，随机1000-2000
            onlineCount = (int) (Math.random() * 1000) + 1000;
        }
        // Nothing is stored, so each call may hand the view a different number.
        mView.resultOnlineCount(onlineCount);
    }
}
