/*
 * One stroke, with public mutable fields; spots starts as an empty list, so points can be added at
 * once.
 */
package com.ixvalio.gamesdk.paint;

import java.util.ArrayList;
import java.util.List;

/**
 * 一笔: 是否橡皮擦(1), 线宽, 颜色(#RRGGBB), 起点和经过的点
 */
public class PaintBean {
    public int isErase;
    public int lineWidth;
    public String lineColor;
    public float x;
    public float y;
    public List<LocationBean> spots = new ArrayList<>();
}
