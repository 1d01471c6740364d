/*
 * Click callbacks for the parts of a community topic item. Every method has an empty default body,
 * so an implementer overrides only the events it handles. Each receives the clicked view and the
 * item position.
 */
package cn.obrilia.comm.weight;

import android.view.View;

import java.util.List;

/**
 * @describe 话题点击事件
 */
public interface OnCommunityClickListener{

    default void onClickHead(View view, int position) {
    }

    default void onClickFollow(View view, int position) {
    }

    default void onClickGoChat(View view, int position) {
    }

    default void onClickPrivateChat(View view,int position) {
    }

    default void onClickMore(View view, int position) {
    }

    default void onClickMediaParent(View view, int position) {
    }

    /**
     * Carries the media details with the click: the image URL list, a video's first frame and URL,
     * and a play flag, so the handler does not need to look the item up.
     */
    default void onClickMedia(View view, List<String> imgUrlList, int position, String firstFrame, String videoUrl, boolean isPlay) {
    }

    default void onClickVoice(View view, int position) {
    }

    default void onClickLike(View view, int position) {
    }

    default void onClickShare(View view, int position) {
    }

    default void onClickComment(View view, int position) {
    }

    default void onClickJoinGroupChat(View view, int position) {
    }

    default void onClickJoinTopic(View view, int position) {
    }

    /**
     * Passes an extra int type alongside the position for like clicks.
     */
    default void onClickLikeType(View view, int position, int type) {
    }
    default void onClickCloseRec(View view,int position){

    }
}
