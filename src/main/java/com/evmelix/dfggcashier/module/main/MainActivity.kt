/*
 * Shows the station's oil guns in a four-column grid and, while the screen is in the foreground,
 * polls every second for orders so each gun tile shows how many are waiting. A STATUS request at
 * startup fills the grid through statusLiveData. Tapping a gun sends GETGUNS, and tradeLiveData
 * then opens payment or a bottom-sheet list of trades. A CLOSETRD event from LiveEventBus sends a
 * close request for the given id. Polling starts in onResume and is cancelled in onPause and
 * onDestroy, and logout can come from the exit button or from logoutLiveData.
 */
package com.evmelix.dfggcashier.module.main

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.evmelix.common.base.BaseVMActivity
import com.evmelix.common.base.LiveEventKey
import com.evmelix.common.base.ViewModelHttpResult
import com.evmelix.common.constans.RoutePath
import com.evmelix.common.dialog.CommonClickType
import com.evmelix.common.dialog.CommonDialog
import com.evmelix.common.utils.StatusBarUtils
import com.evmelix.dfggcashier.R
import com.evmelix.dfggcashier.bean.UserManager
import com.evmelix.dfggcashier.databinding.ActivityMainBinding
import com.evmelix.dfggcashier.dialog.MoreListBottomDialog
import com.evmelix.dfggcashier.module.constants.DoType
import com.evmelix.dfggcashier.module.constants.Extra
import com.evmelix.dfggcashier.module.constants.SpKey
import com.evmelix.dfggcashier.module.main.adapter.OrderAdapter
import com.evmelix.dfggcashier.module.main.bean.OilGunBean
import com.evmelix.dfggcashier.module.main.bean.OrderBean
import com.evmelix.dfggcashier.module.main.bean.OrderListBean
import com.evmelix.dfggcashier.module.main.viewmodel.MainParentViewModel
import com.evmelix.dfggcashier.module.sp.ShareUserInfo
import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : BaseVMActivity<MainParentViewModel, ActivityMainBinding>(), View.OnClickListener {

    private var mOrderAdapter: OrderAdapter? = null
    /**
     * Holds the one-second polling coroutine. upDateOil replaces it on each resume, and onPause
     * cancels it.
     */
    var timeCountDownJob: Job? = null

    override fun getCommonTitle(): CharSequence? {
        return UserManager.userBean?.baseInfo?.merName
    }

    override fun setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setTranslucentForImageView(this, 0, null)
        } else {
            StatusBarUtils.setTranslucentForImageView(this, 255, null)
        }
        StatusBarUtils.setLightMode(this)
    }

    override fun setContentViewBefore(savedInstanceState: Bundle?) {
        // With the window background removed, the window paints nothing behind the layout.
        this.getWindow().setBackgroundDrawable(null)

        val decorView: View = getWindow().getDecorView() // hide status and navigation bars
        // With IMMERSIVE_STICKY, a swipe shows the hidden status and navigation bars only for a
        // moment before they hide again.
        val uiOptions: Int = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        decorView.setSystemUiVisibility(uiOptions)
    }

    override fun initVMView() {
        tvRight.setOnClickListener(this)
        tvRight.visibility = View.VISIBLE
        tvRight.text = resources.getString(R.string.exit)

        // If no POS id has been saved in settings, the label shows the serial prefix followed by
        // nothing.
        val posidStr: String = SPUtils.getInstance().getString(SpKey.SP_POSID_KEY, "")
        binding.tvSerialNumber.text = resources.getString(R.string.serial_number) + "：" + posidStr

        // The grid gets notifyItemChanged calls every second, so change animations are turned off
        // to keep the tiles from flashing.
        val mItemAnimator = binding.rvOil.getItemAnimator();
        if (mItemAnimator is SimpleItemAnimator) {
            mItemAnimator.supportsChangeAnimations = false;
        }
        binding.rvOil.layoutManager =
            GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        mOrderAdapter = OrderAdapter(ArrayList())
        binding.rvOil.adapter = mOrderAdapter

        mOrderAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as OilGunBean
            val gun = bean.gun
            // Throws if the tapped gun has no gun value.
            oilData(DoType.DO_GETGUNS, "gun", gun!!)
        }


        // The event payload is cast to String and used as the trade id, so any other payload type
        // throws.
        LiveEventBus.get<Any>(LiveEventKey.EVENET_CLOSETRD).observe(this, Observer {
            oilData(DoType.DO_CLOSETRD, "id", it as String)
        })

        // Startup status request with id "0". The grid stays empty until statusLiveData answers.
        oilData(DoType.DO_STATUS, "id", "0")

    }

    override fun initViewModelOberver() {

        viewModel.statusLiveData.observe(this, Observer {
            it?.apply {

                val status = it.status
                status?.apply {
                    initStatusList(status)
                }
            }

        })

        // num chooses the route. With 1 and a non-empty list, payment opens for the first trade's
        // id; with 2 or more, the dialog gets the whole list; with 0 or less, nothing happens. The
        // list size itself is not checked against num.
        viewModel.tradeLiveData.observe(this, Observer {
            val tradeList = it.trade
            val num = it.num
            if (num > 0) {
                if (num == 1) {
                    if (tradeList.isNotEmpty()) {
                        val bean = tradeList.get(0)
                        val id = bean.id
                        ARouter.getInstance().build(RoutePath.PAYMENT_PATH)
                            .withString(Extra.ID, id).navigation()
                    }
                } else {
                    val  dialog: MoreListBottomDialog = MoreListBottomDialog(tradeList)
                    dialog.show(supportFragmentManager, MainActivity::class.java.simpleName)
                }

            }
        })

        // A logout pushed from the view model skips the confirmation dialog.
        viewModel.logoutLiveData.observe(this, Observer { logout() })

        // A failed STATUS, GETGUNS or CLOSETRD request shows its message.
        viewModel.stateCode.observe(this, Observer { ToastUtils.show(it.msg) })
    }


    private fun oilData(doStr: String, otherTitle: String, otherStr: String) {
        viewModel.posf(doStr, otherTitle, otherStr)
    }

    /**
     * The result comes back through a callback, not LiveData. A success with a null order leaves
     * the counts as they were, and an error message stays in tvErrorHint until the next successful
     * poll clears it.
     */
    private fun oilDataOrder(doStr: String, otherTitle: String, otherStr: String) {
        viewModel.posfOrder(doStr, otherTitle, otherStr, object :
            ViewModelHttpResult<OrderBean>() {
            override fun onSuccess(t: OrderBean) {

                t.order?.apply {
                    upDateOrderInfo(this)
                }

            }

            override fun onError(errorCode: Int, errorMsg: String) {
                binding.tvErrorHint.setText(errorMsg)
            }
        })
    }


    /**
     * The old job is cancelled first so that two resumes in a row can't leave two loops polling.
     * Because delay comes first, the first poll happens one second after resume.
     */
    private fun upDateOil() {
        timeCountDownJob?.apply {
            cancel()
        }
        timeCountDownJob = null
        timeCountDownJob = launch(Dispatchers.Main) {
            while (true) {
                delay(1000)
                oilDataOrder(DoType.DO_GETORDER, "id", "0")
            }
        }
        timeCountDownJob?.start()

    }

    /**
     * An empty list keeps whatever grid is already shown instead of blanking it.
     */
    private fun initStatusList(oilList: MutableList<OilGunBean>) {

        if (oilList.isNotEmpty()) {
            mOrderAdapter?.setNewInstance(oilList)
        }
    }

    /**
     * Works in two passes over the adapter's own list, changing it in place: first every count is
     * reset, then each order adds one to the matching gun. For example, orders on guns 3, 3 and 5
     * give gun 3 a count of 2 and gun 5 a count of 1. Tiles that had a count above zero are
     * notified before the reset, so a gun whose orders are gone redraws as 0.
     */
    private fun upDateOrderInfo(orderList: MutableList<OrderListBean>) {// 更新订单列表设备的订单数量
        binding.tvErrorHint.setText("")

        val statusList = mOrderAdapter?.data
        statusList?.forEachIndexed { index, mOilGunBean ->// 清空所有状态的数量
            val orderNumber = mOilGunBean.order_number
            if (orderNumber > 0) {
                mOrderAdapter?.notifyItemChanged(index)
            }
            mOilGunBean.order_number = 0

        }


        // Every gun entry that matches is counted, so two tiles with the same gun value both go
        // up.
        orderList.forEach {// 循环设置数量
            val orderGun = it.gun
            statusList?.forEachIndexed { index, mOilGunBean ->
                val statusGun = mOilGunBean.gun
                if (orderGun == statusGun) {
                    mOilGunBean.order_number++
                    mOrderAdapter?.notifyItemChanged(index)

                }
            }

        }

    }

    override fun onClick(v: View?) {
        // Only the title bar's exit view reaches this listener.
        if (v?.id == R.id.tv_right) {
            showLogoutDialog()
        }
    }

    private fun showLogoutDialog() {
        var message: String = resources.getString(R.string.are_you_sure_to_log_out)

        showCommonDialog(
            message,
            buttonClickListener = object :
                CommonDialog.CommonBuild.ButtonClickLister {
                override fun onClick(type: Int) {
                    when (type) {
                        // Only the right button logs out. Any other type closes the dialog with no
                        // action.
                        CommonClickType.right -> {
                            logout()
                        }
                    }
                }
            })
    }

    /**
     * Clears the in-memory user and sets the token expiry to 0 before routing to login. finish()
     * stops Back from returning to this screen.
     */
    private fun logout() {
        UserManager.userBean = null
        ShareUserInfo.getInstance().tokenExp = 0
        ARouter.getInstance().build(RoutePath.LOGIN_PATH).navigation()
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Polling restarts on every resume, including a return from the payment screen.
        upDateOil()
    }

    override fun onPause() {
        super.onPause()
        // The cancelled job keeps its reference but is inactive. The next upDateOil replaces it.
        timeCountDownJob?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (timeCountDownJob?.isActive == true) {
            timeCountDownJob?.cancel()
        }
        timeCountDownJob = null
    }
}
