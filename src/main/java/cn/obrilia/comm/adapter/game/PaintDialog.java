/*
 * Drives the on-screen side of a multiplayer draw-and-guess round as a dialog: a six-seat member
 * grid, a ready panel, a word-choice panel, a drawing canvas with tool palettes, an answer box and
 * a final ranking. The caller moves it between phases through setReadyTime, setReady,
 * setSelectQuestion, setPaint, serPlayerAnswer and setGameOver. Each phase method except the last
 * starts from initUI's hidden baseline and then reveals one panel. User actions flow back out to
 * the PaintPlay instance or its gamePublicControl. The isGaming flag and the single textTimer are
 * shared across phases, and onCreate must have run before any phase method, since it creates the
 * views and adapters those methods touch.
 */
package cn.obrilia.comm.adapter.game;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.weight.CircleImageView;

import com.bumptech.glide.Glide;
import com.ixvalio.gamesdk.PlayerAnswerBean;
import com.ixvalio.gamesdk.PlayerBean;
import com.ixvalio.gamesdk.paint.DimenUtils;
import com.ixvalio.gamesdk.paint.PaintPlay;
import com.ixvalio.gamesdk.paint.PaintQuestionBean;
import com.ixvalio.gamesdk.paint.PaintSelectBean;
import com.ixvalio.gamesdk.paint.PaintView;

import java.util.ArrayList;
import java.util.List;

public class PaintDialog extends Dialog {
    LinearLayout llReady;
    LinearLayout llWait;
    LinearLayout llSelect;
    LinearLayout llPaint;
    LinearLayout llPaintTool;
    LinearLayout llRank;
    CircleImageView ivWait;
    TextView tvWait;
    public TextView btnStart;
    EditText et;
    RecyclerView rvSelect;
    RecyclerView rvRank;
    RecyclerView rvPaint;
    ImageView ivBack;
    ImageView ivForward;
    PaintView paintView;
    RadioGroup radioGroup;
    FrameLayout flMain;
    TextView tvReadyTime;
    TextView tvTips;
    TextView tvGameTitle;
    TextView tvSend;
    TextView tvTime;

    LinearLayout llInput;
    RecyclerView mRvMember;
    private TextView tvClose;
    TextView tvMineRank;
    CircleImageView ivMineIcon;
    TextView tvMineName;
    TextView tvMineNum;
    private ImageView ivDel;
    /**
     * Mirrors the undo availability last reported by the PaintView listener; the back button
     * consults it before calling back().
     */
    private boolean canBack = false;
    private TextView tvChange;
    /**
     * Mirrors the redo availability last reported by the PaintView listener, used the same way by
     * the forward button.
     */
    private boolean canForward = false;
    private Context mContext;
    private String uid;
    private PaintPlay paintPlay;
    /**
     * True from the first phase method until setGameOver; while set, seat taps in the member grid
     * are ignored.
     */
    private boolean isGaming = false;

    public PaintDialog(Context context, String uid, PaintPlay paintPlay) {
        super(context, R.style.GameDialogStyle);
        this.mContext = context;
        this.uid = uid;
        this.paintPlay = paintPlay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the window layout params passed to setContentView below
        // decide its size.
        View view = View.inflate(mContext, R.layout.paint_dialog, null);

        Window window = getWindow();
        // Horizontal padding on the decor view keeps a 10dp margin on each side even though the
        // width below is MATCH_PARENT.
        window.getDecorView().setPadding(DimenUtils.dp2pxInt(10.0F), 0, DimenUtils.dp2pxInt(10.0F), 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        setContentView(view, lp);

        // initView must run first because initEvent, the paint listener and initRv all dereference
        // the views it looks up.
        initView();
        initEvent();
        setCanceledOnTouchOutside(false);

        paintView.bindPaintPlay(paintPlay);
        // Each time the canvas reports its history state, the flags and the back/forward icons are
        // updated together, so the icons always match what the buttons will do.
        paintView.setOnPaintListener((canBack, canForward) -> {
            PaintDialog.this.canBack = canBack;
            PaintDialog.this.canForward = canForward;

            ivBack.setImageResource(canBack ? R.mipmap.draw_back_n : R.mipmap.draw_back_d);
            ivForward.setImageResource(canForward ? R.mipmap.draw_forward_n : R.mipmap.draw_forward_d);
        });

        // initRv installs paintSizeAdapter on rvPaint, which matches the size tab that initRg
        // checks.
        initRv();
        initRg();
    }

    private void initView() {
        llReady = findViewById(R.id.ll_ready);
        llWait = findViewById(R.id.ll_wait);
        llSelect = findViewById(R.id.ll_select);
        llPaint = findViewById(R.id.ll_paint);
        llPaintTool = findViewById(R.id.ll_paint_tool);
        llRank = findViewById(R.id.ll_rank);
        tvGameTitle = findViewById(R.id.tv_game_title);
        tvTime = findViewById(R.id.tv_time);
        tvReadyTime = findViewById(R.id.tv_ready_time);
        ivWait = findViewById(R.id.iv_wait);
        tvWait = findViewById(R.id.tv_wait);
        radioGroup = findViewById(R.id.rg);
        rvSelect = findViewById(R.id.rv_select);
        rvRank = findViewById(R.id.rv_rank);
        rvPaint = findViewById(R.id.rv_paint);
        paintView = findViewById(R.id.paint_view);
        ivBack = findViewById(R.id.iv_back);
        ivForward = findViewById(R.id.iv_forward);
        mRvMember = findViewById(R.id.rv_member);
        et = findViewById(R.id.et);
        tvMineRank = findViewById(R.id.tv_mine_rank);
        ivMineIcon = findViewById(R.id.iv_mine_icon);
        tvMineName = findViewById(R.id.tv_mine_name);
        tvMineNum = findViewById(R.id.tv_mine_num);
        tvTips = findViewById(R.id.tv_tips);
        flMain = findViewById(R.id.fl_main);
        btnStart = findViewById(R.id.btn_start);
        tvSend = findViewById(R.id.tv_send);
        llInput = findViewById(R.id.ll_input);
        tvClose = findViewById(R.id.tv_close);
        ivDel = findViewById(R.id.iv_del);
        tvChange = findViewById(R.id.tv_change);
    }

    private void initEvent() {
        tvClose.setOnClickListener(v -> dismiss());
        btnStart.setOnClickListener(view -> {
            // Start is forwarded only when the play and its control both exist; otherwise the tap
            // does nothing.
            if (paintPlay != null && paintPlay.gamePublicControl != null)
                paintPlay.gamePublicControl.startGame();
        });
        ivDel.setOnClickListener(view -> {
            paintView.clear();
        });
        ivBack.setOnClickListener(view -> {
            if (canBack)
                paintView.back();
        });
        ivForward.setOnClickListener(view -> {
            if (canForward)
                paintView.forward();
        });
        tvSend.setOnClickListener(view -> {
            // Whatever is in the field is sent, and the field is cleared right after, so each
            // guess is submitted once.
            paintPlay.answer(et.getText().toString());
            et.setText("");
        });
        tvChange.setOnClickListener(view -> paintPlay.changeQuestion());
    }

    private void initRg() {
        // The check happens before the listener is attached, so it does not trigger a callback;
        // the size adapter shown at start comes from initRv instead.
        radioGroup.check(R.id.rb_size);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Reads the checked id from the group rather than the callback argument. Only the
            // eraser tab turns eraser mode on; each other tab switches it off while swapping the
            // palette.
            int checkId = group.getCheckedRadioButtonId();
            if (checkId == R.id.rb_size) {
                rvPaint.setAdapter(paintSizeAdapter);
                paintView.setIsEraser(false);
            } else if (checkId == R.id.rb_color) {
                rvPaint.setAdapter(paintColorAdapter);
                paintView.setIsEraser(false);
            } else if (checkId == R.id.rb_eraser) {
                rvPaint.setAdapter(paintEraserAdapter);
                paintView.setIsEraser(true);
            } else if (checkId == R.id.rb_bg) {
                rvPaint.setAdapter(paintBgAdapter);
                paintView.setIsEraser(false);
            }
        });
    }

    /**
     * Starts empty; setSelectQuestion fills it with the offered words.
     */
    private CommonRecycleViewAdapter<String> selectAdapter;

    private CommonRecycleViewAdapter<Integer> paintSizeAdapter;
    private CommonRecycleViewAdapter<String> paintColorAdapter;
    private CommonRecycleViewAdapter<Integer> paintEraserAdapter;
    private CommonRecycleViewAdapter<String> paintBgAdapter;
    /**
     * Public and created in initRv; the phase methods read seat occupants from it to find the
     * local user and the selector.
     */
    public PaintMemberAdapter mMemberAdapter;

    private void initRv() {
        // Offered words are laid out two per row.
        rvSelect.setLayoutManager(new GridLayoutManager(mContext, 2));
        selectAdapter = new CommonRecycleViewAdapter<String>(mContext, R.layout.item_paint_select) {
            @Override
            public void convert(ViewHolderHelper helper, String item, int position) {
                helper.setText(R.id.tv_select, item);
            }
        };
        rvSelect.setAdapter(selectAdapter);
        selectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //选词
                paintPlay.selectWord(selectAdapter.get(position));
            }
        });

        // Five columns match the five entries in every palette list below, so each palette fits in
        // one row.
        rvPaint.setLayoutManager(new GridLayoutManager(mContext, 5));

        // Brush sizes in dp; each preview dot is drawn at that size, so a 22 entry gives a
        // 22dp-wide dot.
        List<Integer> psList = new ArrayList<Integer>();
        psList.add(4);
        psList.add(8);
        psList.add(12);
        psList.add(18);
        psList.add(22);
        paintSizeAdapter = new CommonRecycleViewAdapter<Integer>(mContext, R.layout.item_paint, psList) {
            @Override
            public void convert(ViewHolderHelper helper, Integer item, int position) {
                ImageView iv = helper.getView(R.id.iv_icon);
                ViewGroup.LayoutParams ivParams = iv.getLayoutParams();
                ivParams.width = DimenUtils.dp2pxInt(item);
                ivParams.height = DimenUtils.dp2pxInt(item);
                iv.setLayoutParams(ivParams);
                iv.setBackgroundResource(R.drawable.shape_black_oval);
            }
        };
        paintSizeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The list value itself (4 to 22) is handed to setPaintSize, with no dp
                // conversion.
                paintView.setPaintSize(paintSizeAdapter.get(position));
            }
        });
        rvPaint.setAdapter(paintSizeAdapter);

        // Hex colour strings parsed with Color.parseColor; the same list also backs the background
        // palette.
        List<String> pcList = new ArrayList<String>();
        pcList.add("#FFFFFF");
        pcList.add("#000000");
        pcList.add("#FF0000");
        pcList.add("#00FF00");
        pcList.add("#0000FF");
        paintColorAdapter = new CommonRecycleViewAdapter<String>(mContext, R.layout.item_paint, pcList) {
            @Override
            public void convert(ViewHolderHelper helper, String item, int position) {
                CircleImageView iv = helper.getView(R.id.iv_icon);
                // Each bind creates a new 22dp square bitmap and fills it with the item's colour,
                // so "#FF0000" shows as an opaque red swatch.
                Bitmap bitmap = Bitmap.createBitmap(DimenUtils.dp2pxInt(22.0F), DimenUtils.dp2pxInt(22.0F), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.parseColor(item));
                iv.setImageBitmap(bitmap);
            }
        };
        paintColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                paintView.setPaintColor(Color.parseColor(paintColorAdapter.get(position)));
            }
        });

        // Eraser sizes in dp, previewed as white dots of the same size.
        List<Integer> esList = new ArrayList<Integer>();
        esList.add(4);
        esList.add(8);
        esList.add(12);
        esList.add(18);
        esList.add(22);
        paintEraserAdapter = new CommonRecycleViewAdapter<Integer>(mContext, R.layout.item_paint, esList) {
            @Override
            public void convert(ViewHolderHelper helper, Integer item, int position) {
                ImageView iv = helper.getView(R.id.iv_icon);
                ViewGroup.LayoutParams ivParams = iv.getLayoutParams();
                ivParams.width = DimenUtils.dp2pxInt(item);
                ivParams.height = DimenUtils.dp2pxInt(item);
                iv.setLayoutParams(ivParams);
                iv.setBackgroundResource(R.drawable.shape_white_oval);
            }
        };
        paintEraserAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Unlike the brush size, the eraser size is converted from dp to pixels before
                // being handed to the canvas.
                paintView.setEraserSize(DimenUtils.dp2pxInt(paintEraserAdapter.get(position)));
            }
        });

        // Reuses pcList, so the background choices are the same five colours as the brush palette.
        paintBgAdapter = new CommonRecycleViewAdapter<String>(mContext, R.layout.item_paint, pcList) {
            @Override
            public void convert(ViewHolderHelper helper, String item, int position) {
                CircleImageView iv = helper.getView(R.id.iv_icon);
                Bitmap bitmap = Bitmap.createBitmap(DimenUtils.dp2pxInt(22.0F), DimenUtils.dp2pxInt(22.0F), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.parseColor(item));
                iv.setImageBitmap(bitmap);
            }
        };
        paintBgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                paintView.setBgColor(Color.parseColor(paintBgAdapter.get(position)));
            }
        });

        // Sets the starting brush, eraser and background state before any palette item is tapped:
        // a 4dp black brush, an 18dp eraser and a white background.
        paintView.initPaint(DimenUtils.dp2pxInt(4.0F), Color.parseColor("#000000"), DimenUtils.dp2pxInt(18.0F), Color.WHITE);

        mMemberAdapter = new PaintMemberAdapter(mContext, R.layout.item_paint_member);
        mRvMember.setAdapter(mMemberAdapter);
        // Six columns fit the six placeholder seats below in a single row.
        mRvMember.setLayoutManager(new GridLayoutManager(mContext, 6));
        List<PlayerBean> memberList = new ArrayList<>();
        // Seats start as empty PlayerBean objects; a seat counts as free when its uid is empty,
        // and its index is the position later passed to sitDown.
        for (int i = 0; i < 6; i++) {
            memberList.add(new PlayerBean());
        }
        mMemberAdapter.addAll(memberList);

        mMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Seat changes are blocked for the whole round, from the first phase method until
                // setGameOver.
                if (isGaming)
                    return;
                PlayerBean p = mMemberAdapter.get(position);
                if (!TextUtils.isEmpty(p.getUid())) {
                    //站起
                    if (TextUtils.equals(uid, p.getUid())) {
                        if (paintPlay != null && paintPlay.gamePublicControl != null)
                            paintPlay.gamePublicControl.standUp();
                    }
                } else {
                    //坐下
                    if (paintPlay != null && paintPlay.gamePublicControl != null)
                        paintPlay.gamePublicControl.sitDown(position);
                }
            }
        });
    }

    /**
     * Shows the word-choice phase: the chooser gets the word list, everyone else a waiting panel.
     * Both run the timer on tvTime for the choice time limit.
     */
    public void setSelectQuestion(PaintSelectBean data) {
        isGaming = true;
        initUI();
        tvTips.setText("选词中");
        if (!TextUtils.equals(data.getUid(), uid)) {
            llWait.setVisibility(View.VISIBLE);
            // This local shadows the uid field, so inside the loop it is the chooser's id, not the
            // local user's.
            String uid = data.getUid();
            for (int i = 0; i < mMemberAdapter.getSize(); i++) {
                PlayerBean pb = mMemberAdapter.get(i);
                // The chooser's name and avatar come from the seat grid; if the chooser holds no
                // seat, the waiting text and avatar keep whatever they showed before.
                if (!TextUtils.isEmpty(pb.getUid()) && TextUtils.equals(uid, pb.getUid())) {
                    tvWait.setText(pb.getUname() + "正在选词中…");
                    display(ivWait, pb.getHeadImg());
                    break;
                }
            }
        } else {
            llSelect.setVisibility(View.VISIBLE);
            // Replaces the list contents rather than appending, so the choices from an earlier
            // round do not remain.
            selectAdapter.replaceAll(data.getChoice());
        }
        countDown(data.getChoiceTimeLimit(), tvTime);
    }

    private void display(ImageView iv, String headImg) {
        // The stored head image value is turned into a URL by QiuNiuManger, and Glide loads it
        // into the view.
        Glide.with(mContext).load(QiuNiuManger.getUrlPath(headImg)).into(iv);
    }

    /**
     * Shows the drawing phase. The drawer gets the tools, an enabled canvas and the answer as the
     * tip. Everyone else gets a read-only canvas showing the hint.
     */
    public void setPaint(PaintQuestionBean data) {
        isGaming = true;
        initUI();
        countDown(data.getTimeLimit(), tvTime);
        llPaint.setVisibility(View.VISIBLE);
        // Tells the seat grid which player is drawing this round.
        mMemberAdapter.setDrawId(data.getUid());
        if (!TextUtils.equals(data.getUid(), uid)) {
            tvTips.setText(data.getTips());
            llPaintTool.setVisibility(View.GONE);
            rvPaint.setVisibility(View.GONE);
            paintView.setCanDraw(false);

            // The answer box only appears when the local user holds a seat, so spectators who are
            // not seated cannot guess.
            for (int i = 0; i < mMemberAdapter.getSize(); i++) {
                PlayerBean pb = mMemberAdapter.get(i);
                if (!TextUtils.isEmpty(pb.getUid()) && TextUtils.equals(uid, pb.getUid())) {
                    llInput.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            llPaintTool.setVisibility(View.VISIBLE);
            rvPaint.setVisibility(View.VISIBLE);
            paintView.setCanDraw(true);
            tvTips.setText(data.getAnswer());
        }
    }

    /**
     * The shared baseline for phase changes: every panel is hidden, the main area and seat grid
     * are shown, and the previous answers in the seats are cleared. Each caller then reveals the
     * one panel it needs.
     */
    private void initUI() {
        flMain.setVisibility(View.VISIBLE);
        llReady.setVisibility(View.GONE);
        llPaint.setVisibility(View.GONE);
        llRank.setVisibility(View.GONE);
        llWait.setVisibility(View.GONE);
        llSelect.setVisibility(View.GONE);
        mRvMember.setVisibility(View.VISIBLE);
        mMemberAdapter.clearAnswer();
        llInput.setVisibility(View.GONE);
    }

    public void setReadyTime(int timeLimit) {
        isGaming = true;
        initUI();
        llReady.setVisibility(View.VISIBLE);
        // The ready countdown goes to its own label, tvReadyTime, not to tvTime.
        countDown(timeLimit, tvReadyTime);
    }

    /**
     * One timer shared by all phases, so a new countdown or the game end can stop the one already
     * running.
     */
    private CountDownTimer textTimer;

    private void countDown(int timeLimit, TextView tvTime) {
        // Cancelling first keeps two timers from writing the same label at once.
        if (textTimer != null) {
            textTimer.cancel();
        }
        // The limit is in seconds and ticks come once a second; for a limit of 30, the first tick
        // shows "30s".
        textTimer = new CountDownTimer(timeLimit * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 29400 ms left displays as "29s".
                long s = millisUntilFinished / 1000;
                tvTime.setText(s + "s");
            }

            @Override
            public void onFinish() {

            }
        };
        textTimer.start();
    }

    public void serPlayerAnswer(PlayerAnswerBean data) {
        // Passes the answer straight to the seat grid adapter, which decides how it is shown.
        mMemberAdapter.setMemberAnswer(data);
    }

    /**
     * Ends the round: it clears isGaming so seats can be changed again, hides the play area, stops
     * the timer and shows the ranking built from sortBean.
     */
    public void setGameOver(List<PlayerBean> sortBean) {
        isGaming = false;

        flMain.setVisibility(View.GONE);
        llInput.setVisibility(View.GONE);
        mRvMember.setVisibility(View.GONE);

        // Stopping the timer here keeps a pending tick from writing into tvTime after it is
        // cleared below.
        if (textTimer != null) {
            textTimer.cancel();
        }

        llRank.setVisibility(View.VISIBLE);
        tvGameTitle.setText("排行榜");
        tvTime.setText("");
        tvTips.setText("");
        rvRank.setLayoutManager(new LinearLayoutManager(mContext));
        // Ranks follow the list order as given, so the item at index 0 shows rank 1. A new adapter
        // is created on every call.
        rvRank.setAdapter(new CommonRecycleViewAdapter<PlayerBean>(mContext, R.layout.item_rank, sortBean) {
            @Override
            public void convert(ViewHolderHelper helper, PlayerBean item, int pos) {
                helper.setText(R.id.tv_rank, "" + (pos + 1))
                        .setText(R.id.tv_name, "" + item.getUname())
                        .setText(R.id.tv_num, "" + item.getNum());
                ImageView iv = helper.getView(R.id.iv_icon);
                display(iv, item.getHeadImg());
            }
        });
        // The local user's row is filled from their position in sortBean; if they are not in the
        // list, that row keeps its earlier values.
        for (int i = 0; i < sortBean.size(); i++) {
            PlayerBean pb = sortBean.get(i);
            if (TextUtils.equals(uid, pb.getUid())) {
                tvMineName.setText(pb.getUname());
                tvMineRank.setText("" + (i + 1));
                tvMineNum.setText("" + pb.getNum());
                display(ivMineIcon, pb.getHeadImg());
                break;
            }
        }
    }

    /**
     * Returns to the ready panel without starting a countdown and without changing isGaming.
     */
    public void setReady() {
        initUI();
        llReady.setVisibility(View.VISIBLE);
    }
}
