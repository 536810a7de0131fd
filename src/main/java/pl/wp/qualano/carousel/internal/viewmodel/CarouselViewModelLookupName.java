package pl.wp.qualano.carousel.internal.viewmodel;

public final class CarouselViewModelLookupName {
    // Fully qualified name of the carousel view model.
    public static String className = "pl.wp.qualano.carousel.internal.viewmodel.CarouselViewModel";
}
