/*
 * Navigation contract the buy premium presenter uses to open the package list.
 */
package app.buypremium

import androidx.appcompat.app.AppCompatActivity
import navigation.MvpViewBase

interface BuyPremiumRouting : MvpViewBase<AppCompatActivity> {
    fun openPackageList()
}
