/*
 * Opens the package purchase details activity and passes the package id as an intent extra.
 */
package packagedetails

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import pl.wp.qualano.viper.buy_package_details.BuyPackageDetailsActivity

class BuyPackageDetailsNavigator {

    fun open(
        activity: AppCompatActivity,
        packageId: Int
    ) {
        val buyPackageDetailsIntent = Intent(activity, BuyPackageDetailsActivity::class.java)
        // This key must match, character for character, the key the details activity reads the id
        // from.
        buyPackageDetailsIntent.putExtra("BuyPackageDetailsActivity#package_id", packageId)
        activity.startActivity(buyPackageDetailsIntent)
    }
}
