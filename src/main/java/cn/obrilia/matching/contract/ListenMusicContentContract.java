/*
 * Lets a presenter add a music track to a room, delete a group track and list tracks of a style.
 * The view receives the affected music id or the loaded list.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.ListenMusicBean;

import java.util.List;

public interface ListenMusicContentContract {

    interface View extends IBaseView {

        void resultAddMusicToRoom(String musicId);

        void resultDeleteGroupMusic(String musicId);

        void resultMusicList(List<ListenMusicBean> list);
    }

    interface Presenter extends IBasePresenter {
        void addMusicToRoom(String musicId);

        void deleteGroupMusic(String musicId);

        /**
         * musicStyleId selects which style's tracks are loaded into resultMusicList.
         */
        void loadMusicList(int musicStyleId);
    }

}
