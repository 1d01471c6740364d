/*
 * Shared default heights for title and item views, as plain ints.
 */
package cn.obrilia.comm.weight;

public interface IView {
    int DEFAULT_TITLE_VIEW_HEIGHT = 50;
    int DEFAULT_ITEM_VIEW_HEIGHT = 55;
}
