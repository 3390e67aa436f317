package pe.com.renlerel.listener;

/** A list row was tapped; the row's bean and its position are passed on. */
public interface OnItemSelectedPositionListener {
    void onItemSelected(Object object, int position);
}
