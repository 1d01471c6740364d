/*
 * Binds each PlayerBean to a member tile in the drawing game, showing the avatar, the running
 * score, a status bubble and a short-lived correct or wrong mark. setMemberAnswer adds an answer's
 * score to the player's num, records the result in RightMap or ErrorMap and refreshes that row.
 * convert reads those maps and drawID to choose the bubble and the icon. A delayed task then hides
 * the icon and drops the map entry after time milliseconds. setDrawId and clearAnswer change this
 * shared state and redraw every row.
 */
package cn.obrilia.comm.adapter.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.manger.QiuNiuManger;

import com.bumptech.glide.Glide;
import com.ixvalio.gamesdk.PlayerAnswerBean;
import com.ixvalio.gamesdk.PlayerBean;

import java.util.HashMap;

public class PaintMemberAdapter extends CommonRecycleViewAdapter<PlayerBean> {
    //答题正确集合
    private HashMap<String, Integer> RightMap = new HashMap<>();
    /**
     * Maps a uid to the answer text of a wrong guess, which is shown in the red bubble until the
     * delayed removal in convert.
     */
    private HashMap<String, String> ErrorMap = new HashMap<>();
    /**
     * Delay in milliseconds before a correct or wrong mark is hidden and its map entry removed.
     */
    private long time = 1500;
    private String drawID = "";
    private String selectID = "";

    public PaintMemberAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolderHelper helper, PlayerBean bean, int position) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // An empty uid marks an unoccupied seat, so it gets the empty-seat image instead of an
        // avatar.
        if (TextUtils.isEmpty(bean.getUid())) {
            ivIcon.setImageResource(R.mipmap.paint_member_empty);
        } else {
            if (!TextUtils.isEmpty(bean.getHeadImg()))
                Glide.with(mContext).load(QiuNiuManger.getUrlPath(bean.getHeadImg())).into(ivIcon);
            else
                ivIcon.setImageResource(R.mipmap.ic_launcher);
        }

        ImageView ivRight = helper.getView(R.id.iv_right);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvNum = helper.getView(R.id.tv_num);
        // num is a nullable Integer, and null or zero hides the score, so a player with 0 points
        // shows no number.
        if (bean.getNum() != null && bean.getNum() > 0) {
            tvNum.setText("" + bean.getNum());
            tvNum.setVisibility(View.VISIBLE);
        } else {
            tvNum.setVisibility(View.GONE);
        }

        // Status 1 takes precedence, so that player shows only the gray bubble and never the
        // drawing, right or wrong state.
        if (bean.getStatus() != null && bean.getStatus() == 1) {
            tvStatus.setBackgroundResource(R.mipmap.draw_bubble_gray);
            tvStatus.setText("离线中");
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            //状态气泡默认隐藏
            tvStatus.setVisibility(View.INVISIBLE);
            //当前绘图的玩家
            if (TextUtils.equals(drawID, bean.getUid())) {
                tvStatus.setText("绘画中");
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setBackgroundResource(R.mipmap.draw_bubble_orange);
            } else {
                tvStatus.setVisibility(View.INVISIBLE);
            }

            // Right is checked before wrong, so a uid in both maps shows only the correct mark;
            // for example, a score of 3 gives a green bubble reading +3.
            if (RightMap.containsKey(bean.getUid())) {
                ivRight.setImageResource(R.mipmap.room_avatar_icon_correct);
                ivRight.setVisibility(View.VISIBLE);
                // Removing the entry after the delay stops later rebinds from showing the mark
                // again; only the icon is hidden here, and the bubble keeps its text until the row
                // is bound again.
                ivRight.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivRight.setVisibility(View.GONE);
                        RightMap.remove(bean.getUid());
                    }
                }, time);
                tvStatus.setBackgroundResource(R.mipmap.draw_bubble_green);
                tvStatus.setText("+" + String.valueOf(RightMap.get(bean.getUid())));
                tvStatus.setVisibility(View.VISIBLE);
            } else if (ErrorMap.containsKey(bean.getUid())) {
                ivRight.setImageResource(R.mipmap.room_avatar_icon_false);
                ivRight.setVisibility(View.VISIBLE);
                String s = ErrorMap.get(bean.getUid());
                tvStatus.setBackgroundResource(R.mipmap.draw_bubble_red);
                tvStatus.setText(s);
                tvStatus.setVisibility(View.VISIBLE);
                ivRight.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivRight.setVisibility(View.GONE);
                        ErrorMap.remove(bean.getUid());
                    }
                }, time);
            }

        }
    }

    /**
     * Finds the first row whose uid matches and adds the score to its num, with null counting as
     * 0, so null plus 2 gives 2. isRight 1 records a correct answer and 2 a wrong one; any other
     * value still adds the score but refreshes no row.
     */
    public void setMemberAnswer(PlayerAnswerBean detail) {
        for (int i = 0; i < mDatas.size(); i++) {
            PlayerBean bean = mDatas.get(i);
            if (TextUtils.equals(bean.getUid(), detail.getUid())) {
                Integer num = bean.getNum() == null ? 0 : bean.getNum();
                num += detail.getScore();
                bean.setNum(num);
                if (detail.getIsRight() == 1) {
                    RightMap.put(bean.getUid(), detail.getScore());
                    notifyItemChanged(i);
                } else if (detail.getIsRight() == 2) {
                    ErrorMap.put(bean.getUid(), detail.getAnswer());
                    notifyItemChanged(i);
                }
                break;
            }
        }
    }

    /**
     * Resets the per-round marks and the drawer, then redraws every row; the accumulated num
     * scores are kept.
     */
    public void clearAnswer() {
        RightMap.clear();
        ErrorMap.clear();
        drawID = "";
        notifyDataSetChanged();
    }

    /**
     * Every row is rebound because the previous drawer's bubble must be cleared as well as the new
     * one shown.
     */
    public void setDrawId(String drawId) {
        this.drawID = drawId;
        notifyDataSetChanged();
    }

    public void setSelectId(String selectID) {
        this.selectID = selectID;
        notifyDataSetChanged();
    }
}
