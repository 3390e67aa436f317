package pe.com.renlerel.listener;

/** The list was scrolled to its end and wants its next page. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
