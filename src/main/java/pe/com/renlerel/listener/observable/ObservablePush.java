/*
 * Holds one shared observable for push values; updatePushValue flags a change and notifies
 * registered observers with the value while holding the instance lock.
 */
package pe.com.renlerel.listener.observable;

import java.util.Observable;

public class ObservablePush extends Observable {

    private static ObservablePush instance = new ObservablePush();

    private ObservablePush() {

    }

    public static ObservablePush getInstance() {
        return instance;
    }

    public void updatePushValue(Object isPush){
        synchronized (this){
            setChanged();
            notifyObservers(isPush);
        }
    }
}
