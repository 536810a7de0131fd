package plans.models

import app.core.ClassIdRegistry
import app.list.ListItem
import plan.BundlePlans

/** One plan in its own cell. */
data class PlanCellModel(val plan: BundlePlans) : ListItem {
    override val type: Int get() = ClassIdRegistry.classIdFifteenth
    override val id: Int get() = plan.id
}

/** The one-time plans in one cell, one of them picked for its button. */
data class PlanListModel(val plans: List<BundlePlans.BundlePlan>, val selectedPlanId: Int = plans.firstOrNull()?.id ?: -1) : ListItem {
    override val type: Int get() = ClassIdRegistry.classIdSeventeenth
    override val id: Int get() = -1
}

/** A row of the one-time plans' cell. */
data class PlanListItem(val plan: BundlePlans.BundlePlan, val isSelected: Boolean, val isAnyBundleDisabled: Boolean) : ListItem {
    override val type: Int get() = ClassIdRegistry.classIdSixteenth
    override val id: Int get() = plan.id
}
