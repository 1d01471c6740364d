/*
 * Connects the home content view to HomeContentModel. Each contract method starts a model request
 * with a callback wrapped in a BaseObserver tied to this presenter, and that callback passes the
 * result on to mView. createModel returns a new HomeContentModel for the base class.
 */
package cn.obrilia.matching.presenter

import cn.obrilia.comm.base.observer.BaseObserver
import cn.obrilia.comm.bean.BaseBean
import cn.obrilia.comm.bean.BasePageBean
import cn.obrilia.comm.bean.BulletinBoardBean
import cn.obrilia.comm.bean.RequestRecommendWishBean
import cn.obrilia.comm.bean.RequestWishMatchingBean
import cn.obrilia.comm.bean.WishWallBean
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter
import cn.obrilia.matching.contract.HomeContentContract
import cn.obrilia.matching.model.HomeContentModel

/**
 * 首页分页显示的数据
 */
class HomeContentPresenter(view: HomeContentContract.View) :
    TencentIMPresenter<HomeContentContract.View, HomeContentModel>(view),
    HomeContentContract.Presenter {

    override fun createModel(): HomeContentModel {
        return HomeContentModel()
    }

    /**
     * 请求首页的轮播Banner
     */
    override fun loaHomeBanner() {
        mModel.loaHomeBanner(BaseObserver(this, object : BaseObserver.Observer<List<BulletinBoardBean>> {
            override fun onNext(bean: List<BulletinBoardBean>) {
                mView.resultHomeBanner(bean)
            }
        }))
    }


    /**
     * 请求推荐 心愿列表
     * @param bean RequestRecommendWishBean 心愿匹配的对象
     */
    override fun loadRecommendWishList(bean: RequestRecommendWishBean) {
        bean.run {
            // Any page and size the caller set are replaced by the presenter's mPageNum and
            // mPageSize, and the caller's request bean is changed in place.
            page=mPageNum
            size=mPageSize
        }
        mModel.loadRecommendWishList(bean, BaseObserver(this,object:BaseObserver.Observer<BasePageBean<List<WishWallBean>>>{
            override fun onNext(bean: BasePageBean<List<WishWallBean>>?) {
                // A null page body goes to mView.onError instead of a result; otherwise only its
                // data list, which may be null, reaches the view.
                bean?.run {
                    mView.resultRecommendWishList(data)
                }?: mView.onError(NullPointerException("this is null"))
            }

        }))
    }

    /**
     * 加入心愿匹配
     * @param bean RequestWishMatchingBean           请求参数
     * @param wishWallBean WishWallBean              心愿的对象
     */
    override fun joinWishMatching(bean: RequestWishMatchingBean, wishWallBean: WishWallBean) {
        mModel.joinWishMatching(bean, BaseObserver(this, object : BaseObserver.Observer<BaseBean<Any>> {
            override fun onNext(result: BaseBean<Any>) {
                // The view receives the wishWallBean the caller passed in, not data from the
                // response, and only when BaseBean.isSucceed accepts the result; on any other
                // result, the view is not called here.
                if (BaseBean.isSucceed(result)){
                    mView.resultJoinWishMatching(wishWallBean)
                }
            }

        }, true))
    }


}
