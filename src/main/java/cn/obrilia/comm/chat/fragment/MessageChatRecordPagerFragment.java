/*
 * Drives a tap-to-record voice page: a tap on the record view runs the microphone permission flow
 * and then starts the recorder, completion stops it, and later taps play or pause the recorded
 * file. The sure button hands the record file and its duration to the result callback, while the
 * cancel button only resets the view and labels. The recorder callback, both buttons and the
 * permission results all share the isRecordingCanClose flag, which callers read through
 * isRecordingCanClose(). initEvent uses the managers that initData fetches, so initData has to run
 * first.
 */
package cn.obrilia.comm.chat.fragment;

import android.Manifest;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.chat.contract.MessageChatRecordPagerContract;
import cn.obrilia.comm.chat.presenter.MessageChatVoicePagerPresenter;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.RecordManger;
import cn.obrilia.comm.manger.RecordPlayManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.RecordView;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;

import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.io.File;
import java.util.List;

public class MessageChatRecordPagerFragment extends BaseFragment<MessageChatVoicePagerPresenter> implements MessageChatRecordPagerContract.View {


    private AppCompatImageView mAcivCancel;
    private AppCompatImageView mAcivSure;
    private TextView mTvTimeLength;
    private RecordView mRecordView;
    private TextView mTvRecordState;
    /**
     * Set in initData from RecordManger.getDefault() and null until then, which is why
     * onDestroyView and destroyRecord check it before use.
     */
    private RecordManger mRecordManger;
    private RecordPlayManger mRecordPlayManager;
    private ConstraintLayout mClParent;
    private OnRecordResultCallback onRecordResultCallback;


    /**
     * True before any recording, after a sure or cancel click, and after a recorder error; false
     * from the recorder's onStart until one of those happens.
     */
    public boolean isRecordingCanClose() {
        return isRecordingCanClose;
    }


    /**
     * Starts true, so the page can be closed before anything has been recorded.
     */
    private boolean isRecordingCanClose=true;
    private OnRecordStateCallback mOnRecordStateCallback;

    /**
     * Optional; the sure click skips it while it is null.
     */
    public void setOnRecordResultCallback(OnRecordResultCallback onRecordResultCallback) {
        this.onRecordResultCallback = onRecordResultCallback;
    }

    /**
     * Optional; each recorder event checks it for null before forwarding.
     */
    public void setOnRecordStateCallback(OnRecordStateCallback onRecordStateCallback) {
        mOnRecordStateCallback = onRecordStateCallback;
    }

    @Override
    protected MessageChatVoicePagerPresenter createPresenter() {
        return new MessageChatVoicePagerPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_chat_pager_voice;
    }

    @Override
    protected void initView() {
        mRecordView = findViewById(R.id.record_view);
        mAcivCancel = findViewById(R.id.aciv_cancel);
        mAcivSure = findViewById(R.id.aciv_sure);
        mTvTimeLength = findViewById(R.id.tv_time_length);
        mClParent = findViewById(R.id.cl_parent);
        // The state label field is assigned inside the setText call, so it is already set when its
        // first text is applied.
        UIUtils.setText(mTvRecordState = findViewById(R.id.tv_record_state), getString(R.string.txt_click_record));
    }

    @Override
    protected void initPermission() {
        super.initPermission();
    }

    @Override
    protected void initData() {
        mRecordManger = RecordManger.getDefault();
        mRecordPlayManager = RecordPlayManger.getDefault();
        // Shows the timer as zero through the seconds_s format, the same text that cancel and
        // destroyRecord restore.
        UIUtils.setText(mTvTimeLength, DataUtils.getResString(R.string.seconds_s, "0"));
    }

    @Override
    protected void initEvent() {

        // This recorder callback is cleared again in onDestroyView, so the listener does not
        // outlive the view it changes.
        mRecordManger.setOnRecorderCallback(new RecordManger.OnRecorderCallback() {
            @Override
            public void onStart() {
                isRecordingCanClose=false;
                if(mOnRecordStateCallback!=null){
                    mOnRecordStateCallback.onStart();
                }
            }

            @Override
            public void onRecording() {
                // The record view animation starts only when the recorder reports recording, not
                // on the tap itself.
                mRecordView.start();
                if(mOnRecordStateCallback!=null){
                    mOnRecordStateCallback.onRecording();
                }
            }

            @Override
            public void onStop(File record, int sampleRate, int durationVal) {
                // Sure and cancel are shown only once the recorder reports a stopped recording
                // with its file.
                mAcivCancel.setVisibility(View.VISIBLE);
                mAcivSure.setVisibility(View.VISIBLE);
                if(mOnRecordStateCallback!=null){
                    mOnRecordStateCallback.onStop();
                }
                
                // The flag stays false after the stop, so a finished recording that is not yet
                // confirmed still reports that the page cannot close until sure or cancel is
                // pressed.
                isRecordingCanClose=false;
                
            }

            @Override
            public void onError() {
                // After a recorder error nothing is pending, so the page can close again.
                isRecordingCanClose=true;
            }
        });

        mAcivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRecordingCanClose=true;
                mAcivCancel.setVisibility(View.GONE);
                mAcivSure.setVisibility(View.GONE);
                if (onRecordResultCallback != null) {
                    // The file and duration are read from the recorder at click time, not from the
                    // values passed to onStop.
                    onRecordResultCallback.onResultRecord(mRecordManger.getRecordFile(), mRecordManger.getDuration());
                }
                LogUtils.w("resultConversationData--", "mAcivSure:onclick");
            }
        });
        mAcivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRecordingCanClose=true;
                // Cancel resets the view, stops playback, hides both buttons and restores both
                // labels; it does not stop the recorder or delete the file.
                mRecordView.reset();
                mRecordPlayManager.stopPlay();
                mAcivCancel.setVisibility(View.GONE);
                mAcivSure.setVisibility(View.GONE);
                UIUtils.setText(mTvTimeLength, DataUtils.getResString(R.string.seconds_s, "0"));
                UIUtils.setText(mTvRecordState, getString(R.string.txt_click_record));
                LogUtils.w("resultConversationData--", "mAcivCancel:onclick");
            }
        });
        mRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.w("resultConversationData--", "mRecordView:onclick");
            }
        });
        mRecordView.setOnClickRecordCallback(new RecordView.OnClickRecordCallback() {
            @Override
            public void onStart() {
                // If RECORD_AUDIO is already held, requestPermission runs at once and its onAllow
                // starts recording; otherwise an explanation dialog is shown first, and its sure
                // button leads to the same request.
                if (PermissionCompat.hasPermission(mBaseActivity, Manifest.permission.RECORD_AUDIO)) {
                    requestPermission();
                } else {
                    final PermissionRequestDialog permissionRequestDialog = new PermissionRequestDialog(mContext);

                    permissionRequestDialog.setTitleText(DataUtils.getResString(R.string.read_audio_permission_title))
                            .setDescText(DataUtils.getResString(R.string.read_audio_permission_desc)).show();
                    permissionRequestDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                        @Override
                        public void onClickSureView(View view) {
                            requestPermission();
                        }

                        @Override
                        public void onClickCancelView(View view) {
                            // Declining the explanation dialog only shows a toast, so no recording
                            // starts.
                            showToast(R.string.permission_record_audio_not_allow);
                        }
                    });
                }
                LogUtils.w("resultConversationData---", "mRecordView:onStart");

            }

            @Override
            public void onShortTime() {
                LogUtils.w("resultConversationData---", "mRecordView:onShortTime");
            }

            @Override
            public void onProceed(float timeInMillis) {
                // The value is cast to int before formatting, so a fractional 3.7 is shown as "3"
                // and never rounded up.
                UIUtils.setText(mTvTimeLength, DataUtils.getResString(R.string.seconds_s, "" + (int) timeInMillis));
                LogUtils.w("resultConversationData---", "mRecordView:onProceed");
            }

            @Override
            public void onComplete(float timeInMillis) {
                // After the recorder is stopped, the label invites the user to play the recording.
                mRecordManger.stop();
                UIUtils.setText(mTvRecordState, getString(R.string.txt_click_play));
                LogUtils.w("resultConversationData---", "mRecordView:onComplete");
            }

            @Override
            public void onPlay() {
                // A new completion listener is attached on every play; when playback ends it
                // resets the view's play state, stops the player and restores the play label.
                mRecordPlayManager.startPlay(mRecordManger.getRecordFile());
                mRecordPlayManager.setOnPlayRecordListener(new RecordPlayManger.OnPlayRecordListener() {
                    @Override
                    public void onPlayCompletion(MediaPlayer mp) {
                        mRecordView.playStop();
                        mRecordPlayManager.stopPlay();
                        UIUtils.setText(mTvRecordState, getString(R.string.txt_click_play));
                    }
                });
                // While playing, the label offers pause, which the view reports through onPause.
                UIUtils.setText(mTvRecordState, getString(R.string.txt_click_pause));
                LogUtils.w("resultConversationData---", "mRecordView:onPlay");
            }

            @Override
            public void onPause() {
                // Stops playback without releasing the player, unlike destroyRecord and
                // onDestroyView.
                if (mRecordPlayManager != null) {
                    mRecordPlayManager.stopPlay();
                }
                UIUtils.setText(mTvRecordState, getString(R.string.txt_click_play));
                LogUtils.w("resultConversationData---", "mRecordView:onPause");

            }


        });
    }


    /**
     * Wraps the base class request for RECORD_AUDIO: only onAllow starts the recorder and sets the
     * recording label, while a refusal and a forbidden permission each show their own toast.
     */
    private void requestPermission() {
        requestPermission(new OnPermissionsResult() {
                              @Override
                              public void onAllow(List<String> permissionsAllow) {
                                  mRecordManger.start();
                                  UIUtils.setText(mTvRecordState, getString(R.string.txt_recording));
                              }

                              @Override
                              public void onNoAllow(List<String> permissionNoAllow) {
                                  showToast(R.string.permission_record_audio_not_allow);
                              }

                              @Override
                              public void onForbid(List<String> permissionNoAllow) {
                                  showToast(R.string.audio_permission_forbid);
                              }
                          }, Manifest.permission.RECORD_AUDIO
        );
    }


    /**
     * Releases the player, stops the recorder and detaches its callback before the base class
     * tears down the view, so later recorder events cannot reach released views.
     */
    @Override
    public void onDestroyView() {
        if (mRecordPlayManager != null) {
            mRecordPlayManager.destroyPlay();
        }
        if (mRecordManger != null) {
            mRecordManger.stop();
            mRecordManger.setOnRecorderCallback(null);
        }
        super.onDestroyView();
    }

    public interface OnRecordStateCallback {

        /**
         * Has an empty default, so implementers only need onRecording and onStop.
         */
        default void onStart() {
        }

        ;

        void onRecording();

        void onStop();
    }

    public interface OnRecordResultCallback {
        /**
         * Receives the record file and duration from the recorder's getters when sure is clicked.
         */
        void onResultRecord(File record, int duration);
    }

    /**
     * A public reset for the owner of this fragment; each step is null-checked so it also works
     * before initView or initData have run. Unlike cancel, it also stops the recorder and releases
     * the player, but it leaves isRecordingCanClose unchanged.
     */
    public void destroyRecord() {


        if (mRecordView != null) {
            mRecordView.reset();
        }
        if (mRecordManger != null) {
            mRecordManger.stop();
        }
        if (mRecordPlayManager != null) {
            // Releases the player, its sensor and its headset receiver; startPlay sets them up again.
            mRecordPlayManager.destroyPlay();
        }
        // Hides the cancel and sure buttons so a later recording starts with them gone, as after a
        // cancel click.
        if (mAcivSure != null) {
            mAcivCancel.setVisibility(View.GONE);
        }
        if (mAcivSure != null) {
            mAcivSure.setVisibility(View.GONE);
        }
        // Puts both labels back to their first state: a zero-second timer and the prompt to
        // record.
        if (mTvTimeLength != null) {
            UIUtils.setText(mTvTimeLength, DataUtils.getResString(R.string.seconds_s, "0"));
        }
        if (mTvRecordState != null) {
            UIUtils.setText(mTvRecordState, getString(R.string.txt_click_record));

        }


    }
}
