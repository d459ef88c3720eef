/*
 * Full-screen splash that waits three seconds, then opens MainActivity if UserHelper reports a
 * login, or LoginActivity otherwise, and finishes itself. The wait runs in a coroutine launched
 * from the activity and kept in launchJob. onDestroy cancels it, so leaving during the delay stops
 * the navigation.
 */
package com.evmelix.dfggcashier.module.launch

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.evmelix.common.base.BaseVMActivity
import com.evmelix.dfggcashier.bean.UserHelper
import com.evmelix.dfggcashier.databinding.ActivityLaunchBinding
import com.evmelix.dfggcashier.module.launch.viewmodel.LaunchParentViewModel
import com.evmelix.dfggcashier.module.login.LoginActivity
import com.evmelix.dfggcashier.module.main.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaunchActivity : BaseVMActivity<LaunchParentViewModel, ActivityLaunchBinding>() {
    //启动 Job
    var launchJob: Job? = null

    /**
     * The splash shows no shared title bar.
     */
    override fun isNeedCommonTitle(): Boolean = false

    override fun setContentViewBefore(savedInstanceState: Bundle?) {
        // Clears the window background so only the layout is drawn behind the splash.
        window.setBackgroundDrawable(null)
        //隐藏状态栏和虚拟按键
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun initVMView() {

        launchJob = launch {
            // The delay is 3000 ms; cancelling launchJob during it skips goModule.
            delay(3000)
            goModule()
        }

    }


    override fun initViewModelOberver() {

    }

    /***
     * @decs 进入主页或登录页
     */
    private fun goModule() {
        // This is a separate coroutine that launchJob doesn't hold, so cancelling launchJob no
        // longer stops it once started.
        launch {
            //判断是否已登录
            if (UserHelper.isLogin()) {
                //进入主页
                startActivity(Intent(this@LaunchActivity, MainActivity::class.java))
            } else {
                //进入到登录页面
                startActivity(Intent(this@LaunchActivity, LoginActivity::class.java))
            }
            // Finishing removes the splash from the back stack, so Back doesn't return to it.
            finish()
        }
    }


    /***
     * @decs 关闭延迟任务
     */
    private fun releaseLaunchJob() {
        launchJob?.cancel()
    }

    override fun onDestroy() {
        // The delayed job is cancelled before the base class tears down the activity.
        releaseLaunchJob()
        super.onDestroy()
    }


}
