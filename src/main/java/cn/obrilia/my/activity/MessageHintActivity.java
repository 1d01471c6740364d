/*
 * Shows the message-notification settings: whether system notifications are allowed, plus sound
 * and vibration switches kept in preferences. initView reads both switch values once into fields.
 * Each right-click on a switch flips its field, stores it and redraws both icons, so the fields
 * and the stored values stay in step. The notification row is refreshed in onResume rather than
 * only at start, so a permission change made outside the screen shows when the user returns.
 */
package cn.obrilia.my.activity;

import android.view.View;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.utils.NotifyMangerUtils;
import cn.obrilia.comm.weight.ItemView;
import cn.obrilia.comm.weight.dialog.NewNotificationDialog;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.MessageHintContract;
import cn.obrilia.my.presnter.MessageHintPresenter;

public class MessageHintActivity extends BaseActivity<MessageHintPresenter> implements MessageHintContract.View{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_hint;
    }

    @Override
    protected MessageHintPresenter createPresenter() {
        return new MessageHintPresenter(this);
    }

    private ItemView mItemNewMessage;
    private ItemView mItemVoice;
    private ItemView mItemShake;
    private SharedPreferencesHelp mPreferences;

    /**
     * 开关声音
     */
    private boolean mSwitchVoice;
    /**
     * 开关震动
     */
    private boolean mSwitchVibration;
    /**
     * Accessor for the stored voice and vibration flags; both toggle handlers write through it.
     */
    private SharedPreferencesHelp.MessageHint mPreferencesMessageHint;

    @Override
    protected void initView() {
        mItemVoice = findViewById(R.id.item_voice);
        mItemShake = findViewById(R.id.item_shake);
        mItemNewMessage = findViewById(R.id.item_new_message);

        mPreferencesMessageHint = SharedPreferencesHelp.MessageHint.create();
        // Both switches are read once here; afterwards the fields, not the preferences, drive the
        // icons.
        mSwitchVoice = mPreferencesMessageHint.getVoice();
        mSwitchVibration = mPreferencesMessageHint.getVibration();

        updateItem();
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateNewMessageItem();
    }

    /**
     * 更新声音和震动开关
     */
    public void updateItem() {
        // Each switch gets the open or close image in the third icon slot with 0 in the other
        // three, e.g. mSwitchVibration true puts icon_check_open on the shake row.
        mItemShake.setContentIcon(0,0,mSwitchVibration ? R.mipmap.icon_check_open : R.mipmap.icon_check_close,
                0);
        mItemVoice.setContentIcon(0,0,mSwitchVoice ? R.mipmap.icon_check_open : R.mipmap.icon_check_close,
                0);
    }

    /**
     * 是否允许通知
     */
    private void updateNewMessageItem() {
        // The text follows the live notification permission, not any stored flag.
        if (NotifyMangerUtils.isOpenNotify()) {
            mItemNewMessage.setContentText(R.string.receive_all_messages_hint);
        } else {
            mItemNewMessage.setContentText(R.string.no_receive_all_messages_hint);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        mItemNewMessage.setOnItemClickListener(new ItemView.OnItemClickListener() {
            @Override
            public void onClickItem(View v) {
                showNewNotifyDialog();
            }
        });
        // A tap on the row and a tap on its right side open the same dialog.
        mItemNewMessage.setOnRightClickListener(new ItemView.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                showNewNotifyDialog();
            }
        });
        mItemVoice.setOnRightClickListener(new ItemView.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // The field flips before updateItem runs, because updateItem draws from the
                // fields, not from preferences.
                mSwitchVoice = !mSwitchVoice;
                mPreferencesMessageHint.putVoice(mSwitchVoice);
                updateItem();
            }
        });
        mItemShake.setOnRightClickListener(new ItemView.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                mSwitchVibration = !mSwitchVibration;
                mPreferencesMessageHint.putVibration(mSwitchVibration);
                updateItem();
            }
        });


    }

    private void showNewNotifyDialog() {
        NewNotificationDialog notificationDialog = new NewNotificationDialog(this);
        notificationDialog.show();
    }
}
