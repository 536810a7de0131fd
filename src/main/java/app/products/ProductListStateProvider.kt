/*
 * Creates a new SubjectHolder for a list of FeatureItems on each call.
 */
package app.products

import features.FeatureItem
import subjects.SubjectHolder

class ProductListStateProvider {

    fun createProductsSubject() = SubjectHolder<List<FeatureItem>>()
}
