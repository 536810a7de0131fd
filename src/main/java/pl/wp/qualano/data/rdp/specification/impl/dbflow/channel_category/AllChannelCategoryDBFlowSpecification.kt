package pl.wp.qualano.data.rdp.specification.impl.dbflow.channel_category

import app.core.AbstractSpecificationFactory
import app.core.selectFrom
import com.raizlabs.android.dbflow.sql.language.SQLite
import mf.c_2
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories.model.ChannelCategoryDbModel
import pl.wp.qualano.data.rdp.specification.base.channel_categories.AllChannelCategorySpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

/**
 * Has no filter or ordering. Every category row is returned in the order SQLite yields it.
 */
class AllChannelCategoryDBFlowSpecification : AbstractSpecificationFactory(),
    AllChannelCategorySpecification, DBFlowSpecification<ChannelCategoryDbModel> {

    /**
     * The query is built through the selectFrom helper, so the result is typed c_2 rather than
     * Where like the channel specifications.
     */
    override fun createQuery(): c_2<ChannelCategoryDbModel> {
        return SQLite.select()
            .selectFrom(ChannelCategoryDbModel::class)
    }
}
