package com.evmelix.common.dialog

import androidx.fragment.app.DialogFragment

/**
 * Base of the fragment dialogs built with CommonDialog.
 */
abstract class BaseCommonDialog : DialogFragment()
