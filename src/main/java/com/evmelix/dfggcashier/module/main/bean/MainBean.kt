/*
 * Declares MainBean, an empty class with no fields or behaviour.
 */
package com.evmelix.dfggcashier.module.main.bean

class MainBean(){

}
