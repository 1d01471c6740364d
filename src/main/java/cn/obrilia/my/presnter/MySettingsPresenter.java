/*
 * Settings presenter whose one action clears the file cache on a new thread and then tells the
 * view it is done.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.my.contract.MySettingsContract;
import cn.obrilia.my.model.MySettingsModel;

/**
 * 设置
 */
public class MySettingsPresenter extends BasePresenter<MySettingsContract.View, MySettingsModel> implements MySettingsContract.Presenter {

    public MySettingsPresenter(MySettingsContract.View view) {
        super(view);
    }

    @Override
    public MySettingsModel createModel() {
        return new MySettingsModel();
    }

    @Override
    public void clearFileCache() {
        // Each call starts its own thread, and resultFileCache runs on that thread right after
        // FileUtils.clearFileCache returns, not on the caller's thread.
        new Thread(){
            @Override
            public void run() {
                FileUtils.clearFileCache();
                mView.resultFileCache();
            }
        }.start();
    }


}
