/*
 * Binder returned by OpenVPNService.onBind, which an activity in the same process casts to reach
 * the service object directly.
 */
package unnamed;

import android.os.Binder;

import renz.javacodez.vpn.service.OpenVPNService;

public class ServiceBinder extends Binder {

    private final OpenVPNService service;

    public ServiceBinder(OpenVPNService service) {
        this.service = service;
    }

    public OpenVPNService getService() {
        return service;
    }

}
