package gmail.refinewang.listener;

/**
 * Receives one page of a paged list. Failures reach the presenter's requestError, which the
 * subscriber calls when the callback is a presenter; otherwise onError.
 */
public interface RequestBaseLoadMoreCallback<T> {
    void onResponse(T obj);

    void onError();
}
