package testdata;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Android's part for a bound service, which Robolectric does not play: the service is created and answers the binds that name it. */
public final class Services {
    private Services() {
    }

    public static <T extends Service> ServiceController<T> bindable(Class<T> type) {
        ServiceController<T> service = Robolectric.buildService(type).create();
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), type);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, service.get().onBind(new Intent().setComponent(name)));
        return service;
    }
}
