package pe.com.renlerel.listener;

import pe.com.renlerel.bean.BeanStatusService;

/** Receives the reply of AsyncHttpUltimaPosConductorV3 (null when the request failed). */
public interface OnAsyncUltimaPosConductorV3 {
    void onAsyncUltimaPosConductor(BeanStatusService resGeneric);
}
