/*
 * Creates DBFlowUserRepository objects for dependency injection. Each get() asks both providers
 * for a mapper and passes the two to newInstance, which calls the repository constructor. create()
 * wraps a pair of providers in a new factory. newInstance builds the repository directly from
 * mappers that are already resolved.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper;

public final class DBFlowUserRepository_Factory implements Factory<DBFlowUserRepository> {
  /**
   * Read on every get() rather than when the factory is built, so the provider's own scoping
   * decides whether repositories share one mapper.
   */
  private final Provider<UserToUserDbModelMapper> entityToModelMapperProvider;

  private final Provider<UserDbModelToUserMapper> modelToEntityMapperProvider;

  public DBFlowUserRepository_Factory(
      Provider<UserToUserDbModelMapper> entityToModelMapperProvider,
      Provider<UserDbModelToUserMapper> modelToEntityMapperProvider) {
    this.entityToModelMapperProvider = entityToModelMapperProvider;
    this.modelToEntityMapperProvider = modelToEntityMapperProvider;
  }

  @Override
  public DBFlowUserRepository get() {
    // Argument order follows the constructor: the entity-to-model mapper comes first, then the
    // model-to-entity mapper.
    return newInstance(
        entityToModelMapperProvider.get(), modelToEntityMapperProvider.get());
  }

  public static DBFlowUserRepository_Factory create(
      Provider<UserToUserDbModelMapper> entityToModelMapperProvider,
      Provider<UserDbModelToUserMapper> modelToEntityMapperProvider) {
    return new DBFlowUserRepository_Factory(entityToModelMapperProvider, modelToEntityMapperProvider);
  }

  public static DBFlowUserRepository newInstance(
      UserToUserDbModelMapper entityToModelMapper,
      UserDbModelToUserMapper modelToEntityMapper) {
    return new DBFlowUserRepository(entityToModelMapper, modelToEntityMapper);
  }
}
