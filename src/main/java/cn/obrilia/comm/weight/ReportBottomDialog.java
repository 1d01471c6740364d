/*
 * Bottom dialog that lists report reasons in a two-column grid and passes the text of the chosen
 * reason to the caller.
 */
package cn.obrilia.comm.weight;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.ReportTypeBean;
import cn.obrilia.comm.other.adapter.ReportBottomDialogAdapter;
import cn.obrilia.comm.utils.DataUtils;

import java.util.List;

/**
 * The init hooks depend on each other: initView must create the RecyclerView before initData sets
 * its adapter, and initData must create mAdapter before initEvent attaches the listener.
 */
public class ReportBottomDialog extends BaseDialog {

    private ReportBottomDialogAdapter mAdapter;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private List<ReportTypeBean> mTypeData;
    private IListener mListener;

    /**
     * Receives the text field of the chosen ReportTypeBean, not its position.
     */
    public interface IListener {
        void onItemClick(String type);
    }

    public ReportBottomDialog(Context context, IListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_report_dynamic;
    }

    @Override
    protected void initView() {
        mRecyclerView = mInflateView.findViewById(R.id.rv_type);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
    }

    @Override
    protected void initData() {
        mTypeData = DataUtils.createReportTypeData();
        mAdapter = new ReportBottomDialogAdapter(mContext, mTypeData);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        mAdapter.setListener(new ReportBottomDialogAdapter.IListener() {
            @Override
            public void onItemClick(int position) {
                if (mListener != null) {
                    // The adapter position indexes straight into mTypeData, the same list the
                    // adapter was built from.
                    mListener.onItemClick(mTypeData.get(position).text);
                }
                // The dialog closes on every item tap, whether or not a listener was given.
                dismiss();
            }
        });
    }
}
