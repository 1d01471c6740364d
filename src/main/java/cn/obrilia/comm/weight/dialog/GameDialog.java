/*
 * Runs a group quiz round inside a dialog. readyGame shows a pre-start countdown. updateGame then
 * shows each question as audio, image or text, and takes the answer either from up to four choice
 * buttons (answer type 0) or by filling character slots from a grid (answer type 1); both paths
 * submit through groupPlay.answerQuestion. setAnswer colours the result, and showRank lists the
 * players. The caller must assign questionBean before readyGame, updateGame or setAnswer, and call
 * setPlayList before showRank. Audio goes through the shared MediaPlayerUtil player, and views
 * exist only after onCreate, which is why several public methods return early when a view field is
 * still null.
 */
package cn.obrilia.comm.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.adapter.game.AnswerAdapter;
import cn.obrilia.comm.adapter.game.CommonRecycleViewAdapter;
import cn.obrilia.comm.adapter.game.MediaPlayerUtil;
import cn.obrilia.comm.adapter.game.OnItemClickListener;
import cn.obrilia.comm.adapter.game.SelectAdapter;
import cn.obrilia.comm.adapter.game.ViewHolderHelper;
import cn.obrilia.comm.bean.SelectBean;
import cn.obrilia.comm.manger.GroupChatTRTCManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.weight.CircleImageView;

import com.bumptech.glide.Glide;
import com.ixvalio.gamesdk.GroupPlay;
import com.ixvalio.gamesdk.PlayerBean;
import com.ixvalio.gamesdk.QuestionBean;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GameDialog extends Dialog {
    /**
     * Together with isShowing(), this gates whether updateGame starts question audio by itself;
     * callers set it directly.
     */
    public boolean visible = true;
    /**
     * Latch for the four choice buttons. toAnswer sets it on the first tap, and resetGame clears
     * it for each new question.
     */
    public boolean alreadyAnswered;
    /**
     * Kept so that updateGame can cancel the previous question's countdown before starting the
     * next one.
     */
    private CountDownTimer textTimer;
    /**
     * Created once by initMusic; being non-null is what stops initMusic from binding its listeners
     * a second time.
     */
    private GifDrawable musicDrawable;
    TextView mTvAnswer1,
            mTvAnswer2,
            mTvAnswer3,
            mTvAnswer4, mTvStartTime, mTvMusic, mTvMineName, mTvMineNum, mTvMineRank, mTvGameTitle;
    LinearLayout mLlAnswer, mLlGame, mLlRank, mLlStartTime, mLlMusic;
    TextView mTvCurrentNum, mTvTime, mTvRightNum, mTvClose, mTvQuestion,mTvTips;
    ImageView mIvImage;
    GifImageView mGifMusic;
    CircleImageView mIvMineIcon;
    RecyclerView mRvMember, mRvSelect, mRvAnswer;
    /**
     * Assigned from outside and read by updateGame, readyGame, setAnswer and both answer paths,
     * each of which reads it directly.
     */
    public QuestionBean questionBean;
    public TextView mSelectAnswer;
    private List<PlayerBean> playerList;
    public SelectAdapter mSelectAdapter;
    public AnswerAdapter mAnswerAdapter;
    /**
     * Audio source of the current question. The gif click listener reads it at click time, so it
     * always replays the latest question.
     */
    private String songUrl;
    private Context mContext;
    private GroupPlay groupPlay;

    /**
     * Only stores its arguments; no views are bound until onCreate runs.
     */
    public GameDialog(Context context, GroupPlay groupPlay) {
        super(context, R.style.GameDialogStyle);
        mContext = context;
        this.groupPlay = groupPlay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View vgroup = View.inflate(mContext, R.layout.game_dialog, null);
        // The content width comes from a dimension resource and the height fills the parent.
        setContentView(vgroup, new LinearLayout.LayoutParams((int) getContext().getResources().getDimension(R.dimen.size_310dp), ViewGroup.LayoutParams.MATCH_PARENT));
        initView();
        initEvent();
        setCanceledOnTouchOutside(true);
        // Must follow initView, because the adapters attach to the recycler views that initView
        // looks up.
        initRv();
    }

    private void initView() {
        mTvGameTitle = findViewById(R.id.tv_game_title);
        mTvCurrentNum = findViewById(R.id.tv_current_num);
        mTvTime = findViewById(R.id.tv_time);
        mTvRightNum = findViewById(R.id.tv_right_num);
        mTvClose = findViewById(R.id.tv_close);
        mTvQuestion = findViewById(R.id.tv_question);
        mIvImage = findViewById(R.id.iv_image);
        mGifMusic = findViewById(R.id.gif_music);
        mTvMusic = findViewById(R.id.tv_music);
        mLlMusic = findViewById(R.id.rl_music);
        mTvAnswer1 = findViewById(R.id.tv_answer1);
        mTvAnswer2 = findViewById(R.id.tv_answer2);
        mTvAnswer3 = findViewById(R.id.tv_answer3);
        mTvAnswer4 = findViewById(R.id.tv_answer4);
        mLlAnswer = findViewById(R.id.ll_answer);
        mLlGame = findViewById(R.id.ll_game);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mLlStartTime = findViewById(R.id.ll_start_time);
        mRvMember = findViewById(R.id.rv_member);
        mIvMineIcon = findViewById(R.id.iv_mine_icon);
        mTvMineName = findViewById(R.id.tv_mine_name);
        mTvMineNum = findViewById(R.id.tv_mine_num);
        mLlRank = findViewById(R.id.ll_rank);
        mTvMineRank = findViewById(R.id.tv_mine_rank);
        mTvTips = findViewById(R.id.tv_tips);

        mRvSelect = findViewById(R.id.rv_select);
        mRvAnswer = findViewById(R.id.rv_answer);

    }

    /**
     * Sets up the slot-filling input. mSelectAdapter holds one SelectBean per answer character in
     * a horizontal row, and mAnswerAdapter holds candidate characters in a 7-column grid. The
     * listeners share four pieces of state: selectPosition (the active slot), currentSelect (how
     * many slots are filled), selectSet (grid cells in use) and the isRight/isError flags, which
     * freeze input once a result is shown.
     */
    private void initRv() {
        mSelectAdapter = new SelectAdapter(mContext, R.layout.item_select, mRvSelect);
        mRvSelect.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRvSelect.setAdapter(mSelectAdapter);
        mAnswerAdapter = new AnswerAdapter(mContext, R.layout.item_answer);
        mRvAnswer.setAdapter(mAnswerAdapter);
        mRvAnswer.setLayoutManager(new GridLayoutManager(mContext, 7));
        mAnswerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // After setAnswer marks the result, taps on the grid are ignored.
                if (mSelectAdapter.isError || mSelectAdapter.isRight) {
                    return;
                }
                // A grid cell can fill at most one slot at a time.
                if (mAnswerAdapter.selectSet.contains(position)) {
                    return;
                }
                String s = mAnswerAdapter.get(position);
                mAnswerAdapter.addSet(position);
                SelectBean selectBean = mSelectAdapter.get(mSelectAdapter.selectPosition);
                // If the active slot is already filled, its old grid cell is released and the
                // filled count stays the same. Example: with 4 slots, where slot 2 holds cell 5,
                // tapping cell 9 frees cell 5, puts cell 9 in slot 2, and leaves currentSelect
                // unchanged.
                if (!TextUtils.isEmpty(selectBean.answer)) {
                    mAnswerAdapter.removeSet(selectBean.answerPosition);
                }else{
                    mSelectAdapter.currentSelect++;
                }
                selectBean.answerPosition = position;
                selectBean.answer = s;
                mSelectAdapter.notifyItemChanged(mSelectAdapter.selectPosition);
                // Once every slot is filled, the slot answers are joined in slot order and
                // submitted with the question index, and the selection does not move. Example:
                // slots A, B, C, D give "ABCD".
                if (mSelectAdapter.currentSelect == mSelectAdapter.getItemCount()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < mSelectAdapter.getItemCount(); i++) {
                        SelectBean slot = mSelectAdapter.get(i);
                        stringBuilder.append(slot.answer);
                    }
                    groupPlay.answerQuestion(stringBuilder.toString(),questionBean.getCurrentSize());
                    return;
                }
                // move the selection to the next empty slot, wrapping around to the start
                int pos=-1;
                // The search starts at the slot just filled and runs to the end. The second loop
                // wraps round from slot 0 up to and including the active slot. Example: with 5
                // slots, active slot 3, slots 3 and 4 filled and slot 1 empty, the first loop
                // finds nothing and the second picks slot 1.
                for (int i = mSelectAdapter.selectPosition; i < mSelectAdapter.getItemCount(); i++) {
                    SelectBean slot = mSelectAdapter.get(i);
                    if (TextUtils.isEmpty(slot.answer)) {
                      pos=i;
                      break;
                    }
                }
                if(pos==-1){
                    for (int i = 0; i <=mSelectAdapter.selectPosition; i++) {
                        SelectBean slot = mSelectAdapter.get(i);
                        if (TextUtils.isEmpty(slot.answer)) {
                            pos=i;
                            break;
                        }
                    }
                }
                mSelectAdapter.selectPosition=pos;
                // A full refresh is needed because the highlight moves from one slot to another.
                mSelectAdapter.notifyDataSetChanged();
            }
        });
        mSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Slots are frozen too once a result is shown.
                if (mSelectAdapter.isRight || mSelectAdapter.isError) {
                    return;
                }
                // Tapping a slot makes it the active one.
                if (mSelectAdapter.selectPosition != position) {
                    mSelectAdapter.selectPosition = position;
                    mSelectAdapter.notifyDataSetChanged();
                }
                SelectBean selectBean = mSelectAdapter.get(position);
                // Tapping a filled slot empties it: the filled count drops, its grid cell is
                // released, and both the cell and the slot are redrawn.
                if (!TextUtils.isEmpty(selectBean.answer)) {
                    mSelectAdapter.currentSelect--;
                    mAnswerAdapter.removeSet(selectBean.answerPosition);
                    mAnswerAdapter.notifyItemChanged(selectBean.answerPosition);
                    selectBean.answer = "";
                    selectBean.answerPosition = -1;
                    mSelectAdapter.notifyItemChanged(position);
                }
            }
        });
    }


    /**
     * The close button stops audio before dismissing. Each choice button sends its own view to
     * toAnswer.
     */
    private void initEvent() {
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayerUtil.getMediaPlayer().stopPlay();
                dismiss();
            }
        });
        mTvAnswer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAnswer(v);
            }
        });
        mTvAnswer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAnswer(v);
            }
        });
        mTvAnswer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAnswer(v);
            }
        });

        mTvAnswer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAnswer(v);
            }
        });
        mTvAnswer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAnswer(v);
            }
        });
    }

    /**
     * Only the first tap per question is submitted, and the tapped button's text is the answer
     * sent. The button is kept in mSelectAnswer.
     */
    private void toAnswer(View v) {
        if (alreadyAnswered) {
            return;
        }
        alreadyAnswered = true;
        mSelectAnswer = (TextView) v;
        groupPlay.answerQuestion(mSelectAnswer.getText().toString(),questionBean.getCurrentSize() );
    }

    /**
     * Prepares for a new question: hides every question area, stops audio and reopens the choice
     * buttons.
     */
    private void resetGame() {
        initUI();
        MediaPlayerUtil.getMediaPlayer().stopPlay();
        alreadyAnswered = false;
    }

    /**
     * Leaves only the game panel visible; updateGame then turns back on the parts the current
     * question needs.
     */
    private void initUI() {
        mLlStartTime.setVisibility(View.GONE);
        mLlRank.setVisibility(View.GONE);
        mLlGame.setVisibility(View.VISIBLE);
        mLlMusic.setVisibility(View.GONE);
        mLlAnswer.setVisibility(View.GONE);
        mIvImage.setVisibility(View.GONE);
        mTvQuestion.setVisibility(View.GONE);
        mTvAnswer1.setVisibility(View.GONE);
        mTvAnswer2.setVisibility(View.GONE);
        mTvAnswer3.setVisibility(View.GONE);
        mTvAnswer4.setVisibility(View.GONE);
        mRvAnswer.setVisibility(View.GONE);
        mRvSelect.setVisibility(View.GONE);
        mTvTips.setVisibility(View.GONE);
    }

    /**
     * Does nothing before onCreate has bound the views. Otherwise it resets the panel, shows the
     * counter and the number of correct answers, restarts the countdown, sets the title, then
     * shows the question content, tips and input area in that order.
     */
    public void updateGame() {
        if (mLlGame == null) {
            return;
        }
        resetGame();
        mTvCurrentNum.setText(questionBean.getCurrentSize() + "/" + questionBean.getSize() + "题");
        mTvRightNum.setText("答对" + questionBean.getRightNum() + "人");
        if (textTimer != null) {
            textTimer.cancel();
        }
        int timeLimit = questionBean.getTimeLimit();
        // timeLimit is in seconds and the timer ticks once per second. Example: a limit of 15
        // gives 15000 ms. A tick at 14990 ms left shows "14s", because integer division rounds
        // down.
        textTimer = new CountDownTimer(timeLimit * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                mTvTime.setText(seconds + "s");
            }

            @Override
            public void onFinish() {
            }
        };
        textTimer.start();
        setGameTitle();
        // 1: song audio, 2/3/6: image question, 4/5/7: text question, 8/9: hero audio
        switch (questionBean.getGameType()) {
            case 1:
                initMusic();
                songUrl = questionBean.getQuestion();
                // Audio starts only while the dialog is both showing and marked visible. Otherwise
                // the user can start it by tapping the gif.
                if (visible && this.isShowing()) {
                    MediaPlayerUtil.getMediaPlayer().player(songUrl);
                }
                mTvMusic.setText("请猜出这首歌的名字");
                mLlMusic.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
            case 6:
                mIvImage.setVisibility(View.VISIBLE);
                display(mIvImage, questionBean.getQuestion());
                break;
            case 4:
            case 5:
            case 7:
                mTvQuestion.setVisibility(View.VISIBLE);
                mTvQuestion.setText(questionBean.getQuestion());
                break;
            case 8:
            case 9:
                initMusic();
                mTvMusic.setText("请猜出这英雄的名字");
                songUrl = questionBean.getQuestion();
                mLlMusic.setVisibility(View.VISIBLE);
                if (visible && this.isShowing()) {
                    MediaPlayerUtil.getMediaPlayer().player(songUrl);
                }
                break;
        }
        // When there is no tip, the tip view stays hidden, as initUI left it.
        if(!TextUtils.isEmpty(questionBean.getTips())){
            mTvTips.setText("提示："+questionBean.getTips());
            mTvTips.setVisibility(View.VISIBLE);
        }
        // Only the first four choices are shown. If there are fewer than four, the remaining
        // buttons stay hidden.
        if (questionBean.getAnswerType() == 0) {
            mLlAnswer.setVisibility(View.VISIBLE);
            List<String> choice = questionBean.getChoice();
            for (int i = 0; i < choice.size(); i++) {
                String s = choice.get(i);
                switch (i) {
                    case 0:
                        initAnswerView(s, mTvAnswer1);
                        break;
                    case 1:
                        initAnswerView(s, mTvAnswer2);
                        break;
                    case 2:
                        initAnswerView(s, mTvAnswer3);
                        break;
                    case 3:
                        initAnswerView(s, mTvAnswer4);
                        break;
                }
            }
        } else if (questionBean.getAnswerType() == 1) {
            // Builds getAnswerLength() empty slots, clears the previous selection state, and loads
            // the choices into the grid.
            List<SelectBean> list = new ArrayList<>();
            for (int i = 0; i < questionBean.getAnswerLength(); i++) {
                list.add(new SelectBean());
            }
            mSelectAdapter.clearSelect();
            mSelectAdapter.replaceAll(list);
            mAnswerAdapter.reset();
            mAnswerAdapter.replaceAll(questionBean.getChoice());
            mRvSelect.setVisibility(View.VISIBLE);
            mRvAnswer.setVisibility(View.VISIBLE);
        }
    }

    private void display(ImageView iv, String path) {
        // The stored path is turned into a URL by QiuNiuManger.getUrlPath before Glide loads it.
        Glide.with(mContext).load(QiuNiuManger.getUrlPath(path)).into(iv);
    }

    /**
     * One-time setup for the music icon. It relies on the mipmap resource loading into the
     * GifImageView as a GifDrawable, because the cast would fail otherwise.
     */
    private void initMusic() {
        if (musicDrawable != null) {
            return;
        }
        mGifMusic.setImageResource(R.mipmap.room_game_mp3);
        musicDrawable = (GifDrawable) mGifMusic.getDrawable();
        // Tapping the icon toggles both the gif animation and the audio of songUrl.
        mGifMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicDrawable.isPlaying()) {
                    musicDrawable.stop();
                    MediaPlayerUtil.getMediaPlayer().stopPlay();
                } else {
                    musicDrawable.start();
                    MediaPlayerUtil.getMediaPlayer().playOrStop(songUrl);
                }
            }
        });
        // Registers with the shared player so the gif also follows playback that starts or stops
        // elsewhere, such as auto-play in updateGame.
        MediaPlayerUtil.getMediaPlayer().setOnListener(new MediaPlayerUtil.OnListener() {
            @Override
            public void onStop() {
                musicDrawable.stop();
            }

            @Override
            public void onStart() {
                musicDrawable.start();
            }
        });
    }

    /**
     * Returns a button to its neutral look, because setAnswer changes its background and text
     * colour.
     */
    private void initAnswerView(String answer, TextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setCompoundDrawables(null, null, null, null);
        tv.setBackgroundResource(R.drawable.shape_game_answer_bg);
        tv.setText(answer);
        tv.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * For type 0, the button whose choice equals answer turns green if the answer is right and red
     * if it is wrong, with white text. If answer is not among the first four choices, nothing
     * changes. For type 1, the slots are replaced with one slot per character of answer (for
     * example, "ABC" gives three slots), and the adapter is marked right or wrong; a wrong answer
     * also resets the grid.
     */
    public void setAnswer(boolean isRight, String answer) {
        if (questionBean.getAnswerType() == 0) {
            List<String> choice = questionBean.getChoice();
            TextView textView = null;
            if (choice.contains(answer)) {
                int index = choice.indexOf(answer);
                switch (index) {
                    case 0:
                        textView = mTvAnswer1;
                        break;
                    case 1:
                        textView = mTvAnswer2;
                        break;
                    case 2:
                        textView = mTvAnswer3;
                        break;
                    case 3:
                        textView = mTvAnswer4;
                        break;
                }
            }
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                if (isRight) {
                    textView.setBackgroundResource(R.drawable.shape_green_bg);
                } else {
                    textView.setBackgroundResource(R.drawable.shape_reb_bg);
                }
            }
        } else if (questionBean.getAnswerType() == 1) {
            List<SelectBean> list = new ArrayList<>();
            for (int i = 0; i < answer.length(); i++) {
                SelectBean selectBean = new SelectBean();
                selectBean.answer = String.valueOf(answer.charAt(i));
                list.add(selectBean);
            }
            mSelectAdapter.replaceAll(list);
            if (isRight) {
                mSelectAdapter.setRight();
            } else {
                mSelectAdapter.setError();
                mAnswerAdapter.reset();
            }
        }
    }

    /**
     * Safe to call before onCreate; the call is simply dropped.
     */
    public void setRightNum(int rightNum) {
        if (mTvRightNum != null) {
            mTvRightNum.setText("答对" + rightNum + "人");
        }
    }

    /**
     * Shows the pre-start panel, clears the time and the correct-answer count, and counts down
     * questionBean.getTimeLimit() seconds. When the countdown ends, it shows a fixed message. This
     * timer is separate from textTimer.
     */
    public void readyGame() {
        if (mLlStartTime == null) {
            return;
        }
        mLlStartTime.setVisibility(View.VISIBLE);
        mLlRank.setVisibility(View.GONE);
        mLlGame.setVisibility(View.GONE);
        mTvRightNum.setText("");
        mTvTime.setText("");
        mTvCurrentNum.setText(questionBean.getCurrentSize() + "/" + questionBean.getSize() + "题");
        new CountDownTimer(questionBean.getTimeLimit() * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                mTvStartTime.setText(seconds + "s");
            }

            @Override
            public void onFinish() {
                mTvStartTime.setText("即将开始");
            }
        }.start();
        setGameTitle();
    }

    /**
     * Maps game types 1 to 9 to a title; any other type gets an empty title.
     */
    private void setGameTitle() {
        String title = "";
        switch (questionBean.getGameType()) {
            case 1:
                title = "猜歌名";
                break;
            case 2:
                title = "猜图片";
                break;
            case 3:
                title = "猜成语";
                break;
            case 4:
                title = "成语接龙";
                break;
            case 5:
                title = "猜谜语";
                break;
            case 6:
                title = "猜电影";
                break;
            case 7:
                title = "趣味问答";
                break;
            case 8:
                title = "猜王者";
                break;
            case 9:
                title = "猜LOL";
                break;
        }
        mTvGameTitle.setText(title);
    }

    /**
     * Returns early unless every view it uses has been bound. It depends on setPlayList having
     * been called first.
     */
    public void showRank(String uid) {
        if (mLlRank == null) {
            return;
        }
        if (mLlGame == null) {
            return;
        }
        if (mLlStartTime == null) {
            return;
        }
        if (mRvMember == null) {
            return;
        }
        if (mTvGameTitle == null) {
            return;
        }
        mLlRank.setVisibility(View.VISIBLE);
        mLlGame.setVisibility(View.GONE);
        mLlStartTime.setVisibility(View.GONE);
        mRvMember.setLayoutManager(new LinearLayoutManager(mContext));
        mTvGameTitle.setText("排行榜");
        mRvMember.setAdapter(new CommonRecycleViewAdapter<PlayerBean>(mContext, R.layout.item_rank, playerList) {
            @Override
            public void convert(ViewHolderHelper helper, PlayerBean item, int position) {
                // The rank is simply list position plus one, so the order of playerList is the
                // ranking.
                helper.setText(R.id.tv_rank, (position + 1) + "")
                        .setText(R.id.tv_name, item.getUname() + "")
                        .setText(R.id.tv_num, item.getNum() + "");
                ImageView view = (ImageView) helper.getView(R.id.iv_icon);
                display(view, item.getHeadImg());
            }
        });
        // Fills the "mine" row from the first player whose uid matches. If no player matches, that
        // row keeps its previous contents.
        for (int i = 0; i < playerList.size(); i++) {
            PlayerBean playerBean = playerList.get(i);
            if (TextUtils.equals(uid, playerBean.getUid())) {
                mTvMineName.setText(playerBean.getUname());
                mTvMineRank.setText(i + 1 + "");
                mTvMineNum.setText(playerBean.getNum() + "");
                display(mIvMineIcon, playerBean.getHeadImg());
                break;
            }
        }
    }

    public void setPlayList(List<PlayerBean> players) {
        // Stores the reference; showRank reads it when it runs.
        playerList = players;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When the dialog leaves the window, it sets GroupChatTRTCManger's flag and stops any
        // question audio still playing.
        GroupChatTRTCManger.getInstance().setZomeGame(true);
        MediaPlayerUtil.getMediaPlayer().stopPlay();
    }
}
