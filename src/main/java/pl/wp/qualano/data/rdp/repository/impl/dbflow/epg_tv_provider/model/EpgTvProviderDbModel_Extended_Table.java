package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model;

import android.content.ContentValues;

import converter.BooleanConverter;
import converter.LoginInteractor2;

import com.raizlabs.android.dbflow.config.FlowManager;

import sqlutil.ColumnNameUtils;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import query.SqlQueryFactory;

import property.CookiesRepository;
import property.LoginInteractor;
import property.TvLoginFragmentLauncher;

import adapter.LoginView;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import database.DeviceTypeChecker;
import database.LoginView2;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import dbconfig.TypeConverterHolder;

/**
 * Maps EpgTvProviderDbModel_Extended rows to the `epgTvProviders_extended` table, whose
 * epgTvProviderDbModel_id column references `epgTvProviders`.`id`.
 */
public final class EpgTvProviderDbModel_Extended_Table extends LoginView<EpgTvProviderDbModel_Extended> {
    public static final LoginInteractor<Integer> id;

    public static final LoginInteractor<Integer> epgTvProviderDbModel_id;

    public static final CookiesRepository<Integer, Boolean> isOwned;

    public static final TvLoginFragmentLauncher[] ALL_COLUMN_PROPERTIES;

    private final BooleanConverter booleanConverter;

    static {
        id = new LoginInteractor<>(EpgTvProviderDbModel_Extended.class, "id");

        epgTvProviderDbModel_id = new LoginInteractor<>(EpgTvProviderDbModel_Extended.class, "epgTvProviderDbModel_id");

        // isOwned is stored as an INTEGER and goes through a Boolean type converter, so its
        // property is built with a getter that fetches the converter from the table instance
        // FlowManager returns.
        isOwned = new CookiesRepository<>(EpgTvProviderDbModel_Extended.class, "isOwned", true,
                new CookiesRepository.TypeConverterGetter() {
                    @Override
                    public LoginInteractor2 getTypeConverter(Class<?> typeConverterClass) {
                        return getBooleanConverter((EpgTvProviderDbModel_Extended_Table) FlowManager.getInstanceAdapter(typeConverterClass));
                    }
                });

        // The order here must match the column order in the insert and update statements: id,
        // epgTvProviderDbModel_id, isOwned.
        ALL_COLUMN_PROPERTIES = new TvLoginFragmentLauncher[] {id, epgTvProviderDbModel_id, isOwned };
    }

    public EpgTvProviderDbModel_Extended_Table(TypeConverterHolder typeConverterHolder, DatabaseHolder databaseHolder) {
        super(databaseHolder);
        // The converter must be registered for Boolean.class; every bind and load of isOwned
        // depends on it.
        booleanConverter = (BooleanConverter) typeConverterHolder.getTypeConverter(Boolean.class);
    }

    @Override
    public final TvLoginFragmentLauncher[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getTableName() {
        return "`epgTvProviders_extended`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Placeholders 1 to 3 are filled by bindToInsertStatement, shifted by its start offset.
        return "INSERT INTO `epgTvProviders_extended`(`id`,`epgTvProviderDbModel_id`,`isOwned`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Both ON UPDATE and ON DELETE are NO ACTION, so removing a provider row does not remove
        // or clear the extended rows that point at it.
        return "CREATE TABLE IF NOT EXISTS `epgTvProviders_extended`(`id` INTEGER, `epgTvProviderDbModel_id` INTEGER, `isOwned` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`epgTvProviderDbModel_id`) REFERENCES "
                + FlowManager.getTableName(EpgTvProviderDbModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `epgTvProviders_extended` WHERE `id`=?";
    }

    @Override
    public final Class<EpgTvProviderDbModel_Extended> getModelClass() {
        return EpgTvProviderDbModel_Extended.class;
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The fourth placeholder is the WHERE id, bound again from the same getId() value, so an
        // update cannot move a row to a different id.
        return "UPDATE `epgTvProviders_extended` SET `id`=?,`epgTvProviderDbModel_id`=?,`isOwned`=? WHERE `id`=?";
    }

    @Override
    public final EpgTvProviderDbModel_Extended newInstance() {
        return new EpgTvProviderDbModel_Extended();
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, EpgTvProviderDbModel_Extended epgTvProviderDbModel_extended) {
        statement.bindInt(1, epgTvProviderDbModel_extended.getId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EpgTvProviderDbModel_Extended epgTvProviderDbModel_extended, int start) {
        statement.bindInt(1 + start, epgTvProviderDbModel_extended.getId());
        if (epgTvProviderDbModel_extended.getEpgTvProviderDbModel() != null) {
            statement.bindInt(2 + start, epgTvProviderDbModel_extended.getEpgTvProviderDbModel().getId());
        } else {
            statement.bindNull(2 + start);
        }
        Boolean _orig__boolean = epgTvProviderDbModel_extended.isOwned();
        // A null isOwned is bound as SQL NULL rather than passed to the converter.
        statement.bindNullableInt(3 + start, _orig__boolean != null ? booleanConverter.toDatabaseValue(_orig__boolean) : null);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, EpgTvProviderDbModel_Extended epgTvProviderDbModel_extended) {
        values.put("`id`", epgTvProviderDbModel_extended.getId());
        if (epgTvProviderDbModel_extended.getEpgTvProviderDbModel() != null) {
            values.put("`epgTvProviderDbModel_id`", epgTvProviderDbModel_extended.getEpgTvProviderDbModel().getId());
        } else {
            values.putNull("`epgTvProviderDbModel_id`");
        }
        Boolean _orig__boolean = epgTvProviderDbModel_extended.isOwned();
        values.put("`isOwned`", _orig__boolean != null ? booleanConverter.toDatabaseValue(_orig__boolean) : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, EpgTvProviderDbModel_Extended epgTvProviderDbModel_extended) {
        statement.bindInt(1, epgTvProviderDbModel_extended.getId());
        if (epgTvProviderDbModel_extended.getEpgTvProviderDbModel() != null) {
            statement.bindInt(2, epgTvProviderDbModel_extended.getEpgTvProviderDbModel().getId());
        } else {
            statement.bindNull(2);
        }
        Boolean _orig__boolean = epgTvProviderDbModel_extended.isOwned();
        statement.bindNullableInt(3, _orig__boolean != null ? booleanConverter.toDatabaseValue(_orig__boolean) : null);
        // Binds the id a second time, for the WHERE clause of the update statement.
        statement.bindInt(4, epgTvProviderDbModel_extended.getId());
    }

    @Override
    public final boolean exists(EpgTvProviderDbModel_Extended epgTvProviderDbModel_extended, DeviceTypeChecker wrapper) {
        // Existence is checked by primary key only, so a row with the same id counts as existing
        // even if its other columns differ.
        return SqlQueryFactory.query().from(EpgTvProviderDbModel_Extended.class)
                .where(getPrimaryConditionClause(epgTvProviderDbModel_extended)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(EpgTvProviderDbModel_Extended epgTvProviderDbModel_extended) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.add(id.eq(epgTvProviderDbModel_extended.getId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(LoginView2 cursor, EpgTvProviderDbModel_Extended epgTvProviderDbModel_extended) {
        // Reading id uses the column name directly, while the other two columns are checked for
        // absence (-1) or NULL first.
        epgTvProviderDbModel_extended.setId(cursor.getIntColumn("id"));
        int epgTvProviderDbModel_idIndex = cursor.getColumnIndex("epgTvProviderDbModel_id");
        if (epgTvProviderDbModel_idIndex != -1 && !cursor.isNull(epgTvProviderDbModel_idIndex)) {
            // Loading a row runs one more single-row query on `epgTvProviders`; if no provider has
            // that id, querySingle's result is what gets set.
            epgTvProviderDbModel_extended.setEpgTvProviderDbModel(SqlQueryFactory.select().from(EpgTvProviderDbModel.class).where()
                    .and(EpgTvProviderDbModel_Table.id.eq(cursor.getInt(epgTvProviderDbModel_idIndex)))
                    .querySingle());
        } else {
            epgTvProviderDbModel_extended.setEpgTvProviderDbModel(null);
        }

        int isOwnedIndex = cursor.getColumnIndex("isOwned");
        if (isOwnedIndex != -1 && !cursor.isNull(isOwnedIndex)) {
            epgTvProviderDbModel_extended.setOwned(booleanConverter.fromDatabaseValue(cursor.getInt(isOwnedIndex)));
        } else {
            // A missing or NULL isOwned column is still passed through the converter as null, so
            // what comes back is the converter's decision.
            epgTvProviderDbModel_extended.setOwned(booleanConverter.fromDatabaseValue(null));
        }
    }

    @Override
    public final LoginInteractor getProperty(String str) {
        // Names are normalized before matching so that the backticked cases below can match.
        String s = ColumnNameUtils.normalize(str);
        switch (s) {
            case "`id`":
                return id;

            case "`epgTvProviderDbModel_id`":
                return epgTvProviderDbModel_id;

            case "`isOwned`":
                return isOwned;

            default:
                // Any name other than these three columns is rejected rather than returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public static BooleanConverter getBooleanConverter(EpgTvProviderDbModel_Extended_Table epgTvProviderDbModel_Extended_Table) {
        return epgTvProviderDbModel_Extended_Table.booleanConverter;
    }
}
