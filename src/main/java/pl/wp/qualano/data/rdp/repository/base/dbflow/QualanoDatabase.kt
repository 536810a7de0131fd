/*
 * Holds the DBFlow schema migrations for the app's SQLite database: version-number constants, one
 * migration class per schema change, and top-level SQL helpers that the classes share. Most
 * classes extend AlterTableMigration and only queue ADD COLUMN steps in onPreMigrate, so existing
 * rows keep their data and read NULL in the new column. The rest extend BaseMigration and run raw
 * SQL in migrate. Some of them call dropAndRecreateTable, which empties a table and rebuilds it
 * from the model adapter's current creation query. Others copy rows into a TEMP_ table (or a
 * renamed one), rebuild, copy back and drop the copy, and these steps must run in that order. No
 * class holds instance state; table names come from FlowManager model adapters or from string
 * literals.
 */
package pl.wp.qualano.data.rdp.repository.base.dbflow

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel
import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration
import com.raizlabs.android.dbflow.sql.migration.BaseMigration
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper

import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories.model.ChannelCategoryDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.model.EpgProgramDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_EpgChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_EpgChannelDbModel_Table
import pl.wp.qualano.data.rdp.repository.impl.dbflow.gdpr_config.model.GdprConfigDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.program.model.ProgramDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.model.SettingsDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.EntitledAcquisitionDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserDbModel_Table
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserSubscriptionDbModel

import kotlin.reflect.KClass

object QualanoDatabase {
    /**
     * Schema version numbers, one per change, declared const so they are compile-time Ints that
     * can serve as annotation arguments. Two pairs share a value (15 and 19), so each pair's two
     * changes fall under the same version bump.
     */
    const val VERSION_WITH_ONBOARDING_MIGRATION = 4
    const val VERSION_WITH_EMERGENCY_URL_MIGRATION = 2
    const val VERSION_WITH_APP_VERSION_CODE_MIGRATION = 6
    const val VERSION_WITH_FIREBASE_PUSHES_MIGRATION = 8
    const val VERSION_WITH_PLAYING_IN_BACKGROUND_MIGRATION = 10
    const val VERSION_WITH_PLAYING_IN_BACKGROUND_DIALOG_MIGRATION = 11
    const val VERSION_ADD_PROGRAM_TV_MIGRATION = 12
    const val VERSION_UPDATE_DIALOG_MIGRATION = 13
    const val VERSION_WITH_NEW_CHANNEL_ICONS_AND_GUEST_STREAM = 14
    const val VERSION_WITH_FIXED_MANY_TO_MANY_TABLE = 15
    const val VERSION_WITH_GENRE_INSIDE_EPG_PROGRAMS = 15
    const val VERSION_WITH_PILOTID_IN_EPG_CHANNEL = 16
    const val VERSION_WITH_USER_TYPE = 17
    const val VERSION_ADD_GUEST_GDPR_STATE = 18
    const val VERSION_REMOVE_GUEST_GDPR_STATE = 19
    const val VERSION_ADD_AGREEMENTS_UPDATE_TIME = 19
    const val VERSION_REMOVE_UNUSED_FIELDS_FROM_CHANNEL = 22
    const val VERSION_ADD_IMG_TO_EPG_PROGRAM = 23
    const val VERSION_ADD_CATEGORY_ID_TO_PROGRAM = 24
    const val VERSION_ADD_ONBOARDING_SEEN_VERSION_TO_SETTINGS = 25
    const val VERSION_RESTORE_CHANNEL_POSITION = 27
    const val VERSION_ADD_CHANNEL_CATEGORY_TABLE = 28
    const val VERSION_ADD_TRY_AND_BUY_FIELD_TO_USER = 29
    const val VERSION_ADD_ENTRY_ID_TO_EPG_PROGRAMS_TABLE = 30
    const val VERSION_ADD_ADVERT_TIME_TO_USER_TABLE = 31
    const val VERSION_ADD_USER_SUBSCRIPTIONS_TABLE = 32
    const val VERSION_ADD_USER_IS_NEW_USER = 33
    const val VERSION_ADD_SALESMANAGO_WORKER_DELETION_FLAG = 34
    const val VERSION_ADD_REAL_USER_ID = 35
    const val VERSION_ADD_PACKAGE_ID_AND_PRICE_TO_USER_SUBSCRIPTIONS = 36
    const val VERSION_REMOVE_CHANNEL_PACKAGES_TABLES = 38
    const val VERSION_ADD_USER_SUBSCRIPTION_BUY_PACKAGE_FIELDS = 39
    const val VERSION_ADD_USER_SUBSCRIPTION_PLAN_ID = 40
    const val VERSION_ADD_USER_CARD_STATUS_VERIFICATION = 42
    const val VERSION_ADD_ADLITE_DURATION_TO_CHANNEL = 43
    const val VERSION_ADD_USER_LOCATION = 44
    const val VERSION_ADD_USER_ENTITLED_ACQUISITIONS = 45
    const val VERSION_ADD_CHANNEL_CHAT_ROOM = 46
    const val VERSION_ADD_CHANNEL_DAI_PROVIDER = 47
    const val VERSION_ADD_GR_OL_UUID = 48
    const val VERSION_ADD_GDPR_CONFIG_CHANGE = 49
    const val VERSION_ADD_EMAIL_HASH = 50
    const val VERSION_ADD_USER_SUBSCRIPTION_PAYMENT_PROVIDER = 41

    /**
     * Takes the model class from the caller instead of fixing it in the supertype call; DBFlow
     * then targets that model's table.
     */
    class EmergencyUrlMigration(table: Class<ChannelDbModel>) :
        AlterTableMigration<ChannelDbModel>(table) {
        /**
         * Only registers the column; the ALTER TABLE statement is issued when DBFlow runs the
         * migration after this hook.
         */
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "emergencyUrl")
        }
    }

    class OnboardingMigration(table: Class<SettingsDbModel>) :
        AlterTableMigration<SettingsDbModel>(table) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "wasOnboardingShown")
        }
    }

    class AppVersionCodeMigration(table: Class<SettingsDbModel>) :
        AlterTableMigration<SettingsDbModel>(table) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "appVersionCode")
        }
    }

    class FirebasePushesMigration(table: Class<SettingsDbModel>) :
        AlterTableMigration<SettingsDbModel>(table) {
        override fun onPreMigrate() {
            addColumn(
                SQLiteType.INTEGER,
                "arePushesMigratedToFirebase"
            )
        }
    }

    class PlayingInBackgroundMigration(table: Class<SettingsDbModel>) :
        AlterTableMigration<SettingsDbModel>(table) {
        override fun onPreMigrate() {
            addColumn(
                SQLiteType.INTEGER,
                "keepPlayingInBackground"
            )
        }
    }

    class PlayingInBackgroundDialogMigration(table: Class<SettingsDbModel>) :
        AlterTableMigration<SettingsDbModel>(table) {
        override fun onPreMigrate() {
            // Three separate addColumn calls, because SQLite's ALTER TABLE adds one column per
            // statement; each becomes its own query, run in call order.
            addColumn(
                SQLiteType.INTEGER,
                "isNewInstallation"
            )
            addColumn(
                SQLiteType.INTEGER,
                "startsFromInstallation"
            )
            addColumn(
                SQLiteType.INTEGER,
                "shouldBackgroundPlayingDialogBeDisplayed"
            )
        }
    }

    class AddProgramTvMigration(table: Class<SettingsDbModel>) :
        AlterTableMigration<SettingsDbModel>(table) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "installationType")
        }
    }

    class UpdateDialogMigration(table: Class<SettingsDbModel>) :
        AlterTableMigration<SettingsDbModel>(table) {
        override fun onPreMigrate() {
            addColumn(
                SQLiteType.INTEGER,
                "shouldUpdateDialogBeDisplayed"
            )
        }
    }

    class NewChannelIconsMigration(table: Class<ChannelDbModel>) :
        AlterTableMigration<ChannelDbModel>(table) {
        override fun onPreMigrate() {
            addColumn(
                SQLiteType.TEXT,
                "thumbnailWithBackground"
            )
            // REAL keeps fractional values, unlike the INTEGER columns added elsewhere.
            addColumn(
                SQLiteType.REAL,
                "guestTimeout"
            )
        }
    }

    class GenreInsideEpgProgramsMigration(table: Class<EpgProgramDbModel>) :
        AlterTableMigration<EpgProgramDbModel>(table) {
        override fun onPreMigrate() {
            addColumn(
                SQLiteType.TEXT,
                "genre"
            )
        }
    }

    /**
     * Removes duplicate (channel, provider) pairs from the join table behind
     * EpgTvProviderDbModel_EpgChannelDbModel by passing its rows through TEMP_PROVIDERS_CHANNELS
     * and back.
     */
    class FixDuplicatesOnWriteInProvidersChannelsTableMigration : BaseMigration() {

        override fun migrate(database: DatabaseWrapper) {
            val migratingTableName = FlowManager.getModelAdapter(
                EpgTvProviderDbModel_EpgChannelDbModel::class.java
            ).tableName
            // Must run before the drop below, or the rows would be lost; only the two id columns
            // are kept.
            createTemporaryTable(database, TEMP_PROVIDERS_CHANNELS, migratingTableName)
            // Rebuilds the join table empty, using the adapter's current creation query.
            dropAndRecreateTable(database, EpgTvProviderDbModel_EpgChannelDbModel::class)
            // SELECT DISTINCT collapses repeats: rows (1,5), (1,5), (2,5) come back as (1,5),
            // (2,5).
            insertDataIntoMigratingTableFromTemporaryOne(
                database,
                TEMP_PROVIDERS_CHANNELS,
                migratingTableName
            )
            dropTable(database, TEMP_PROVIDERS_CHANNELS)
        }

        private fun createTemporaryTable(
            database: DatabaseWrapper,
            tempTableName: String,
            migratingTableName: String
        ) {

            // CREATE TABLE AS SELECT copies the data and column names but no keys or constraints;
            // the generated _Table properties supply the column names when concatenated.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS " +
                        tempTableName +
                        " AS SELECT " +
                        EpgTvProviderDbModel_EpgChannelDbModel_Table.epgChannelDbModel_id +
                        ", " +
                        EpgTvProviderDbModel_EpgChannelDbModel_Table.epgTvProviderDbModel_id +
                        " FROM " +
                        migratingTableName
            )
        }

        private fun insertDataIntoMigratingTableFromTemporaryOne(
            database: DatabaseWrapper,
            tempTableName: String,
            migratingTableName: String
        ) {
            // No column list, so values go in by position: the recreated table must have exactly
            // these two columns, in this order.
            database.execSQL(
                "INSERT INTO " +
                        migratingTableName +
                        " SELECT DISTINCT " +
                        EpgTvProviderDbModel_EpgChannelDbModel_Table.epgChannelDbModel_id +
                        ", " +
                        EpgTvProviderDbModel_EpgChannelDbModel_Table.epgTvProviderDbModel_id +
                        " FROM " +
                        tempTableName
            )
        }

        private companion object {
            /**
             * Shared by the create, copy-back and drop steps so all three address the same table.
             */
            const val TEMP_PROVIDERS_CHANNELS = "TEMP_PROVIDERS_CHANNELS"
        }
    }

    class PilotIdInMelsaLixMigration(table: Class<EpgChannelDbModel>) :
        AlterTableMigration<EpgChannelDbModel>(table) {
        override fun onPreMigrate() {
            addColumn(
                SQLiteType.INTEGER,
                "pilotId"
            )
        }
    }

    /*
        Create guestGdprState field in settings table
         */
    class AddGuestGdprStateMigration : BaseMigration() {
        /**
         * Uses the raw addColumn helper instead of AlterTableMigration so the column can be NOT
         * NULL with a default; SQLite needs that default to add a NOT NULL column to a table with
         * rows, and every existing row then reads 'NOT_SET'.
         */
        override fun migrate(database: DatabaseWrapper) {
            val settingsTable = FlowManager.getModelAdapter(SettingsDbModel::class.java)
            addColumn(database, settingsTable.tableName, "guestGdprState", "TEXT", "NOT_SET")
        }
    }

    class RemoveGuestGdprStateMigration : BaseMigration() {

        override fun migrate(database: DatabaseWrapper) {
            val settingsTable = FlowManager.getModelAdapter(SettingsDbModel::class.java).tableName
            // Runs first because it reads guestGdprState, which no longer exists once settings is
            // rebuilt below.
            updateGdprConfig(database)
            // Snapshot of every settings column and row, taken before the drop.
            migrateDataToTemporaryTable(database, TEMP_SETTINGS, settingsTable)
            dropTable(database, "settings")
            // The column list is fixed here rather than read from the adapter, so the result does
            // not depend on later SettingsDbModel fields; guestGdprState is left out, and so are
            // wasOnboardingShown and isNewInstallation, whose values are discarded.
            database.execSQL("CREATE TABLE IF NOT EXISTS `settings`(`id` INTEGER, `recentlyWatchedChannelId` TEXT, `autoPlayEnabled` INTEGER, `keepPlayingInBackground` INTEGER, `isCellularUsageAllowed` INTEGER, `shouldPushPermissionDialogBeDisplayed` INTEGER, `pushesEnabled` INTEGER, `installationType` TEXT, `appVersionCode` INTEGER, `startsFromInstallation` INTEGER, `shouldBackgroundPlayingDialogBeDisplayed` INTEGER, `arePushesMigratedToFirebase` INTEGER, `shouldUpdateDialogBeDisplayed` INTEGER, PRIMARY KEY(`id`))")
            insertDataIntoMigratingTableFromTemporaryOne(database, TEMP_SETTINGS, settingsTable)
            dropTable(database, TEMP_SETTINGS)
        }

        private fun updateGdprConfig(database: DatabaseWrapper) {
            // One gdprConfig row per settings row: id 0, the old guest state copied into cookie,
            // marketing, fingerprint and geolocation, and screen fixed to GUEST_BLOCKADE; a row
            // still at NOT_SET gives NOT_SET in all four. The decision time is the clock reading
            // taken when this string is built, inlined as a literal. With no column list,
            // gdprConfig must have exactly these seven columns in this order.
            database.execSQL("INSERT INTO gdprConfig SELECT 0 as id, guestGdprState as cookie, " +
                "guestGdprState as marketing, guestGdprState as fingerprint, guestGdprState as geolocation, 'GUEST_BLOCKADE' as screen, " +
                "${System.currentTimeMillis()} as decisionTimeInMillis " +
                "from settings")
        }

        private fun migrateDataToTemporaryTable(database: DatabaseWrapper, tempTableName: String, migratingTableName: String) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS " +
                        tempTableName +
                        " AS SELECT * FROM " +
                        migratingTableName)
        }

        private fun insertDataIntoMigratingTableFromTemporaryOne(
                database: DatabaseWrapper,
                tempTableName: String,
                migratingTableName: String
        ) {
            // Copies the 12 kept columns back by name and writes every row with id '0', which the
            // INTEGER column's affinity stores as 0; because id is the primary key, only a single
            // source row can be copied this way.
            database.execSQL(
                    "INSERT INTO " +
                            migratingTableName +
                            " SELECT '0' AS id, recentlyWatchedChannelId, autoPlayEnabled, keepPlayingInBackground, " +
                            "isCellularUsageAllowed, shouldPushPermissionDialogBeDisplayed, pushesEnabled, installationType, " +
                            "appVersionCode, startsFromInstallation, shouldBackgroundPlayingDialogBeDisplayed, " +
                            "arePushesMigratedToFirebase, shouldUpdateDialogBeDisplayed FROM " +
                            tempTableName + " ")
        }

        private companion object {
            const val TEMP_SETTINGS = "TEMP_SETTINGS"
        }
    }

    /**
     * Fixes the model class in the supertype call, so unlike the earlier migrations it is built
     * with no argument.
     */
    class AddAgreementsUpdateTimeInMillisMigration : AlterTableMigration<UserDbModel>(UserDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "agreementsUpdateTimeInMillis")
        }
    }

    class RemoveUnusedFieldsFromChannelDb : BaseMigration() {
        override fun migrate(database: DatabaseWrapper) {
            // Deletes every cached channel row and rebuilds the table from ChannelDbModel's
            // current creation query, which leaves out columns the model no longer declares.
            dropAndRecreateTable(database, ChannelDbModel::class)
        }
    }

    class AddImgToEpgProgramMigration : AlterTableMigration<EpgProgramDbModel>(EpgProgramDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "imgUrl")
        }
    }

    class AddOnboardingSeenVersionToSettings : AlterTableMigration<SettingsDbModel>(SettingsDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "seenOnboardingVersionCode")
        }
    }

    class RestoreChannelPosition : BaseMigration() {
        override fun migrate(database: DatabaseWrapper) {
            // Both the channel and program tables come back empty, each with its model's current
            // schema.
            dropAndRecreateTable(database, ChannelDbModel::class)
            dropAndRecreateTable(database, ProgramDbModel::class)
        }
    }

    class AddCategoryIdToEpgProgram : AlterTableMigration<ProgramDbModel>(ProgramDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "categoryId")
        }
    }

    class AddChannelCategoryTable : BaseMigration() {
        override fun migrate(database: DatabaseWrapper) {
            // Creates the channel category table; the helper's DROP TABLE IF EXISTS lets this run
            // whether or not the table already exists.
            dropAndRecreateTable(database, ChannelCategoryDbModel::class)
        }
    }

    /**
     * Rebuilds the user table with a type column, keeping only the login and token of one row and
     * classing that user as GUEST or PREMIUM.
     */
    class UserTypeMigration : BaseMigration() {

        override fun migrate(database: DatabaseWrapper) {
            val userTableName = FlowManager.getModelAdapter(UserDbModel::class.java).tableName
            // Steps in order: snapshot, rebuild, copy back, drop the snapshot, then the PREMIUM
            // update, which needs the copied row to be in place.
            migrateDataToTemporaryTable(database, TEMP_USERS, userTableName)
            dropAndRecreateTable(database, UserDbModel::class)
            insertDataIntoMigratingTableFromTemporaryOne(database, TEMP_USERS, userTableName)
            dropTable(database, TEMP_USERS)
            // after initial migration update user with type PREMIUM if their login and token are not empty
            changeTypeToPremiumIfUserIsLoggedIn(database, userTableName)
        }

        private fun migrateDataToTemporaryTable(database: DatabaseWrapper, tempTableName: String, migratingTableName: String) {
            // LIMIT 1 without ORDER BY keeps whichever row SQLite returns first, and every other
            // column is dropped; an empty user table gives an empty snapshot, so no user row is
            // recreated.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS " +
                    tempTableName +
                    " AS SELECT " +
                    UserDbModel_Table.login +
                    ", " +
                    UserDbModel_Table.token +
                    " FROM " +
                    migratingTableName + " LIMIT 1"
            )
        }

        private fun insertDataIntoMigratingTableFromTemporaryOne(
            database: DatabaseWrapper,
            tempTableName: String,
            migratingTableName: String
        ) {
            // The explicit column list lets the rebuilt table have more columns than are filled
            // here, and unlisted ones take their schema defaults; the restored user gets id '0',
            // type GUEST, and 0 for agreement, marketing and hasToAgreeGDPR.
            database.execSQL(
                "INSERT INTO " +
                        migratingTableName +
                        " (`id`, `login`, `token`, `type`, `agreement`, `marketing`, `hasToAgreeGDPR`) SELECT '0' AS id, " +
                        UserDbModel_Table.login +
                        " AS login, " +
                        UserDbModel_Table.token +
                        " AS token, 'GUEST' AS type, 0 AS agreement, 0 AS marketing, 0 AS hasToAgreeGDPR FROM " +
                        tempTableName + " LIMIT 1"
            )
        }

        private fun changeTypeToPremiumIfUserIsLoggedIn(database: DatabaseWrapper, tableName: String) {
            // Login 'a' with token '' stays GUEST; login 'a' with token 't' becomes PREMIUM.
            database.execSQL("UPDATE $tableName SET type='PREMIUM' WHERE login != '' AND login IS NOT NULL AND token != '' AND token IS NOT NULL")
        }

        private companion object {
            const val TEMP_USERS = "TEMP_USERS"
        }
    }

    class AddTryAndBuyFieldToUser : AlterTableMigration<UserDbModel>(UserDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "canTryAndBuy")
        }
    }

    class AddEntryIdFieldToEpgPrograms : AlterTableMigration<EpgProgramDbModel>(EpgProgramDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "entryId")
        }
    }

    class AddAdvertTimeFieldToUser : AlterTableMigration<UserDbModel>(UserDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "advertTime")
        }
    }

    class AddUserSubscriptionTableMigration : BaseMigration() {
        override fun migrate(database: DatabaseWrapper) {
            dropAndRecreateTable(database, UserSubscriptionDbModel::class)
        }
    }

    class AddUserIsNewToUserMigration : AlterTableMigration<UserDbModel>(UserDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "isNewUser")
        }
    }

    class AddWorkersDeletionFlagToSettingsMigration : AlterTableMigration<SettingsDbModel>(SettingsDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "areWorkersDeleted")
        }
    }

    class AddPackageIdAndPriceToUserSubscriptionsMigration : AlterTableMigration<UserSubscriptionDbModel>(UserSubscriptionDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "packageId")
            addColumn(SQLiteType.INTEGER, "priceInGrosz")
        }
    }

    class RemoveChannelPackageTablesMigration : BaseMigration() {
        override fun migrate(database: DatabaseWrapper) {
            // IF EXISTS makes each drop a no-op when that table is already gone, so all three
            // succeed in any state; any data they held is deleted.
            dropTable(database, "channel_packages")
            dropTable(database, "channel_previews")
            dropTable(database, "payment_plans")
        }
    }

    class AddBuyPackageFieldsToUserSubscriptionMigration : AlterTableMigration<UserSubscriptionDbModel>(UserSubscriptionDbModel::class.java) {
        override fun onPreMigrate() {
            // Four ALTER TABLE statements run in call order, and existing subscriptions read NULL
            // in all four until rewritten.
            addColumn(SQLiteType.INTEGER, "isExtendable")
            addColumn(SQLiteType.INTEGER, "isCyclicActive")
            addColumn(SQLiteType.INTEGER, "isTryAndBuyActive")
            addColumn(SQLiteType.INTEGER, "endsAt")
        }
    }

    class AddPlanIdFieldToUserSubscriptionMigration : AlterTableMigration<UserSubscriptionDbModel>(UserSubscriptionDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "planId")
        }
    }

    class AddCardVerificationStatusFieldToUserMigration : AlterTableMigration<UserDbModel>(UserDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "cardVerificationStatus")
        }
    }

    class AddAdLiteDurationToChannelMigration : AlterTableMigration<ChannelDbModel>(ChannelDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "adLiteDuration")
        }
    }

    class AddUserLocationFieldToUserMigration : AlterTableMigration<UserDbModel>(UserDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "location")
        }
    }

    class AddUserEntitledAcquisitionsTableMigration : BaseMigration() {
        override fun migrate(database: DatabaseWrapper) {
            // Drops any existing entitled acquisitions table and creates it from the model's
            // schema, so it starts empty.
            dropAndRecreateTable(database, EntitledAcquisitionDbModel::class)
        }
    }

    class AddChannelChatRoomMigration : AlterTableMigration<ChannelDbModel>(ChannelDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "chatRoom")
        }
    }

    class AddDaiProviderFieldToChannelMigration : AlterTableMigration<ChannelDbModel>(ChannelDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "daiProvider")
        }
    }

    class AddGrOlUuidFieldToUserMigration : AlterTableMigration<UserDbModel>(UserDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "grOlUuid")
        }
    }

    class AddFingerprintAndGeolocationFieldToGdprConfigMigration : AlterTableMigration<GdprConfigDbModel>(GdprConfigDbModel::class.java) {
        override fun onPreMigrate() {
            // Two columns mean two statements, and existing gdprConfig rows read NULL in both.
            addColumn(SQLiteType.TEXT, "fingerprint")
            addColumn(SQLiteType.TEXT, "geolocation")
        }
    }

    class AddEmailHashFieldToUserMigration : AlterTableMigration<UserDbModel>(UserDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "emailHash")
        }
    }

    class AddPaymentProviderFieldToUserSubscriptionMigration : AlterTableMigration<UserSubscriptionDbModel>(UserSubscriptionDbModel::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "paymentProvider")
        }
    }

    class ReplaceUserIdFromStringToInt : BaseMigration() {
        override fun migrate(database: DatabaseWrapper) {
            try {
                // Wraps the four steps in a transaction: if any statement throws,
                // setTransactionSuccessful is skipped and endTransaction in finally rolls back,
                // leaving the original user table in place.
                database.beginTransaction()
                val tableName = FlowManager.getModelAdapter(UserDbModel::class.java).tableName
                // The rename keeps the old rows under users_old and frees the name for the new
                // table; SQLite refuses the rename if users_old already exists.
                renameTable(database, tableName, "users_old")
                // The new table comes from the adapter's current creation query, with the model's
                // current column types.
                database.execSQL(FlowManager.getModelAdapter(UserDbModel::class.java).creationQuery)
                // SELECT * maps columns by position, so users_old must match the new table's
                // column count and order; SQLite applies each new column's type affinity to the
                // copied values, so text '42' lands as integer 42 in an INTEGER column.
                database.execSQL("INSERT INTO $tableName SELECT * FROM users_old")
                dropTable(database, "users_old")
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }
}

/**
 * Deletes all rows of the model's table and rebuilds it from the adapter's creation query, so the
 * table ends up with the model's current columns and no data; a missing table is fine because
 * dropTable uses IF EXISTS.
 */
fun <T : Any> dropAndRecreateTable(database: DatabaseWrapper, modelClass: KClass<T>) {
    with(FlowManager.getModelAdapter(modelClass.java)) {
        val tableName = tableName
        dropTable(database, tableName)
        database.execSQL(creationQuery)
    }
}

/**
 * The name is interpolated unquoted, so it has to be a plain SQL identifier.
 */
fun dropTable(database: DatabaseWrapper, tableName: String) {
    database.execSQL("DROP TABLE IF EXISTS $tableName")
}

/**
 * SQLite rejects the rename when newName is already taken, and the statement throws.
 */
fun renameTable(database: DatabaseWrapper, tableName: String, newName: String) {
    database.execSQL("ALTER TABLE $tableName RENAME TO $newName")
}

/**
 * columnType is pasted in as is, so it can carry constraints after the type, as the overload below
 * uses it to do.
 */
private fun addColumn(database: DatabaseWrapper, tableName: String, columnName: String, columnType: String) {
    database.execSQL("ALTER TABLE $tableName ADD $columnName $columnType")
}

/**
 * For example, (settings, guestGdprState, TEXT, NOT_SET) becomes ALTER TABLE settings ADD
 * guestGdprState TEXT NOT NULL DEFAULT 'NOT_SET'; the default is always written as a quoted
 * literal.
 */
fun addColumn(database: DatabaseWrapper, tableName: String, columnName: String, columnType: String, defaultValue: String) {
    addColumn(database, tableName, columnName, "$columnType NOT NULL DEFAULT '$defaultValue'")
}

/**
 * Reified T lets a caller name the model as a type argument instead of passing a Class; the name
 * comes from the model's DBFlow adapter, and being private, only this file can call it.
 */
private inline fun <reified T : BaseRXModel> getTableName() =
    FlowManager.getModelAdapter(T::class.java).tableName
