/*
 * An Android View that draws a 15-line board, the stones in chessList and a blinking winning line
 * from winList, and turns a tap into a move. Board state changes only through the AddChessListener
 * that bindChessView installs on a ChessPlay. A tap therefore sends the move through ChessPlay
 * without adding the stone itself, and the stone appears when the server's echo calls onAddChess.
 * onMeasure keeps the view square with a width that is a multiple of the line count. onLayout then
 * fixes the cell size and creates the stone bitmaps that onDraw needs.
 */
package com.ixvalio.gamesdk.chess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixvalio.gamesdk.R;

import java.util.ArrayList;
import java.util.List;

public class FiveChessView extends View {
    public static final String TAG = "GameView";

    /**
     * 白
     */
    public static final int WHITE = 0;

    /**
     * 黑
     */
    public static final int BLACK = 1;
    /**
     * Turn value under which no one may play, because addChess only accepts a move when action
     * equals userAction; init sets it.
     */
    public static final int VISIT = -1;

    public Paint chessPaint = new Paint();
    public Paint boardPaint = new Paint();

    //棋盘颜色
    public int boardColor = 0;
    //棋盘线宽
    public float boardWidth = 0;
    //天元，星位大小
    public float anchorWidth = 0;
    //棋盘线数
    public int lineNum = 15;

    //当前用户棋子颜色
    public int userAction;
    /**
     * Color whose turn it is, as reported by the listener's onAction; starts at -1, the same value
     * as VISIT.
     */
    public int action = -1;
    /**
     * Stones in the order they arrived; the last one gets the focus frame.
     */
    public List<ChessBean> chessList = new ArrayList<ChessBean>();
    public ChessPlay chessPlay;
    public Bitmap mBlack = null;
    public Bitmap mBlackNew = null;
    public Bitmap bFocus;
    public Bitmap mWhite = null;
    public Bitmap mWhiteNew = null;
    /**
     * Line counts in each direction; onLayout sets both to lineNum.
     */
    public int mChessboardWidth = 0;
    public int mChessboardHeight = 0;
    /**
     * Pixel size of one grid cell, e.g. a 600 px wide view gives 600 / 15 = 40.
     */
    public int mChessSize = 0;


    public FiveChessView(Context context) {
        this(context, null);
    }

    public FiveChessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boardColor = Color.BLACK;
        boardWidth = 4;
        // Star-point radius, 3 × 4 = 12 px.
        anchorWidth = 3 * boardWidth;
        chessPaint.setAntiAlias(true);
        boardPaint.setStrokeWidth(boardWidth);
        boardPaint.setColor(boardColor);
        setFocusable(true);
    }

    /**
     * Clearing winList also stops the blink loop, since drawWinChess reschedules itself only while
     * winList is non-empty. Setting action to VISIT blocks taps until the server sends a turn.
     */
    public void init() {
        chessList.clear();
        winList.clear();
        action = VISIT;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawChessBoard(canvas);
        drawChess(canvas);

        if (winList.size() > 0) {
            drawWinChess(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mChessboardHeight = mChessboardWidth = lineNum;
        int chessBoardSize =(right - left);
        mChessSize = chessBoardSize / lineNum;

        // Bitmaps are made once. createChess sizes them at getWidth() / 15, which equals
        // mChessSize because onMeasure rounds the width down to a multiple of lineNum.
        if (mWhite == null) {
            int width = getWidth();
            int height = getHeight();
            mWhite = createChess(width, height, 1);
            mBlack = createChess(width, height, 0);
            bFocus = createChess(width, height, 4);
        }
    }

    /**
     * 绘制棋盘
     */
    private void drawChessBoard(Canvas canvas) {
        // Lines start half a cell in, so intersection i sits at the centre of cell i. With
        // mChessSize 40 the lines run from 20 to 20 + 40 × 14 = 580.
        int lineWidth = mChessSize / 2;
        int maxLineWidth = lineWidth + mChessSize * (mChessboardWidth - 1);
        int maxLineHeight = lineWidth + mChessSize * (mChessboardHeight - 1);

        for (int i = 0; i < mChessboardWidth; i++) {
            float mValue = lineWidth + mChessSize * i;
            canvas.drawLine(mValue, lineWidth, mValue, maxLineHeight,
                    boardPaint);
        }

        for (int i = 0; i < mChessboardHeight; i++) {
            float mValue = lineWidth + mChessSize * i;
            canvas.drawLine(lineWidth, mValue, maxLineWidth,
                    mValue, boardPaint);
        }

        // Centre star point at index 15 / 2 = 7; the four corner points below use 15 / 4 = 3 and 3
        // + 7 + 1 = 11, giving (3,3), (11,3), (3,11) and (11,11).
        canvas.drawCircle(lineWidth + mChessSize * (mChessboardWidth / 2), lineWidth
                + mChessSize * (mChessboardHeight / 2), anchorWidth, boardPaint);


        canvas.drawCircle(lineWidth + mChessSize *
                (mChessboardWidth / 4), lineWidth + mChessSize *
                (mChessboardHeight / 4), anchorWidth, boardPaint);


        canvas.drawCircle(lineWidth + mChessSize *
                (mChessboardWidth / 4 + mChessboardWidth / 2 + 1), lineWidth +
                mChessSize * (mChessboardHeight / 4), anchorWidth, boardPaint);


        canvas.drawCircle(lineWidth + mChessSize *
                (mChessboardWidth / 4), lineWidth + mChessSize *
                (mChessboardHeight / 4 + mChessboardHeight / 2 + 1), anchorWidth, boardPaint);


        canvas.drawCircle(lineWidth + mChessSize *
                (mChessboardWidth / 4 + mChessboardWidth / 2 + 1), lineWidth +
                mChessSize * (mChessboardHeight / 4 + mChessboardHeight / 2 + 1), anchorWidth, boardPaint);

    }

    /**
     * Each stone bitmap is a cell-sized square whose top-left corner is at x × mChessSize, so it
     * is centred on the intersection; stones of any type other than BLACK or WHITE are skipped.
     */
    private void drawChess(Canvas canvas) {
        for (int i = 0; i < chessList.size(); i++) {
            ChessBean chessBean = chessList.get(i);
            Bitmap bitmap;
            if (chessBean.type == BLACK) {
                bitmap = mBlack;
            } else if (chessBean.type == WHITE) {
                bitmap = mWhite;
            } else {
                continue;
            }
            canvas.drawBitmap(bitmap, chessBean.x * mChessSize, chessBean.y * mChessSize, chessPaint);
        }

        // While a winning line is shown, the last-move frame is left out.
        if (winList.size() > 0) {
            return;
        }

        if (chessList.size() > 0) {
            ChessBean chessBean = chessList.get(chessList.size() - 1);
            canvas.drawBitmap(bFocus, chessBean.x * mChessSize, chessBean.y * mChessSize, chessPaint);
        }



    }


    public List<ChessBean> winList = new ArrayList<>();


    public Paint winPaint = new Paint();

    public int alpha = 255;
    public boolean isAdd = false;

    /**
     * 绘制获胜者棋子
     */
    private void drawWinChess(Canvas canvas) {
        // winPaint's alpha fades only the winning stones; everything else uses chessPaint at full
        // opacity.
        winPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        winPaint.setAlpha(alpha);

        for (int i = 0; i < winList.size(); i++) {
            ChessBean chessBean = winList.get(i);
            Bitmap bitmap;
            if (chessBean.type == BLACK) {
                bitmap = mBlack;
            } else if (chessBean.type == WHITE) {
                bitmap = mWhite;
            } else {
                continue;
            }
            canvas.drawBitmap(bitmap, chessBean.x * mChessSize, chessBean.y * mChessSize, winPaint);
        }

        // alpha moves 15 per frame between 0 and 255. Starting at 255 with isAdd false, it fades
        // out first and takes 17 frames of 50 ms, about 850 ms, per half cycle.
        alpha = isAdd ? alpha + 15 : alpha - 15;
        if (alpha >= 255) {
            alpha = 255;
            isAdd = false;
        } else if (alpha <= 0) {
            alpha = 0;
            isAdd = true;
        }
        postInvalidateDelayed(50);


    }

    /**
     * Grid cell under the finger at ACTION_DOWN; a move goes to this cell, not to the release
     * cell.
     */
    public int downX, downY;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize;
        // Width is rounded down to a whole number of cells, e.g. 1000 becomes 990, and the height
        // is set equal to it.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if ((widthSize % lineNum) != 0) {
            widthSize = (widthSize / lineNum) * lineNum;
        }
        heightSize = (int) (widthSize * (lineNum / (float) lineNum));
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This local variable shadows the turn field of the same name and holds only the touch
        // event's action.
        int action = event.getAction();

        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) (x / mChessSize);
                downY = (int) (y / mChessSize);
                break;
            case MotionEvent.ACTION_UP:
                // The release must fall near the press cell, otherwise the gesture is treated as a
                // drag and ignored.
                if (canAdd((int) (x / mChessSize), (int) (y / mChessSize))) {
                    addChess(downX, downY);
                }
                break;
        }

        // Returning true for every event keeps the ACTION_UP that follows a press coming to this
        // view.
        return true;
    }


    /**
     * True when the release cell is within 2 cells of the press cell on each axis: pressing at
     * (5,5) and releasing at (7,5) passes, (8,5) does not.
     */
    private boolean canAdd(float x, float y) {
        if (x < (downX + 3) && x > (downX - 3) && y < (downY + 3) && y > (downY - 3)) {
            return true;
        }
        return false;

    }


    /**
     * 添加棋子
     */
    public void addChess(int x, int y) {
        // An occupied cell is ignored.
        for (int i = 0; i < chessList.size(); i++) {
            ChessBean chessBean = chessList.get(i);
            if (chessBean.x == x && chessBean.y == y) {
                return;
            }
        }

        if (action != userAction) {
            return;
        }

        // The stone is only sent, not added to chessList; it appears when the server's echo
        // reaches onAddChess. chessPlay must already be set by bindChessView.
        ChessBean chessBean = new ChessBean(x, y, action);
        chessPlay.addChess(chessBean);
        invalidate();
    }


    public void bindChessView(ChessPlay chessPlay) {
        this.chessPlay = chessPlay;
        // Hands every board update from ChessPlay to this view's lists, each followed by a redraw.
        chessPlay.setAddChessListener(new AddChessListener() {


            @Override
            public void onAction(int action) {
                setAction(action);
            }

            @Override
            public void onAddChess(ChessBean chessBean) {
                chessList.add(chessBean);
                invalidate();
            }

            @Override
            public void onAddChessList(List<ChessBean> list) {
                chessList.addAll(list);
                invalidate();
            }

            @Override
            public void onRemoveChess(ChessBean chessBean) {
                // Scans from the end so that removing an entry does not shift the indexes still to
                // be visited; every stone at the matching x,y is removed.
                for (int i = (chessList.size() - 1); i >= 0; i--) {
                    ChessBean spotEntity = chessList.get(i);
                    if (spotEntity.x == chessBean.x && spotEntity.y == chessBean.y) {
                        chessList.remove(i);
                    }
                }
                invalidate();
            }

            @Override
            public void onWinChessList(List<ChessBean> list) {
                // Each winning spot takes its matching stone out of chessList, at most one per
                // spot. That way the stone is drawn only by drawWinChess and blinks instead of
                // sitting solid underneath.
                winList = list;
                for (int i = 0; i < winList.size(); i++) {
                    ChessBean chessBean = winList.get(i);
                    for (int j = (chessList.size() - 1); j >= 0; j--) {
                        ChessBean spotEntity = chessList.get(j);
                        if (chessBean.x == spotEntity.x && chessBean.y == spotEntity.y) {
                            chessList.remove(j);
                            break;
                        }
                    }
                }
                invalidate();
            }
        });
    }

    private void setAction(int action) {
        this.action = action;
    }

    // chessType: 0 black, 1 white, 2 black_new, 3 white_new, 4 focus frame
    private Bitmap createChess(int width, int height, int chessType) {
        // Square bitmap one fifteenth of the view width, the same size as one cell.
        width = width / 15;
        Bitmap createBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Drawable drawable = null;
        if (chessType == 0) {
            drawable = getResources().getDrawable(R.drawable.black);
        } else if (chessType == 1) {
            drawable = getResources().getDrawable(R.drawable.white);
        }else if (chessType == 2) {
            drawable = getResources().getDrawable(R.drawable.black_new);
        } else if (chessType == 3) {
            drawable = getResources().getDrawable(R.drawable.white_new);
        } else if (chessType == 4) {
            drawable = getResources().getDrawable(R.drawable.kuang);
        }
        drawable.setBounds(0, 0, width, width);
        drawable.draw(canvas);
        return createBitmap;
    }


    public int getUserAction() {
        return userAction;
    }

    /**
     * Sets the color this device plays; addChess compares it with action to allow a move.
     */
    public void setUseAction(int action) {
        this.userAction = action;
    }

    /**
     * Also updates boardPaint, which draws both the lines and the star points, and redraws at
     * once.
     */
    public void setBoardColor(int color) {
        boardColor = color;
        boardPaint.setColor(boardColor);
        invalidate();
    }


}
