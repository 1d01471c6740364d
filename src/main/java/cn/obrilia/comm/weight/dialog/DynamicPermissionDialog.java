/*
 * Dialog with open, private and cancel actions. Open and private forward to an optional IListener
 * and leave the dialog showing; cancel dismisses it. Unlike the other dialogs here, the clicks use
 * plain View.OnClickListener instead of DelayClickView.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.weight.BaseDialog;

public class DynamicPermissionDialog extends BaseDialog {

    private AppCompatTextView mAtvCancel;
    private AppCompatTextView mAtvPrivate;
    private AppCompatTextView mAtvOpen;

    /**
     * Optional. While it is null, the open and private taps do nothing.
     */
    private IListener mListener;
    public void setListener(IListener listener){
        this.mListener=listener;
    }

    public DynamicPermissionDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dynamic_permission;
    }

    @Override
    protected void initView() {
        mAtvOpen=findViewById(R.id.atv_open);
        mAtvPrivate=findViewById(R.id.atv_private);
        mAtvCancel=findViewById(R.id.atv_cancel);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
       mAtvOpen.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (mListener!=null){
                   mListener.onClickOpen();
               }
           }
       });
        mAtvPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (mListener!=null){
                   mListener.onClickPrivate();
               }
            }
        });
        mAtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The callbacks carry no view argument, unlike the other dialogs' listeners.
     */
    public interface IListener{
        void onClickOpen();
        void onClickPrivate();
    }
}
