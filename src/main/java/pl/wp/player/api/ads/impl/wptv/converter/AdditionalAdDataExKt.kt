/*
 * Reports whether a non-linear or companion ad has any resource field set; a non-null but empty
 * value still counts.
 */
@file:JvmName("AdditionalAdDataExKt")

package pl.wp.player.api.ads.impl.wptv.converter

import pl.wp.player.api.ads.impl.wptv.AdditionalAdData

internal fun AdditionalAdData.NonLinearAd.hasResources(): Boolean = staticResources != null || htmlResources != null || iFrameResources != null

internal fun AdditionalAdData.CompanionAd.hasResources(): Boolean = staticResources != null || htmlResources != null || iFrameResources != null
