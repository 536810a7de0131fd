/*
 * Registers every table adapter of QualanoDatabase with DBFlow, keys one migration to each schema
 * version, and reports that database's class and current version. GeneratedDatabaseHolder builds
 * it once, passing itself, after putting in its type converters. The constructor works in two
 * passes: adapters first, each built with this definition, then migrations. DBFlow looks those up
 * by version when upgrading, and getDatabaseVersion decides how far an installed database is
 * taken.
 */
package com.raizlabs.android.dbflow.config;

import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel_Extended_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories.model.ChannelCategoryDbModel_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.ChannelPackageDbModel_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.ChannelPreviewDbModel_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.PaymentPlanDbModel_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Extended_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.model.EpgProgramDbModel;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.model.EpgProgramDbModel_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_EpgChannelDbModel_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_Extended_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.gdpr_config.model.GdprConfigDbModel_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.program.model.ProgramDbModel_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.rating_survey.model.RatingSurveyDbModel_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.recent_search.model.RecentSearchDbModel_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.model.SettingsDbModel;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.model.SettingsDbModel_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.EntitledAcquisitionDbModel_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserDbModel_Table;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserSubscriptionDbModel_Table;
import pl.wp.qualano.data.rdp.repository.base.dbflow.QualanoDatabase;

/**
 * The definition of QualanoDatabase, as DBFlow's annotation processor writes it: every table's
 * adapter, and each migration under the version at which it runs.
 */
public final class QualanoDatabase_Database extends DatabaseDefinition {
  /**
   * Each addModelAdapter call registers the adapter both with this definition and with the holder,
   * so DBFlow can resolve a model class to this database through the holder.
   */
  public QualanoDatabase_Database(DatabaseHolder holder) {
    // Adapters receive this definition before the constructor has finished, so while they are
    // built the migrations below are not yet registered.
    addModelAdapter(new ChannelDbModel_Table(this), holder);
    // Seven adapters, this one included, also take the holder in their constructor. By then it
    // already holds the Boolean and Date converters that GeneratedDatabaseHolder put in before
    // building this definition.
    addModelAdapter(new ChannelDbModel_Extended_Table(holder, this), holder);
    addModelAdapter(new ChannelCategoryDbModel_Table(this), holder);
    addModelAdapter(new ChannelPackageDbModel_Table(holder, this), holder);
    addModelAdapter(new ChannelPreviewDbModel_Table(this), holder);
    addModelAdapter(new PaymentPlanDbModel_Table(this), holder);
    addModelAdapter(new EpgChannelDbModel_Table(this), holder);
    addModelAdapter(new EpgChannelDbModel_Extended_Table(holder, this), holder);
    addModelAdapter(new EpgProgramDbModel_Table(this), holder);
    addModelAdapter(new EpgTvProviderDbModel_Table(this), holder);
    addModelAdapter(new EpgTvProviderDbModel_Extended_Table(holder, this), holder);
    addModelAdapter(new EpgTvProviderDbModel_EpgChannelDbModel_Table(this), holder);
    addModelAdapter(new GdprConfigDbModel_Table(this), holder);
    addModelAdapter(new ProgramDbModel_Table(holder, this), holder);
    addModelAdapter(new RatingSurveyDbModel_Table(this), holder);
    addModelAdapter(new RecentSearchDbModel_Table(this), holder);
    addModelAdapter(new SettingsDbModel_Table(this), holder);
    addModelAdapter(new EntitledAcquisitionDbModel_Table(this), holder);
    addModelAdapter(new UserDbModel_Table(holder, this), holder);
    addModelAdapter(new UserSubscriptionDbModel_Table(holder, this), holder);
    // Each of the 43 addMigration calls pairs a version constant with a migration object; eleven
    // are built with a model class, the rest with none. On upgrade DBFlow runs those keyed above
    // the stored version and at or below getDatabaseVersion, in ascending version order, so a
    // database stored at 5 and opened at 7 gets the migrations keyed 6 and 7 but not 5. Two
    // migrations under the same version run in the order added here.
    addMigration(QualanoDatabase.VERSION_WITH_EMERGENCY_URL_MIGRATION, new QualanoDatabase.EmergencyUrlMigration(ChannelDbModel.class));
    addMigration(QualanoDatabase.VERSION_WITH_ONBOARDING_MIGRATION, new QualanoDatabase.OnboardingMigration(SettingsDbModel.class));
    addMigration(QualanoDatabase.VERSION_WITH_APP_VERSION_CODE_MIGRATION, new QualanoDatabase.AppVersionCodeMigration(SettingsDbModel.class));
    addMigration(QualanoDatabase.VERSION_WITH_FIREBASE_PUSHES_MIGRATION, new QualanoDatabase.FirebasePushesMigration(SettingsDbModel.class));
    addMigration(QualanoDatabase.VERSION_WITH_PLAYING_IN_BACKGROUND_MIGRATION, new QualanoDatabase.PlayingInBackgroundMigration(SettingsDbModel.class));
    addMigration(QualanoDatabase.VERSION_WITH_PLAYING_IN_BACKGROUND_DIALOG_MIGRATION, new QualanoDatabase.PlayingInBackgroundDialogMigration(SettingsDbModel.class));
    addMigration(QualanoDatabase.VERSION_ADD_PROGRAM_TV_MIGRATION, new QualanoDatabase.AddProgramTvMigration(SettingsDbModel.class));
    addMigration(QualanoDatabase.VERSION_UPDATE_DIALOG_MIGRATION, new QualanoDatabase.UpdateDialogMigration(SettingsDbModel.class));
    addMigration(QualanoDatabase.VERSION_WITH_NEW_CHANNEL_ICONS_AND_GUEST_STREAM, new QualanoDatabase.NewChannelIconsMigration(ChannelDbModel.class));
    addMigration(QualanoDatabase.VERSION_WITH_GENRE_INSIDE_EPG_PROGRAMS, new QualanoDatabase.GenreInsideEpgProgramsMigration(EpgProgramDbModel.class));
    addMigration(QualanoDatabase.VERSION_WITH_FIXED_MANY_TO_MANY_TABLE, new QualanoDatabase.FixDuplicatesOnWriteInProvidersChannelsTableMigration());
    addMigration(QualanoDatabase.VERSION_WITH_PILOTID_IN_EPG_CHANNEL, new QualanoDatabase.PilotIdInMelsaLixMigration(EpgChannelDbModel.class));
    addMigration(QualanoDatabase.VERSION_WITH_USER_TYPE, new QualanoDatabase.UserTypeMigration());
    addMigration(QualanoDatabase.VERSION_ADD_GUEST_GDPR_STATE, new QualanoDatabase.AddGuestGdprStateMigration());
    addMigration(QualanoDatabase.VERSION_REMOVE_GUEST_GDPR_STATE, new QualanoDatabase.RemoveGuestGdprStateMigration());
    addMigration(QualanoDatabase.VERSION_ADD_AGREEMENTS_UPDATE_TIME, new QualanoDatabase.AddAgreementsUpdateTimeInMillisMigration());
    addMigration(QualanoDatabase.VERSION_REMOVE_UNUSED_FIELDS_FROM_CHANNEL, new QualanoDatabase.RemoveUnusedFieldsFromChannelDb());
    addMigration(QualanoDatabase.VERSION_ADD_IMG_TO_EPG_PROGRAM, new QualanoDatabase.AddImgToEpgProgramMigration());
    addMigration(QualanoDatabase.VERSION_ADD_CATEGORY_ID_TO_PROGRAM, new QualanoDatabase.AddCategoryIdToEpgProgram());
    addMigration(QualanoDatabase.VERSION_ADD_ONBOARDING_SEEN_VERSION_TO_SETTINGS, new QualanoDatabase.AddOnboardingSeenVersionToSettings());
    addMigration(QualanoDatabase.VERSION_RESTORE_CHANNEL_POSITION, new QualanoDatabase.RestoreChannelPosition());
    addMigration(QualanoDatabase.VERSION_ADD_CHANNEL_CATEGORY_TABLE, new QualanoDatabase.AddChannelCategoryTable());
    addMigration(QualanoDatabase.VERSION_ADD_TRY_AND_BUY_FIELD_TO_USER, new QualanoDatabase.AddTryAndBuyFieldToUser());
    addMigration(QualanoDatabase.VERSION_ADD_ENTRY_ID_TO_EPG_PROGRAMS_TABLE, new QualanoDatabase.AddEntryIdFieldToEpgPrograms());
    addMigration(QualanoDatabase.VERSION_ADD_ADVERT_TIME_TO_USER_TABLE, new QualanoDatabase.AddAdvertTimeFieldToUser());
    addMigration(QualanoDatabase.VERSION_ADD_USER_SUBSCRIPTIONS_TABLE, new QualanoDatabase.AddUserSubscriptionTableMigration());
    addMigration(QualanoDatabase.VERSION_ADD_USER_IS_NEW_USER, new QualanoDatabase.AddUserIsNewToUserMigration());
    addMigration(QualanoDatabase.VERSION_ADD_SALESMANAGO_WORKER_DELETION_FLAG, new QualanoDatabase.AddWorkersDeletionFlagToSettingsMigration());
    addMigration(QualanoDatabase.VERSION_ADD_REAL_USER_ID, new QualanoDatabase.ReplaceUserIdFromStringToInt());
    addMigration(QualanoDatabase.VERSION_ADD_PACKAGE_ID_AND_PRICE_TO_USER_SUBSCRIPTIONS, new QualanoDatabase.AddPackageIdAndPriceToUserSubscriptionsMigration());
    addMigration(QualanoDatabase.VERSION_REMOVE_CHANNEL_PACKAGES_TABLES, new QualanoDatabase.RemoveChannelPackageTablesMigration());
    addMigration(QualanoDatabase.VERSION_ADD_USER_SUBSCRIPTION_BUY_PACKAGE_FIELDS, new QualanoDatabase.AddBuyPackageFieldsToUserSubscriptionMigration());
    addMigration(QualanoDatabase.VERSION_ADD_USER_SUBSCRIPTION_PLAN_ID, new QualanoDatabase.AddPlanIdFieldToUserSubscriptionMigration());
    addMigration(QualanoDatabase.VERSION_ADD_USER_SUBSCRIPTION_PAYMENT_PROVIDER, new QualanoDatabase.AddPaymentProviderFieldToUserSubscriptionMigration());
    addMigration(QualanoDatabase.VERSION_ADD_USER_CARD_STATUS_VERIFICATION, new QualanoDatabase.AddCardVerificationStatusFieldToUserMigration());
    addMigration(QualanoDatabase.VERSION_ADD_ADLITE_DURATION_TO_CHANNEL, new QualanoDatabase.AddAdLiteDurationToChannelMigration());
    addMigration(QualanoDatabase.VERSION_ADD_USER_LOCATION, new QualanoDatabase.AddUserLocationFieldToUserMigration());
    addMigration(QualanoDatabase.VERSION_ADD_USER_ENTITLED_ACQUISITIONS, new QualanoDatabase.AddUserEntitledAcquisitionsTableMigration());
    addMigration(QualanoDatabase.VERSION_ADD_CHANNEL_CHAT_ROOM, new QualanoDatabase.AddChannelChatRoomMigration());
    addMigration(QualanoDatabase.VERSION_ADD_CHANNEL_DAI_PROVIDER, new QualanoDatabase.AddDaiProviderFieldToChannelMigration());
    addMigration(QualanoDatabase.VERSION_ADD_GR_OL_UUID, new QualanoDatabase.AddGrOlUuidFieldToUserMigration());
    addMigration(QualanoDatabase.VERSION_ADD_GDPR_CONFIG_CHANGE, new QualanoDatabase.AddFingerprintAndGeolocationFieldToGdprConfigMigration());
    // This last entry uses the same constant that getDatabaseVersion returns, so it runs on the
    // upgrade that reaches the current version. A migration keyed above that value never runs
    // until the return changes.
    addMigration(QualanoDatabase.VERSION_ADD_EMAIL_HASH, new QualanoDatabase.AddEmailHashFieldToUserMigration());
  }

  /**
   * Ties this definition to the QualanoDatabase class, whose constants supply every version used
   * above.
   */
  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return QualanoDatabase.class;
  }

  @Override
  public final int getDatabaseVersion() {
    // DBFlow opens the database with this version. A stored database older than this triggers the
    // migrations above; one newer than this is beyond anything registered here.
    return QualanoDatabase.VERSION_ADD_EMAIL_HASH;
  }
}
