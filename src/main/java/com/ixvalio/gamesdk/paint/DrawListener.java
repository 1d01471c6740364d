/*
 * Receives the drawing stream: a stroke starts, gains points and ends, plus undo, redo, clear,
 * background change, reset and full restore.
 */
package com.ixvalio.gamesdk.paint;

import java.util.List;

/**
 * 画板同步: PaintPlay 把收到的画图消息交给它
 */
public interface DrawListener {
    /**
     * 画的人的画布大小, 后面的坐标按它换算
     */
    void size(int screenW, int screenH);

    void start(PaintBean paintBean);

    void painting(LocationBean locationBean);

    void end(LocationBean locationBean);

    void forward();

    void back();

    void clear();

    void changeBg(String bgColor);

    void init();

    /**
     * 恢复画布: lines 已画的线, linesBak 撤销掉的线
     */
    void load(List<PaintBean> lines, List<PaintBean> linesBak, String bgColor, int screenW, int screenH);
}
