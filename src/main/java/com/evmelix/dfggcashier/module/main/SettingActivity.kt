/*
 * Settings screen that edits two values stored through SPUtils: the POS id, which MainActivity
 * shows as its serial number, and a flag for printing receipts. The print switch is saved on every
 * toggle, but the POS id is saved only when Save is tapped. No view-model observers are
 * registered.
 */
package com.evmelix.dfggcashier.module.main

import android.os.Build
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.evmelix.common.base.BaseVMActivity
import com.evmelix.common.utils.StatusBarUtils
import com.evmelix.dfggcashier.R
import com.evmelix.dfggcashier.databinding.ActivitySettingBinding
import com.evmelix.dfggcashier.module.constants.SpKey
import com.evmelix.dfggcashier.module.main.viewmodel.MainParentViewModel

class SettingActivity : BaseVMActivity<MainParentViewModel, ActivitySettingBinding>() {

    override fun getCommonTitle(): CharSequence? {
        return resources.getString(R.string.setting)
    }

    override fun setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setTranslucentForImageView(this, 0, null)
        } else {
            StatusBarUtils.setTranslucentForImageView(this, 255, null)
        }
        StatusBarUtils.setLightMode(this)
    }


    override fun initVMView() {
        binding.apply {
            val posid = SPUtils.getInstance().getString(SpKey.SP_POSID_KEY, "")
            // If the stored id is empty, the field is left untouched.
            if (!StringUtils.isEmpty(posid)) {
                etPosid.setText(posid )
            }
            val isPrint = SPUtils.getInstance().getBoolean(SpKey.SP_PRINT_KEY, false)
            sbPrint.isChecked = isPrint

            // The listener is attached after the initial isChecked is set, so loading the saved
            // value neither writes it back nor shows a toast.
            sbPrint.setOnCheckedChangeListener { view, isChecked ->
                SPUtils.getInstance().put(SpKey.SP_PRINT_KEY, isChecked)
                if (isChecked) {
                    ToastUtils.showShort("开启打印小票")
                } else {
                    ToastUtils.showShort("关闭打印小票")
                }
            }

            tvSave.setOnClickListener {
                // The text is saved as typed, with no check. Saving an empty field stores an empty
                // id, and MainActivity then shows a blank serial number.
                var posidStr: String = etPosid.getText().toString()
                SPUtils.getInstance().put(SpKey.SP_POSID_KEY, posidStr)
                ToastUtils.showShort(resources.getString(R.string.setting_success))
            }
        }
    }

    override fun initViewModelOberver() {
    }
}
