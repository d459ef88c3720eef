/*
 * Runs the cashier's payment screen for one fuel order. It requests the trade detail with a
 * GETGUND call and shows the pump, amounts and a QR code. It then polls the payment query every
 * two seconds until an answer carries a pay record. That answer sets a success or abnormal status
 * and sends FINISHPAY with the paid amount and the latest paysign. A finish result of "OK" prints
 * a receipt, on the built-in printer or over Bluetooth, if printing is switched on in preferences.
 */
package com.evmelix.dfggcashier.module.main

import android.os.Build
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.SPUtils
import com.evmelix.common.base.BaseVMActivity
import com.evmelix.common.base.LiveEventKey
import com.evmelix.common.base.ViewModelHttpResult
import com.evmelix.common.utils.StatusBarUtils
import com.evmelix.common.widget.DensityUtil
import com.evmelix.dfggcashier.R
import com.evmelix.dfggcashier.bean.UserManager
import com.evmelix.dfggcashier.databinding.ActivityPaymentBinding
import com.evmelix.dfggcashier.module.constants.DoType
import com.evmelix.dfggcashier.module.constants.Extra
import com.evmelix.dfggcashier.module.constants.SpKey
import com.evmelix.dfggcashier.module.main.bean.PaySuccessBean
import com.evmelix.dfggcashier.module.main.bean.QueryOilPayBean
import com.evmelix.dfggcashier.module.main.bean.TradeDetailBean
import com.evmelix.dfggcashier.module.main.viewmodel.MainParentViewModel
import com.evmelix.dfggcashier.utlis.BluetoothUtil
import com.evmelix.dfggcashier.utlis.CodeUtils
import com.evmelix.dfggcashier.utlis.ESCUtil
import com.evmelix.dfggcashier.utlis.SunmiPrintHelper
import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The activity is the coroutine scope for the polling job, and it cancels and restarts that job
 * across onPause, onResume and onDestroy.
 */
class PaymentActivity : BaseVMActivity<MainParentViewModel, ActivityPaymentBinding>(),
    View.OnClickListener {

    private var showMoney: String? = null

    var order_id: String? = null

    private var gunStr: String? = null

    /**
     * Pump number and oil name from the trade detail, kept only so the receipt can print them
     * later.
     */
    private var ypnStr: String? = null

    /**
     * Sign from the most recent query answer; payStatus passes it as the payId of the FINISHPAY
     * call.
     */
    private var paysign: String? = null

    /**
     * Amount due from the trade's pm field. It is compared with the queried amount, sent with
     * FINISHPAY and printed as the paid amount.
     */
    private var payPrice = 0.0;

    /**
     * Merchant id read from the logged-in user when the trade detail arrives; polling only starts
     * when it is non-null.
     */
    private var mid: String? = null;


    override fun getCommonTitle(): CharSequence? {
        return resources.getString(R.string.payment)
    }

    /**
     * Passes 0 to StatusBarUtils on API 23 and above and 255 below, then applies light mode on
     * every version.
     */
    override fun setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setTranslucentForImageView(
                this,
                0,
                null
            )
        } else {
            StatusBarUtils.setTranslucentForImageView(
                this,
                255,
                null
            )
        }
        StatusBarUtils.setLightMode(this)
    }

    override fun initVMView() {
        binding.ivClose.setOnClickListener(this)

        // order_id comes from the "id" extra. When it is null, no trade detail is requested, so no
        // QR code is shown and no polling starts.
        order_id = intent.getStringExtra(Extra.ID)
        order_id?.let {
            oilData(DoType.DO_GETGUND, "id", it)
        }
    }


    override fun initViewModelOberver() {
        viewModel.let {
            // Each trade detail that arrives redraws the screen and restarts polling through
            // showInfo.
            it.tradeDetailLiveData.observe(this, Observer { bean ->
                showInfo(bean)
            })

            // Prints only when FINISHPAY returns result "OK" and the print preference is true; the
            // preference defaults to false, so nothing prints until it is enabled.
            it.posfFinish.observe(this, Observer { bean ->
                if (bean.result == "OK") {
                    val isPrint = SPUtils.getInstance().getBoolean(SpKey.SP_PRINT_KEY, false)
                    if (isPrint) {
                        printTheBill(bean)
                    }
                }
            })

            // A failed GETGUND or FINISHPAY request shows its message.
            it.stateCode.observe(this, Observer { error -> ToastUtils.show(error.msg) })
        }

    }

    /**
     * @param type   GETGUND 获取油枪信息
     *               FINISHPAY 结束支付
     */
    private fun oilData(type: String, property: String, value: String, pm: String? = null, payId : String? = null) {
        // Every server action on this screen goes through posf; pm and payId stay null for GETGUND
        // and are filled only for FINISHPAY.
        viewModel.posf(type, property, value, pm, payId)
    }

    /**
     * 查询支付结果
     */
    private fun queryOilPay(orderId: String, mid: String) {
        // The outcome is decided only when the answer has a pay record. A null pay or an error
        // changes nothing, so the polling loop simply asks again two seconds later.
        viewModel.queryOilPay(orderId, mid, object : ViewModelHttpResult<QueryOilPayBean>() {
            override fun onSuccess(t: QueryOilPayBean) {
                val pay = t.pay
                paysign = t.paysign
                pay?.let {
                    var pm: Double = it.pm
                    // Allows for floating-point drift in the amount, e.g. payPrice 25.5 and pm
                    // 25.50 give a difference of 0, which counts as success; pm 25.0 gives 0.5 and
                    // shows the abnormal status.
                    if (Math.abs(pm - payPrice) < 0.01) {
                            payStatus(1)
                    } else {
                        payStatus(0)
                    }
                }
            }
            override fun onError(errorCode: Int, errorMsg: String) {

            }

        })
    }

    /**
     * Fills the labels from bean.trade, shows the discount, and encodes bean.url as the QR code
     * the customer scans.
     */
    private fun showInfo(bean: TradeDetailBean) {
        binding.run {
            bean.trade.let {
                gunStr = it.gun
                ypnStr = it.ypn
                tvTheGun.text = it.gun + "号枪" + "\t" + it.ypn
                showMoney = it.money
                tvParamMoney.text =
                    it.volume + "(L)" + "×" + it.price + resources.getString(R.string.yuan) + "=" + it.money + "元"
                payPrice = it.pm
                tvAmountPaid.text = it.pm.toString() + "元"
                // Polling uses the trade's own id here, not order_id, and it is skipped entirely
                // when no user or mid is loaded.
                mid = UserManager.userBean?.baseInfo?.mid
                mid?.let { merchantId ->
                    upDateOrder(it.id, merchantId)
                }

            }

            tvCoupon.text = bean.youhui.toString() + "元"

            val qrCodeBitMap = CodeUtils.create2DCode(bean.url)
            ivQrCode.setImageBitmap(qrCodeBitMap)
        }
    }

    /**
     * The non-null job also records that polling is pending. onPause cancels it but leaves it set,
     * so onResume can restart it, while payStatus and onDestroy clear it.
     */
    var timeCountDownJob: Job? = null
    private fun upDateOrder(order_id: String, mid: String) {

        // Cancelling first keeps a single poller alive when showInfo runs again for a new trade
        // detail.
        timeCountDownJob?.cancel()
        timeCountDownJob = null
        timeCountDownJob = launch(Dispatchers.Main) {//循环查询
            while (true) {
                // The delay comes before the query, so the first check happens two seconds after
                // the detail is shown.
                delay(2000)
                queryOilPay(order_id, mid)
            }
        }
        timeCountDownJob?.start()
    }

    /**
     * 0-异常,1-成功
     */
    private fun payStatus(payType: Int) {
        // An answer to an earlier query that arrives after polling has ended changes nothing.
        if (timeCountDownJob == null) return
        // Both outcomes hide the QR code and its caption, so the customer can no longer scan once
        // an amount has been reported.
        binding.run {
            ivQrCode.visibility = View.GONE
            tvQrCode.visibility = View.GONE
            tvStatus.visibility = View.VISIBLE

            when (payType) {
                0 -> {
                    tvStatus.setTextSize(DensityUtil.px2sp(this@PaymentActivity, 13f));
                    tvStatus.text = resources.getString(R.string.pay_the_abnormal_show)
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        resources.getDrawable(R.mipmap.ico_pay_fai_nor, null),
                        null,
                        null
                    )
                    tvStatus.setTextColor(
                        resources.getColor(R.color.color_d7000f)
                    )
                }
                1 -> {
                    tvStatus.text = resources.getString(R.string.pay_success)
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        resources.getDrawable(R.mipmap.ico_pay_suc_nor, null),
                        null,
                        null
                    )
                    tvStatus.setTextColor(
                        resources.getColor(R.color.color_58be6b)
                    )
                }
            }
        }
        // FINISHPAY is sent for both outcomes, with payPrice as a string, e.g. 25.5 becomes
        // "25.5", and with the paysign of the answer just handled.
        order_id?.let {
            oilData(DoType.DO_FINISHPAY, "id", it, payPrice.toString(), paysign)
        }

        // Stops polling after the first answer that carries a pay record, so the status is shown
        // and the payment finished once.
        timeCountDownJob?.cancel()
        timeCountDownJob = null


    }

    /**
     * 打印小票数据
     */
    private fun printTheBill(paySuccessBean: PaySuccessBean) {
        if (paySuccessBean != null) {
            val shopName = "\t\t\t\t" + UserManager.userBean?.baseInfo?.merName + "\n"
            val printImageTextBill = "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t加油小票POS\n"
            // String templates turn a missing trade, merchant name or user into the text "null" on
            // the receipt rather than failing.
            val time: String? =  "\t" + paySuccessBean.trade?.saletime25 + "\n"
            val oilGunNumber = gunStr + "#" + "   " + ypnStr
            val shengshu = paySuccessBean.trade?.volume + "升"
            val danJia = paySuccessBean.trade?.price + "元"
            // The paid amount (after the discount) comes from the trade detail shown on screen,
            // not from paySuccessBean.
            val shiFuZhiFu = payPrice.toString()
            val fangshiZhiFu = paySuccessBean.payMoney
            val banCi = paySuccessBean.shift.toString()
            val shuiLiuHao = paySuccessBean.trade?.sid.toString()
            val caozuoYuan = UserManager.userBean?.baseInfo?.name + "-"+ paySuccessBean.trade?.posid + "\n"
            val buildingStroke = "-------------------------" + "\n\n"


            val className = resources.getString(R.string.classes)
            val runningNumber = resources.getString(R.string.running_number)
            val cashier = resources.getString(R.string.cashier)
            val oilGun = resources.getString(R.string.oil_gun_number)
            val shengshuStr = resources.getString(R.string.shengshu) + "："
            val unitPrice = resources.getString(R.string.unit_price) + "："
            val actuallyPaid = resources.getString(R.string.app_rmb)

            val toCashier =  "\t\t" + cashier + "：" + "\t\t" + caozuoYuan + "\n"
            val toOilGunNumber =  "\t\t" + oilGun + "：" + oilGunNumber +"\n"
            val toShengshu =  "\t\t" + shengshuStr + shengshu +"\n"
            val toUnitPrice =  "\t\t" + unitPrice + danJia +"\n"
            // This line prints the amount from paySuccessBean.payMoney, while the bold line above
            // it prints payPrice.
            val toactuallyPaid =  "\t\t星河支付：" + "\t\t" + actuallyPaid + fangshiZhiFu +"\n" + "\n"

            val toActuallyPayment =   actuallyPaid + shiFuZhiFu +"\n"
            val toClassName =   "\t\t" + className + "：" + "\t\t" +banCi +"\n"
            val toRunningNumber =   "\t\t" + runningNumber + "：" + "\t\t" + shuiLiuHao +"\n"
            // Both branches print the same lines in the same order; only the transport and
            // per-line font sizes differ.
            if (!BluetoothUtil.isBlueToothPrinter) {   //内置打印机打印
                SunmiPrintHelper.getInstance().printText(shopName, 45f, true,  isUnderLine, testFont)
                SunmiPrintHelper.getInstance().printText(printImageTextBill, 28f, false, isUnderLine,testFont)
                SunmiPrintHelper.getInstance().printText(time, 36f, true, isUnderLine, testFont)
                SunmiPrintHelper.getInstance().printText(toOilGunNumber, 30f, false, isUnderLine, testFont)
                SunmiPrintHelper.getInstance().printText(toShengshu, 30f, false, isUnderLine, testFont)
                SunmiPrintHelper.getInstance().printText(toUnitPrice, 30f, false, isUnderLine, testFont)
                SunmiPrintHelper.getInstance().printText(toActuallyPayment, 50f, true, isUnderLine, testFont)
                SunmiPrintHelper.getInstance().printText(toactuallyPaid, 30f, false, isUnderLine, testFont)
                SunmiPrintHelper.getInstance().printText(toClassName, 30f, false, isUnderLine, testFont)
                SunmiPrintHelper.getInstance().printText(toRunningNumber, 30f, false, isUnderLine, testFont)
                SunmiPrintHelper.getInstance().printText(toCashier, 30f, false, isUnderLine, testFont)
                SunmiPrintHelper.getInstance().printText(buildingStroke, 28f, false, isUnderLine, testFont)
                SunmiPrintHelper.getInstance().feedPaper()
            } else {
                // The Bluetooth path joins all lines into one string and sends it in a single
                // write after setting the printer's mode.
                val receipt = StringBuilder().run {
                    append(shopName)
                    append(printImageTextBill)
                    append(time)
                    append(toOilGunNumber)
                    append(toShengshu)
                    append(toUnitPrice)
                    append(toActuallyPayment)
                    append(toactuallyPaid)
                    append(toClassName)
                    append(toRunningNumber)
                    append(toCashier)
                    append(buildingStroke)
                    toString()
                }
                printByBluTooth(receipt)
            }
        }
    }

    private var isBold: Boolean = false
    private var isUnderLine: Boolean = false
    private var testFont :String? = null;
    /**
     * Index into mStrings that chooses both the text encoding and the code page sent to the
     * printer; 17 selects GB18030.
     */
    private var record = 17 // mStrings 中的编码下标
    private fun printByBluTooth(content: String) {
        try {
            // Style flags are sent as ESC commands before any text, so they apply to the whole
            // receipt.
            if (isBold) BluetoothUtil.sendData(ESCUtil.boldOn()) else BluetoothUtil.sendData(
                ESCUtil.boldOff()
            )
            if (isUnderLine) BluetoothUtil.sendData(ESCUtil.underlineWithOneDotWidthOn())
            else BluetoothUtil.sendData(ESCUtil.underlineOff())
            // Indexes 0 to 16 are single-byte code pages and switch the printer to single-byte
            // mode; 17 and above switch it off and use the multi-byte code-system command.
            if (record < 17) {
                BluetoothUtil.sendData(ESCUtil.singleByte())
                BluetoothUtil.sendData(ESCUtil.setCodeSystemSingle(codeParse(record)))
            } else {
                BluetoothUtil.sendData(ESCUtil.singleByteOff())
                BluetoothUtil.sendData(ESCUtil.setCodeSystem(codeParse(record)))
            }

            // The receipt text is sent in the code page that the printer was just set to.
            val data = content.toByteArray(charset(mStrings[record]));
            BluetoothUtil.sendData(data);
            // An IOException from any send stops the rest of the sequence and shows the failure
            // toast; bytes already sent are not undone.
            BluetoothUtil.sendData(ESCUtil.nextLine(3));
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtils.show("小票打印失败")
        }
    }

    /**
     * Order matters: codeParse maps each position here to the printer's code-page number, so
     * adding or moving an entry must be matched there.
     */
    private var mStrings =
        arrayOf(
            "CP437",
            "CP850",
            "CP860",
            "CP863",
            "CP865",
            "CP857",
            "CP737",
            "CP928",
            "Windows-1252",
            "CP866",
            "CP852",
            "CP858",
            "CP874",
            "Windows-775",
            "CP855",
            "CP862",
            "CP864",
            "GB18030",
            "BIG5",
            "KSC5601",
            "utf-8"
        )

    /**
     * Turns an mStrings index into the byte for the code-page command, e.g. 3 (CP863) gives 4, 9
     * (CP866) gives 17, 18 (BIG5) gives 1, and 20 gives 255, stored as byte -1. Any index outside
     * 0 to 20 gives 0, the same as index 0 and 17.
     */
    private fun codeParse(index: Int): Byte {
        var result: Byte = 0
        when (index) {
            0 -> result = 0
            1, 2, 3, 4 -> result = (index + 1).toByte()
            5, 6, 7, 8, 9, 10, 11 -> result = (index + 8).toByte()
            12 -> result = 21
            13 -> result = 33
            14 -> result = 34
            15 -> result = 36
            16 -> result = 37
            17, 18, 19 -> result = (index - 17).toByte()
            20 -> result = 255.toByte()
            else -> {
            }
        }
        return result
    }

    override fun onPause() {
        super.onPause()
        // Polling stops when the activity leaves the foreground; onResume starts it again.
        timeCountDownJob?.cancel()
    }

    /**
     * The !! are backed by the code: a job is only created after mid was checked, and the trade
     * detail that triggers it is only requested when order_id is non-null. Note that this restart
     * polls with order_id, the intent extra.
     */
    override fun onResume() {
        super.onResume()
        // Polling that has started and that payStatus has not ended goes on.
        if (timeCountDownJob != null) upDateOrder(order_id!!, mid!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts order_id, which may be null, on the close event so listeners elsewhere learn this
        // order's screen has closed.
        LiveEventBus.get<Any>(LiveEventKey.EVENET_CLOSETRD).post(order_id)
        if (timeCountDownJob?.isActive == true){
            timeCountDownJob?.cancel()
        }
        timeCountDownJob = null
    }

    /**
     * Only the close icon is handled; finishing leads to onDestroy, which stops polling.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                finish()
            }

        }
    }
}
