/*
 * Binds a details logo, then sizes and places it by the image's shape. Portrait and landscape
 * images get their own size limits and margins from dimensions, while square images keep the
 * view's current limits and are centered against leanback's left column and blank area. Max sizes
 * are set before the base bind, and margins are worked out after it from the size the bind leaves.
 */
package pl.wp.qualano.viper._base

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.ViewGroup
import android.widget.ImageView

import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.DetailsOverviewLogoPresenter
import androidx.leanback.widget.Presenter

import pl.qualano.R

class FixedLogoDetailsPresenter : DetailsOverviewLogoPresenter() {

    enum class Orientation {
        PORTRAIT,
        LANDSCAPE,
        DEFAULT
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val imageView = viewHolder.view as ImageView
        val logoViewHolder = viewHolder as DetailsOverviewLogoPresenter.ViewHolder
        val logo = item as DetailsOverviewRow
        // When isBoundToImage is false, the holder is left exactly as it was and the parent is not
        // notified.
        if (isBoundToImage(logoViewHolder, logo)) {
            val orientation = resolveOrientation(logo)
            imageView.maxWidth = computeMaxWidth(imageView, orientation)
            imageView.maxHeight = computeMaxHeight(imageView, orientation)
            super.onBindViewHolder(viewHolder, item)
            val layoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
            val resources = imageView.resources
            // Width and height are read from the layout params after super, so the margins use the
            // size the base bind left there.
            layoutParams.marginStart = computeLogoMarginStart(resources, orientation, imageView.layoutParams.width)
            layoutParams.topMargin = computeLogoMarginTop(resources, orientation, imageView.layoutParams.height)
            imageView.layoutParams = layoutParams
            logoViewHolder.parentPresenter.notifyOnBindLogo(logoViewHolder.parentViewHolder)
        }
    }

    fun resolveOrientation(item: DetailsOverviewRow) =
        item.imageDrawable.let {
            when {
                // Compares intrinsic sizes: 300x400 gives PORTRAIT and 400x300 gives LANDSCAPE.
                // Equal sides give DEFAULT, and so do the two -1 values of a drawable with no
                // intrinsic size.
                it.intrinsicHeight > it.intrinsicWidth -> Orientation.PORTRAIT
                it.intrinsicWidth > it.intrinsicHeight -> Orientation.LANDSCAPE
                else -> Orientation.DEFAULT
            }
        }

    /**
     * Returns the portrait or landscape dimension, while DEFAULT keeps the view's current limit,
     * which on a recycled view is whatever the previous bind set. computeMaxWidth works the same
     * way.
     */
    fun computeMaxHeight(imageView: ImageView, orientation: Orientation) =
        when (orientation) {
            Orientation.PORTRAIT -> imageView.resources.getDimensionPixelSize(R.dimen.atv_vod_details_logo_max_height_portrait)
            Orientation.LANDSCAPE -> imageView.resources.getDimensionPixelSize(R.dimen.atv_vod_details_logo_max_height_landscape)
            else -> imageView.maxHeight
        }

    fun computeMaxWidth(imageView: ImageView, orientation: Orientation) =
        when (orientation) {
            Orientation.PORTRAIT -> imageView.resources.getDimensionPixelSize(R.dimen.atv_vod_details_logo_max_width_portrait)
            Orientation.LANDSCAPE -> imageView.resources.getDimensionPixelSize(R.dimen.atv_vod_details_logo_max_width_landscape)
            else -> imageView.maxWidth
        }

    /**
     * Centers a square logo in the left column: a 200px column and a 120px logo give (200 - 120) /
     * 2 = 40, and a logo wider than the column gives a negative margin.
     */
    @SuppressLint("PrivateResource")
    fun computeLogoMarginStart(resources: Resources, orientation: Orientation, logoWidth: Int) =
        when (orientation) {
            Orientation.PORTRAIT -> resources.getDimensionPixelSize(R.dimen.atv_vod_details_logo_margin_left_portrait)
            Orientation.LANDSCAPE -> resources.getDimensionPixelSize(R.dimen.atv_vod_details_logo_margin_left_landscape)
            else -> (resources.getDimensionPixelSize(R.dimen.lb_details_v2_left) - logoWidth) / 2
        }

    /**
     * Puts a square logo's vertical center on the bottom edge of the blank area: a blank height of
     * 160 and a logo of 100 give 160 - 50 = 110.
     */
    @SuppressLint("PrivateResource")
    fun computeLogoMarginTop(resources: Resources, orientation: Orientation, logoHeight: Int) =
        when (orientation) {
            Orientation.PORTRAIT, Orientation.LANDSCAPE -> resources.getDimensionPixelSize(R.dimen.atv_vod_details_logo_margin_top)
            else -> resources.getDimensionPixelSize(R.dimen.lb_details_v2_blank_height) - (logoHeight / 2)
        }

}
