package gmail.refinewang.presenter;

/**
 * Marker for the presenter interfaces.
 */
public interface BasePresenter {
}
