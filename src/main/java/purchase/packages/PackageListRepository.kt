/*
 * Builds fixed lists of package attributes for the premium and freemium packages from string
 * resources on the given Context. It returns them through PackageListSource as RxJava Singles.
 * Each attribute is a localized label plus two flags. The list order is the order written here.
 */
package purchase.packages

import android.content.Context
import app.model.PackageAttribute
import pl.qualano.R
import io.reactivex.Single

class PackageListRepository constructor(private val context: Context) : PackageListSource {

    /**
     * fromCallable defers the build until subscription, so the string lookups run on the scheduler
     * the subscriber uses. Each subscription builds a fresh list. An exception thrown by getString
     * reaches the subscriber as onError rather than being thrown here.
     */
    override fun getPremiumPackages(): Single<List<PackageAttribute>> =
            Single.fromCallable { buildPremiumPackages() }

    override fun getFreemiumPackages(): Single<List<PackageAttribute>> =
            Single.fromCallable { buildFreemiumPackages() }

    /**
     * Five rows taken from attributes 2 through 6. Each row has the first flag true and the second
     * false.
     */
    private fun buildPremiumPackages(): List<PackageAttribute> {
        return listOf<PackageAttribute>(
            PackageAttribute(
                context.getString(R.string.select_package_premium_attr2),
                true,
                false
            ),
            PackageAttribute(
                context.getString(R.string.select_package_premium_attr3),
                true,
                false
            ),
            PackageAttribute(
                context.getString(R.string.select_package_premium_attr4),
                true,
                false
            ),
            PackageAttribute(
                context.getString(R.string.select_package_premium_attr5),
                true,
                false
            ),
            PackageAttribute(
                context.getString(R.string.select_package_premium_attr6),
                true,
                false
            )
        )
    }

    /**
     * Five rows taken from attributes 1 through 5, all with the first flag false. Only the first
     * row sets the second flag true.
     */
    private fun buildFreemiumPackages(): List<PackageAttribute> {
            return listOf<PackageAttribute>(
                PackageAttribute(
                    context.getString(R.string.select_package_freemium_attr1),
                    false,
                    true
                ),
                PackageAttribute(
                    context.getString(R.string.select_package_freemium_attr2),
                    false,
                    false
                ),
                PackageAttribute(
                    context.getString(R.string.select_package_freemium_attr3),
                    false,
                    false
                ),
                PackageAttribute(
                    context.getString(R.string.select_package_freemium_attr4),
                    false,
                    false
                ),
                PackageAttribute(
                    context.getString(R.string.select_package_freemium_attr5),
                    false,
                    false
                )
            )
    }
}
