/*
 * One point in canvas coordinates, stored as float x and y.
 */
package com.ixvalio.gamesdk.paint;

/**
 * 画布上的一个点
 */
public class LocationBean {
    public float x;
    public float y;
}
