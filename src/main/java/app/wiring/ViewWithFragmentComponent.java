/*
 * Component type for views hosted in a fragment: it combines Hilt's view-with-fragment component
 * with the injectors for the app's banner, package, tile, row and card views. FragmentComponent
 * carries the Hilt entry point for building view-with-fragment components. This class has no
 * members of its own.
 */
package app.wiring;

import cards.CardOverlayViewInjector;
import cards.CardViewInjector;

import app.tv.packages.PackagesViewInjector;
import app.tv.packages2.PackageItemViewInjector;

import banners.BannerViewInjector;

import dagger.hilt.internal.GeneratedComponent;

import rows.RowHeaderViewInjector;
import rows.RowViewInjector;

import tiles.TileViewInjector;

public abstract class ViewWithFragmentComponent implements
        dagger.hilt.android.components.ViewWithFragmentComponent,
        GeneratedComponent,
        BannerViewInjector,
        PackagesViewInjector,
        PackageItemViewInjector,
        TileViewInjector,
        RowViewInjector,
        RowHeaderViewInjector,
        CardViewInjector,
        CardOverlayViewInjector {
}
