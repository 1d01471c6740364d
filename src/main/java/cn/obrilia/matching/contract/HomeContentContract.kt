/*
 * Defines the MVP pair for the home content screen on top of the Tencent IM view and presenter
 * contracts. Each Presenter request has a matching View result: loaHomeBanner leads to
 * resultHomeBanner, loadRecommendWishList to resultRecommendWishList, and joinWishMatching to
 * resultJoinWishMatching.
 */
package cn.obrilia.matching.contract

import cn.obrilia.comm.bean.BulletinBoardBean
import cn.obrilia.comm.bean.RequestRecommendWishBean
import cn.obrilia.comm.bean.RequestWishMatchingBean
import cn.obrilia.comm.bean.WishWallBean
import cn.obrilia.comm.tencentim.contract.TencentIMContract

/**
 * 首页内容界面
 */
interface HomeContentContract {

    interface View : TencentIMContract.View {
        //首页的banner
        fun resultHomeBanner(banners: List<BulletinBoardBean>?)
        //获取推荐 的心愿列表
        fun resultRecommendWishList(data: List<WishWallBean>?)
        //加入心愿匹配
        fun resultJoinWishMatching(wishWallBean: WishWallBean?)

    }

    interface Presenter : TencentIMContract.Presenter {
        //请求首页Banner的
        fun loaHomeBanner()
        //请求推荐心愿列表
        fun loadRecommendWishList(bean: RequestRecommendWishBean)
        //加入心愿匹配
        fun joinWishMatching(bean: RequestWishMatchingBean,wishWallBean: WishWallBean)

    }


}
