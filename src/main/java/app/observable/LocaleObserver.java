/*
 * Publishes the device's default locale and publishes it again each time the system broadcasts a
 * locale change. Callers subscribe through observeLocale, and because the holder replays its
 * latest value, they get the current locale at once.
 */
package app.observable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Locale;

public class LocaleObserver {

    public ObservableValue<Locale> locale = new ObservableValue<>();

    public LocaleObserver(Context context) {
        // The value is seeded before the receiver is registered, so the holder already has a
        // locale when the first observer arrives.
        locale.notifyObservers(Locale.getDefault());
        BroadcastReceiver localeChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads Locale.getDefault() again on each broadcast to pick up the new system
                // locale.
                LocaleObserver.getLocaleHolder(LocaleObserver.this).notifyObservers(Locale.getDefault());
            }
        };
        context.registerReceiver(localeChangedReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
    }

    public static ObservableValue<Locale> getLocaleHolder(LocaleObserver observer) {
        return observer.locale;
    }

    public Observable<Locale> observeLocale() {
        return locale;
    }
}
