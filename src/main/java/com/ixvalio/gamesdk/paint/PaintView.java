/*
 * Drawing board that records local strokes and replays strokes received from another device. When
 * canDraw is true, touch events build PaintBean strokes in lines, and each step goes out through
 * the bound PaintPlay with a flag code; undo, redo, clear and background changes are sent too.
 * When canDraw is false, the DrawListener installed by bindPaintPlay rebuilds the same strokes and
 * scales remote coordinates by this view's width over the sender's width. onDraw repaints lines in
 * order over the background, and eraser strokes clear pixels inside an offscreen layer. current is
 * the stroke in progress, shared by touch handling and the listener.
 */
package com.ixvalio.gamesdk.paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 你画我猜的画板. 画的人 (canDraw) 的每一笔通过 PaintPlay 发出, 其他人收到后按画布大小换算后重画.
 * lines 是画布上的线, linesBak 是撤销掉、可以前进恢复的线.
 */
public class PaintView extends View {
    /**
     * Message kind codes sent with each outgoing message, one for every DrawListener action except
     * init and load.
     */
    private static final int FLAG_SIZE = 0, FLAG_START = 1, FLAG_PAINTING = 2, FLAG_END = 3,
            FLAG_FORWARD = 4, FLAG_BACK = 5, FLAG_CLEAR = 6, FLAG_BG = 7;

    /**
     * Draw order; the view changes this list in place, and undo removes its last item.
     */
    public final List<PaintBean> lines = new ArrayList<>();
    /**
     * Redo stack: undo pushes onto its end and redo pops from its end; any new stroke empties it.
     */
    public final List<PaintBean> linesBak = new ArrayList<>();
    /**
     * Null between strokes; move and end events, local or remote, add points only while it is set.
     */
    private PaintBean current;
    private PaintPlay paintPlay;
    private OnPaintListener onPaintListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int paintSize = 8;
    private int paintColor = Color.BLACK;
    private int eraserSize = 36;
    /**
     * The color a remote init restores; bgColor is the one currently drawn.
     */
    private int defaultBgColor = Color.WHITE;
    private int bgColor = Color.WHITE;
    private boolean isEraser;
    /**
     * True on the drawing device: touch input is accepted and changes are sent, while incoming
     * stroke, undo, redo, clear and background messages are ignored.
     */
    private boolean canDraw;
    /** 画的人的画布宽度, 收到的坐标按 getWidth()/remoteW 换算 */
    private int remoteW;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Round caps make a single point draw as a dot, and round joins keep the turns in a line
        // smooth.
        for (Paint p : new Paint[]{paint, erasePaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStrokeJoin(Paint.Join.ROUND);
        }
        // CLEAR makes the covered pixels transparent instead of painting a color.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public interface OnPaintListener {
        void onPaintChange(boolean canBack, boolean canForward);
    }

    public void setOnPaintListener(OnPaintListener onPaintListener) {
        this.onPaintListener = onPaintListener;
    }

    /**
     * 画笔粗细(px), 画笔颜色, 橡皮擦粗细(px), 背景色
     */
    public void initPaint(int paintSize, int paintColor, int eraserSize, int bgColor) {
        this.paintSize = paintSize;
        this.paintColor = paintColor;
        this.eraserSize = eraserSize;
        // Also becomes the default that a remote init restores.
        this.defaultBgColor = this.bgColor = bgColor;
        invalidate();
    }

    /**
     * 画笔粗细, 单位 dp, 与选择列表里的预览一致
     */
    public void setPaintSize(int dp) {
        // Converted with the system density, while the eraser size is taken as px directly.
        paintSize = DimenUtils.dp2pxInt(dp);
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    public void setEraserSize(int px) {
        eraserSize = px;
    }

    public void setIsEraser(boolean isEraser) {
        this.isEraser = isEraser;
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
        JSONObject spot = new JSONObject();
        try {
            // Sent as #RRGGBB, so alpha is dropped: a translucent color shows opaque on other
            // devices but keeps its alpha here.
            spot.put("bgColor", toColorString(color));
        } catch (JSONException ignored) {
        }
        send(spot, FLAG_BG);
    }

    public void back() {
        // Sends only if a stroke was actually undone, so an empty history sends nothing.
        if (undo()) send(null, FLAG_BACK);
    }

    public void forward() {
        if (redo()) send(null, FLAG_FORWARD);
    }

    public void clear() {
        // Empties both stacks and sends clear even when the board was already empty.
        clearAll();
        send(null, FLAG_CLEAR);
    }

    private boolean undo() {
        if (lines.isEmpty()) return false;
        // Moves the newest stroke to the redo stack; for example, lines [A, B] and an empty
        // linesBak become [A] and [B].
        linesBak.add(lines.remove(lines.size() - 1));
        changed();
        return true;
    }

    private boolean redo() {
        if (linesBak.isEmpty()) return false;
        // Restores the most recently undone stroke first: after undoing C and then B, redo brings
        // back B.
        lines.add(linesBak.remove(linesBak.size() - 1));
        changed();
        return true;
    }

    private void clearAll() {
        lines.clear();
        linesBak.clear();
        // Dropping the stroke in progress means later move or painting events add nothing until a
        // new start.
        current = null;
        changed();
    }

    private void changed() {
        invalidate();
        if (onPaintListener != null) onPaintListener.onPaintChange(!lines.isEmpty(), !linesBak.isEmpty());
    }

    private void send(Object spot, int flag) {
        // Messages go out only from the drawing side, and only after bindPaintPlay.
        if (paintPlay != null && canDraw) paintPlay.sendMsg(spot, flag);
    }

    private static String toColorString(int color) {
        // Keeps the low 24 bits as six uppercase hex digits; for example, 0xFF3366CC gives
        // "#3366CC".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    private static int parseColor(String color, int def) {
        try {
            // Malformed input makes parseColor throw, and then the given default is used.
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private float scale() {
        // Ratio of this view's width to the sender's, or 1 when either width is unknown. For
        // example, a sender 1080 px wide and this view 720 px wide give 0.6667, so x = 540 becomes
        // 360. y uses the same ratio, so shapes keep their proportions.
        return remoteW > 0 && getWidth() > 0 ? getWidth() / (float) remoteW : 1f;
    }

    private static LocationBean point(float x, float y) {
        LocationBean l = new LocationBean();
        l.x = x;
        l.y = y;
        return l;
    }

    /**
     * 把别人画的一笔换算成本画布坐标
     */
    private PaintBean scaled(PaintBean b, float s) {
        // Builds a new bean, so the received one is left unchanged.
        PaintBean p = new PaintBean();
        p.isErase = b.isErase;
        p.lineColor = b.lineColor;
        // The width is scaled as well and never drops below 1 px: width 8 at scale 0.05 gives 0.4,
        // which rounds to 0 and is raised to 1.
        p.lineWidth = Math.max(1, Math.round(b.lineWidth * s));
        p.x = b.x * s;
        p.y = b.y * s;
        // Only spots are drawn; x and y are carried along, scaled the same way.
        for (LocationBean l : b.spots) p.spots.add(point(l.x * s, l.y * s));
        return p;
    }

    private static JSONArray xy(float x, float y) {
        JSONArray a = new JSONArray();
        try {
            a.put(x).put(y);
        } catch (JSONException ignored) {
        }
        return a;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed on the viewing side.
        if (!canDraw) return false;
        float x = event.getX(), y = event.getY();
        try {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    JSONObject size = new JSONObject();
                    // The size goes out before each stroke, so the receiver sets its scale from
                    // the current view size.
                    size.put("screenW", getWidth()).put("screenH", getHeight());
                    send(size, FLAG_SIZE);
                    current = new PaintBean();
                    current.isErase = isEraser ? 1 : 0;
                    current.lineWidth = isEraser ? eraserSize : paintSize;
                    current.lineColor = toColorString(paintColor);
                    current.x = x;
                    current.y = y;
                    current.spots.add(point(x, y));
                    // Added at once so the stroke shows while it is being drawn; a new stroke also
                    // drops the redo history.
                    lines.add(current);
                    linesBak.clear();
                    JSONObject start = new JSONObject();
                    start.put("isErase", current.isErase).put("lineWidth", current.lineWidth)
                            .put("lineColor", current.lineColor).put("x", x).put("y", y);
                    send(start, FLAG_START);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move with no recorded DOWN, for example after clear() in the middle of a
                    // stroke, is ignored.
                    if (current == null) break;
                    current.spots.add(point(x, y));
                    send(xy(x, y), FLAG_PAINTING);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (current == null) break;
                    current.spots.add(point(x, y));
                    // UP and CANCEL both end the stroke, so a cancelled gesture keeps its points.
                    send(xy(x, y), FLAG_END);
                    current = null;
                    // The undo/redo listener hears of a stroke only once it is finished.
                    changed();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Consuming DOWN is what makes the view receive the MOVE and UP events that follow.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is drawn before the layer, so eraser strokes clear only stroke pixels and
        // the background shows through.
        canvas.drawColor(bgColor);
        // Without this offscreen layer, CLEAR would also wipe the background just drawn.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (PaintBean line : lines) {
            // The two Paint objects serve every stroke, so width and color are set again for each
            // line.
            Paint p = line.isErase == 1 ? erasePaint : paint;
            p.setStrokeWidth(line.lineWidth);
            // Eraser color has no effect under CLEAR; an unparseable color draws black.
            if (line.isErase != 1) p.setColor(parseColor(line.lineColor, Color.BLACK));
            path.reset();
            for (int i = 0; i < line.spots.size(); i++) {
                LocationBean l = line.spots.get(i);
                if (i == 0) path.moveTo(l.x, l.y);
                else path.lineTo(l.x, l.y);
            }
            // A one-point path draws nothing, so a tap is drawn as a point, round because of the
            // cap.
            if (line.spots.size() == 1) canvas.drawPoint(line.spots.get(0).x, line.spots.get(0).y, p);
            else canvas.drawPath(path, p);
        }
        // Merges the layer back over the background.
        canvas.restoreToCount(save);
    }

    /**
     * 接收画图消息. 画的人自己的笔画已在本地, 只接受初始化和恢复.
     */
    public void bindPaintPlay(PaintPlay play) {
        this.paintPlay = play;
        play.setOnDrawListener(new DrawListener() {
            @Override
            public void size(int screenW, int screenH) {
                // Only the width is stored; scaling uses it for both axes.
                remoteW = screenW;
            }

            @Override
            public void start(PaintBean paintBean) {
                // The drawing device already holds its own strokes from touch, so echoes are
                // ignored.
                if (canDraw) return;
                // The start point becomes the first spot before scaling, as in local DOWN
                // handling.
                paintBean.spots.add(point(paintBean.x, paintBean.y));
                // The scale is read at this moment, so the size message must arrive before start
                // for correct placement.
                current = scaled(paintBean, scale());
                lines.add(current);
                linesBak.clear();
                invalidate();
            }

            @Override
            public void painting(LocationBean l) {
                // Points that arrive with no start, or after a clear or init, are dropped.
                if (canDraw || current == null) return;
                current.spots.add(point(l.x * scale(), l.y * scale()));
                invalidate();
            }

            @Override
            public void end(LocationBean l) {
                if (canDraw || current == null) return;
                current.spots.add(point(l.x * scale(), l.y * scale()));
                current = null;
                // Closes the stroke and notifies the listener, as a local UP does.
                changed();
            }

            @Override
            public void forward() {
                // Remote undo, redo and clear apply only on the viewing side, because the drawer
                // already applied them locally.
                if (!canDraw) redo();
            }

            @Override
            public void back() {
                if (!canDraw) undo();
            }

            @Override
            public void clear() {
                if (!canDraw) clearAll();
            }

            @Override
            public void changeBg(String color) {
                if (canDraw) return;
                // An unparseable color keeps the current background.
                bgColor = parseColor(color, bgColor);
                invalidate();
            }

            @Override
            public void init() {
                // Runs on both sides: the scale returns to 1 until the next size message, the
                // default background is restored and both stacks are emptied.
                remoteW = 0;
                bgColor = defaultBgColor;
                clearAll();
            }

            @Override
            public void load(List<PaintBean> list, List<PaintBean> listBak, String color, int screenW, int screenH) {
                // Also runs on both sides; the sender's width arrives with the data, so scaling is
                // right even before any size message.
                remoteW = screenW;
                float s = scale();
                lines.clear();
                linesBak.clear();
                for (PaintBean b : list) lines.add(scaled(b, s));
                // Strokes are copied scaled and in order, so undo and redo continue from the
                // restored state.
                for (PaintBean b : listBak) linesBak.add(scaled(b, s));
                bgColor = parseColor(color, bgColor);
                changed();
            }
        });
    }
}
