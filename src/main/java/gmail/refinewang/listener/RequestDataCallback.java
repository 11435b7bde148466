package gmail.refinewang.listener;

/**
 * Receives the result of a request that succeeded.
 */
public interface RequestDataCallback<T> {
    void requestSuccess(T object);
}
