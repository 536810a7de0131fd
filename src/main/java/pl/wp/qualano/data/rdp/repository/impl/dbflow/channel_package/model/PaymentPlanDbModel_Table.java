/*
 * Maps PaymentPlanDbModel objects to and from the payment_plans table for DBFlow's ModelAdapter.
 * Unlike the preview table, rows are keyed by id alone, so delete, update and existence checks
 * bind or compare only that column. channelPackage_id is an ordinary foreign key column that may
 * be NULL. The linked package is written as its id and read back as a new ChannelPackageDbModel
 * holding only that id. Duration and price fields are boxed and bound through bindNumberOrNull, so
 * a missing value is stored as SQL NULL.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class PaymentPlanDbModel_Table extends ModelAdapter<PaymentPlanDbModel> {
    public static final Property<Integer> id = new Property(PaymentPlanDbModel.class, "id");
    public static final Property<Integer> channelPackage_id = new Property(PaymentPlanDbModel.class, "channelPackage_id");
    public static final Property<String> name = new Property(PaymentPlanDbModel.class, "name");
    public static final Property<String> durationUnit = new Property(PaymentPlanDbModel.class, "durationUnit");
    public static final Property<Integer> duration = new Property(PaymentPlanDbModel.class, "duration");
    /**
     * Declared as Long properties but created as INTEGER columns; loadFromCursor reads them back
     * with getLongOrDefault.
     */
    public static final Property<Long> priceInGrosz = new Property(PaymentPlanDbModel.class, "priceInGrosz");
    public static final Property<Long> promotionPriceInGrosz = new Property(PaymentPlanDbModel.class, "promotionPriceInGrosz");
    public static final Property<String> provider = new Property(PaymentPlanDbModel.class, "provider");
    /**
     * This order matches the columns of the CREATE, INSERT and UPDATE strings and the placeholder
     * numbering in the bind methods.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, channelPackage_id, name, durationUnit, duration, priceInGrosz, promotionPriceInGrosz, provider};

    public PaymentPlanDbModel_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final String getCreationQuery() {
        // id is the sole primary key. A plan points to at most one package through
        // channelPackage_id, and deleting that package triggers no cascade.
        return "CREATE TABLE IF NOT EXISTS `payment_plans`(`id` INTEGER, `channelPackage_id` INTEGER, `name` TEXT, `durationUnit` TEXT, `duration` INTEGER, `priceInGrosz` INTEGER, `promotionPriceInGrosz` INTEGER, `provider` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`channelPackage_id`) REFERENCES " + FlowManager.getTableName(ChannelPackageDbModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    public final Class<PaymentPlanDbModel> getModelClass() {
        return PaymentPlanDbModel.class;
    }

    public final Property getProperty(String str) {
        // A single switch on the quoted name lets name and `name` resolve alike. Any other string,
        // including a column of another table, throws.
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

    public final void bindToDeleteStatement(DatabaseStatement statement, PaymentPlanDbModel paymentPlanDbModel) {
        // Only the key is bound because the DELETE string has a single placeholder.
        statement.bindLong(1, paymentPlanDbModel.getId());
    }

    public final void bindToInsertStatement(DatabaseStatement statement, PaymentPlanDbModel paymentPlanDbModel, int i) {
        // Placeholders are shifted by i. With i = 0 the eight values fill 1 to 8 in the order of
        // getCompiledStatementQuery.
        statement.bindLong(1 + i, paymentPlanDbModel.getId());
        if (paymentPlanDbModel.getChannelPackage() != null) {
            statement.bindLong(i + 2, paymentPlanDbModel.getChannelPackage().getId());
        } else {
            statement.bindNull(i + 2);
        }
        statement.bindStringOrNull(3 + i, paymentPlanDbModel.getName());
        statement.bindStringOrNull(4 + i, paymentPlanDbModel.getDurationUnit());
        // bindNumberOrNull writes SQL NULL when the boxed value is null, so an unset duration or
        // price is stored as NULL.
        statement.bindNumberOrNull(5 + i, paymentPlanDbModel.getDuration());
        statement.bindNumberOrNull(6 + i, paymentPlanDbModel.getPriceInGrosz());
        statement.bindNumberOrNull(7 + i, paymentPlanDbModel.getPromotionPriceInGrosz());
        statement.bindStringOrNull(8 + i, paymentPlanDbModel.getProvider());
    }

    public final void bindToInsertValues(ContentValues contentValues, PaymentPlanDbModel paymentPlanDbModel) {
        // A missing package becomes an explicit NULL entry. The numeric fields are put as their
        // boxed types, so a null duration or price is stored as a null value.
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

    public final void bindToUpdateStatement(DatabaseStatement statement, PaymentPlanDbModel paymentPlanDbModel) {
        // Placeholders 1 to 8 set every column, id included, and 9 feeds the WHERE. Both id values
        // come from the same object, so the row is found by its current id.
        statement.bindLong(1, paymentPlanDbModel.getId());
        if (paymentPlanDbModel.getChannelPackage() != null) {
            statement.bindLong(2, paymentPlanDbModel.getChannelPackage().getId());
        } else {
            statement.bindNull(2);
        }
        statement.bindStringOrNull(3, paymentPlanDbModel.getName());
        statement.bindStringOrNull(4, paymentPlanDbModel.getDurationUnit());
        statement.bindNumberOrNull(5, paymentPlanDbModel.getDuration());
        statement.bindNumberOrNull(6, paymentPlanDbModel.getPriceInGrosz());
        statement.bindNumberOrNull(7, paymentPlanDbModel.getPromotionPriceInGrosz());
        statement.bindStringOrNull(8, paymentPlanDbModel.getProvider());
        statement.bindLong(9, paymentPlanDbModel.getId());
    }

    public final boolean exists(PaymentPlanDbModel paymentPlanDbModel, DatabaseWrapper wrapper) {
        // Returns true when a row with this plan's id exists. The condition comes from
        // getPrimaryConditionClause and compares id only.
        return SQLite.selectCountOf().from(PaymentPlanDbModel.class).where(getPrimaryConditionClause(paymentPlanDbModel)).hasData(wrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(PaymentPlanDbModel paymentPlanDbModel) {
        OperatorGroup clause = OperatorGroup.clause();
        // The package id is left out because it is not part of this table's key.
        clause.and(id.eq(paymentPlanDbModel.getId()));
        return clause;
    }

    public final void loadFromCursor(FlowCursor cursor, PaymentPlanDbModel paymentPlanDbModel) {
        // Each default is null, so an absent or NULL id, duration or price reads back as null
        // instead of zero.
        paymentPlanDbModel.setId(cursor.getIntOrDefault("id", null));
        int columnIndex = cursor.getColumnIndex("channelPackage_id");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            paymentPlanDbModel.setChannelPackage(null);
        } else {
            // The package object carries only the id taken from this row.
            paymentPlanDbModel.setChannelPackage(new ChannelPackageDbModel());
            paymentPlanDbModel.getChannelPackage().setId(cursor.getInt(columnIndex));
        }
        paymentPlanDbModel.setName(cursor.getStringOrDefault("name"));
        paymentPlanDbModel.setDurationUnit(cursor.getStringOrDefault("durationUnit"));
        paymentPlanDbModel.setDuration(cursor.getIntOrDefault("duration", null));
        paymentPlanDbModel.setPriceInGrosz(cursor.getLongOrDefault("priceInGrosz", null));
        paymentPlanDbModel.setPromotionPriceInGrosz(cursor.getLongOrDefault("promotionPriceInGrosz", null));
        paymentPlanDbModel.setProvider(cursor.getStringOrDefault("provider"));
    }

    public final PaymentPlanDbModel newInstance() {
        // Returns an empty instance for loadFromCursor to fill.
        return new PaymentPlanDbModel();
    }

    public final String getCompiledStatementQuery() {
        // There are eight placeholders in column order, and bindToInsertStatement numbers its
        // binds against this list.
        return "INSERT INTO `payment_plans`(`id`,`channelPackage_id`,`name`,`durationUnit`,`duration`,`priceInGrosz`,`promotionPriceInGrosz`,`provider`) VALUES (?,?,?,?,?,?,?,?)";
    }

    public final String getDeleteStatementQuery() {
        // Keyed by id only, which matches the single bind in bindToDeleteStatement.
        return "DELETE FROM `payment_plans` WHERE `id`=?";
    }

    public final String getTableName() {
        return "`payment_plans`";
    }

    public final String getUpdateStatementQuery() {
        // There are nine placeholders: eight SET values, then the id in the WHERE, in the order
        // bindToUpdateStatement binds them.
        return "UPDATE `payment_plans` SET `id`=?,`channelPackage_id`=?,`name`=?,`durationUnit`=?,`duration`=?,`priceInGrosz`=?,`promotionPriceInGrosz`=?,`provider`=? WHERE `id`=?";
    }
}
