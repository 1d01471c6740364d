/*
 * Reads the bundled music style list from a JSON asset and hands the parsed styles to the view; no
 * model call is made.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.ListenMusicStyleBean;
import cn.obrilia.comm.manger.AssetsHelp;
import cn.obrilia.matching.contract.ListenMusicContract;
import cn.obrilia.matching.model.ListenMusicModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ListenMusicPresenter extends BasePresenter<ListenMusicContract.View, ListenMusicModel> implements ListenMusicContract.Presenter {
    public ListenMusicPresenter(ListenMusicContract.View view) {
        super(view);
    }

    @Override
    public ListenMusicModel createModel() {
        return new ListenMusicModel();
    }

    @Override
    public void loadMusicStyles() {
        AssetsHelp.get().asyncLoadBufferContent("listen_music_content.json", new AssetsHelp.OnAssetsCallback() {
            @Override
            public void onBufferSucceed(String content) {
                // The list is created before parsing, so resultMusicStyles is still called with an
                // empty list when parsing throws. A null parse result makes addAll throw, and that
                // lands in the same catch.
                List<ListenMusicStyleBean> styleBeanList = new ArrayList<>();
                try {
                    Type type = new TypeToken<List<ListenMusicStyleBean>>() {
                    }.getType();
                    styleBeanList.addAll(new Gson().fromJson(content, type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mView.resultMusicStyles(styleBeanList);

            }
        });
    }
}
