/*
 * Describes one carousel entry as JSON, where Gson's serialized names map snake_case keys onto
 * these fields, and both visibility dates arrive as text that is parsed later.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.carousel

import com.google.gson.annotations.SerializedName

data class CarouselItemModel(
    @SerializedName("changing_time")
    val changingTime: Int,
    @SerializedName("end_date_visibility")
    val endDateVisibility: String,
    @SerializedName("start_date_visibility")
    val startDateVisibility: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("user_type")
    val userType: String
)
