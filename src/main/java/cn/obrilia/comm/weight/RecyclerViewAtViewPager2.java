/*
 * Lets a scrolling list keep its own drags while it sits inside a parent that also intercepts
 * touches. On ACTION_DOWN it forbids the parent from intercepting. On each move it hands the
 * gesture back only when the list cannot scroll further along the main drag direction, and on up
 * or cancel it releases the parent again.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 解决ViewPager2嵌套recycleview滑动不了的问题
 */
public class RecyclerViewAtViewPager2 extends RecyclerView {

   /**
    * Gesture start in view coordinates, set on ACTION_DOWN and compared against on every move.
    */
   private int startX;
   private int startY;

   public RecyclerViewAtViewPager2(@NonNull Context context) {
      super(context);
   }

   public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
   }

   public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent e) {
      int action = e.getAction();
      switch (action) {
         case MotionEvent.ACTION_DOWN:
            // 记录起始位置
            startX = (int) e.getX();
            startY = (int) e.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
         case MotionEvent.ACTION_MOVE:
            int endX = (int) e.getX();
            int endY = (int) e.getY();
            int disX = Math.abs(endX - startX);
            int disY = Math.abs(endY - startY);
            // A tie goes to the vertical check. Example: a finger moving from x=300 to x=200 with
            // little vertical travel gives canScrollHorizontally(100), which asks whether the
            // content can move toward its end. At the end it returns false and the parent may take
            // over.
            if (disX>disY) {
               getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(startX - endX));
            }else{
               getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startY - endY));
            }
            break;
         case MotionEvent.ACTION_CANCEL:
         case MotionEvent.ACTION_UP:
            getParent().requestDisallowInterceptTouchEvent(false);
            break;
         default:
            break;
      }
      // The flag is set before the normal dispatch, so the parent sees it when it decides on this
      // same event.
      return super.dispatchTouchEvent(e);
   }
}
