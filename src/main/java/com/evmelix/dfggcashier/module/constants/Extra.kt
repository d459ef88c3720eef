/*
 * Extra keys for navigation; MoreListBottomDialog passes an order id under ID.
 */
package com.evmelix.dfggcashier.module.constants

object Extra {
    const val ID = "id"
    const val GUN = "gun"
}
