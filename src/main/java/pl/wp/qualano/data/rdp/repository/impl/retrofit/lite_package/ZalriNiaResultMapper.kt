/*
 * Maps a ZalriNiaResultModel to a ZalriNiaResult that is true only when status equals "ok". A null
 * status compares unequal and gives false.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.lite_package

import app.lite.result.ZalriNiaResult
import pl.wp.qualano.data.rdp.repository.base.BaseMapper

class ZalriNiaResultMapper : BaseMapper<ZalriNiaResultModel, ZalriNiaResult>() {
    override fun mapOrReturnNull(from: ZalriNiaResultModel): ZalriNiaResult? =
        ZalriNiaResult(from.status == "ok")
}
