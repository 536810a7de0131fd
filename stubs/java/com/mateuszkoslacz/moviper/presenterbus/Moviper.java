package com.mateuszkoslacz.moviper.presenterbus;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Moviper's presenter bus (com.mateuszkoslacz.moviper, served by no registry): keeps
 * the presenters that are attached to a view and hands them out by class. Called members only.
 */
public final class Moviper {

    private static final Moviper INSTANCE = new Moviper();

    private final List<Object> presenters = new CopyOnWriteArrayList<>();

    private Moviper() {
    }

    public static Moviper getInstance() {
        return INSTANCE;
    }

    public void register(Object presenter) {
        if (!presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    public void unregister(Object presenter) {
        presenters.remove(presenter);
    }

    /**
     * The registered presenters of the given class, oldest first, as they stand at subscription.
     */
    public <P> Observable<P> getPresenters(Class<P> presenterClass) {
        return Observable.fromIterable(presenters)
                .filter(presenterClass::isInstance)
                .map(presenterClass::cast);
    }
}
