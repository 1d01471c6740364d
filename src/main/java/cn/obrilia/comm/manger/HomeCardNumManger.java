/*
 * Singleton holding a counter that starts at 1 and a cached list of home cards. clearNum sets the
 * counter back to 1 and empties the list. putData replaces the cache, except for lists
 * DataUtils.isEmptyList rejects, which leave the old cache in place.
 */
package cn.obrilia.comm.manger;

import cn.obrilia.comm.bean.HomeUserCardBean;
import cn.obrilia.comm.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeCardNumManger {
    private static final HomeCardNumManger mInstance = new HomeCardNumManger();
    public static HomeCardNumManger get() {
        return mInstance;
    }
    private HomeCardNumManger() {
    }

    private int mNum=1;

    public int getNum() {
        return mNum;
    }

    public void addNum() {
        mNum++;
    }

    public void putNum(int num) {
        mNum = num;
    }

    public void clearNum() {
        mNum=1;
        mData.clear();
    }

    private final List<HomeUserCardBean> mData=new ArrayList<>();
    public void putData(List<HomeUserCardBean> cards) {
        if (DataUtils.isEmptyList(cards))return;
        mData.clear();
        mData.addAll(cards);
    }
    public List<HomeUserCardBean> getData() {
        // Returns the live internal list, so callers see, and can make, later changes.
        return mData;
    }
}
