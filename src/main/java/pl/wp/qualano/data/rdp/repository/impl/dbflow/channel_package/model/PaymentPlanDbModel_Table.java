package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.l;
import com.raizlabs.android.dbflow.sql.language.o;
import com.raizlabs.android.dbflow.sql.language.t.a;
import com.raizlabs.android.dbflow.sql.language.t.b;
import com.raizlabs.android.dbflow.structure.d_2;
import com.raizlabs.android.dbflow.structure.i.g_2;
import com.raizlabs.android.dbflow.structure.i.i_2;
import com.raizlabs.android.dbflow.structure.i.j_2;

/**
 * Maps PaymentPlanDbModel rows to `payment_plans`. The key is `id` alone, so each plan belongs to
 * at most one package through `channelPackage_id`.
 */
public final class PaymentPlanDbModel_Table extends d_2<PaymentPlanDbModel> {
    public static final b<Integer> id = new b(PaymentPlanDbModel.class, "id");
    public static final b<Integer> channelPackage_id = new b(PaymentPlanDbModel.class, "channelPackage_id");
    public static final b<String> name = new b(PaymentPlanDbModel.class, "name");
    public static final b<String> durationUnit = new b(PaymentPlanDbModel.class, "durationUnit");
    public static final b<Integer> duration = new b(PaymentPlanDbModel.class, "duration");
    /**
     * Prices are whole grosz stored as INTEGER and read back as Long, so no fractional amounts are
     * kept, for example 1999 stands for 19.99.
     */
    public static final b<Long> priceInGrosz = new b(PaymentPlanDbModel.class, "priceInGrosz");
    public static final b<Long> promotionPriceInGrosz = new b(PaymentPlanDbModel.class, "promotionPriceInGrosz");
    public static final b<String> provider = new b(PaymentPlanDbModel.class, "provider");
    public static final a[] ALL_COLUMN_PROPERTIES = new a[]{id, channelPackage_id, name, durationUnit, duration, priceInGrosz, promotionPriceInGrosz, provider};

    public PaymentPlanDbModel_Table(com.raizlabs.android.dbflow.config.b databaseDefinition) {
        super(databaseDefinition);
    }

    public final a[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final String getCreationQuery() {
        // The referenced table name comes from ChannelPackageDbModel at runtime. With NO ACTION, a
        // package may be deleted while its plans still point to it.
        return "CREATE TABLE IF NOT EXISTS `payment_plans`(`id` INTEGER, `channelPackage_id` INTEGER, `name` TEXT, `durationUnit` TEXT, `duration` INTEGER, `priceInGrosz` INTEGER, `promotionPriceInGrosz` INTEGER, `provider` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`channelPackage_id`) REFERENCES " + FlowManager.getTableName(ChannelPackageDbModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    public final Class<PaymentPlanDbModel> getModelClass() {
        return PaymentPlanDbModel.class;
    }

    public final b getProperty(String str) {
        // The name is normalised to its quoted form before matching, and unknown names throw
        // instead of returning null.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(str)) {
            case "`id`":
                return id;
            case "`channelPackage_id`":
                return channelPackage_id;
            case "`name`":
                return name;
            case "`durationUnit`":
                return durationUnit;
            case "`duration`":
                return duration;
            case "`priceInGrosz`":
                return priceInGrosz;
            case "`promotionPriceInGrosz`":
                return promotionPriceInGrosz;
            case "`provider`":
                return provider;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Only the id is bound, which matches the single placeholder in getDeleteStatementQuery.
     */
    public final void bindToDeleteStatement(g_2 statement, PaymentPlanDbModel paymentPlanDbModel) {
        statement.bindLong(1, paymentPlanDbModel.getId());
    }

    /**
     * Positions 1 to 8 follow the column list of getCompiledStatementQuery, shifted by i. For
     * example, with i = 8 the second row starts at 9.
     */
    public final void bindToInsertStatement(g_2 statement, PaymentPlanDbModel paymentPlanDbModel, int i) {
        statement.bindLong(1 + i, paymentPlanDbModel.getId());
        if (paymentPlanDbModel.getChannelPackage() != null) {
            statement.bindLong(i + 2, paymentPlanDbModel.getChannelPackage().getId());
        } else {
            statement.bindNull(i + 2);
        }
        statement.d(3 + i, paymentPlanDbModel.getName());
        statement.d(4 + i, paymentPlanDbModel.getDurationUnit());
        statement.bindLong(5 + i, paymentPlanDbModel.getDuration());
        statement.bindLong(6 + i, paymentPlanDbModel.getPriceInGrosz());
        statement.bindLong(7 + i, paymentPlanDbModel.getPromotionPriceInGrosz());
        statement.d(8 + i, paymentPlanDbModel.getProvider());
    }

    public final void bindToInsertValues(ContentValues contentValues, PaymentPlanDbModel paymentPlanDbModel) {
        contentValues.put("`id`", paymentPlanDbModel.getId());
        if (paymentPlanDbModel.getChannelPackage() != null) {
            contentValues.put("`channelPackage_id`", paymentPlanDbModel.getChannelPackage().getId());
        } else {
            contentValues.putNull("`channelPackage_id`");
        }
        contentValues.put("`name`", paymentPlanDbModel.getName());
        contentValues.put("`durationUnit`", paymentPlanDbModel.getDurationUnit());
        contentValues.put("`duration`", paymentPlanDbModel.getDuration());
        contentValues.put("`priceInGrosz`", paymentPlanDbModel.getPriceInGrosz());
        contentValues.put("`promotionPriceInGrosz`", paymentPlanDbModel.getPromotionPriceInGrosz());
        contentValues.put("`provider`", paymentPlanDbModel.getProvider());
    }

    /**
     * Eight SET values are followed by the id again at 9 for the WHERE clause. Since WHERE uses
     * the current id, changing the id in memory updates the row with the new id, not the old one.
     */
    public final void bindToUpdateStatement(g_2 statement, PaymentPlanDbModel paymentPlanDbModel) {
        statement.bindLong(1, paymentPlanDbModel.getId());
        if (paymentPlanDbModel.getChannelPackage() != null) {
            statement.bindLong(2, paymentPlanDbModel.getChannelPackage().getId());
        } else {
            statement.bindNull(2);
        }
        statement.d(3, paymentPlanDbModel.getName());
        statement.d(4, paymentPlanDbModel.getDurationUnit());
        statement.bindLong(5, paymentPlanDbModel.getDuration());
        statement.bindLong(6, paymentPlanDbModel.getPriceInGrosz());
        statement.bindLong(7, paymentPlanDbModel.getPromotionPriceInGrosz());
        statement.d(8, paymentPlanDbModel.getProvider());
        statement.bindLong(9, paymentPlanDbModel.getId());
    }

    public final boolean exists(PaymentPlanDbModel paymentPlanDbModel, i_2 wrapper) {
        return SQLite.selectCountOf().from(PaymentPlanDbModel.class).where(getPrimaryConditionClause(paymentPlanDbModel)).hasData(wrapper);
    }

    public final l getPrimaryConditionClause(PaymentPlanDbModel paymentPlanDbModel) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(paymentPlanDbModel.getId()));
        return clause;
    }

    public final void loadFromCursor(j_2 cursor, PaymentPlanDbModel paymentPlanDbModel) {
        // The boxed readers return the given default, here null, for NULL columns, so duration and
        // both prices can come back null rather than zero.
        paymentPlanDbModel.setId(cursor.getBoolean("id", null));
        int columnIndex = cursor.getColumnIndex("channelPackage_id");
        // Without the column, or with NULL in it, the plan has no package. Otherwise only an
        // id-bearing stub is attached, not a fully loaded package.
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            paymentPlanDbModel.setChannelPackage(null);
        } else {
            paymentPlanDbModel.setChannelPackage(new ChannelPackageDbModel());
            paymentPlanDbModel.getChannelPackage().setId(cursor.getInt(columnIndex));
        }
        paymentPlanDbModel.setName(cursor.getStringOrDefault("name"));
        paymentPlanDbModel.setDurationUnit(cursor.getStringOrDefault("durationUnit"));
        paymentPlanDbModel.setDuration(cursor.getBoolean("duration", null));
        paymentPlanDbModel.setPriceInGrosz(cursor.getIntOrDefault("priceInGrosz", null));
        paymentPlanDbModel.setPromotionPriceInGrosz(cursor.getIntOrDefault("promotionPriceInGrosz", null));
        paymentPlanDbModel.setProvider(cursor.getStringOrDefault("provider"));
    }

    public final PaymentPlanDbModel newInstance() {
        return new PaymentPlanDbModel();
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `payment_plans`(`id`,`channelPackage_id`,`name`,`durationUnit`,`duration`,`priceInGrosz`,`promotionPriceInGrosz`,`provider`) VALUES (?,?,?,?,?,?,?,?)";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `payment_plans` WHERE `id`=?";
    }

    public final String getTableName() {
        return "`payment_plans`";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `payment_plans` SET `id`=?,`channelPackage_id`=?,`name`=?,`durationUnit`=?,`duration`=?,`priceInGrosz`=?,`promotionPriceInGrosz`=?,`provider`=? WHERE `id`=?";
    }
}
