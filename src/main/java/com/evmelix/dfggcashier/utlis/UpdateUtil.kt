/*
 * Turns an UpdateBean into an in-app APK update: a value of new equal to 0 means nothing to
 * install, and then the home check stays silent while the about check shows a toast. Each check
 * builds an UpdateConfiguration with its forced flag and passes it to update, which adds display
 * settings and starts the download.
 */
package com.evmelix.dfggcashier.utlis

import android.content.Context
import android.graphics.Color

import com.azhon.appupdate.config.UpdateConfiguration
import com.azhon.appupdate.manager.DownloadManager
import com.evmelix.APIConfig
import com.evmelix.dfggcashier.BuildConfig
import com.evmelix.dfggcashier.R
import com.evmelix.dfggcashier.module.launch.bean.UpdateBean
import com.hjq.toast.ToastUtils

object UpdateUtil {
    fun checkHomeUpdate(context: Context, updateBean: UpdateBean) {
        if (updateBean.new == 0) {
            return
        }
        val updateConfiguration = UpdateConfiguration()
        //设置是否强制更新
        updateConfiguration.setForcedUpgrade(updateBean.new != 1)
        update(context, updateBean, updateConfiguration)
    }

    /**
     * 关于界面的更新
     */
    fun checkAboutUpdate(context: Context, updateBean: UpdateBean) {
        if (updateBean.new == 0) {
            ToastUtils.show("当前已经是最新版本了")
            return
        }
        val updateConfiguration = UpdateConfiguration()
        //不强制更新
        updateConfiguration.setForcedUpgrade(false)
        update(context, updateBean, updateConfiguration)
    }

    fun update(
        context: Context,
        updateBean: UpdateBean,
        updateConfiguration: UpdateConfiguration
    ) {
        updateConfiguration
            //输出日志
            .setEnableLog(BuildConfig.DEBUG)
            //下载完成自动跳动安装页面
            .setJumpInstallPage(true)
            .setShowBgdToast(true)
            .setDialogButtonTextColor(Color.WHITE)
            //显示下载通知
            .setShowNotification(true)
            //设置进度条颜色
            .setDialogProgressBarColor(Color.parseColor("#FD7062"))
        // download() comes last so the manager starts with the configuration, the URL and the
        // bean's last value as version code.
        DownloadManager.getInstance(context)
            .setApkName("dafengjiayou.apk")
            .setSmallIcon(R.mipmap.app_logo)
            .setConfiguration(updateConfiguration)
            .setApkUrl(APIConfig.apkDownloadUrl)
            .setApkVersionCode(updateBean.last)
            .setApkSize("12")
            .download()
    }
}
