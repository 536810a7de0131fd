package pl.wp.qualano.data.rdp.repository.base

import pl.wp.qualano.exception.MappingException

/**
 * Maps one model to another; a subclass gives only mapOrReturnNull, null meaning "can't map".
 */
abstract class BaseMapper<From, To> {

    abstract fun mapOrReturnNull(from: From): To?

    fun mapOrThrow(from: From): To = mapOrReturnNull(from) ?: throw MappingException(from as Any)

    fun mapOrThrow(from: Iterable<From>): List<To> = from.map { mapOrThrow(it) }

    fun mapOrSkip(from: Iterable<From>): List<To> = from.mapNotNull { mapOrReturnNull(it) }
}
