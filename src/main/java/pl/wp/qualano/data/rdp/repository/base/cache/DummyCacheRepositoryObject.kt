/*
 * A class that can be instantiated, with the no-op cache behaviour and nothing added.
 */
package pl.wp.qualano.data.rdp.repository.base.cache

class DummyCacheRepositoryObject<T> : DummyCacheRepository<T>()
