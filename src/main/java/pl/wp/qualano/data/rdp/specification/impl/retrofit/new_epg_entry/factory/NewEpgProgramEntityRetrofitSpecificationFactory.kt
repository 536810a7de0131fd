/*
 * Implements the NewEpgProgramEntitySpecification factory contract by passing the program id
 * straight to the Retrofit-backed specification. The factory holds no state, so each create call
 * returns a new, independent specification.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.new_epg_entry.factory

import pl.wp.qualano.data.rdp.specification.base.new_epg_entity.NewEpgProgramEntitySpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.new_epg_entry.NewEpgProgramEntityRetrofitSpecification

import app.core.AbstractSpecificationFactory

class NewEpgProgramEntityRetrofitSpecificationFactory :
    AbstractSpecificationFactory(),
        NewEpgProgramEntitySpecification.Factory {

    override fun create(
        programId: String
    ): NewEpgProgramEntitySpecification =
        NewEpgProgramEntityRetrofitSpecification(programId = programId)
}
