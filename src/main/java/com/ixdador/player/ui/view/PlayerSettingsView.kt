/*
 * Overlay panel that shows a player's video, audio and subtitle tracks in three lists with headers
 * and lets the user pick one. Construction inflates the layout, finds the three list wrappers and
 * the close button, installs default adapters and then applies header labels from XML attributes,
 * in that order, because the attributes write into views that must already be found. After
 * setPlayer registers the shared listener, each track update is labelled by the mapper and split
 * by track kind into the three adapters. Track clicks and the close button go to replaceable
 * callbacks whose defaults select the track or hide the panel.
 */
package com.ixdador.player.ui.view

import adapters.AbstractTrackFormatAdapter
import adapters.TrackFormatAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdador.player.lib.IxdaDorPlayer
import extensions.getLabel
import listeners.TrackFormatsListener
import model.TrackFormat
import res.LayoutRes
import res.StringRes
import res.StyleableRes
import res.ViewIds

class PlayerSettingsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs) {

    private val rootView = LayoutInflater.from(context).inflate(LayoutRes.player_settings_view, this)
    private var player: IxdaDorPlayer? = null

    private lateinit var videoHeaderRecyclerView: HeaderRecyclerViewWrapper
    private lateinit var audioHeaderRecyclerView: HeaderRecyclerViewWrapper
    private lateinit var subtitleHeaderRecyclerView: HeaderRecyclerViewWrapper
    private lateinit var  closeButton: View

    private var onTrackItemClickCallback: ((TrackFormat) -> Unit)? = null
    private var onCloseButtonClickCallback: (() -> Unit)? = null
    /**
     * The same instance is passed to both the add and remove calls, so it must stay one object for
     * the life of the view.
     */
    private val trackFormatsListener = TrackFormatsListener { trackFormats->
     updateTrackLists(trackFormats)
    }

    /**
     * While null, the getter supplies a default mapper.
     */
    private var trackFormatItemMapper: ((List<TrackFormat>) -> List<Pair<String, TrackFormat>>)? = null

    private fun onCloseButtonClick(view: View) {
        val clickCallback = getOnCloseButtonClickCallback()
        clickCallback?.invoke()
    }

    /**
     * Consumes every touch so taps on the panel do not reach the views beneath it.
     */
    override fun onTouchEvent(event: MotionEvent?)= true

    private fun updateTrackLists(trackFormats :List<TrackFormat>){
        val trackFormatMapper = getTrackFormatItemMapper() ?: return
        // For example, formats [Video v1, Audio a1, Audio a2] give the video list one pair, the
        // audio list two and the subtitle list none; the casts depend on setupAdapters having
        // installed an AbstractTrackFormatAdapter on each list.
        val tracks = trackFormatMapper(trackFormats)
        (videoHeaderRecyclerView.recyclerView.adapter as AbstractTrackFormatAdapter<*>)
            .setTracks(tracks.filter { pair -> pair.second is TrackFormat.Video })
        (audioHeaderRecyclerView.recyclerView.adapter as AbstractTrackFormatAdapter<*>)
            .setTracks(tracks.filter { pair -> pair.second is TrackFormat.Audio })
        (subtitleHeaderRecyclerView.recyclerView.adapter as AbstractTrackFormatAdapter<*>)
            .setTracks(tracks.filter { pair -> pair.second is TrackFormat.Subtitle })
    }

    /**
     * Assigns the lateinit wrappers; reading any of them before this runs throws
     * UninitializedPropertyAccessException.
     */
    private fun findViews() = with(rootView) {
        videoHeaderRecyclerView = findViewById(ViewIds.videoTrackList)
        audioHeaderRecyclerView = findViewById(ViewIds.audioTrackList)
        subtitleHeaderRecyclerView = findViewById(ViewIds.subtitlesTrackList)
        closeButton = findViewById(ViewIds.closeSettings)
        closeButton.setOnClickListener(::onCloseButtonClick)
        setupAdapters()
    }

    @Suppress("UPPER_BOUND_VIOLATED_WARNING")
    private fun applyAttributes(attrs: AttributeSet?) {
        // Without XML attributes, the headers keep the text the layout gives them.
        attrs ?: return
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableRes.SettingsView, 0, 0)

        // Each label falls back to a string resource when its attribute is absent.
        val videoTabText = typedArray.getString(StyleableRes.SettingsView_videoPickerLabel)
            ?: context.getString(StringRes.settings_videoPickerLabel)
        val audioTabText = typedArray.getString(StyleableRes.SettingsView_audioPickerLabel)
            ?: context.getString(StringRes.settings_audioPickerLabel)
        val subtitleTabText = typedArray.getString(StyleableRes.SettingsView_textPickerLabel)
            ?: context.getString(StringRes.settings_textPickerLabel)

        videoHeaderRecyclerView.header.text = videoTabText
        audioHeaderRecyclerView.header.text = audioTabText
        subtitleHeaderRecyclerView.header.text = subtitleTabText

        // The TypedArray is recycled only after every label has been read from it.
        typedArray.recycle()
    }

    /**
     * A given adapter is set as the same instance on all three lists; without one, each list gets
     * its own TrackFormatAdapter. That adapter looks up the click callback at click time, so
     * setting a callback later needs no rebuild.
     */
    fun setupAdapters(adapter: AbstractTrackFormatAdapter<*>? = null) {
        val recyclerViewWrappers = listOf(videoHeaderRecyclerView, audioHeaderRecyclerView, subtitleHeaderRecyclerView)
        recyclerViewWrappers.forEach { wrapper ->
            wrapper.recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
                    ?: TrackFormatAdapter { track -> getOnTrackItemClickCallback()?.invoke(track) }
            }
        }
    }

    // Without a custom callback, a clicked track is selected on the player.
    fun getOnTrackItemClickCallback(): ((TrackFormat) -> Unit)? =
        onTrackItemClickCallback ?: { clickedTrack -> player?.selectTrack(clickedTrack) }

    fun setOnTrackItemClickCallback(callback: ((TrackFormat) -> Unit)?) {
        onTrackItemClickCallback = callback
    }

    // Without a custom callback, closing hides the settings view.
    fun getOnCloseButtonClickCallback(): (() -> Unit)? =
        onCloseButtonClickCallback ?: { visibility = View.GONE }

    fun setOnCloseButtonClickCallback(callback: (() -> Unit)?) {
        onCloseButtonClickCallback = callback
    }

    fun setHeadersColor(@ColorInt color: Int) = with(rootView) {
        videoHeaderRecyclerView.setHeaderColor(color)
        audioHeaderRecyclerView.setHeaderColor(color)
        subtitleHeaderRecyclerView.setHeaderColor(color)
    }

    // Without a custom mapper, each track is labelled by its own label.
    fun getTrackFormatItemMapper(): ((List<TrackFormat>) -> List<Pair<String, TrackFormat>>)? =
        trackFormatItemMapper ?: { tracks ->
            tracks.map { track -> Pair(track.getLabel(context), track) }
        }

    fun setTrackFormatItemMapper(trackFormatItemMapper: ((List<TrackFormat>) -> List<Pair<String, TrackFormat>>)?) {
        this.trackFormatItemMapper = trackFormatItemMapper
        // This rebuilds the adapters with defaults, which replaces any custom adapter set earlier
        // through setupAdapters.
        setupAdapters()
    }

    fun setPlayer(player: IxdaDorPlayer) {
       // A different player replaces the old one, and the old player no longer keeps this
       // listener registered.
       if(this.player !== player){
           this.player?.removeTrackFormatsListener(trackFormatsListener)
           this.player = player
       }
        // Removing before adding keeps the listener from being registered twice when the same
        // player is passed again.
        this.player?.removeTrackFormatsListener(trackFormatsListener)
        this.player?.addTrackFormatsListener(trackFormatsListener)
    }

    init {
        findViews()
        applyAttributes(attrs)
    }
}
