/*
 * Builds form bodies for the cashier's POS requests and hands the server's replies to the UI. posf
 * and posfOrder build the same signed fields: an MD5 key over the app secret, the operator account
 * and the current time in seconds, plus the POS id saved in SPUtils. posf chooses one of five
 * repository calls by its do value and posts the reply to the matching LiveData, with failures
 * going to stateCode. posfOrder and queryOilPay return their results through a ViewModelHttpResult
 * callback instead.
 */
package com.evmelix.dfggcashier.module.main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.SPUtils
import com.evmelix.common.base.ViewModelHttpResult
import com.evmelix.dfggcashier.bean.UserManager
import com.evmelix.dfggcashier.module.constants.DoType
import com.evmelix.dfggcashier.module.constants.SignType
import com.evmelix.dfggcashier.module.constants.SpKey
import com.evmelix.dfggcashier.module.main.bean.OrderBean
import com.evmelix.dfggcashier.module.main.bean.PaySuccessBean
import com.evmelix.dfggcashier.module.main.bean.QueryOilPayBean
import com.evmelix.dfggcashier.module.main.bean.StatusBean
import com.evmelix.dfggcashier.module.main.bean.TradeBean
import com.evmelix.dfggcashier.module.main.bean.TradeDetailBean
import com.evmelix.dfggcashier.module.main.respository.MainRespository
import com.evmelix.dfggcashier.net.BaseViewModel
import com.evmelix.dfggcashier.net.RequestUtil
import com.tencent.smtt.utils.Md5Utils

class MainParentViewModel : BaseViewModel<MainRespository>() {
    /**
     * Every request in this class goes through this lazily created instance, not the one returned
     * by initRepository.
     */
    val mainRespository: MainRespository by lazy {
        MainRespository()
    }
    override fun initRepository(): MainRespository = MainRespository()
    val statusLiveData = MutableLiveData<StatusBean>()
    val orderLiveData = MutableLiveData<OrderBean>()
    val tradeLiveData = MutableLiveData<TradeBean>()
    val tradeDetailLiveData = MutableLiveData<TradeDetailBean>()
    val closeLiveData = MutableLiveData<Any>()
    val posfFinish = MutableLiveData<PaySuccessBean>()
    val logoutLiveData = MutableLiveData<Boolean>()

    fun posf(
        doStr: String,
        otherTitle: String,
        otherStr: String,
        pm: String? = null,
        sign: String? = null
    ) {
        // key = MD5(appsecret + opid + time)
        val appsecret = UserManager.userBean?.oilInfo?.appsecret
        val opid = UserManager.userBean?.baseInfo?.account
        // Dividing by 1000 gives whole seconds, e.g. 1700000000123 ms becomes 1700000000, the same
        // value that is sent as "time".
        val time = System.currentTimeMillis() / 1000
        val key = Md5Utils.getMD5(
            appsecret.toString() + opid + time
        )
        // Falls back to an empty string when no POS id has been saved.
        var posid = SPUtils.getInstance().getString(SpKey.SP_POSID_KEY, "")
        // LinkedHashMap keeps the fields in insertion order: key, opid, time, do, posid, then the
        // extra field.
        val postBody = LinkedHashMap<String, String>()
        postBody["key"] = key
        postBody["opid"] = opid.toString()
        postBody["time"] = time.toString()
        postBody["do"] = doStr
        postBody["posid"] = posid
        // If otherTitle matches one of the fixed names, such as "time", this value replaces the
        // earlier one.
        postBody[otherTitle] = otherStr
        if (pm != null) {
            postBody["pm"] = pm
        }
        if (sign != null) {
            postBody["sign"] = sign
        }
        launch({
            // A do value outside these five cases sends no request and posts nothing.
            when (doStr) {
                DoType.DO_STATUS -> statusLiveData.postValue(mainRespository.posfStatus(postBody))
                DoType.DO_GETGUNS -> tradeLiveData.postValue(mainRespository.posfTrade(postBody))
                DoType.DO_GETGUND -> tradeDetailLiveData.postValue(mainRespository.posfDetail(postBody))
                DoType.DO_CLOSETRD -> closeLiveData.postValue(mainRespository.posfClose(postBody))
                DoType.DO_FINISHPAY -> posfFinish.postValue(mainRespository.posfFinish(postBody))
            }
        }, {
            // Every failure from the five calls goes to the shared stateCode from BaseViewModel,
            // whatever the do value.
            stateCode.postValue(it)
        })
    }

    fun posfOrder(
        doStr: String,
        otherTitle: String,
        otherStr: String,
        viewModelHttpResult: ViewModelHttpResult<OrderBean>? = null
    ) {
        // key = MD5(appsecret + opid + time)
        val appsecret = UserManager.userBean?.oilInfo?.appsecret
        val opid = UserManager.userBean?.baseInfo?.account
        val time = System.currentTimeMillis() / 1000
        val key = Md5Utils.getMD5(
            appsecret.toString() + opid + time
        )
        var posid = SPUtils.getInstance().getString(SpKey.SP_POSID_KEY, "")
        val postBody = LinkedHashMap<String, String>()
        postBody["key"] = key
        postBody["opid"] = opid.toString()
        postBody["time"] = time.toString()
        postBody["do"] = doStr
        postBody["posid"] = posid
        postBody[otherTitle] = otherStr
        launch({
            val data = mainRespository.posfOrder(postBody)
            viewModelHttpResult?.onSuccess(data)
        }, {
            // Errors reach the callback only for the get-order action, so a failure with any other
            // do value does nothing.
            if (doStr == DoType.DO_GETORDER) {
                viewModelHttpResult?.onError(it.errorCode, it.msg)
            }
        })
    }

    /**
     * 查询加油支付信息，result 为 SUCCESS 时回调成功
     */
    fun queryOilPay(
        id: String,
        mid: String,
        viewModelHttpResult: ViewModelHttpResult<QueryOilPayBean>
    ) {
        launch({
            val body = LinkedHashMap<String, Any>()
            body["id"] = id
            body["mid"] = mid
            // Unlike posf, this body has no MD5 key; RequestUtil signs it with the SHA-256 sign
            // type.
            val encryByTypeRequestBody = RequestUtil.encryByTypeRequestBody(SignType.SIGN_SHA256, body)
            val baseResponse = mainRespository.queryOilPay(encryByTypeRequestBody)
            // A reply whose result is not "SUCCESS" triggers neither onSuccess nor onError.
            if (baseResponse.result == "SUCCESS") {
                viewModelHttpResult.onSuccess(baseResponse)
            }
        }, {
            viewModelHttpResult.onError(it.errorCode, it.msg)
        })
    }

    /**
     * Nothing in this class writes to this LiveData.
     */
    var bindRegisTrationIdLiveData: MutableLiveData<Boolean> = MutableLiveData()
}
