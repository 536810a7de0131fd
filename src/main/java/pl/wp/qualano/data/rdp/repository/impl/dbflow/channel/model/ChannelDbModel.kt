/*
 * Stores a channel row through DBFlow with RxJava, and keeps the favourite flag in a separate
 * ChannelDbModel_Extended row that shares the channel's id. loadIsFavourite copies that row's flag
 * into isTvFavourite, and save writes the channel first and then the extended row.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.kotlinextensions.from
import io.reactivex.Single

data class ChannelDbModel(
  var id: String? = String(),
  var name: String? = String(),
  var thumbnail: String? = String(),
  var thumbnailWithBackground: String? = String(),
  var slug: String? = String(),
  var accessStatus: String? = "UNKNOWN",
  var guestTimeout: Long? = 0,
  var categoryId: Int? = 0,
  var position: Int? = 0,
  var adLiteDuration: Int? = null,
  var chatRoom: String? = null,
  var daiProvider: String? = null,
  var isTvFavourite: Boolean? = false
) : BaseRXModel() {

  fun loadIsFavourite() {
    // A missing row or a null isFavourite both yield false.
    val data = SQLite.select().from(ChannelDbModel_Extended::class)
      .where(ChannelDbModel_Extended_Table.channel_id.eq(id)).querySingle()
      ?.let { it.isFavourite == true } ?: false
    isTvFavourite = data
  }

  override fun save(): Single<Boolean> {
    // The Single emits the extended row's save result, or false, not the channel's own result.
    return super.save().flatMap {
      when (isTvFavourite) {
        true -> ChannelDbModel_Extended(
          id = id, channel = this, isFavourite = true
        ).save()
        false -> ChannelDbModel_Extended(
          id = id, channel = this, isFavourite = false
        ).save()
        null -> Single.just(false)
      }
    }
  }
}
