/*
 * Attaches a broadcast receiver for system-dialog-close events to an activity. create builds the
 * helper, and its init stores the activity, adds the helper as an observer of the activity's
 * lifecycle and then registers the receiver. Both the lifecycle callback and the home-key callback
 * only call their parent implementations.
 */
package cn.obrilia.comm.manger

import android.content.Intent
import android.content.IntentFilter

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import cn.obrilia.comm.base.imp.BaseObserver
import cn.obrilia.comm.receiver.BaseReceiver

import kotlin.jvm.JvmStatic

/**
 * The constructor is private, so create is the only way to build the helper.
 */
class OnLinePushHelper private constructor(activity: AppCompatActivity) : BaseObserver() {
    private val mHomeReceiver = BaseReceiver()
    private val mActivity: AppCompatActivity
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        super.onStateChanged(source, event)
    }

    // Listens for system dialog close broadcasts (e.g. the home key)
    private fun initReceiver() {
        // ACTION_CLOSE_SYSTEM_DIALOGS is the broadcast filter, and mActivity is the context used
        // to register it.
        BaseReceiver.registerReceiver(mActivity, mHomeReceiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        mHomeReceiver.setOnReceiverChangListener(object : BaseReceiver.OnReceiverChangListener {
            override fun onClickHomeView() {
                super.onClickHomeView()
            }
        })
    }

    companion object {
        @JvmStatic
        fun create(activity: AppCompatActivity): OnLinePushHelper {
            return OnLinePushHelper(activity)
        }
    }

    /**
     * mHomeReceiver is declared above this block, so it already exists when initReceiver runs.
     * mActivity has to be set before initReceiver because registration reads it.
     */
    init {
        mActivity = activity
        mActivity.getLifecycle().addObserver(this)
        initReceiver()
    }
}
