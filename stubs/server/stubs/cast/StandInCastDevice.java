/*
 * Stand-in for a Cast device and the Cast framework's session side. The framework's sessions run in
 * Google Play services' cast module (CastContext loads it at start), which the JVM host lacks, so
 * these Robolectric shadows stand in for the members the app calls: CastContext over the app's own
 * OptionsProvider (its manifest entry), the cast button's route selector, and one device, "Living
 * room TV", whose route a MediaRouteProvider publishes under the Cast category of the app's receiver.
 * Selecting that route (the cast button's chooser) starts a session on it; a clip loaded into the
 * session's media client plays at once, and play and pause act on it. Tests read what it played
 * (loaded). Robolectric instruments the shadowed classes only (its instrumentation of CastSession's R8-built
 * constructor fails verification): the session is a real CastSession, whose calls into the cast module
 * find no module and do nothing, with the device's state on top.
 */
package stubs.cast;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

public final class StandInCastDevice {

    public static final String NAME = "Living room TV";
    /** The media loaded into the device, in order. */
    public static final List<MediaInfo> loaded = new ArrayList<>();

    private StandInCastDevice() {
    }

    /** The device's route, under the Cast category of the app's receiver. */
    private static final class Provider extends MediaRouteProvider {
        Provider(Context context, String category) {
            super(context);
            IntentFilter filter = new IntentFilter();
            filter.addCategory(category);
            setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(new MediaRouteDescriptor.Builder("stand-in-cast", NAME)
                    .addControlFilter(filter).setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE).build()).build());
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            return new RouteController() {
            };
        }
    }

    @Implements(CastContext.class)
    public static class ShadowCastContext {
        private static CastContext shared;
        private CastOptions options;
        private SessionManager sessionManager;
        private MediaRouteSelector selector;
        /** Held: the router keeps only weak references to its instances, whose callbacks go with them. */
        private MediaRouter router;

        @Implementation
        protected static CastContext getSharedInstance() {
            return shared;
        }

        /** Made once, from the OptionsProvider that the manifest names, as the framework does. */
        @Implementation
        protected static CastContext getSharedInstance(Context context) throws Exception {
            if (shared == null) {
                Context app = context.getApplicationContext();
                String provider = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);
                CastContext castContext = Shadow.newInstanceOf(CastContext.class);
                ShadowCastContext shadow = Shadow.extract(castContext);
                shadow.options = ((OptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance()).getCastOptions(app);
                String category = CastMediaControlIntent.categoryForCast(shadow.options.getReceiverApplicationId());
                shadow.selector = new MediaRouteSelector.Builder().addControlCategory(category).build();
                shadow.sessionManager = Shadow.newInstanceOf(SessionManager.class);
                ((ShadowSessionManager) Shadow.extract(shadow.sessionManager)).start = () -> new StandInSession(app, category, shadow.options);
                shadow.router = MediaRouter.getInstance(app);
                shadow.router.addProvider(new Provider(app, category));
                shadow.router.addCallback(shadow.selector, ((ShadowSessionManager) Shadow.extract(shadow.sessionManager)).routes);
                shared = castContext;
            }
            return shared;
        }

        @Implementation
        protected SessionManager getSessionManager() {
            return sessionManager;
        }

        @Implementation
        protected MediaRouteSelector getMergedSelector() {
            return selector;
        }
    }

    @Implements(CastButtonFactory.class)
    public static class ShadowCastButtonFactory {
        @Implementation
        protected static void setUpMediaRouteButton(Context context, MediaRouteButton button) throws Exception {
            button.setRouteSelector(CastContext.getSharedInstance(context).getMergedSelector());
        }
    }

    /** Selecting the device's route starts a session on it. */
    @Implements(SessionManager.class)
    public static class ShadowSessionManager {
        private final List<SessionManagerListener<Session>> listeners = new ArrayList<>();
        private java.util.function.Supplier<StandInSession> start;
        private StandInSession session;

        final MediaRouter.Callback routes = new MediaRouter.Callback() {
            @Override
            public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
                if (!route.getName().equals(NAME)) return;
                session = start.get();
                for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) listener.onSessionStarting(session);
                session.connected = true;
                for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) listener.onSessionStarted(session, "stand-in-session");
            }
        };

        @Implementation
        @SuppressWarnings("unchecked")
        protected <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
            listeners.add((SessionManagerListener<Session>) listener);
        }

        @Implementation
        protected <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
            listeners.remove(listener);
        }

        @Implementation
        protected CastSession getCurrentCastSession() {
            return session;
        }
    }

    /** A session on the device: connected once started, its media client the device's player. */
    private static final class StandInSession extends CastSession {
        private final RemoteMediaClient client = Shadow.newInstanceOf(RemoteMediaClient.class);
        boolean connected;

        StandInSession(Context context, String category, CastOptions options) {
            super(context, category, "stand-in-session", options, null, null);
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public RemoteMediaClient getRemoteMediaClient() {
            return client;
        }
    }

    /** The device's player: a loaded clip plays at once; its listeners hear each change. */
    @Implements(RemoteMediaClient.class)
    public static class ShadowRemoteMediaClient {
        private final List<RemoteMediaClient.Callback> callbacks = new ArrayList<>();
        private MediaQueueItem item;
        private int state = MediaStatus.PLAYER_STATE_IDLE;

        private PendingResult<RemoteMediaClient.MediaChannelResult> become(int playerState) {
            state = playerState;
            for (RemoteMediaClient.Callback callback : new ArrayList<>(callbacks)) callback.onStatusUpdated();
            return PendingResults.immediatePendingResult(new RemoteMediaClient.MediaChannelResult() {
                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }

                @Override
                public JSONObject getCustomData() {
                    return null;
                }

                @Override
                public MediaError getMediaError() {
                    return null;
                }
            });
        }

        @Implementation
        protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaInfo media, MediaLoadOptions options) {
            item = new MediaQueueItem.Builder(media).build();
            loaded.add(media);
            return become(MediaStatus.PLAYER_STATE_PLAYING);
        }

        @Implementation
        protected PendingResult<RemoteMediaClient.MediaChannelResult> play() {
            return become(MediaStatus.PLAYER_STATE_PLAYING);
        }

        @Implementation
        protected PendingResult<RemoteMediaClient.MediaChannelResult> pause() {
            return become(MediaStatus.PLAYER_STATE_PAUSED);
        }

        @Implementation
        protected boolean isPlaying() {
            return state == MediaStatus.PLAYER_STATE_PLAYING;
        }

        @Implementation
        protected boolean isPaused() {
            return state == MediaStatus.PLAYER_STATE_PAUSED;
        }

        @Implementation
        protected int getPlayerState() {
            return state;
        }

        @Implementation
        protected int getIdleReason() {
            return MediaStatus.IDLE_REASON_NONE;
        }

        @Implementation
        protected MediaQueueItem getCurrentItem() {
            return item;
        }

        @Implementation
        protected void registerCallback(RemoteMediaClient.Callback callback) {
            callbacks.add(callback);
        }

        @Implementation
        protected boolean addProgressListener(RemoteMediaClient.ProgressListener listener, long periodMs) {
            return true;
        }

        @Implementation
        protected void unregisterCallback(RemoteMediaClient.Callback callback) {
            callbacks.remove(callback);
        }

        @Implementation
        protected void removeProgressListener(RemoteMediaClient.ProgressListener listener) {
        }
    }
}
