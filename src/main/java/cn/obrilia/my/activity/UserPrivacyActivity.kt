/*
 * Shows push-notification preferences, a local ad switch and the current state of several app
 * permissions, and lets the user toggle the push and ad settings. initData seeds seven push slots
 * (types 0 to 6) as open, draws the ad switch from SharedPreferences and asks the presenter for
 * the stored switches. The presenter answers through resultRunOffPush, which overwrites the slots
 * and redraws them. A click reads the type from the clicked view's String tag, sends the inverted
 * cached value to the presenter, and the cache changes only when resultSetTurnOffPush confirms it.
 * Permission rows are display-only and are re-read in every onResume.
 */
package cn.obrilia.my.activity

import android.Manifest
import android.util.SparseBooleanArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.obrilia.comm.base.activity.BaseActivity
import cn.obrilia.comm.bean.IndividuationSwitchBean
import cn.obrilia.comm.imp.DelayClickView
import cn.obrilia.comm.manger.SharedPreferencesHelp
import cn.obrilia.comm.utils.DataUtils
import cn.obrilia.comm.utils.NumberUtils
import cn.obrilia.comm.utils.PermissionCompat
import cn.obrilia.comm.utils.PhoneUtils
import cn.obrilia.comm.utils.UIUtils
import cn.obrilia.comm.weight.ItemView
import cn.obrilia.my.R
import cn.obrilia.my.contract.UserPrivacyContract
import cn.obrilia.my.presnter.UserPrivacyPresenter
import com.garlerix.media.permission.IntentUtils

/**
 *  @Title: UserPrivacyActivity
 *  @Description: 隐私管理界面
 */
class UserPrivacyActivity :BaseActivity<UserPrivacyPresenter>(),UserPrivacyContract.View{

    /**
     * Push switch state keyed by type 0 to 6. SparseBooleanArray keeps its keys sorted, so
     * updateSwitchView walks them in type order, and put on an existing key replaces the value.
     */
    private val mSwitchArray by lazy {
        SparseBooleanArray()
    }

    /**
     * Image toggle drawn from key 0 of mSwitchArray.
     */
    private var mAivCustomPushSwitch: AppCompatImageView? = null

    private var mAivAdSwitchContent :AppCompatImageView? = null

    /**
     * Permission rows only display state; their icon is recomputed in onResume, never after a
     * click.
     */
    private var mItemCameraPermission: ItemView? = null

    private var mItemFilePermission: ItemView? = null

    private var mItemVoicePermission: ItemView? = null

    private var mItemLocationPermission: ItemView? = null

    private var mItemFloatingWindowPermission: ItemView? = null


    private var mAivWishRecommendContent: AppCompatImageView? = null

    /**
     * Made visible in resultRunOffPush, once the switch list has arrived.
     */
    private var mClParentContent: ConstraintLayout? = null

    private var mAivGroupChatContent: AppCompatImageView? = null

    private var mAivTopicRecommendContent: AppCompatImageView? = null

    /**
     * Rows for types 4 to 6. They are drawn through setContentIcon, not through an image resource
     * like types 0 to 3.
     */
    private var mItemWishPush: ItemView? = null

    private var mItemTopicPush: ItemView? = null

    private var mItemGroupChatRoomPush: ItemView? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_user_privacy
    }


    override fun createPresenter(): UserPrivacyPresenter {
        return UserPrivacyPresenter(this)
    }

    /**
     * Any id missing from the layout leaves its field null, and the null-safe calls in the rest of
     * the class then skip that view.
     */
    override fun initView() {
        mAivCustomPushSwitch = findViewById(R.id.aiv_push_switch_content)

        mItemCameraPermission = findViewById(R.id.item_permission_camera)

        mItemFilePermission = findViewById(R.id.item_permission_file)

        mItemVoicePermission = findViewById(R.id.item_permission_voice)
        mItemLocationPermission = findViewById(R.id.item_permission_location)

        mItemFloatingWindowPermission = findViewById(R.id.item_permission_floating_window)

        //wish
        mAivWishRecommendContent = findViewById(R.id.aiv_wish_recommend_content)
        mClParentContent = findViewById(R.id.cl_parent_content)
        mAivGroupChatContent = findViewById(R.id.aiv_group_chat_content)
        mAivTopicRecommendContent = findViewById(R.id.aiv_topic_recommend_content)
        mItemWishPush = findViewById(R.id.item_wish_push)
        mItemTopicPush = findViewById(R.id.item_topic_push)
        mItemGroupChatRoomPush = findViewById(R.id.item_group_chat_room_push)
        //ad
        mAivAdSwitchContent = findViewById(R.id.aiv_ad_switch_content)

    }

    /**
     * Seeding all seven types as true lets a click before the presenter replies still find a
     * value. For example, type 3 reads true, so setTurnOffPush sends false.
     */
    override fun initData() {
        for(index in 0..6){
            mSwitchArray.put(index,true)
        }

        // The ad switch lives only in SharedPreferences and is never sent to the presenter.
        val openAd = SharedPreferencesHelp.PushIndividuality.create().isOpenAd()
        updatePushSwitch(mAivAdSwitchContent,openAd)

        loadSmartPresenterData()
    }

    /**
     * Requests the stored switch list; the answer arrives later in resultRunOffPush.
     */
    override fun loadSmartPresenterData() {
        mPresenter.turnOffPush()
    }

    /**
     * Runs each time the screen returns to the front, so a permission changed elsewhere shows up
     * when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        //camera
        mItemCameraPermission?.let {
            updatePermissionItemView(it, arrayOf(Manifest.permission.CAMERA))
        }
        //file
        mItemFilePermission?.let {
            updatePermissionItemView(
                it, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        }
        //voice
        mItemVoicePermission?.let {
            updatePermissionItemView(
                it, arrayOf(
                    Manifest.permission.RECORD_AUDIO
                )
            )
        }
        //location
        mItemLocationPermission?.let {
            updatePermissionItemView(
                it, arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
        }

        //floatingWindow
        mItemFloatingWindowPermission?.let {
            updateFloatWindowItemView(
                it
            )
        }

    }


    /**
     * Each push toggle carries its type as a String tag, which the cast requires, and
     * NumberUtils.stringToInt turns it into the mSwitchArray key.
     */
    override fun initEvent() {

        //custom
        mAivCustomPushSwitch?.setOnClickListener(object :DelayClickView(){
            override fun onClickView(view: View) {
                setTurnOffPush(NumberUtils.stringToInt(mAivCustomPushSwitch?.getTag() as String))
            }
        })

        //wish
        mAivWishRecommendContent?.setOnClickListener(object : DelayClickView() {
            override fun onClickView(view: View) {
                setTurnOffPush(NumberUtils.stringToInt(mAivWishRecommendContent?.getTag() as String))
            }
        })
        mAivGroupChatContent?.setOnClickListener(object : DelayClickView() {
            override fun onClickView(view: View) {
                setTurnOffPush(NumberUtils.stringToInt(mAivGroupChatContent?.getTag() as String))
            }
        })
        mAivTopicRecommendContent?.setOnClickListener(object : DelayClickView() {
            override fun onClickView(view: View) {
                setTurnOffPush(NumberUtils.stringToInt(mAivTopicRecommendContent?.getTag() as String))
            }
        })
        // On ItemView rows, both the row click and the right click send the same toggle request.
        mItemWishPush?.setOnItemClickListener(object : ItemView.OnItemClickListener {
            override fun onClickItem(view: View?) {
                setTurnOffPush(NumberUtils.stringToInt(mItemWishPush?.getTag() as String))
            }
        })
        mItemWishPush?.setOnRightClickListener(object : ItemView.OnRightClickListener {
            override fun onRightClick(view: View?) {
                setTurnOffPush(NumberUtils.stringToInt(mItemWishPush?.getTag() as String))
            }
        })
        mItemTopicPush?.setOnItemClickListener(object : ItemView.OnItemClickListener {
            override fun onClickItem(view: View?) {
                setTurnOffPush(NumberUtils.stringToInt(mItemTopicPush?.getTag() as String))
            }
        })
        mItemTopicPush?.setOnRightClickListener(object : ItemView.OnRightClickListener {
            override fun onRightClick(view: View?) {
                setTurnOffPush(NumberUtils.stringToInt(mItemTopicPush?.getTag() as String))
            }
        })
        mItemGroupChatRoomPush?.setOnItemClickListener(object : ItemView.OnItemClickListener {
            override fun onClickItem(view: View?) {
                setTurnOffPush(NumberUtils.stringToInt(mItemGroupChatRoomPush?.getTag() as String))
            }
        })
        mItemGroupChatRoomPush?.setOnRightClickListener(object : ItemView.OnRightClickListener {
            override fun onRightClick(view: View?) {
                setTurnOffPush(NumberUtils.stringToInt(mItemGroupChatRoomPush?.getTag() as String))
            }
        })

        //permission
        mItemCameraPermission?.setOnItemClickListener(object : ItemView.OnItemClickListener {
            override fun onClickItem(view: View?) {
                IntentUtils.openActivityApplyCenter(this@UserPrivacyActivity)

            }
        })
        mItemCameraPermission?.setOnRightClickListener(object : ItemView.OnRightClickListener {
            override fun onRightClick(view: View?) {
                IntentUtils.openActivityApplyCenter(this@UserPrivacyActivity)

            }
        })
        mItemFilePermission?.setOnItemClickListener(object : ItemView.OnItemClickListener {
            override fun onClickItem(view: View?) {
                IntentUtils.openActivityApplyCenter(this@UserPrivacyActivity)

            }
        })
        mItemFilePermission?.setOnRightClickListener(object : ItemView.OnRightClickListener {
            override fun onRightClick(view: View?) {
                IntentUtils.openActivityApplyCenter(this@UserPrivacyActivity)

            }
        })
        mItemVoicePermission?.setOnItemClickListener(object : ItemView.OnItemClickListener {
            override fun onClickItem(view: View?) {
                IntentUtils.openActivityApplyCenter(this@UserPrivacyActivity)

            }
        })
        mItemVoicePermission?.setOnRightClickListener(object : ItemView.OnRightClickListener {
            override fun onRightClick(view: View?) {
                IntentUtils.openActivityApplyCenter(this@UserPrivacyActivity)

            }
        })
        mItemLocationPermission?.setOnItemClickListener(object : ItemView.OnItemClickListener {
            override fun onClickItem(view: View?) {
                IntentUtils.openActivityApplyCenter(this@UserPrivacyActivity)

            }
        })
        mItemLocationPermission?.setOnRightClickListener(object : ItemView.OnRightClickListener {
            override fun onRightClick(view: View?) {
                IntentUtils.openActivityApplyCenter(this@UserPrivacyActivity)
            }
        })
        mItemFloatingWindowPermission?.setOnItemClickListener(object : ItemView.OnItemClickListener {
            override fun onClickItem(view: View?) {
                IntentUtils.openActivityApplyCenter(this@UserPrivacyActivity)

            }
        })
        mItemFloatingWindowPermission?.setOnRightClickListener(object : ItemView.OnRightClickListener {
            override fun onRightClick(view: View?) {
                IntentUtils.openActivityApplyCenter(this@UserPrivacyActivity)

            }
        })

        //ad
        mAivAdSwitchContent?.setOnClickListener(object : DelayClickView() {
            override fun onClickView(view: View) {
                // The flag is read fresh from storage instead of from a field, so two quick taps
                // each flip the stored value. The icon is redrawn before the new value is written.
                val individuality = SharedPreferencesHelp.PushIndividuality.create()
                val adShow = individuality.isOpenAd()
                updatePushSwitch(mAivAdSwitchContent,!adShow)
                individuality.putAdSwitch(!adShow)
            }
        })


    }

    /**
     * The cache is not changed here. The value sent is the inverse of the cached one, and a type
     * with no entry defaults to false, so it requests true. Example: type 2 cached true gives
     * presenter.setTurnOffPush(false, 2), and the icon changes only once resultSetTurnOffPush
     * reports back.
     */
    private fun setTurnOffPush(type: Int) {
        val get = mSwitchArray.get(type, false)
        mPresenter.setTurnOffPush(!get, type)

    }

    /**
     * The container is shown even when the list is null or empty. In that case the seeded values
     * stay and all seven icons draw as open.
     */
    override fun resultRunOffPush(data: MutableList<IndividuationSwitchBean>?) {
        mClParentContent?.setVisibility(View.VISIBLE)
        if (DataUtils.isNotEmptyList(data)) {
            data!!.forEach {
                // A type outside 0 to 6 is still stored, but updateSwitchView has no case for it,
                // so nothing on screen changes.
                mSwitchArray.put(it.type, it.personalization)
            }
        }
        updateSwitchView()
    }

    /**
     * Stores the confirmed state for one type and then redraws every switch, not only that one.
     */
    override fun resultSetTurnOffPush(enable: Boolean, type: Int) {
        mSwitchArray.put(type, enable)
        updateSwitchView()
    }

    /**
     * Walks the array by index, using keyAt and valueAt, and maps each known key to its view.
     */
    private fun updateSwitchView() {
        val size = mSwitchArray.size()
        (0 until size).forEach { position ->

            val key = mSwitchArray.keyAt(position)
            val value = mSwitchArray.valueAt(position)
            // Keys 0 to 3 are image toggles, and keys 4 to 6 are ItemView rows drawn through
            // setContentIcon.
            when (key) {

                0 -> {
                    updatePushSwitch(mAivCustomPushSwitch, value)
                }
                1 -> {
                    updatePushSwitch(mAivWishRecommendContent, value)
                }
                2 -> {
                    updatePushSwitch(mAivGroupChatContent, value)
                }
                3 -> {
                    updatePushSwitch(mAivTopicRecommendContent, value)
                }
                4 -> {
                    updateItemPushSwitch(mItemWishPush, value)
                }
                5 -> {
                    updateItemPushSwitch(mItemTopicPush, value)
                }

                6 -> {
                    updateItemPushSwitch(mItemGroupChatRoomPush, value)
                }
            }
        }


    }

    /**
     * A null view is ignored, so a layout without that id does not fail here.
     */
    private fun updatePushSwitch(
        imageView: AppCompatImageView?, isOpen: Boolean
    ) {

        imageView?.let {
            UIUtils.setImageRes(
                it, if (isOpen)
                    R.mipmap.icon_check_open
                else
                    R.mipmap.icon_check_close
            )
        }

    }

    /**
     * Only the third setContentIcon argument changes with the state; the other three are always
     * passed as 0.
     */
    private fun updateItemPushSwitch(
        itemView: ItemView?, isOpen: Boolean
    ) {
        itemView?.setContentIcon(
            0,
            0,
            if (isOpen)
                R.mipmap.icon_check_open
            else
                R.mipmap.icon_check_close, 0
        )

    }

    /**
     * Shows open only when every permission in the group passes, so a group counts as granted only
     * if all its members are.
     */
    private fun updatePermissionItemView(
        itemView: ItemView,
        permissions: Array<String>
    ) {

        // Counts the permissions whose PermissionCompat status equals 2. For location, if the
        // coarse permission has status 2 but the fine one does not, the count is 1 of 2 and the
        // closed icon is shown.
        var permissionCount = 0
        permissions.forEach {

            val status = PermissionCompat.getPermissionStatus(this@UserPrivacyActivity, it)
            if (status == 2) {
                permissionCount++
            }
        }

        // For an empty array the count 0 equals the size 0, which would show open. The calls in
        // onResume always pass at least one permission.
        itemView.setContentIcon(
            0, 0,
            if (permissionCount == permissions.size) {
                R.mipmap.icon_check_open
            } else {
                R.mipmap.icon_check_close
            }, 0
        )

    }

    /**
     * The floating window state comes from PhoneUtils.isCanFloatingWindow rather than from
     * PermissionCompat statuses, so it has its own method.
     */
    private fun updateFloatWindowItemView(
        itemView: ItemView
    ) {

        itemView.setContentIcon(
            0, 0,
            if (PhoneUtils.isCanFloatingWindow()) {
                R.mipmap.icon_check_open
            } else {
                R.mipmap.icon_check_close
            }, 0
        )

    }

}
