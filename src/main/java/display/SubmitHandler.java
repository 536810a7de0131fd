package display;

/**
 * Told by a survey point's content whether its answers can be submitted.
 */
public interface SubmitHandler {

    void onSubmitStateChanged(boolean isSubmittable);
}
