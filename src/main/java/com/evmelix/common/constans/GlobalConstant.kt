/*
 * String constants kept in a companion object, so they read as GlobalConstant.onPage_6001 without
 * an instance, and each value is the number its name spells.
 */
package com.evmelix.common.constans

class GlobalConstant {
    companion object {
        const val onPage_6001 = "6001"
        const val onPage_6002 = "6002"
        const val onPage_6003 = "6003"
        const val onPage_6004 = "6004"
        const val onPage_6005 = "6005"

        const val onPage_one = "1"
        const val onPage_two = "2"
        const val onPage_three = "3"
        const val onPage_four = "4"
        const val onPage_five = "5"
        const val onPage_six = "6"
        const val onPage_seven = "7"
        const val onPage_eight = "8"
        const val onPage_nine = "9"
        const val onPage_ten = "10"

        const val onPage_eleven = "11"
        const val onPage_twelve = "12"

        /**
         * This group repeats values of the group above, for example onPage_cls_one and onPage_one
         * are both "1", so a string match alone cannot tell which group a value came from.
         */
        const val onPage_cls_zero = "0"
        const val onPage_cls_one = "1"
        const val onPage_cls_two = "2"
        const val onPage_cls_three = "3"
        const val onPage_cls_four = "4"
        const val onPage_cls_six = "6"

    }
}
