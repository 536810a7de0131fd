package pl.wp.qualano.data.rdp.specification.impl.dbflow.channel_category

import app.core.AbstractSpecificationFactory
import app.core.selectFrom
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories.model.ChannelCategoryDbModel
import pl.wp.qualano.data.rdp.specification.base.channel_categories.AllChannelCategorySpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

/**
 * Has no filter or ordering. Every category row is returned in the order SQLite yields it.
 */
class AllChannelCategoryDBFlowSpecification : AbstractSpecificationFactory(),
    AllChannelCategorySpecification, DBFlowSpecification<ChannelCategoryDbModel> {

    /**
     * The query is built through the selectFrom helper, so the result is typed ModelQueriable rather than
     * Where like the channel specifications.
     */
    override fun createQuery(): ModelQueriable<ChannelCategoryDbModel> {
        return SQLite.select()
            .selectFrom(ChannelCategoryDbModel::class)
    }
}
